/*
 * A single callback object implements six listener interfaces, and the int kind fixed at
 * construction picks the branch each callback runs. delegate and target hold the objects that
 * branch casts to, such as a screen, controller, billing manager, dialog, URL, analytics recorder
 * or list. Every API success and error callback posts a runnable carrying this object to the UI
 * thread. The billing product response matches store products against the page's product list and
 * sends the result to a web view bridge. getInstance shares one kind-25 instance whose ArrayList
 * delegate setLoginSettings fills with buttons.
 */
package app.lambdas;

import app.actions.BillingManager;
import app.actions.CreateSubscriptionRequest;
import app.actions.DispatchRunnable;
import app.actions.IapJavascriptBridge;
import app.actions.LegendEventReporter;
import app.actions.MultiWebViewClient;
import app.actions.PurchaseItem;
import app.actions.PurchaseResultListener;
import app.actions.SubscriptionCallback;
import app.actions.UpdateTransactionRequest;
import app.actions.ActionRunnable;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.listeners.CallbackRunnable;
import app.schedule.ScheduleResponse;
import app.subscriptions.PurchaseRecord;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.albelix.IAP.IapWebviewController;
import com.albelix.login.LoginViewButton;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendItemErrorTask;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.MemberPriceUpdate;
import com.albelix.legend.SessionResultHandler;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFAnimationHolder;
import com.albelix.mfClass.OneShotHandler;
import com.albelix.mfClass.ScheduleDetailListener;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.EventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared callback implementation; the kind field selects which behaviour each method uses.
public final class ActivityContext implements FlashMessageListener, ApiCallback, SkuDetailsResponseListener,
        PurchasesResponseListener, RequestListener, DialogButtonListener {
	/**
	 * Stays null until the first getInstance call creates the shared instance.
	 */
	public static ActivityContext instance=null;
    /**
     * The constructors differ in which argument lands here: the three-argument int form stores its
     * third argument, and the four-argument form stores its second.
     */
    public Object delegate;
    /**
     * Holds a URL string in show, a dialog in onButtonClick, an analytics recorder for billing
     * callbacks, or the login text in setLoginSettings.
     */
    public Object target;
    /**
     * Any value not matched by a case takes the default branch, so a kind written for one
     * interface still runs the default branch of the others.
     */
    public final int kind;
	public ActivityContext(int kind) {
        this.kind = kind;
    }

	/**
	 * The first call creates the instance with kind 25 and an empty ArrayList delegate, the list
	 * setLoginSettings casts to; later calls return that same object.
	 */
	public static ActivityContext getInstance(){
        if (instance==null){
            instance = new ActivityContext(25);
            instance.delegate = new ArrayList();
        }
        return instance;
    }

	@Override
	public void show(final FlashMessage flashMessage) {
        // Both branches reload only when the network is available; otherwise nothing happens and
        // the flash message stays shown.
        switch (kind){
            case 3->{
                // Kind 3 reaches the controller through the MultiWebViewClient delegate's target
                // and loads the page through loadPage.
                IapWebviewController controller = (IapWebviewController) ((MultiWebViewClient)this.delegate).target;

                if (ActivityUtils.isNetworkAvailable()) {
                    controller.loadPage((String)this.target);
                    controller.showProgress();
                    controller.flashMessage.hide(false);
                }
            }
            default -> {
                // Every other kind uses the delegate itself as the controller and loads the URL in
                // target together with the controller's headers.
                IapWebviewController target = (IapWebviewController)delegate;
                if (ActivityUtils.isNetworkAvailable()) {
                    target.webView.loadUrl((String) this.target, target.headers);
                    target.showProgress();
                    target.flashMessage.hide(false);
                }
            }
        }
    }

	/**
	 * The result object is cast to the type each kind expects: a CreateSubscriptionRequest for 5,
	 * an UpdateTransactionRequest for 8, otherwise a ScheduleResponse. A different type throws
	 * ClassCastException before anything is posted.
	 */
	@Override
	public void onSuccess(MfaApiRequest mfaApiRequest, Object o) {
		switch (kind){
            case 5->{
                CreateSubscriptionRequest _request = (CreateSubscriptionRequest) o;
                ((IapWebviewController)delegate).runOnUiThread(new LegendEventReporter(this,_request,mfaApiRequest,0));
            }
            case 8 -> {
                // The result is cast only as a type check; the posted runnable receives the
                // request, and ThreadUtils is used because kind 8 holds no activity to post
                // through.
                UpdateTransactionRequest request = (UpdateTransactionRequest) o;
                ThreadUtils.runOnUiThread(new DispatchRunnable(2,this,mfaApiRequest));
            }
            default -> {
                ScheduleResponse request = (ScheduleResponse) o;
                ((MFActivityScheduleDetail)delegate).runOnUiThread(new CallbackRunnable(this,request,mfaApiRequest,29));
            }
        }
	}

	@Override
	public void onButtonClick() {
		// Kinds 27 and 28 reach the schedule detail through the ScheduleDetailListener owner of an
		// MFAnimationHolder delegate, act on the booking, then dismiss the dialog in target.
		switch (kind){
            case 27 -> {
                MFAnimationHolder parent = (MFAnimationHolder) this.delegate;
                ((ScheduleDetailListener) parent.owner).detail.confirmBooking();
                ((AlertDialogBuilder) this.target).dismiss();
            }
            case 28 -> {
                MFAnimationHolder parent = (MFAnimationHolder) this.delegate;
                ((ScheduleDetailListener) parent.owner).detail.cancelBooking();
                ((ScheduleDetailListener) parent.owner).detail.updateBookingState(false);
                ((AlertDialogBuilder) this.target).dismiss();
            }
            // The default branch dismisses the dialog first, then shows loading on the
            // MFActivityScheduleDetail owner of a OneShotHandler delegate.
            default -> {
                ((AlertDialogBuilder) this.target).dismiss();
                ((MFActivityScheduleDetail) ((OneShotHandler)delegate).owner).showLoadingState();
            }
        }
	}

	@Override
	public void onSkuDetailsResponse(BillingResult billingResponse, List<SkuDetails> skuDetailsList) {
		// Kind is ignored here: the delegate must be a BillingManager and target an
		// AnalyticsEventRecorder.
		BillingManager parent = (BillingManager) this.delegate;
		// New products are appended to the manager's listeners list, which is not cleared here, so
		// the matching loop below walks every item added so far.
		ArrayList localArrayListPurchaseItem = parent.listeners;
		AnalyticsEventRecorder recorder = (AnalyticsEventRecorder) this.target;

		JSONArray localJsonArray = new JSONArray();
		// Code 0 is the billing library's OK response; any other code, or a null list, ends the
		// method without touching the list or the page.
		if (billingResponse.getResponseCode() == 0) {
			if (skuDetailsList != null) {
				for (int i = 0, j = skuDetailsList.size(); i < j; i++) {
					final SkuDetails localSkuDetail = skuDetailsList.get(i);
					PurchaseItem localPurchaseItem = new PurchaseItem ();
					localPurchaseItem.json = new JSONObject ();
					// Each getter has its own guard, so one failure leaves that field null while
					// the rest are still filled.
					try { localPurchaseItem.title = localSkuDetail.getTitle(); } catch (Exception err) {}
					try { localPurchaseItem.price = localSkuDetail.getPrice(); } catch (Exception err) {}
					try { localSkuDetail.getDescription(); } catch (Exception err) {}
					try { localPurchaseItem.productId = localSkuDetail.getSku(); } catch (Exception err) {}
					// Micros are kept as a string, for example "1990000" for a price of 1.99.
					try { localPurchaseItem.priceInMicros = Long.toString(localSkuDetail.getPriceAmountMicros()); } catch (Exception err) {}
					try { localPurchaseItem.priceCurrencyCode = localSkuDetail.getPriceCurrencyCode(); } catch (Exception err) {}
					try {
                        localPurchaseItem.subscriptionPeriod = localSkuDetail.getSubscriptionPeriod();
                    } catch (Exception err) {}

					// One analytics event per product is recorded and flushed at once, carrying
					// its currency code, micros and id.
					recorder.putHeadParam(EventType.MF_IAP_LOAD_PRODUCT_INFO_SUCCESS.getValue(),"eventType");
					HashMap<String, Object> detailParam = new HashMap<String, Object>();
					detailParam.put("priceLocale",localPurchaseItem.priceCurrencyCode);
					detailParam.put("priceInMicros",localPurchaseItem.priceInMicros);
					detailParam.put("productIdentifier",localPurchaseItem.productId);
					recorder.putDetailParam("providerProduct",detailParam);
					recorder.recordEvent();
					recorder.flushEvents();;

					JSONObject json = localPurchaseItem.json;
					try { 
						json.put("price", localPurchaseItem.price);
						json.put("productID", localPurchaseItem.productId);
						json.put("title", localPurchaseItem.title);
						json.put("subscriptionPeriod", localPurchaseItem.subscriptionPeriod);
					} catch (Exception err) {}

					localJsonArray.put(json);
					localArrayListPurchaseItem.add(localPurchaseItem);
    			}

				// The page's offered products sit on the controller reached through the manager's
				// config target; each entry is a map with productId and methodId keys.
				IapWebviewController iapController = (IapWebviewController) parent.config.target;
				ArrayList productDetails = iapController.productDetails;
				if (localArrayListPurchaseItem != null) {

					ArrayList<Map> arrayNewProductList = new ArrayList<Map>();

					for (int i = 0, j = localArrayListPurchaseItem.size(); i < j; i++) {

						PurchaseItem purchaseItem = (PurchaseItem) localArrayListPurchaseItem.get(i);
						String priceToDisplay = purchaseItem.price;

						// Items without a price are skipped; a priced item yields one entry for
						// every productDetails entry with a matching id, so an id listed twice
						// gives two entries.
						if(priceToDisplay!=null) {
							for (int k = 0, l = productDetails.size(); k < l; k++) {
								Map member = (Map<String,Object>) productDetails.get(k);
								if(((String)member.get("productId")).equals(purchaseItem.productId)) {
									HashMap<String,String> pro = new HashMap<>();
									pro.put("priceToDisplay", priceToDisplay);
									// The title key carries the price string, the same value as
									// priceToDisplay.
									pro.put("title", priceToDisplay);
									pro.put("productId", purchaseItem.productId);
									pro.put("methodId", (String)member.get("methodId"));
									arrayNewProductList.add(pro);
								}
							}
						}
					}

					IapJavascriptBridge jsBridge = iapController.nativeBridge;
					// Without a bridge the matched list is dropped and the page receives nothing.
					if (jsBridge == null) return;

					String arrayTitlesToDisplayStr = "";
					// When online, the list becomes a JSON array of objects with priceToDisplay,
					// title, productId and methodId keys and is posted to the bridge's web view;
					// when offline, ActionRunnable 0 runs on the UI thread instead.
					if (ActivityUtils.isNetworkAvailable()) {
						arrayTitlesToDisplayStr = new JSONArray(arrayNewProductList).toString();
						jsBridge.webView.post(new DispatchRunnable(0,jsBridge,arrayTitlesToDisplayStr));
                        return;
                    }
					jsBridge.runOnUiThread(new ActionRunnable(jsBridge, 0));
				}
			}
		}
	}


	@Override
	public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
		// Kind is ignored: the delegate is a PurchaseResultListener whose manager does the work,
		// and target is the recorder.
		PurchaseResultListener parent = (PurchaseResultListener) this.delegate;
		AnalyticsEventRecorder recorder = (AnalyticsEventRecorder) this.target;
		EventType purchasedItemNotInContext = EventType.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT;
		// The purchases list must not be null. With at least one purchase, findPurchase picks one,
		// recordBillingState derives a state string from the billing result, and
		// handlePurchaseUpdate applies both before the event is flushed.
		if (purchases.size() > 0) {
			Purchase purchase = BillingManager.findPurchase(parent.manager, purchases);
			BillingManager manager = parent.manager;
			String state = BillingManager.recordBillingState(manager, recorder, billingResult);
			manager.handlePurchaseUpdate(purchase, state);
			recorder.recordAndFlush();
		} else {
		 	// An empty list sends only a purchased-item-not-in-context event.
		 	recorder.putHeadParam(purchasedItemNotInContext.getValue(), "eventType");
		 	recorder.recordEvent();
			recorder.flushEvents();
		}
	}

    @Override
    public void onError(final ApiRequest apiRequest, final ApiException apiException) {
        // Kind 9 reports to the schedule details screen, kind 10 to attendee selection, and any
        // other kind to the payment screen, each through a runnable holding this object, the
        // exception and the request.
        switch (this.kind){
            case 9 -> {
                LegendActivityScheduleDetails activityScheduleDetails = (LegendActivityScheduleDetails)this.delegate;
                activityScheduleDetails.runOnUiThread(new LegendItemErrorTask(this,apiException,apiRequest));
            }
            case 10 -> {
                LegendAttendeeSelectionActivity attendeeSelectionActivity = (LegendAttendeeSelectionActivity)this.delegate;
                attendeeSelectionActivity.runOnUiThread(new LegendEventReporter(this,apiException,apiRequest,17));
            }
            default -> {
                LegendPaymentActivity legendPayment = (LegendPaymentActivity) this.delegate;
                legendPayment.runOnUiThread(new CallbackRunnable(this, apiException, apiRequest, 20));
            }
        }
    }

	/**
	 * The delegate must be the ArrayList set up by getInstance.
	 */
	public void setLoginSettings(JSONObject json) {
        ArrayList<LoginViewButton> mArrayList = (ArrayList<LoginViewButton>) this.delegate;

		// A missing loginText leaves the previous target unchanged.
		try { this.target = json.getString("loginText"); } catch (JSONException err) { }

		try {
			// The list is cleared before the buttons key is read, so a missing or non-array value
			// leaves it empty.
			mArrayList.clear();
			JSONArray arrayJSON = json.getJSONArray("buttons");

			for( int idx=0; idx<arrayJSON.length(); idx++ ) {
				// A malformed entry is skipped on its own, and the buttons after it are still
				// added.
				try {
					JSONObject buttonJSON = arrayJSON.getJSONObject(idx);
					LoginViewButton button = new LoginViewButton(buttonJSON);
					mArrayList.add(button);
				}
				catch (JSONException | NullPointerException err) {}
			}
		}
		catch (JSONException err) {  }
	}

	/**
	 * The manager argument is not stored; target keeps the purchase record and delegate the
	 * callback used in later kind-8 branches.
	 */
	public ActivityContext(BillingManager manager, PurchaseRecord purchaseRecord, SubscriptionCallback subscriptionCallback) {
		this.kind = 8;

		this.target = purchaseRecord;
		this.delegate = subscriptionCallback;
	}

	/**
	 * Takes target before delegate; the four-argument form below reverses that order, and its
	 * boolean only selects that overload.
	 */
	public ActivityContext(int i, Object obj, Object obj2) {
		this.kind = i;
		this.target = obj;
		this.delegate = obj2;
	}

    public ActivityContext(int i, Object obj, Object obj2, boolean z) {
		this.kind = i;
		this.delegate = obj;
		this.target = obj2;
	}

	@Override
    public void onError(MfaApiRequest request, ApiException apiException) {
		// Kind 5 clears the controller's purchaseInProgress flag before posting its error
		// reporter; kind 8 posts through ThreadUtils; others post an MFAnimationHolder to the
		// schedule detail screen.
		switch (kind){
            case 5 -> {
                IapWebviewController controller = (IapWebviewController)this.delegate;
                controller.purchaseInProgress = false;
                controller.runOnUiThread(new LegendEventReporter(this, request, apiException, 1));
            }
            case 8 -> ThreadUtils.runOnUiThread(new LegendEventReporter(this,request,apiException,2));
            default -> {
                MFActivityScheduleDetail activityScheduleDetail = (MFActivityScheduleDetail) this.delegate;
                activityScheduleDetail.runOnUiThread(new MFAnimationHolder(this,request,apiException,0));
            }
        }
	}

    @Override
    public void onSuccess(ApiRequest apiRequest, Object o) {
        // Kinds 9 and 10 expect a LegendScheduleItem result and hand it to SessionResultHandler or
        // MemberPriceUpdate on the UI thread.
        switch (this.kind){
            case 9 -> {
                LegendScheduleItem attendance = (LegendScheduleItem) o;
                LegendActivityScheduleDetails activityScheduleDetails = (LegendActivityScheduleDetails)this.delegate;
                activityScheduleDetails.runOnUiThread(new SessionResultHandler(this, attendance,apiRequest));
            }
            case 10 -> {
                LegendScheduleItem attendance2 = (LegendScheduleItem) o;
				LegendAttendeeSelectionActivity selectionActivity = (LegendAttendeeSelectionActivity) delegate;
				selectionActivity.runOnUiThread(new MemberPriceUpdate(this, attendance2));
            }
            default -> {
                // The default branch casts the result to ApiRequest, which throws
                // ClassCastException for any other type, yet posts DispatchRunnable 14 with the
                // original request, not the cast result.
                ApiRequest response = (ApiRequest) o;
                LegendPaymentActivity legendPayment = (LegendPaymentActivity) this.delegate;
                legendPayment.runOnUiThread(new DispatchRunnable(14,this,apiRequest));
            }
        }
    }
}
