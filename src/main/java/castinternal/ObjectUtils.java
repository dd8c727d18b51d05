package castinternal;

import java.util.Objects;

/**
 * Null-safe equality for the status comparisons.
 */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
