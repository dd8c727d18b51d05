package app.actions;

/**
 * An error to show on the paywall: a title (first) and a message (second).
 */
public final class TokenPair {
    // 0 = error description
    public final int kind;
    public String first;
    public String second;

    /**
     * Builds an error description with kind 0; errorType is accepted but never stored.
     */
    public TokenPair(String s1, String s2, PurchaseErrorType errorType) {
        this.kind = 0;
        PurchaseErrorType defaultType = PurchaseErrorType.SLAPIERROR;
        this.first = s1;
        this.second = s2;
    }

    /**
     * Fields stay null here.
     */
    public TokenPair(int kind) {
            this.kind = kind;
            switch (this.kind) {
                case 1:
                    return;
                default: {
                    PurchaseErrorType defaultType = PurchaseErrorType.NONE;
                    return;
                }
            }
    }
}
