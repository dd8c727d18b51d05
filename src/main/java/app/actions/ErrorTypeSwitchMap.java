/*
 * Holds a table indexed by PurchaseErrorType ordinal. NETWORK maps to 1, SLAPIERROR to 2, and
 * every other constant keeps 0; a constant missing at runtime is skipped.
 */
package app.actions;

public abstract class ErrorTypeSwitchMap {
    public static final int[] $SwitchMap$app$actions$PurchaseErrorType = new int[PurchaseErrorType.values().length];

    static {
        try {
            $SwitchMap$app$actions$PurchaseErrorType[PurchaseErrorType.NETWORK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$app$actions$PurchaseErrorType[PurchaseErrorType.SLAPIERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
