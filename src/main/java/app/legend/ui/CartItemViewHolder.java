/*
 * Holds the views of one cart row and attaches a CartClickListener to each of its four buttons.
 * Every listener gets this holder plus an integer action code: 0 for remove, 1 for detail, 2 for
 * apply voucher and 3 for remove voucher. All lookups and listener wiring happen once, in the
 * constructor, so the final fields never change when the row is recycled.
 */
package app.legend.ui;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CartItemViewHolder extends ViewHolder
{
    public final TextView cartTicketName;

    public final TextView attendeeName;

    public final TextView itemAmount;

    /**
     * Shows the amount before any reduction; the constructor draws it with a strike-through.
     */
    public final TextView itemOrgAmount;

    public final RelativeLayout selectedVoucherLayout;

    public final TextView selectedVoucherText;

    public final Button removeVoucherButton;

    /**
     * Declared as a TextView rather than a Button, so the layout's apply_voucher view only has to
     * be some kind of TextView.
     */
    public final TextView applyVoucherButton;

    public final Button detailButton;

    public final Button removeButton;

    public final TextView itemName;

    public final TextView itemDate;
    /**
     * Owning adapter, stored next to the views; the click listeners are given this holder rather
     * than the adapter itself.
     */
    public final BookingsAdapter adapter;

    public CartItemViewHolder(BookingsAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        itemName = itemView.findViewById(R.id.item_name);
        itemDate = itemView.findViewById(R.id.item_date);
        itemAmount = itemView.findViewById(R.id.item_amount);
	    attendeeName = itemView.findViewById(R.id.attendee_name);
	    cartTicketName = itemView.findViewById(R.id.cart_ticket_name);
	    removeVoucherButton = itemView.findViewById(R.id.remove_voucher);
	    selectedVoucherText = itemView.findViewById(R.id.selected_voucher_text);
	    selectedVoucherLayout = itemView.findViewById(R.id.selected_voucher);

	    removeButton = (Button)itemView.findViewById(R.id.remove);
	    itemOrgAmount = (TextView)itemView.findViewById(R.id.item_org_amount);

	    // ORs the strike-through flag into the existing paint flags, so anti-aliasing and any
	    // other flags already set stay in place.
	    itemOrgAmount.setPaintFlags(itemOrgAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	    // The second argument is the action code the listener reports: 0 here, then 1, 2 and 3 for
	    // the detail, apply-voucher and remove-voucher controls below.
	    removeButton.setOnClickListener(new CartClickListener( this,  0));
	    // detailButton is looked up just before its listener is attached; being final, it must be
	    // assigned exactly once within this constructor.
	    detailButton = (Button) itemView.findViewById(R.id.detail);
	    detailButton.setOnClickListener(new CartClickListener(this, 1));
	    applyVoucherButton = (TextView) itemView.findViewById(R.id.apply_voucher);
	    applyVoucherButton.setOnClickListener(new CartClickListener( this,  2));
	    removeVoucherButton.setOnClickListener(new CartClickListener( this, 3));
    }
}
