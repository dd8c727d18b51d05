/*
 * Handles taps on a cart item row. It takes the LegendOrderItem from the tapped view's tag and the
 * LegendCartListActivity from the holder's adapter, and the action code fixed at construction
 * picks one of four branches. Action 0 and any unlisted code show the activity's progress
 * indicator and send a request with method code 3: action 0 to the item's URL in the cart's order,
 * the default branch to that item's payments/vouchers URL. Action 1 opens
 * LegendActivityScheduleDetails for the item, and action 2 shows a dialog listing the item's
 * vouchers. The switch uses arrow cases, so branches never fall through.
 */
package app.legend.ui;

import app.listeners.CartListClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.LegendCartCallbacks;
import app.legend.OrderItemRequest;
import app.legend.VoucherRequest;
import app.session.AppSession;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.LegendOrderItem;
import com.albelix.legend.modal.LegendVoucher;
import com.albelix.views.ListItemDecoration;

import org.parceler.Parcels;

import java.util.ArrayList;

public final class CartClickListener implements View.OnClickListener {

    /**
     * Chosen once per listener; 0, 1 and 2 each have a branch and every other value runs the
     * default branch.
     */
    public final int action;
    /**
     * The row holder whose adapter's activity is cast to LegendCartListActivity in every branch.
     */
    public final CartItemViewHolder host;

