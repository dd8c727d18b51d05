package checks;

/**
 * Argument checks that fail fast: a null where a value is needed throws a NullPointerException,
 * a false requirement an IllegalStateException.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }

    public static <T> T requireNotNull(T value) {
        return checkNotNull(value);
    }

    public static <T> T requireNotNull(T value, String message) {
        return checkNotNull(value, message);
    }

    public static void require(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }
}
