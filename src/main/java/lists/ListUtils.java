package lists;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** The element the given number of places from the end: 1 is the last one. */
    public static Object getFromEnd(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
