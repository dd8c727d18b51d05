package sorting;

import com.albelix.welveTra.modal.BookingItem;

import java.util.Comparator;

/**
 * Orders the linked members of the GS "book for" list by name, ignoring case (keys 4 and 5: the
 * inactive and the active members).
 */
public final class ComparatorByKey implements Comparator<BookingItem> {
    public final int key;

    public ComparatorByKey(int key) {
        this.key = key;
    }

    @Override
    public int compare(BookingItem first, BookingItem second) {
        return first.sortKey().compareTo(second.sortKey());
    }
}
