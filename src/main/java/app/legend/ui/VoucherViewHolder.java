/*
 * Holds a voucher row's views and its adapter. On a click it rewrites the isSelected flag of every
 * LegendVoucher in the adapter's items, then redraws the whole list.
 */
package app.legend.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendVoucher;

/**
 * A voucher row of the Legend cart's voucher list: tapping the row ticks the voucher and unticks
 * the others, so one voucher is chosen at a time.
 */
public final class VoucherViewHolder extends ViewHolder implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final View container;
    public final TextView nameView;
    public final TextView remainingView;
    public final TextView expiryView;
    public final CheckBox checkBox;

    public VoucherViewHolder(MultiTypeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.container = view;
        this.nameView = view.findViewById(R.id.name);
        this.remainingView = view.findViewById(R.id.remaining);
        this.expiryView = view.findViewById(R.id.expiry);
        this.checkBox = view.findViewById(R.id.check_box);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // A click on a view whose tag is not a LegendVoucher, or while the adapter has no item
        // list, changes nothing.
        if (!(tag instanceof LegendVoucher) || adapter.items == null) {
            return;
        }
        LegendVoucher chosen = (LegendVoucher) tag;
        // Only the chosen voucher can end up ticked. It still holds its old flag when the loop
        // reaches it, so tapping a ticked voucher leaves none ticked. For example, with A ticked,
        // tapping A clears all of them, while tapping B ticks only B.
        for (Object item : adapter.items) {
            if (item instanceof LegendVoucher) {
                ((LegendVoucher) item).isSelected = item == chosen && !chosen.isSelected;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
