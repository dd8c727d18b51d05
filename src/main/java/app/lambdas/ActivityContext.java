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
import app.auth2.LogoutSession;
import app.auth2.MfaApiRequest;
import app.billing.BillingResponse;
import app.booking2.CallbackHandler;
import app.connection.CallbackHolder;
import app.connection.ConnectionHandler;
import app.fonts.FontFailureTask;
import app.fonts.FontResult;
import app.functions.BinaryFunction;
import app.functions.UnaryFunction;
import app.imaging.ImageLoadListener;
import app.listeners.CallbackRunnable;
import app.models.ScheduleResult;
import app.subscriptions.PurchaseRecord;
import app.support.LifecycleCleanupListener;
import app.support.LifecycleWrapper;
import app.support.LocationCallbackHolder;
import app.tasks.CompletionSignal;
import app.util.ThreadChecks;
import app.work.util.TaskExecutor;
import billing.worker.SkuDetailsListener;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import androidx.compose.runtime.i5_2;
import androidx.compose.ui.layout.c3_2;
import androidx.compose.ui.layout.h1_2;
import androidx.compose.ui.layout.l4_2;
import androidx.lifecycle.v0_2;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.g0_2;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.fasterxml.jackson.databind.introspect.y0_2;
import com.google.android.gms.location.LocationRequest;
import com.albelix.IAP.IapWebviewController;
import com.albelix.welveTra.modal.LoginButton;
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
import com.albelix.utils.MiscHelpers;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;

