package slots;

import android.widget.TextView;

/**
 * The views of a row of the bookable item list, kept as the row's tag.
 */
public final class SlotViewHolder {
    public TextView titleView;
}
