/*
 * Maps integer provider codes to named constants, with NONE as the fallback for any code that no
 * constant carries.
 */
package app.config;

public enum IdentityProviderType {
    NONE(0),
    GLADSTONE(1),
    INTRATECH(2),
    BRIGHTLIME(3),
    LEGEND(4),
    EASYSOLUTION(5),
    MAGIG_LINE(20);

    public final int value;
    IdentityProviderType(int value) {
        this.value = value;    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over values(): fromInt(20) gives MAGIG_LINE, while 6 to 19 give NONE.
     */
    public static IdentityProviderType fromInt(int idp) {
        for (IdentityProviderType type : values()) {
            if (type.getValue() == idp) {
                return type;
            }
        }
        return NONE;
    }
}
