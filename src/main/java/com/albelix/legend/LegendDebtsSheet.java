/*
 * Bottom sheet that lists the user's debts and pays them through the cart. processPendingActions
 * is a small state machine over pendingActions that requires a logged-in
 * LegendActivityScheduleDetails host and runs only the first action. CreateCart and AddToCart send
 * requests whose callbacks are built on this sheet, GetDebtItem picks the next debt to add, and
 * ConfirmOrder opens the cart and closes the sheet. A progress wheel sits in sheetContainer while
 * a request is out and is removed once the queue is empty. onViewCreated wires the action and
 * close buttons and binds debts to a SectionedScheduleAdapter.
 */
package com.albelix.legend;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.ui.SectionedScheduleAdapter;
import alerts.AlertDialogParams;
import app.api.ApiException;
import app.cart2.CallbackAdapter;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendCartItem;
import com.albelix.legend.modal.LegendDebtItem;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.module.LegendModule;
import com.albelix.views.AlertDialogBuilder;
import app.cart.ui.ClickListener;
import app.listeners.AppStoreDialogListener;
import app.listeners.BottomSheetShowListener;
import app.listeners.DebtsSheetClickListener;
import app.legend.AddToCartResult;
import app.legend.AnalyticsContext;
import app.legend.CreateCartRequest;
import app.session.AppSession;
import sheets.BaseBottomSheet;

import java.util.ArrayList;

public class LegendDebtsSheet extends BaseBottomSheet {
    public LegendModule legendModule;
    /**
     * Stays null until a cart is assigned; GetDebtItem reads cart.items and AddToCart reads
     * cart.id, so a cart must be set before either runs.
     */
    public LegendPaymentModel cart = null;
    public MFProgressWheel progressWheel;
    /**
     * Only the entry at index 0 runs per call to processPendingActions; GetDebtItem clears the
     * list and puts the next step in its place.
     */
    public final ArrayList<LegendActivityScheduleDetails.ScheduleAction2> pendingActions = new ArrayList<>();
    /**
     * Set by GetDebtItem and sent by AddToCart as the "identifier" parameter; it is null when
     * every debt is already in the cart or settled.
     */
    public String debtIdentifier;
    public ArrayList<LegendDebtItem> debts = new ArrayList<>();
    public FrameLayout sheetContainer;
    public SectionedScheduleAdapter debtAdapter;
    public RecyclerView debtRecyclerView;
    /**
     * Debt ids that GetDebtItem skips even when they are not in the cart; they are compared
     * ignoring case.
     */
    public final ArrayList<String> settledDebtIds = new ArrayList<>();

