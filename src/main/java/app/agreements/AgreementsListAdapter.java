/*
 * Shows a list of agreements as plain text rows in a RecyclerView, one row per item in the public
 * items list. Callers change items and then call refresh, because the adapter does not watch the
 * list itself. Each bind writes the item's text into the row, tags the row with that item and
 * attaches a click listener built from this adapter, so the listener can reach the row's agreement
 * through the view.
 */
package app.agreements;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.actions.ClickDispatcher;

/**
 * Rows of MFAgreementsListActivity: one line each, tagged with its agreement for the row's click
 * handler (ClickDispatcher 28, which asks to confirm the agreement's cancellation).
 */
public final class AgreementsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Holder holder;
    /**
     * Raw list of any objects; each row's text is String.valueOf(item), so a null item shows as
     * "null".
     */
    public List items = new ArrayList();

    /** The screen the rows belong to. */
    public static final class Holder {
        public final Activity activity;

        Holder(Activity activity) {
            this.activity = activity;
        }
    }

    public AgreementsListAdapter(Activity activity) {
        this.holder = new Holder(activity);
    }

    public void refresh() {
        // Rebinds every visible row. There are no per-item change calls, so any edit to items must
        // be followed by this call.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Bare TextView with no layout params or styling; viewType is ignored, so every row is the
        // same kind.
        TextView row = new TextView(parent.getContext());
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object agreement = items.get(position);
        ((TextView) viewHolder.itemView).setText(String.valueOf(agreement));
        viewHolder.itemView.setTag(agreement);
        // A recycled row gets a new tag and a new listener on each bind, so a click always refers
        // to the current item.
        viewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 28));
    }
}
