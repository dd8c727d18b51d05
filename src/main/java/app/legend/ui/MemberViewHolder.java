/*
 * Caches one member row's views, each found once by id in the constructor, plus the MemberAdapter
 * that created it. Binding and MemberClickListener reach the shared counters and offer through
 * mAdapter, and read or write the row through these fields.
 */
package app.legend.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class MemberViewHolder extends ViewHolder {

    public final MemberAdapter mAdapter;
    public final TextView nameText;
    public final ImageView selectonIcon;
    public final Button plusButton;
    public final Button minusButton;
    /**
     * Its text is the number the plus button parses and raises by one.
     */
    public final TextView guestCount;
    public final View guestDetails;
    public final View counterView;

    public MemberViewHolder(MemberAdapter adapter, View view) {
        super(view);
        mAdapter = adapter;
        nameText = view.findViewById(R.id.legend_member_name);
        plusButton = view.findViewById(R.id.plus_button);
        minusButton = view.findViewById(R.id.minus_button);
        guestCount = view.findViewById(R.id.guest_count);
        selectonIcon = view.findViewById(R.id.selection_icon);
        guestDetails = view.findViewById(R.id.guest_details_container);
        counterView = view.findViewById(R.id.counter);
    }
}
