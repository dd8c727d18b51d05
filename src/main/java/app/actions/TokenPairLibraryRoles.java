// First-commit code that R8 merged into TokenPair (app/actions/TokenPair.java) and that the rebuilt
// TokenPair no longer carries: bodies that compile only against the private code of the libraries
// they came from (the libraries, served by the build, provide these roles themselves) and cases
// that no app code constructs. Kept here unchanged, in first-commit order, with the line numbers
// they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and TokenPair keeps the
// app's roles.
package app.actions;

// ---- TokenPair.java, first commit lines 3-4
import pairs.ValuePair;

// ---- TokenPair.java, first commit lines 14-72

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
// ---- TokenPair.java, first commit lines 84-91
    public TokenPair(org.jsoup.parser.a_2 obj, String format, Object[] args) {
        this.kind = 2;
        obj.getClass();
        this.first = obj.D();
        // Formats eagerly, so a format and args mismatch throws here in the constructor.
        this.second = String.format(format, args);
    }

