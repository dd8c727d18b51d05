/*
 * Shows the member's basket of Legend bookings in a list and lets them apply or remove account
 * credit and then pay or check out. onCreate builds the list, swipe-to-refresh and the pay and
 * credit buttons, then requests the basket with loadCart, whose response goes to
 * CartActionCallbacks on this activity. The shared cart field holds the loaded basket; the static
 * helpers updateCreditViews and showCreditAppliedDialog read it to set the button labels, the
 * credit strip and the confirmation message. Checkout either opens LegendPaymentActivity under
 * request code 22 or places the order directly, and a successful payment result closes this
 * screen.
 */
package com.albelix.legend;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ActionRunnable;
import app.legend.ui.BookingsAdapter;
import app.flags2.FeatureFlags;
import app.listeners.AppStoreDialogListener;
import app.listeners.CartActionCallbacks;
import app.listeners.CartListClickListener;
import app.listeners.CartRequestCallbacks;
import app.listeners.CreditNoteClickListener;
import app.legend.AnalyticsContext;
import requests.CheckoutRequest;
import app.legend.CreateCartRequest;
import app.session.AppSession;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.module.LegendModule;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DefaultFlags;
import com.albelix.utils.FlashMessage;
import users.ExternalUser;

import java.util.ArrayList;

public class LegendCartListActivity extends LegendScheduleBaseActivity {
    public static final int DEFAULT_CODE = 0;
    public FlashMessage flashMessage;
    public RecyclerView recyclerView;

    public BookingsAdapter adapter;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * showCreditAppliedDialog resets this to false before it shows its message.
     */
    public boolean creditPending = false;
    public Dialog dialog;

    /**
     * Read from the launching intent's isFromMyBookings extra, false when absent; when true, a
     * successful payment or an Up press after the basket has loaded returns to
     * MyBookingsListViewActivity instead of just closing.
     */
    public Boolean isFromMyBookings;
    /**
     * Checked by onOptionsItemSelected so that Up returns to My Bookings only once a basket is on
     * screen.
     */
    public Boolean isCartLoaded = false;
    /** The order changed on this screen (an item removed or the order placed). */
    public Boolean cartUpdated = false;

    /**
     * Null until a basket has loaded; updateCreditViews hides the pay button while it is null, but
     * the two button handlers read it directly and so expect a loaded basket.
     */
    public LegendPaymentModel cart = null;

    @Override
    public final void loadBasketItems(ExternalUser user) {
        // Runs after the base class: pending items are cleared, group bookings synced, the menu
        // rebuilt and the flash message and spinner hidden, and only then is the basket requested
        // again, so the reload starts from a reset screen.
        super.loadBasketItems(user);
        App.instance.clearPending();
        syncContactGroupBookings();
        invalidateOptionsMenu();
        flashMessage.hide(true);
        hideLoading();
        loadCart();
    }

