/*
 * Shows one payment card row of a MultiTypeListAdapter and makes a tap on the card pick that card
 * alone. The constructor finds the row's views once, watches the CVV field with a
 * SearchTextWatcher of code 0 and an EditorActionHandler, and registers the holder for clicks on
 * the card layout only. A tap hides the keyboard, clears selected on every item in the adapter,
 * marks the card held in the tapped view's tag and has the adapter refresh its items.
 */
package app.legend.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.modal.PaymentCardItem;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PaymentHolder extends ViewHolder implements View.OnClickListener {

    public final MultiTypeListAdapter adapter;
    public final TextView itemName;
    public final TextView accountNo;
    public final ViewGroup wrapperView;
    public final RadioButton selectButton;
    public final TextView cvvCode;
    public final LinearLayout cardLayout;
    public final ImageButton trashButton;

    public PaymentHolder(MultiTypeListAdapter adapter2, View v) {
        super(v);

        this.adapter = adapter2;

        this.itemName = v.findViewById(R.id.item_name);
        this.accountNo = v.findViewById(R.id.account_no);
        this.wrapperView = v.findViewById(R.id.wrapper_view);
        this.selectButton = v.findViewById(R.id.select_button);
        this.cvvCode = v.findViewById(R.id.cvv_code);
        this.cardLayout = v.findViewById(R.id.card_layout);
        this.trashButton = v.findViewById(R.id.trash);

        this.cvvCode.addTextChangedListener(new SearchTextWatcher(this, 0));
        this.cvvCode.setOnEditorActionListener(new EditorActionHandler());

        this.cardLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        MultiTypeListAdapter adapter = this.adapter;

        // adapter.host must be a LegendPaymentActivity; the keyboard is hidden with the tapped
        // view's window token before the selection changes.
        InputMethodManager imm = (InputMethodManager) ((LegendPaymentActivity) adapter.host).getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        // deselect every payment card, then select the tapped one
        for (Object object : adapter.items) {
            ((PaymentCardItem) object).selected = false;
        }

        // The tapped view's tag must hold a PaymentCardItem; the loop above casts every item in
        // the list the same way.
        PaymentCardItem selectedObject = (PaymentCardItem) view.getTag();
        selectedObject.selected = true;

        // refreshItems runs only after every flag is updated, so it sees exactly one selected card
        // when the tapped card is in the list.
        adapter.refreshItems();

    }
}
