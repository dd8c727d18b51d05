package app.theme;

/**
 * Tint and shade colours exposed by a theme palette.
 */
public interface TintAndShadePalette {

    public int getTint01();

    public int getShade01();

    public int getShade02();

    public int getShade03();

    public int getShade04();

    public int getShade05();

    /** Body text: the second-darkest shade. */
    default int getBodyText() {
        return getShade04();
    }

    /** Button text: the darkest shade. */
    default int getButtonText() {
        return getShade05();
    }

    /** Secondary marks (the sessions search bar's border, icons and hint): the middle shade. */
    default int secondaryTint() {
        return getShade03();
    }

    /** The background tint (the lightest tint), as the sessions screens use it. */
    default int backgroundTint() {
        return getTint01();
    }

    default int backgroundColor() {
        return backgroundTint();
    }

    default int backgroundArgb() {
        return backgroundTint();
    }

    /** The background tint as a packed ARGB value. */
    default long argbLong() {
        return backgroundTint() & 0xFFFFFFFFL;
    }

    /** Card borders: the lightest shade. */
    default int borderColor() {
        return getShade01();
    }

    /** Outlines: the middle shade. */
    default int colorInt() {
        return getShade03();
    }

    default int outline() {
        return getShade03();
    }

    /** The accent swatch of a session's card: the darkest tint-and-shade colour. */
    default int accent() {
        return getShade05();
    }

    /** A neutral badge's fill (my bookings): the lightest shade. */
    default int neutral() {
        return getShade01();
    }

    /** Muted text (my bookings' card details): the middle shade. */
    default int muted() {
        return getShade03();
    }

    /** Card outlines of my bookings: the second-darkest shade. */
    default int foreground() {
        return getShade04();
    }

    /** The screen background of my bookings: the lightest tint. */
    default int background() {
        return getTint01();
    }

    /** The member's part of the membership card: the lightest shade. */
    default int getSecondaryBackground() {
        return getShade01();
    }
}