    public void didClickCheckoutButton(View v) {
        // A positive getAvailableCredit, the same amount updateCreditViews puts on the pay button,
        // sends payment to LegendPaymentActivity; onActivityResult handles its result under code
        // 22, and the early return keeps the direct checkout below from also running.
        if (cart.getAvailableCredit() > 0) {
            Intent intent = new Intent(this, LegendPaymentActivity.class);

            addModuleExtras(intent);
            startActivityForResult(intent, 22);
            return;
        }
        showLoading();
        // When getAvailableCredit is zero or below, the basket is checked out directly with order
        // status Active for the module's provider, and the response goes to CartRequestCallbacks
        // in mode 2.
        CheckoutRequest request = new CheckoutRequest(AppSession.getInstance().getApiClient(), cart.basketId, new CartRequestCallbacks(this, 2));
        request.putStringParam("orderStatus", "Active");
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    public void didClickCreditButton(View v) {
        // Showing an AlertDialog on a finishing or destroyed activity fails, so the tap is ignored
        // then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Applied credit leads to a confirm-removal dialog (CreditNoteClickListener mode 1);
        // otherwise the dialog confirms applying credit (mode 0).
        if (cart.isCreditApplied()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.legend_remove_credit_title)
                    .setMessage(R.string.legend_remove_credit_message)
                    .setPositiveButton(R.string.YES, new CreditNoteClickListener(this, 1))
                    .setNegativeButton(R.string.NO, new AppStoreDialogListener(14)).show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.legend_apply_credit_confirm_title)
                    .setMessage(null)
                    .setPositiveButton(R.string.YES, new CreditNoteClickListener(this, 0))
                    .setNegativeButton(R.string.NO, new AppStoreDialogListener(2)).show();

        }

    }

    public final void loadCart() {
        // Called from onCreate, loadBasketItems and after request code 23; each call sends a fresh
        // CreateCartRequest for the module's provider.
        AnalyticsContext request
                = new CreateCartRequest(AppSession.getInstance().getApiClient(),
                new CartActionCallbacks(this));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    public final void showNotLoggedIn() {
        // Flags DefaultFlags.DEFAULT for a refresh and replaces the list with a sign-in message
        // whose button is handled by CartActionCallbacks.
        DefaultFlags.DEFAULT.refreshPending = true;
        hideLoading();
        flashMessage.hide(false);
        // Any exception while filling in the message is swallowed, which leaves the flash message
        // hidden by the call above.
        try {
            flashMessage.setTitleText(getString(R.string.legend_cart_not_logged_in_error_description));
            flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
            flashMessage.setOnButtonClickListener(new CartActionCallbacks(this));
            flashMessage.hideRetryIcon();
            flashMessage.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Code 23 reloads the basket only when FeatureFlags.DEFAULT is enabled, turning on the
        // refresh spinner first.
        if (requestCode == 23) {
            if (FeatureFlags.DEFAULT.enabled) {
                swipeRefreshLayout.setRefreshing(true);
                loadCart();
            }
        }
        // Code 22 is the payment screen started by didClickCheckoutButton; any result other than
        // RESULT_OK leaves this screen open.
        if (requestCode == 22) {
            if (isFromMyBookings && resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(this, MyBookingsListViewActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses a My Bookings screen already in the back stack
                // and removes the activities above it, this one included.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            } else if (resultCode == Activity.RESULT_OK) {
                Intent i = new Intent();
                setResult(Activity.RESULT_OK, i);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_cart_list_activity);

        setTitle(getString(R.string.legend_cart_header));


        getIntent().getStringExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY");
        try {
            // A missing extra yields false here.
            isFromMyBookings = getIntent().getBooleanExtra("isFromMyBookings", false);
        } catch (Exception e) {

        }


        AppUtils.setFlag(this, true);

        setupToolbar();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        ExternalUser user = getCurrentUser();
        LegendModule legendModule = (LegendModule) module;
        // The adapter starts with an empty list and holds App.instance.pendingList itself, not a
        // copy, so later changes to that list reach the adapter.
        BookingsAdapter cartAdapter = new BookingsAdapter(1);
        cartAdapter.items = new ArrayList<>();
        cartAdapter.pendingItems = App.instance.pendingList;
        cartAdapter.context = this;
        cartAdapter.module = legendModule;
        cartAdapter.user = user;
        adapter = cartAdapter;
        cartAdapter.callback = this;
        recyclerView.setAdapter(cartAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Pull-to-refresh is handled by CartRequestCallbacks in mode 1.
        swipeRefreshLayout.setOnRefreshListener(new CartRequestCallbacks(this, 1));
        // post queues ActionRunnable mode 5 on the UI thread, so it runs after the current layout
        // pass rather than inside onCreate.
        swipeRefreshLayout.post(new ActionRunnable(this, 5));

        setupSwipeRefresh(swipeRefreshLayout);

        flashMessage = findViewById(R.id.flash_message);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Button payButton = findViewById(R.id.pay_button);
        payButton.setOnClickListener(new CartListClickListener(this, 1));

        Button creditButton = findViewById(R.id.credit_button);
        creditButton.setOnClickListener(new CartListClickListener(this, 2));
        // The basket is requested last, once the list, flash message and buttons exist for the
        // response to fill in.
        loadCart();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up on a loaded basket opened from My Bookings returns there; super still handles the
            // item afterwards.
            if (isCartLoaded && isFromMyBookings) {
                Intent intent = new Intent(this, MyBookingsListViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the success text from the cart: with getAvailableCredit exactly 0 and credit applied
     * it shows the plain message; any other state, for example 5.0 still available, shows the
     * message with balance.
     */
    public static void showCreditAppliedDialog(LegendCartListActivity activity) {
        activity.creditPending = false;

        String title = activity.getString(R.string.legend_apply_credit_success_title);
        String description;
        if (activity.cart.getAvailableCredit() == (float) 0.0
                && activity.cart.isCreditApplied()) {
            description = activity.getString(R.string.legend_apply_credit_success_message);
        } else {
            description = activity.getString(R.string.legend_apply_credit_success_message_with_balance);
        }

        if (!activity.isFinishing() && !activity.isDestroyed()) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(description)
                    .setPositiveButton(R.string.ok, new AppStoreDialogListener(3))
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Looks the views up by id on each call, so it can be run whenever the cart changes.
     */
    public static void updateCreditViews(LegendCartListActivity activity) {
        RelativeLayout creditHolder = activity.findViewById(R.id.credit_view);
        TextView creditText = activity.findViewById(R.id.credit_text);
        Button creditButton = activity.findViewById(R.id.credit_button);
        Button payButton = activity.findViewById(R.id.pay_button);

        // With no basket, only the pay button is hidden and the credit views are left as they are.
        if (activity.cart == null) {
            payButton.setVisibility(View.INVISIBLE);
            return;
        }

        // The credit strip appears when the cart has credit and it is either applied or has more
        // than 0 available; otherwise it is removed from the layout.
        if (activity.cart.hasCredit()) {
            creditHolder.setVisibility(View.VISIBLE);

            if (activity.cart.isCreditApplied()) {
                creditButton.setText(activity.getString(R.string.legend_remove_credit_button_text));
                creditText.setText(String.format(activity.getString(R.string.legend_remove_credit_text),
                        activity.cart.formatAmount(activity.cart.appliedCredits.get(0).amount)));
            } else if (activity.cart.getAvailableCredit() > 0) {
                creditButton.setText(activity.getString(R.string.legend_apply_credit_button_text));
                creditText.setText(String.format(activity.getString(R.string.legend_apply_credit_text),
                        activity.cart.formatAmount(activity.cart.availableCredits.get(0).getUseableValue())));
            } else {
                creditHolder.setVisibility(View.GONE);
            }
        } else {
            creditHolder.setVisibility(View.GONE);
        }


        if (activity.cart != null && activity.cart.getAvailableCredit() > 0) {
            // For example, 12.5 gives the pay text followed by " ( " plus 12.5 formatted by the
            // cart plus " ) "; 0 or less shows the checkout text instead.
            String totalCount = activity.cart.formatAmount(activity.cart.getAvailableCredit());
            payButton.setText(activity.getString(R.string.legend_pay_text) + " ( " + totalCount + " ) ");
        } else {
            payButton.setText(activity.getString(R.string.legend_checkout_text));
        }
        // An empty basket hides the pay button while keeping its space in the layout.
        if (activity.cart.items.size() == 0) {
            payButton.setVisibility(Button.INVISIBLE);
        } else {
            payButton.setVisibility(Button.VISIBLE);
        }
    }
}
