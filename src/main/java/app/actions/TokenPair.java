package app.actions;

import pairs.ValuePair;

/**
 * One class serves three roles chosen by kind; equals, hashCode and toString only give value
 * semantics when kind is 1, and fall back to identity otherwise.
 */
public final class TokenPair {
    // 1 = plain value pair, 2 = positioned message, 0 = error description
    public final int kind;
    public String first;
    public String second;

    public TokenPair(org.jsoup.parser.a_2 token, String value) {
        this.kind = 2;
        // Forces a NullPointerException on a null token before D() is read.
        token.getClass();
        this.first = token.D();
        this.second = value;
    }

    @Override
    public boolean equals(Object o) {
        switch (this.kind) {
            case 1:
                boolean result = false;
                if (o instanceof ValuePair) {
                    ValuePair pair = (ValuePair)o;
                    Object otherFirst = pair.first;
                    String ownFirst = this.first;
                    // Compares against a ValuePair rather than a TokenPair, treating two nulls as
                    // equal.
                    if (otherFirst == ownFirst || otherFirst != null && otherFirst.equals(ownFirst)) {
                        Object otherSecond = pair.second;
                        String ownSecond = this.second;
                        if (otherSecond == ownSecond || otherSecond != null && otherSecond.equals(ownSecond)) {
                            result = true;
                        }
                    }
                }
                return result;
            default:
                return super.equals(o);
        }

    }

    @Override
    public int hashCode() {
        switch (this.kind) {
            case 1:
                int varHash = this.first == null ? 0 : this.first.hashCode();
                // XOR of the two field hashes, so swapping first and second gives the same hash; a
                // null field counts as 0.
                return varHash ^ (this.second == null ? 0 : this.second.hashCode());
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "Pair{" + this.first + " " + this.second + "}";
            case 2:
                // With first "a" and second "b" this prints "<a>: b".
                return "<" + this.first + ">: " + this.second;
            default: return super.toString();
        }
    }

    /**
     * Builds an error description with kind 0; errorType is accepted but never stored.
     */
    public TokenPair(String s1, String s2, PurchaseErrorType errorType) {
        this.kind = 0;
        PurchaseErrorType defaultType = PurchaseErrorType.SLAPIERROR;
        this.first = s1;
        this.second = s2;
    }

    public TokenPair(org.jsoup.parser.a_2 obj, String format, Object[] args) {
        this.kind = 2;
        obj.getClass();
        this.first = obj.D();
        // Formats eagerly, so a format and args mismatch throws here in the constructor.
        this.second = String.format(format, args);
    }

    /**
     * Fields stay null here; any kind other than 1 or 2 gets identity equality and the default
     * toString.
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