    public CartClickListener(CartItemViewHolder host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0 -> {
                LegendOrderItem item = (LegendOrderItem) v.getTag();
                LegendCartListActivity host2 = ((LegendCartListActivity) host.adapter.activity);
                if (null != host2) {
                    // Progress is shown before the request is built, so it is visible while the
                    // request runs.
                    host2.showProgress();
                    String serverURL = AppSession.getInstance().getServerUrl();
                    String orderId = host2.cart.id;
                    String identifier = item.id;

                    // Callback code 2 goes with this item request, while the default branch's
                    // voucher request passes 1.
                    LegendCartCallbacks callbacks = new LegendCartCallbacks(host2, item, 2);
                    OrderItemRequest request = new OrderItemRequest(null, callbacks);
                    new ArrayList<>();

                    // Built from the session's server URL, the cart id and the item id; for cart
                    // id A and item id B this is the server URL followed by
                    // /orders/A/orderitems/B.
                    request.url = serverURL + "/orders/" + orderId + "/orderitems/" + identifier;
                    request.method = 3;
                    // The provider id comes from the activity's module as a string, as in the
                    // default branch.
                    request.providerId = host2.getModule().getProviderIdAsString();

                    request.execute();
                }
            }
            case 1 -> {
                LegendOrderItem item2 = (LegendOrderItem) v.getTag();
                if (item2 != null) {
                    LegendCartListActivity host2 = ((LegendCartListActivity) host.adapter.activity);
                    if (null != host2) {
                        Intent intent = new Intent(host2, LegendActivityScheduleDetails.class);
                        // The module is wrapped with Parceler using its runtime class, so the
                        // extra matches the concrete module type.
                        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(host2.module.getClass(), host2.module));
                        // A null type or any type other than FacilityUse opens as a CLASS keyed by
                        // articleId and passes attendeeIdentifier; FacilityUse opens as an
                        // ACTIVITY keyed by activityId and sends no attendee.
                        if (item2.type == null || !item2.type.equals("FacilityUse")) { // not a facility
                            intent.putExtra("detail_view_article_id", item2.articleId);
                            intent.putExtra("from", LegendActivityScheduleDetails.ScheduleFrom.CART_LIST);
                            intent.putExtra("attendeeIdentifier", item2.attendeeIdentifier);
                            intent.putExtra("LE_DETAIL_TYPE_PARCEL_KEY", LegendActivityScheduleDetails.ScheduleAction.CLASS);
                        } else {
                            intent.putExtra("detail_view_article_id", item2.activityId);
                            intent.putExtra("from", LegendActivityScheduleDetails.ScheduleFrom.CART_LIST);
                            intent.putExtra("LE_DETAIL_TYPE_PARCEL_KEY", LegendActivityScheduleDetails.ScheduleAction.ACTIVITY);
                        }
                        host2.startActivity(intent);
                    }
                }
            }
            case 2 -> {
                LegendOrderItem item2 = (LegendOrderItem) v.getTag();
                if (item2 != null) {
                    ArrayList<LegendVoucher> memberVouchers = item2.vouchers;
                    LegendCartListActivity cartListActivity = (LegendCartListActivity) host.adapter.activity;
                    if (null != cartListActivity) {
                        // Every voucher of the item is unselected before the dialog opens, so it
                        // starts with none chosen; item2.vouchers must be non-null, as the loop
                        // reads it directly.
                        for(LegendVoucher voucher: memberVouchers) {
                            voucher.isSelected = false;
                        }
                        // The new dialog is stored in the activity's dialog field, replacing any
                        // dialog held there.
                        cartListActivity.dialog = new Dialog(cartListActivity, R.style.DialogSlideAnimFadein);
                        LayoutInflater inflater = cartListActivity.getLayoutInflater();
                        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.legend_voucher_list, null);
                        RecyclerView dialogRecyclerView = dialogView.findViewById(R.id.recycler_view);
                        MultiTypeAdapter iconAdapter = new MultiTypeAdapter(0);
                        iconAdapter.items = new ArrayList<>();
                        iconAdapter.host = cartListActivity;
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(cartListActivity, LinearLayoutManager.VERTICAL, false);
                        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        dialogRecyclerView.setLayoutManager(mLayoutManager);
                        dialogRecyclerView.addItemDecoration(new ListItemDecoration());
                        dialogRecyclerView.setHasFixedSize(true);
                        // The adapter gets the item's own voucher list object, replacing the empty
                        // list set above, so changes to those voucher entries are seen through
                        // item2.vouchers too.
                        iconAdapter.items = memberVouchers;
                        iconAdapter.notifyDataSetChanged();
                        dialogRecyclerView.setAdapter(iconAdapter);
                        cartListActivity.dialog.setCancelable(true);
                        cartListActivity.dialog.setContentView(dialogView);
                        // The buttons below are found in the same dialogView, so their listeners
                        // take effect even though they are attached after show.
                        cartListActivity.dialog.show();

                        Button actionButton = dialogView.findViewById(R.id.main_action_button);
                        // The main action button gets a ClickDispatcher with code 0 that carries
                        // the activity and this item.
                        actionButton.setOnClickListener(new ClickDispatcher(0, cartListActivity, item2));

                        RelativeLayout transView = dialogView.findViewById(R.id.trans_view);
                        // The trans_view area gets a CartListClickListener with code 0 for the
                        // activity.
                        transView.setOnClickListener(new CartListClickListener(cartListActivity, 0));

                    }
                }
            }
            // Any action code other than 0, 1 and 2 lands here; a null tag or activity skips the
            // request.
            default -> {
                LegendOrderItem item = (LegendOrderItem) v.getTag();
                if (null != item) {
                    LegendCartListActivity host2 = (LegendCartListActivity) host.adapter.activity;
                    if (null != host2) {
                        host2.showProgress();

                        String serverURL = AppSession.getInstance().getServerUrl();
                        String orderId = host2.cart.id;
                        String itemId = item.id;

                        LegendCartCallbacks callbacks = new LegendCartCallbacks(host2, item, 1);
                        VoucherRequest voucherRequest = new VoucherRequest(null, callbacks);
                        // For cart A and item B the URL ends
                        // /orders/A/orderitems/B/payments/vouchers.
                        voucherRequest.url = serverURL + "/orders/" + orderId + "/orderitems/" + itemId + "/payments/vouchers";

                        // With the body null, only the URL, method and provider id describe the
                        // request.
                        voucherRequest.body = null;

                        // Same method code 3 as the item request in action 0, differing only in
                        // URL and callback code.
                        voucherRequest.method = 3;
                        voucherRequest.providerId = host2.getModule().getProviderIdAsString();

                        voucherRequest.execute();
                    }
                }
            }
        }
    }
}
