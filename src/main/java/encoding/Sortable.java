package encoding;

import java.util.Iterator;

/**
 * Something whose items can be walked in order.
 */
public interface Sortable {
    Iterator<?> sourceIterator();
}