import java.lang.ref.ReferenceQueue;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Shared callback implementation; the kind field selects which behaviour each method uses.
public final class ActivityContext implements BaseActivity, FlashMessageListener, ApiCallback, SkuDetailsListener,
        RequestListener, c3_2, androidx.work.impl.model.b_2, androidx.work.impl.model.e,
        androidx.work.impl.model.s_2, ImageLoadListener, y0_2, ConnectionHandler,
        com.google.android.gms.internal.location.n_2, DialogButtonListener {
	/**
	 * Created lazily by getInstance with kind 25 and an empty ArrayList as delegate; later calls
	 * return this same object.
	 */
	public static ActivityContext instance=null;
    public Object delegate;
    public Object target;
    public final int kind;
	/**
	 * Leaves target and delegate null, so only members that never read them work on an object
	 * built this way.
	 */
	public ActivityContext(int kind) {
        this.kind = kind;
    }

	public static ActivityContext getInstance(){
        if (instance==null){
            instance = new ActivityContext(25);
            instance.delegate = new ArrayList();
        }
        return instance;
    }

	@Override
	public CallbackHolder getTarget() {
		return (CallbackHolder) target;
	}

	@Override
	public void accept(Object o, Object o2) {
		com.google.android.gms.common.api.d_2 api = com.google.android.gms.internal.location.e.j;
		((com.google.android.gms.internal.location.q_2) o).E((LocationCallbackHolder) target, (LocationRequest) delegate,
				(CompletionSignal) o2);
	}

	@Override
	public l4_2 apply() {
		return ((h1_2) target).o(delegate);
	}

	@Override
	public boolean b() {
		return true;
	}

	@Override
	public void dispose() {
		((CompletionSignal) delegate).setResult(null);
	}

	@Override
	public void cancel() {
	}

	/**
	 * The URL comes from target. Kind 3 reaches the controller through a MultiWebViewClient
	 * delegate; every other kind expects the controller itself as delegate.
	 */
	@Override
	public void show(final FlashMessage flashMessage) {
        switch (kind){
            case 3->{
                IapWebviewController controller = (IapWebviewController) ((MultiWebViewClient)this.delegate).target;

                // With no network nothing is loaded and the flash message stays visible, so the
                // user can retry.
                if (ActivityUtils.isNetworkAvailable()) {
                    controller.loadPage((String)this.target);
                    controller.showProgress();
                    controller.flashMessage.hide(false);
                }
            }
            default -> {
                IapWebviewController target = (IapWebviewController)delegate;
                if (ActivityUtils.isNetworkAvailable()) {
                    // Unlike kind 3, this branch loads through the WebView directly and sends the
                    // controller's headers with the request.
                    target.webView.loadUrl((String) this.target, target.headers);
                    target.showProgress();
                    target.flashMessage.hide(false);
                }
            }
        }
    }

	/**
	 * The result object is cast to the type each kind expects: a CreateSubscriptionRequest for 5,
	 * an UpdateTransactionRequest for 8, otherwise a ScheduleResult. A different type throws
	 * ClassCastException before anything is posted.
	 */
	@Override
	public void dispatchResult(MfaApiRequest mfaApiRequest, Object o) {
		switch (kind){
            case 5->{
                CreateSubscriptionRequest _request = (CreateSubscriptionRequest) o;
                ((IapWebviewController)delegate).runOnUiThread(new LegendEventReporter(this,_request,mfaApiRequest,0));
            }
            case 8 -> {
                UpdateTransactionRequest request = (UpdateTransactionRequest) o;
                ThreadUtils.a(new DispatchRunnable(2,this,mfaApiRequest));
            }
            default -> {
                ScheduleResult request = (ScheduleResult) o;
                ((MFActivityScheduleDetail)delegate).runOnUiThread(new CallbackRunnable(this,request,mfaApiRequest,29));
            }
        }
	}

	/**
	 * Kind 27 confirms the booking and kind 28 cancels it and clears the booking state. Both
	 * dismiss the dialog only after the detail screen has been updated.
	 */
	@Override
	public void onButtonClick() {
		switch (kind){
            case 27 -> {
                MFAnimationHolder parent = (MFAnimationHolder) this.delegate;
                ((ScheduleDetailListener) parent.listener).detail.confirmBooking();
                ((AlertDialogBuilder) this.target).dismiss();
            }
            case 28 -> {
                MFAnimationHolder parent = (MFAnimationHolder) this.delegate;
                ((ScheduleDetailListener) parent.listener).detail.cancelBooking();
                ((ScheduleDetailListener) parent.listener).detail.updateBookingState(false);
                ((AlertDialogBuilder) this.target).dismiss();
            }
            // This branch dismisses the dialog before the loading state is shown on the owning
            // schedule screen.
            default -> {
                ((AlertDialogBuilder) this.target).dismiss();
                ((MFActivityScheduleDetail) ((OneShotHandler)delegate).owner).showLoadingState();
            }
        }
	}

	/**
	 * Only response code 0 with a non-null list produces items. Any other code, or a null list,
	 * returns without events, items or a bridge call.
	 */
	@Override
	public void onSkuDetailsResponse(BillingResponse billingResponse, ArrayList
                                                                        skuDetailsList) {
		// Each new PurchaseItem is appended to the manager's listeners list. This method never
		// clears that list, so a second response adds its items after those already there.
		BillingManager parent = (BillingManager) this.delegate;
		ArrayList localArrayListPurchaseItem = parent.listeners;
		AnalyticsEventRecorder recorder = (AnalyticsEventRecorder) this.target;

		JSONArray localJsonArray = new JSONArray();
		if (billingResponse.responseCode == 0) {
			if (skuDetailsList != null) {
				for (int i = 0, j = skuDetailsList.size(); i < j; i++) {
					final SkuDetails localSkuDetail = (SkuDetails)skuDetailsList.get(i);
					PurchaseItem localPurchaseItem = new PurchaseItem ();
					localPurchaseItem.json = new JSONObject ();
					// Each field is read in its own try, so one failing read leaves only that
					// field null and the item is still kept.
					try { localPurchaseItem.title = localSkuDetail.b.optString("title"); } catch (Exception err) {}
					try { localPurchaseItem.price = localSkuDetail.b.optString("price"); } catch (Exception err) {}
					try { localSkuDetail.a(); } catch (Exception err) {}
					try { localPurchaseItem.productId = localSkuDetail.b.optString("productId"); } catch (Exception err) {}
					try { localPurchaseItem.priceInMicros = Long.toString(localSkuDetail.b.optLong("price_amount_micros")); } catch (Exception err) {}
					try { localPurchaseItem.priceCurrencyCode = localSkuDetail.b.optString("price_currency_code"); } catch (Exception err) {}
					try {
                        localPurchaseItem.subscriptionPeriod = localSkuDetail.b.optString("subscriptionPeriod");
                    } catch (Exception err) {}

					// One success event is recorded and flushed per SKU, even when none of the
					// SKUs matches a configured product later.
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

				IapWebviewController iapController = (IapWebviewController) parent.config.target;
				ArrayList productDetails = iapController.productDetails;
				if (localArrayListPurchaseItem != null) {

					// A purchase item yields one row for every productDetails entry with the same
					// productId. An item with no match yields none, and a null price skips the
					// item entirely.
					ArrayList<Map> arrayNewProductList = new ArrayList<Map>();

					for (int i = 0, j = localArrayListPurchaseItem.size(); i < j; i++) {

						PurchaseItem purchaseItem = (PurchaseItem) localArrayListPurchaseItem.get(i);
						String priceToDisplay = purchaseItem.price;

						if(priceToDisplay!=null) {
							for (int k = 0, l = productDetails.size(); k < l; k++) {
								Map member = (Map<String,Object>) productDetails.get(k);
								// Every productDetails entry must carry a productId, because the
								// comparison calls equals on that value and a missing one throws.
								if(((String)member.get("productId")).equals(purchaseItem.productId)) {
									HashMap<String,String> pro = new HashMap<>();
									pro.put("priceToDisplay", priceToDisplay);
									// The title shown in the page is set to the price string, not
									// to the store title.
									pro.put("title", priceToDisplay);
									pro.put("productId", purchaseItem.productId);
									pro.put("methodId", (String)member.get("methodId"));
									arrayNewProductList.add(pro);
								}
							}
						}
					}

					IapJavascriptBridge jsBridge = iapController.nativeBridge;
					// Without a bridge, the items and events above are kept but nothing reaches
					// the page.
					if (jsBridge == null) return;

					String arrayTitlesToDisplayStr = "";
					// Online, the JSON list is posted to the WebView and the method returns.
					// Offline, the bridge runs its fallback action instead and the product list is
					// never sent.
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

	/**
	 * All Room reads below acquire a query with exactly one bound argument. They close the cursor
	 * and then release the query in finally, so an exception while reading still returns the query
	 * to the pool.
	 */
	@Override
	public List getDependentWorkIds(String prerequisiteId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?",1);
		rsQuery.bindString(1, prerequisiteId);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			final ArrayList result = new ArrayList(cursor.getCount());

			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}

			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public Long getLongValue(final String key) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);

		rsQuery.bindString(1, key);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			Long result = null;
			if (cursor.moveToFirst()) {
				if (!cursor.isNull(0)) {
					result = cursor.getLong(0);
				}
			}

			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public List getNamesForWorkSpecId(String workSpecId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT name FROM workname WHERE work_spec_id=?", 1);
		rsQuery.bindString(1, workSpecId);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			final ArrayList result = new ArrayList(cursor.getCount());

			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}

			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	/**
	 * The LiveData re-runs the query whenever the Preference table is invalidated. The query is
	 * handed to the callable, so it is not released here.
	 */
	@Override
	public v0_2 getObservableLongValue(final String key) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
		rsQuery.bindString(1, key);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		return db.getInvalidationTracker().createLiveData(new String[]{"Preference"}, false, new g0_2(this,rsQuery,3));

	}

	@Override
	public List getPrerequisites(String workSpecId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT prerequisite_id FROM dependency WHERE work_spec_id=?",1);
		rsQuery.bindString(1, workSpecId);
		final WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl)this.target;
		workDatabase_Impl.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(workDatabase_Impl, rsQuery, false, (CancellationSignal)null);
		try {
			final ArrayList result = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}
			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public List getWorkSpecIdsWithName(String name) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM workname WHERE name=?", 1);
		rsQuery.bindString(1, name);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			final ArrayList result = new ArrayList(cursor.getCount());
			while (cursor.moveToNext()) {
				result.add(cursor.getString(0));
			}

			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public com.fasterxml.jackson.databind.o_2 h(Type parameterizedType) {
		return ((com.fasterxml.jackson.databind.type.r_2)this.target).b(null,parameterizedType,
				(com.fasterxml.jackson.databind.type.q_2)this.delegate);
	}

	/**
	 * The query counts dependencies whose prerequisite is still in a state other than 2, and true
	 * means that count is 0. A work spec with no dependency rows therefore counts as complete.
	 */
	@Override
	public boolean hasCompletedAllPrerequisites(String workSpecId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)",1);
		rsQuery.bindString(1, workSpecId);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			boolean result = false;
			if (cursor.moveToFirst()) {
				result = (cursor.getInt(0) != 0);
			}
			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	@Override
	public boolean hasDependents(String prerequisiteId) {
		final RoomSQLiteQuery rsQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?", 1);
		rsQuery.bindString(1, prerequisiteId);

		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();

		final Cursor cursor = DBUtil.query(db, rsQuery, false, (CancellationSignal)null);
		try {
			boolean result = false;
			if (cursor.moveToFirst()) {
				result = (cursor.getInt(0) != 0);
			}
			return result;
		} finally {
			cursor.close();
			rsQuery.release();
		}
	}

	/**
	 * Always throws, so this object can never be given a parent.
	 */
	@Override
	public void setParent(CallbackHolder callbackHolder) {
		throw new IllegalStateException();
	}

    @Override
    public boolean resume(final i5_2 frame) {
        return true;
    }


	/**
	 * The three inserts run in their own transaction. If the insert throws,
	 * setTransactionSuccessful is skipped and endTransaction rolls the write back.
	 */
	@Override
	public void insert(final androidx.work.impl.model.r_2 workSpec) {
		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			((androidx.work.impl.model.c_2)this.delegate).insert(workSpec);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void insertDependency(final androidx.work.impl.model.a_2 dependency) {
		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			((androidx.work.impl.model.c_2)this.delegate).insert(dependency);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void insertPreference(final androidx.work.impl.model.d_2 preference) {
		final WorkDatabase_Impl db = (WorkDatabase_Impl)this.target;
		db.assertNotSuspendingTransaction();
		db.beginTransaction();
		try {
			((androidx.work.impl.model.c_2)this.delegate).insert(preference);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Must run on the main thread. One request manager is cached per lifecycle in target, so
	 * repeated calls with the same lifecycle return the first instance and ignore startNow.
	 */
	public com.bumptech.glide.m_2 getRequestManager(
            final Context context, final com.bumptech.glide.b_2 glide, final androidx.lifecycle.v_2 lifecycle,
            final androidx.fragment.app.FragmentManager fragmentManager, final boolean startNow) {
		ThreadChecks.assertMainThread();
		ThreadChecks.assertMainThread();
		com.bumptech.glide.m_2 requestManager = (com.bumptech.glide.m_2)((HashMap)this.target).get(lifecycle);
		if (requestManager == null) {
			final LifecycleWrapper lifecycleWrapper = new LifecycleWrapper(lifecycle);
			final LogoutSession session = new LogoutSession(this, fragmentManager);
			requestManager = new com.bumptech.glide.m_2(glide, lifecycleWrapper, session, context);
			((HashMap)this.target).put(lifecycle, requestManager);
			// The cleanup listener is added only when a manager is created, so each lifecycle gets
			// exactly one.
			lifecycleWrapper.addListener(new LifecycleCleanupListener(this, lifecycle));
			if (startNow) {
				requestManager.m();
			}
		}
		return requestManager;
	}

	/**
	 * Kind 18 starts with an empty map in target, which getRequestManager uses as its
	 * per-lifecycle cache.
	 */
	public ActivityContext(MiscHelpers miscHelpers) {
		this.kind = 18;
		this.target = new HashMap();
		this.delegate = miscHelpers;
	}

	/**
	 * The DAO mode depends on kind: 14 gives 1, 15 gives 3, and any other kind gives 0. The
	 * database is always the target.
	 */
	public ActivityContext(WorkDatabase_Impl workDatabase_Impl, int i) {
		this.kind = i;
		switch (kind){
			case 14 -> {
                this.target = workDatabase_Impl;
                this.delegate = new androidx.work.impl.model.c_2(workDatabase_Impl, 1);
            }
            case 15 -> {
                this.target = workDatabase_Impl;
                this.delegate = new androidx.work.impl.model.c_2(workDatabase_Impl, 3);
            }
            default -> {
                this.target = workDatabase_Impl;
                this.delegate = new androidx.work.impl.model.c_2(workDatabase_Impl, 0);
            }
        }
	}

	/**
	 * purchases must not be null, since its size is read first. An empty list records only the
	 * not-in-context event, and the billing result is not examined.
	 */
	public void onPurchasesUpdated(BillingResponse billingResult, List purchases) {
		PurchaseResultListener parent = (PurchaseResultListener) this.delegate;
		AnalyticsEventRecorder recorder = (AnalyticsEventRecorder) this.target;
		EventType purchasedItemNotInContext = EventType.MF_IAP_PURCHASED_ITEM_NOT_IN_CONTEXT;
		if (purchases.size() > 0) {
			Purchase purchase = BillingManager.findPurchase(parent.manager, purchases);
			BillingManager manager = parent.manager;
			EventType state = BillingManager.recordBillingState(manager, recorder, billingResult);
			manager.handlePurchaseUpdate(purchase, state);
			recorder.recordAndFlush();
		} else {
		 	recorder.putHeadParam(purchasedItemNotInContext.getValue(), "eventType");
		 	recorder.recordEvent();
			recorder.flushEvents();
		}
	}

    /**
     * Result code 0 passes the typeface on. Any other code is forwarded unchanged to the failure
     * task, and both paths run on the delegate executor.
     */
    public void onTypefaceResult(FontResult typefaceResult) {
        TaskExecutor parent = (TaskExecutor) this.delegate;
        CallbackHandler target = (CallbackHandler) this.target;
        int resultCode = typefaceResult.resultCode;
        if (resultCode == 0) {
            Typeface typeface = typefaceResult.typeface;
            parent.execute(new DispatchRunnable(22,target,typeface,false));
        } else {
            parent.execute(new FontFailureTask(resultCode, 0, target));
        }
    }

    /**
     * Kind 9 expects a schedule details screen as delegate and kind 10 an attendee selection
     * screen. Any other kind is treated as the payment screen.
     */
    @Override
    public void onError(final ApiRequest apiRequest, final ApiException apiException) {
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
	 * A missing loginText leaves the previous target value in place. The button list is cleared
	 * before parsing, so a missing buttons array leaves it empty.
	 */
	public void parseButtons(JSONObject json) {
        ArrayList<LoginButton> mArrayList = (ArrayList<LoginButton>) this.delegate;

		try { this.target = json.getString("loginText"); } catch (JSONException err) { }

		try {
			mArrayList.clear();
			JSONArray arrayJSON = json.getJSONArray("buttons");

			for( int idx=0; idx<arrayJSON.length(); idx++ ) {
				try {
					// A malformed entry is skipped on its own and the remaining buttons are still
					// added.
					JSONObject buttonJSON = arrayJSON.getJSONObject(idx);
					LoginButton button = new LoginButton(buttonJSON);
					mArrayList.add(button);
				}
				catch (JSONException | NullPointerException err) {}
			}
		}
		catch (JSONException err) {  }
	}

	/**
	 * Kind 20 holds a ConcurrentHashMap in target and a ReferenceQueue in delegate.
	 */
	public ActivityContext() {
		this.kind = 20;
		new ReentrantLock();
		this.target = new ConcurrentHashMap();
		this.delegate = new ReferenceQueue();
	}

	/**
	 * The manager argument is not stored. Only the purchase record and the callback are kept.
	 */
	public ActivityContext(BillingManager manager, PurchaseRecord purchaseRecord, SubscriptionCallback subscriptionCallback) {
		this.kind = 8;

		this.target = purchaseRecord;
		this.delegate = subscriptionCallback;
	}

	/**
	 * Argument order is target then delegate. The four-argument constructor below takes them the
	 * other way round.
	 */
	public ActivityContext(int i, Object obj, Object obj2) {
		this.kind = i;
		this.target = obj;
		this.delegate = obj2;
	}

    /**
     * The first object becomes delegate and the second target, the reverse of the three-argument
     * form. The boolean is not used.
     */
    public ActivityContext(int i, Object obj, Object obj2, boolean z) {
		this.kind = i;
		this.delegate = obj;
		this.target = obj2;
	}

    @Override
    public void onError(coil3.s_2 result) {
    }

    /**
     * A null result clears the painter state with a null painter instead of converting anything.
     */
    @Override
    public void onStart(coil3.s_2 result) {
        coil3.compose.h_2 asyncImagePainter = (coil3.compose.h_2)this.delegate;
        androidx.compose.ui.graphics.painter.e painter = result !=null ?  coil3.compose.y_2.asPainter_55t9_rM( result, ((coil3.request.k)this.target).getContext(), asyncImagePainter.r) : null;
        coil3.compose.h_2.i(asyncImagePainter, new coil3.compose.k(painter));
    }

    @Override
    public void onSuccess(coil3.s_2 result) {
    }

	/**
	 * Kind 5 clears purchaseInProgress before posting, so the flag is already false by the time
	 * the UI reacts. Kind 8 dispatches through ThreadUtils rather than an activity.
	 */
	@Override
    public void onActionResult(MfaApiRequest request, ApiException apiException) {
		switch (kind){
            case 5 -> {
                IapWebviewController controller = (IapWebviewController)this.delegate;
                controller.purchaseInProgress = false;
                controller.runOnUiThread(new LegendEventReporter(this, request, apiException, 1));
            }
            case 8 -> ThreadUtils.a(new LegendEventReporter(this,request,apiException,2));
            default -> {
                MFActivityScheduleDetail activityScheduleDetail = (MFActivityScheduleDetail) this.delegate;
                activityScheduleDetail.runOnUiThread(new MFAnimationHolder(this,request,apiException,0));
            }
        }
	}

    @Override
    public Object restore(Object p1) {
        return ((UnaryFunction)this.delegate).invoke(p1);
    }

    @Override
    public Object save(FavouriteViewHolder t, Object obj2) {
        return ((BinaryFunction)this.target).invoke(t,obj2);
    }

    /**
     * The response is cast per kind: a LegendScheduleItem for 9 and 10, otherwise an ApiRequest.
     * The payment branch passes the original request on, not the response.
     */
    @Override
    public void onSuccess(ApiRequest apiRequest, Object o) {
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
                ApiRequest response = (ApiRequest) o;
                LegendPaymentActivity legendPayment = (LegendPaymentActivity) this.delegate;
                legendPayment.runOnUiThread(new DispatchRunnable(14,this,apiRequest));
            }
        }
    }
}
