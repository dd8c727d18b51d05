package com.albelix.legend;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.lambdas.ActivityContext;
import app.legend.AnalyticsContext;
import app.legend.CancelRequest;
import app.legend.CreateCartRequest;
import app.legend.PaymentCardsRequest;
import app.legend.PaymentFlashEvent;
import app.legend.ScheduleUpdate;
import app.legend.ui.MultiTypeListAdapter;
import app.listeners.PaymentCallbackHandler;
import app.listeners.PaymentClickListener;
import app.listeners.PaymentResultCallback;
import app.listeners.PaymentUpdateCallback;
import app.session.AppSession;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.PaymentCardItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DefaultFlags;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * Pays for the member's Legend basket: the basket and the member's stored cards are loaded, a
 * card is chosen, and the payment taken with it (or on the payment web page).
 */
public class LegendPaymentActivity extends LegendScheduleBaseActivity {

    /**
     * The step of the payment that runCurrentStep runs.
     */
    public enum PaymentStep {
        GetCart,
        GetPaymentCards,
        Pay,
        GetSession
    }

    /**
     * What the chosen card is to be used for.
     */
    public enum PaymentAction {
        payWithCard,
        removeCard
    }

    public PaymentStep currentStep = PaymentStep.GetCart;
    public PaymentAction cardAction = PaymentAction.payWithCard;
    public LegendPaymentModel cart;
    public ArrayList cards = new ArrayList();
    public MultiTypeListAdapter cardAdapter;
    public PaymentCardItem selectedCard;
    public Integer selectedCardIndex = -1;
    public int selectedIndex = 0;
    /** Loads the screen's order and cards again (the retry of its flash message). */
    public final class Loader {
        public void load(boolean showProgress) {
            if (showProgress) {
                showProgress();
            }
            loadPaymentDetails();
        }
    }

    public final Loader scheduleItemLoader = new Loader();
    public FlashMessage flashMessage;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_payment_activity);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        cardAdapter = new MultiTypeListAdapter(1);
        cardAdapter.items = cards;
        cardAdapter.host = this;
        list.setAdapter(cardAdapter);
        swipeRefresh = findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new PaymentCardsListener(this));
        Button payButton = findViewById(R.id.pay_button);
        payButton.setOnClickListener(view -> {
            cardAction = PaymentAction.payWithCard;
            performCardAction();
        });
        loadPaymentDetails();
    }

    public final void loadPaymentDetails() {
        currentStep = PaymentStep.GetCart;
        runCurrentStep();
    }

    public final void reloadCart() {
        loadPaymentDetails();
    }

    /**
     * Sends the request of the current step; each answer sets the next step and runs it.
     */
    public final void runCurrentStep() {
        String baseUrl = AppSession.getInstance().getBaseUrl();
        String providerId = getModule().getProviderIdAsString();
        showProgress();
        switch (currentStep) {
            case GetCart: {
                CreateCartRequest request = new CreateCartRequest(baseUrl, new PaymentCallbackHandler(this, 1));
                request.providerId = providerId;
                request.execute();
                break;
            }
            case GetPaymentCards: {
                PaymentCardsRequest request = new PaymentCardsRequest(baseUrl, new PaymentUpdateCallback(this, 0));
                request.providerId = providerId;
                request.execute();
                break;
            }
            case Pay: {
                if (selectedCard != null && selectedCard.id != null && !"-1".equals(selectedCard.id)) {
                    PaymentFlashEvent request = new PaymentFlashEvent(baseUrl + "/orders/" + cart.id + "/payments/card", new PaymentResultCallback(this));
                    request.putStringParam("cardId", selectedCard.id);
                    request.putStringParam("cvv", selectedCard.cvv);
                    request.providerId = providerId;
                    request.execute();
                } else {
                    ScheduleUpdate request = new ScheduleUpdate(baseUrl + "/orders/" + cart.id + "/payments/web", new PaymentCallbackHandler(this, 2));
                    request.providerId = providerId;
                    request.execute();
                }
                break;
            }
            default:
                dismissLoading();
                showSuccessDialog(R.string.legend_place_payment_success_title, R.string.legend_place_payment_single_item_success_message);
        }
    }

    /**
     * Removes the stored card at selectedCardIndex (its bin), or pays with the chosen card, on the
     * payment web page when none is chosen.
     */
    public final void performCardAction() {
        if (cardAction == PaymentAction.removeCard) {
            PaymentCardItem card = (PaymentCardItem) cards.get(selectedCardIndex);
            // ActivityContext answers the payment screen (its kinds but 9 and 10): the card leaves the list.
            CancelRequest request = new CancelRequest(AppSession.getInstance().getBaseUrl() + "/contacts/current/paymentcards/" + card.id,
                    new ActivityContext(11, this, card, false));
            request.providerId = getModule().getProviderIdAsString();
            showProgress();
            request.execute();
            return;
        }
        if (cart == null) {
            return;
        }
        // The row chosen; with none, the add-card row's placeholder ("-1"), which pays on the web page.
        selectedCard = null;
        for (Object card : cards) {
            if (((PaymentCardItem) card).selected || selectedCard == null && "-1".equals(((PaymentCardItem) card).id)) {
                selectedCard = (PaymentCardItem) card;
            }
        }
        currentStep = PaymentStep.Pay;
        runCurrentStep();
    }

    public final void showSuccessDialog(int title, int message) {
        setResult(RESULT_OK, new Intent());
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new PaymentClickListener(this, 0)).show();
    }

    public static void updateCardViews(LegendPaymentActivity activity) {
        activity.cardAdapter.items = activity.cards;
        activity.cardAdapter.refreshItems();
        activity.swipeRefresh.setRefreshing(false);
        activity.hideProgress();
    }

    public final void dismissLoading() {
        hideProgress();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public final AnalyticsEventRecorder createEventRecorder(AnalyticsContext context) {
        return buildTrackingEvent(context);
    }

    public final AnalyticsEventRecorder analyticsRecorderFor(AnalyticsContext context) {
        return buildTrackingEvent(context);
    }

    public final AnalyticsEventRecorder buildTrackingEvent(app.api.ApiRequest request) {
        return buildTrackingEvent(request instanceof AnalyticsContext ? (AnalyticsContext) request : null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Paid on the payment web page: handed on, and the screen closed, as a payment by card is
        // (PaymentSuccessTask), so that the cart, the session's details and the schedule show the
        // session booked.
        if (requestCode == 22 && resultCode == RESULT_OK) {
            DefaultFlags.DEFAULT.needsRefresh = true;
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 22 || requestCode == 23) {
            loadPaymentDetails();
        }
    }
}
