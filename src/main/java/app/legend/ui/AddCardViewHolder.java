package app.legend.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.PaymentCardItem;

/**
 * The "add a new card" row of the Legend card list; its wrapper carries the placeholder card, and
 * touching it chooses that card as touching a card row chooses its card (one row chosen at a time).
 */
public final class AddCardViewHolder extends ViewHolder implements View.OnClickListener {
    public final MultiTypeListAdapter adapter;
    public final RadioButton wrapper;

    public AddCardViewHolder(MultiTypeListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.wrapper = view.findViewById(R.id.wrapper_view);
        this.wrapper.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // As on a card row, a CVV being typed leaves no keyboard open once the choice changes.
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        for (Object card : adapter.items) {
            ((PaymentCardItem) card).selected = false;
        }
        ((PaymentCardItem) view.getTag()).selected = true;
        adapter.refreshItems();
    }
}
