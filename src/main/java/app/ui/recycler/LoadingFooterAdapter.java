/*
 * Wraps another adapter and, while showLoading is true, appends one loading row after its items.
 * Because the extra row is last, every other position maps to the same position in the inner
 * adapter. Ids, view types, binding and holder creation for those positions are therefore passed
 * straight through. setShowLoading adds or removes the loading row and notifies RecyclerView.
 */
package app.ui.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceIdentity;
import app.legend.ui.EmptyViewHolder;

import com.albelix.lambethcouncil.R;

import lists.BaseAdapter2;
import lists.BaseViewHolder;

public final class LoadingFooterAdapter extends BaseAdapter2 {
    public final BaseAdapter2 innerAdapter;
    public final DeviceIdentity loadingItem;
    public boolean showLoading;

    public LoadingFooterAdapter(BaseAdapter2 wrappedAdapter, DeviceIdentity loadingItem) {
        this.innerAdapter = wrappedAdapter;
        this.loadingItem = loadingItem;
        // Starts with the loading row shown, so an empty inner adapter still gives a count of 1.
        this.showLoading = true;
        setHasStableIds(wrappedAdapter.hasStableIds);
    }

    @Override
    public final int getItemCount() {
        BaseAdapter2 adapter = this.innerAdapter;
        if (this.showLoading) {
            return adapter.getItemCount() + 1;
        }
        return adapter.getItemCount();
    }

    @Override
    public final long getItemId(int i) {
        if (isLoadingPosition(i)) {
            // The loading row gets id -1, which stays distinct as long as the inner adapter never
            // uses -1 itself.
            return -1L;
        }
        return this.innerAdapter.getItemId(i);
    }

    @Override
    public final int getItemViewType(int i) {
        // View type reserved for the loading row.
        if (isLoadingPosition(i)) {
            return Integer.MAX_VALUE - 50;
        }
        return this.innerAdapter.getItemViewType(i);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.innerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.innerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int i) {
        if (isLoadingPosition(i)) {
            return;
        }
        this.innerAdapter.onBindViewHolder(holder, i);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // This must equal the value getItemViewType returns for the loading row, so the inner
        // adapter must not use Integer.MAX_VALUE - 50 (2147483597) as a view type.
        if (i == Integer.MAX_VALUE - 50) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_loading_list_item, parent, false));
        }
        return this.innerAdapter.onCreateViewHolder(parent, i);
    }

    public final void setShowLoading(boolean z) {
        if (this.showLoading != z) {
            // The flag changes before the notification, so getItemCount already reflects the new
            // count. With 10 inner items, the row is inserted or removed at position 10.
            this.showLoading = z;
            BaseAdapter2 baseAdapter2 = this.innerAdapter;
            if (z) {
                int count = baseAdapter2.getItemCount();
                dataObservable.notifyItemRangeInserted(count, 1);
                return;
            }
            notifyItemRemoved(baseAdapter2.getItemCount());
        }
    }

    public final boolean isLoadingPosition(int i) {
        boolean z = this.showLoading;
        // With showLoading true and 10 inner items, the count is 11 and only position 10 matches;
        // when showLoading is false, the result is always false.
        return z && i == (z ? getItemCount() - 1 : -1);
    }
}
