/*
 * Immutable value of three int shades of one status colour, with value equality, a hash and a
 * readable string, plus accessors that map badge roles to the darkest or lightest shade.
 */
package app.theme;

public final class StatusColorCategory {

    /**
     * Darkest shade, returned for both the content and main roles.
     */
    public final int dark;

    public final int light;

    public final int lighter;

    public StatusColorCategory(int dark, int light, int lighter) {
        this.dark = dark;
        this.light = light;
        this.lighter = lighter;
    }

    /**
     * Returns a new instance with the given shades; this one is unchanged.
     */
    public final StatusColorCategory copy(int dark, int light, int lighter) {
        return new StatusColorCategory(dark, light, lighter);
    }

    /**
     * Equal only when all three shades match, the same fields that hashCode combines.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StatusColorCategory)) {
            return false;
        } else {
            StatusColorCategory mfaStatusColorCategory = (StatusColorCategory)other;
                    if (this.dark != mfaStatusColorCategory.dark) {
                        return false;
                    } else if (this.light != mfaStatusColorCategory.light) {
                        return false;
                    } else {
                        return this.lighter == mfaStatusColorCategory.lighter;
                    }
        }
    }

    /**
     * Combines the shades as (dark × 31 + light) × 31 + lighter: shades 1, 2, 3 give 1026.
     */
    public final int hashCode() {
        int result = Integer.hashCode(this.dark);
        result = result * 31 + Integer.hashCode(this.light);
        return result * 31 + Integer.hashCode(this.lighter);
    }

    public String toString() {
        return "MFAStatusColorCategory(dark=" + this.dark + ", light=" + this.light + ", lighter=" + this.lighter + ")";
    }


    /** A badge's background: the lightest shade. */
    public int getBackground() {
        return lighter;
    }

    /** A badge's text: the darkest shade. */
    public int getContent() {
        return dark;
    }

    /** The category's main colour: the darkest shade. */
    public int getMain() {
        return dark;
    }
}
