package adapters;

import java.util.ArrayList;

/**
 * One page of a paged list from a server (such as the member's GS bookings): its items and the
 * address of the next page, null on the last page.
 */
public class DataItem {
    public String nextUrl;
    public final ArrayList<Object> items = new ArrayList<>();

    public DataItem() {
    }

    public DataItem(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
