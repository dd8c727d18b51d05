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
}