    /**
     * Created lazily against the host activity, so the first call after removeProgressWheel clears
     * the field builds a new wheel.
     */
    public final MFProgressWheel getProgressWheel() {

        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(getHostActivity());
        }
        return progressWheel;
    }

    /**
     * The field is cleared only when the wheel had a parent; a wheel that was never added is kept
     * and reused.
     */
    public final void removeProgressWheel() {
        if (progressWheel != null) {
            try {
                ViewGroup vg = (ViewGroup) progressWheel.getParent();
                if (vg != null) {
                    // At this point the field is non-null, so getProgressWheel returns the same
                    // instance whose parent was just read.
                    vg.removeView(getProgressWheel());
                    progressWheel = null;
                }
            } catch (NullPointerException exception) {

            }
        }

    }


    /**
     * Shows the API error's title and description in an alert. Error code 1007 gets a login button
     * and a cancel button; any other code gets a single OK. Failures while showing, such as an
     * invalid window token, are printed and not rethrown.
     */
    public final void showErrorDialog(ApiException exception) {
        try {
            AlertDialogBuilder dialog = new AlertDialogBuilder(getHostActivity());
            AlertDialogParams params = dialog.params;
            params.message = exception.getDescription();
            params.title = exception.getErrorTitle();

            if (exception.getCode() == 1007) {
                dialog.setPositiveButton(R.string.gs_activity_login_title, new AppStoreDialogListener(15));
                dialog.setNegativeButton(R.string.gs_activity_login_cancel, null);
            } else {
                dialog.setPositiveButton(R.string.ok, null);
            }

            dialog.create().show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the wheel to sheetContainer unless its parent is itself attached. A wheel left in a
     * detached parent is taken out first, because Android rejects adding a view that already has a
     * parent.
     */
    public final void attachProgressWheel() {
        ViewGroup vg = (ViewGroup) getProgressWheel().getParent();
        if (vg == null || vg.getParent() == null) {
            if (vg != null) {
                vg.removeView(getProgressWheel());
            }
            sheetContainer.addView(getProgressWheel());
        }
    }

    public final void processPendingActions() {
        // An empty queue means the flow has finished, so the wheel is taken down.
        if (pendingActions.size() == 0) {
            removeProgressWheel();
            return;
        }

        LegendActivityScheduleDetails.ScheduleAction2 action = pendingActions.get(0);
        // The host must be LegendActivityScheduleDetails or the cast throws. When the user is
        // logged out, login is opened and the action stays at the head of the queue.
        boolean loginStatus = ((LegendActivityScheduleDetails) getHostActivity()).isUserLoggedIn();
        if (!loginStatus) {
            ((LegendActivityScheduleDetails) getHostActivity()).openLogin();
            return;
        }
        switch (action) {
            case GetDebtItem:
                debtIdentifier = null;
                // pick the first debt that is neither in the cart nor already settled
                for (int i = 0; i < debts.size(); i++) {
                    boolean itemFound = false;

                    // For example, with debts A, B and C, where A is in the cart and B is in
                    // settledDebtIds, the loop picks C.
                    for (int j = 0; j < cart.items.size(); j++) {
                        LegendCartItem mItem = (LegendCartItem) cart.items.get(j);

                        if (mItem.identifier.equalsIgnoreCase(debts.get(i).id)) {
                            itemFound = true;
                            break;
                        }
                    }
                    for (int j = 0; j < settledDebtIds.size(); j++) {
                        if (settledDebtIds.get(j).equalsIgnoreCase(debts.get(i).id)) {
                            itemFound = true;
                            break;
                        }
                    }
                    if (!itemFound) {
                        debtIdentifier = debts.get(i).id;
                        break;
                    }
                }
                // Recursion runs the next step at once. ConfirmOrder dismisses the sheet, so the
                // wheel is not attached after it.
                if (debtIdentifier != null) {
                    pendingActions.clear();
                    pendingActions.add(LegendActivityScheduleDetails.ScheduleAction2.AddToCart);
                    processPendingActions();
                } else {
                    pendingActions.clear();
                    pendingActions.add(LegendActivityScheduleDetails.ScheduleAction2.ConfirmOrder);
                    processPendingActions();
                    return;
                }
                // attachProgressWheel does nothing when the wheel's parent is attached, so this
                // repeat call after the AddToCart branch adds no second wheel.
                attachProgressWheel();
                break;
            case CreateCart:
                AnalyticsContext request =
                        new CreateCartRequest(
                                AppSession.getInstance().getApiBaseUrl(),
                                new CallbackAdapter(this, 9)
                        );
                ((CreateCartRequest) request).providerId = legendModule.getProviderIdAsString();
                request.execute();
                attachProgressWheel();
                break;
            case AddToCart:
                String baseUrl = AppSession.getInstance().getApiBaseUrl();
                String cartId = cart.id;
                AddToCartResult addToCartRequest =
                        new AddToCartResult(null,
                                new ClickListener(this, 5));

                // The endpoint is built from the cart id; for example, cart id c1 gives the base
                // URL plus /orders/c1/orderitems/billing-debt. The chosen debt goes as the
                // identifier parameter, with no body.
                addToCartRequest.url = baseUrl + "/orders/" + cartId + "/orderitems/billing-debt";
                addToCartRequest.body = null;
                addToCartRequest.httpMethod = 1;
                addToCartRequest.putStringParam("identifier", debtIdentifier);
                addToCartRequest.providerId = legendModule.getProviderIdAsString();

                addToCartRequest.execute();
                attachProgressWheel();

                break;
            case ConfirmOrder:
                // The wheel is removed before the sheet is dismissed; the host then opens its cart
                // and refreshes its basket count.
                removeProgressWheel();
                ((LegendActivityScheduleDetails) getHostActivity()).openCart(false);
                ((LegendActivityScheduleDetails) getHostActivity()).refreshBasketCount();
                dismissSheet();
                break;

        }

    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The sheet is not rebuilt.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {


        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(0));
        return dialog;

    }

    @Override
    public final void onStart() {
        super.onStart();
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
        // Set transparent background after dialog is shown


    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.legend_debt_bottom_sheet_model, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayout roundView = (LinearLayout) view.findViewById(R.id.roundView);
        Button saveButton = (Button) view.findViewById(R.id.main_action_button);
        // Both buttons use DebtsSheetClickListener and are told apart by its second argument: 0
        // for the main action, 1 for close.
        saveButton.setOnClickListener(new DebtsSheetClickListener(this, 0));

        debtRecyclerView = view.findViewById(R.id.debtRecyclerView);
        debtRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        debtRecyclerView.setAdapter(debtAdapter);


        // Create new adapter instance
        debtAdapter = new SectionedScheduleAdapter(getHostContext(), new ArrayList<>());

        // Set the items directly
        debtAdapter.items = debts;
        // The adapter now refers to the sheet's own debts list rather than the empty list it was
        // built with, so refresh shows whatever debts holds at this moment.
        debtAdapter.refresh();

        // Set the adapter to RecyclerView
        debtRecyclerView.setAdapter(debtAdapter);

        debtRecyclerView.setVisibility(View.VISIBLE);

        ImageButton closeButton = view.findViewById(R.id.closeButton1);
        closeButton.setOnClickListener(new DebtsSheetClickListener(this, 1));

        // sheetContainer is assigned last, so attachProgressWheel can only succeed after
        // onViewCreated has run.
        sheetContainer = view.findViewById(R.id.view_container);



    }
}
