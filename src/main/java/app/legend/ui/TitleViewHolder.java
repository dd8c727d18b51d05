/*
 * Tag object that caches a row's title view for MixedArrayAdapter's facility rows.
 */
package app.legend.ui;

import android.widget.TextView;

public final class TitleViewHolder {

    public TextView titleView;

    public TitleViewHolder(){
    }
}
