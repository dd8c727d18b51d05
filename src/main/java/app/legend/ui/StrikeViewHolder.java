/*
 * Caches the text views of one row shown by a MultiTypeAdapter, finding all six by id once in the
 * constructor so binding code can set them without further lookups. It holds both the
 * schedule-list ids and the title, date and valid_until ids; a layout lacking some of them leaves
 * those fields null, since findViewById returns null for ids it doesn't find.
 */
package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class StrikeViewHolder extends ViewHolder {

    /**
     * The owning adapter, stored here but not read within this class.
     */
    public final MultiTypeAdapter adapter;

    public final TextView titleText;
    public final TextView descText;
    public final TextView trainerText;
    /** The strike cell's title, date and end of validity. */
    public final TextView titleView;
    public final TextView dateView;
    public final TextView validUntilView;

    public StrikeViewHolder(MultiTypeAdapter adapter2, View view) {
        super(view);

        this.adapter = adapter2;

        this.titleText = view.findViewById(R.id.mf_schedule_list_item_title);
        this.descText = view.findViewById(R.id.mf_schedule_list_item_desc);
        this.trainerText = view.findViewById(R.id.mf_schedule_list_item_trainer);
        this.titleView = view.findViewById(R.id.title);
        this.dateView = view.findViewById(R.id.date);
        this.validUntilView = view.findViewById(R.id.valid_until);
    }
}
