// First-commit code that R8 merged into DispatchRunnable (app/actions/DispatchRunnable.java) and
// that the rebuilt DispatchRunnable no longer carries: bodies that compile only against the private
// code of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// DispatchRunnable keeps the app's roles.
package app.actions;

// ---- DispatchRunnable.java, first commit lines 17-17
import app.fonts.TypefaceListener;
// ---- DispatchRunnable.java, first commit lines 22-22
import app.api.LegendApiCall;
// ---- DispatchRunnable.java, first commit lines 31-31
import android.app.PendingIntent;
// ---- DispatchRunnable.java, first commit lines 34-38
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
// ---- DispatchRunnable.java, first commit lines 42-42
import androidx.work.impl.utils.c0_2;
// ---- DispatchRunnable.java, first commit lines 73-73
import g4.x0_2;
// ---- DispatchRunnable.java, first commit lines 78-78
import java.util.ArrayDeque;
// ---- DispatchRunnable.java, first commit lines 80-82
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
// ---- DispatchRunnable.java, first commit lines 84-87
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
// ---- DispatchRunnable.java, first commit lines 120-125
    }

    // Queue worker for a sequential executor; the payload holds the task being run.
    public DispatchRunnable(cd.k executor) {
        this.kind = 25;
        this.owner = executor;
// ---- DispatchRunnable.java, first commit lines 169-256
    }

    /**
     * Applies the mapping function to the payload and posts the result only when it differs from
     * the cached value in field a. This keeps repeated equal values from reaching observers twice.
     * A null result is never posted when a is null, but a change from non-null to null is posted.
     */
    private final void postMappedValue() {
        // Holding lock c makes reading and writing a one step, so two racing updates cannot both
        // post the same change.
        synchronized (((androidx.work.impl.utils.o_2) this.owner).c) {
            final Object newValue = ((androidx.work.impl.utils.o_2) this.owner).d.apply(this.payload);
            final androidx.work.impl.utils.o_2 observer = (androidx.work.impl.utils.o_2) this.owner;
            final Object previousValue = observer.a;
            if (previousValue == null && newValue != null) {
                observer.a = newValue;
                observer.e.postValue(newValue);
            } else if (previousValue != null && !previousValue.equals(newValue)) {
                final androidx.work.impl.utils.o_2 changedObserver = (androidx.work.impl.utils.o_2) this.owner;
                changedObserver.a = newValue;
                changedObserver.e.postValue(newValue);
            }
        }
    }

    /**
     * Runs the wrapped task, then lets the serial executor in the payload schedule its next task.
     * This happens in finally so that a throwing task cannot stall the queue.
     */
    private final void runAndRelease() {
        try {
            ((Runnable) this.owner).run();
        } finally {
            final c0_2 serialExecutor = (c0_2) this.payload;
            // The executor's a() is called while holding its lock d, which it presumably guards
            // its queue with.
            synchronized (serialExecutor.d) {
                serialExecutor.a();
            }
        }
    }

    /**
     * Hands the loaded Typeface to the listener stored in the handler's callback field. Nothing
     * happens when no listener is set.
     */
    private final void applyTypeface() {
        final CallbackHandler handler = (CallbackHandler) this.payload;
        final Typeface typeface = (Typeface) this.owner;
        final TypefaceListener listener = (TypefaceListener) handler.callback;
        if (listener != null) {
            listener.onTypefaceLoaded(typeface);
        }
    }

    /**
     * Sets the tracker's flag and the owner's flag, removes the draw listener from the view's
     * ViewTreeObserver, and then clears the owner's list. The listener is removed by reference, so
     * the payload must be the same instance that was added.
     */
    private final void detachDrawListener() {
        final w7.w_2 tracker = w7.w_2.a();
        tracker.getClass();
        // This call runs before any state is changed. Its effect cannot be seen in this code.
        j8.o_2.a();
        tracker.d.set(true);
        ((c8.d_2) this.owner).d.d = true;
        final View view = ((c8.d_2) this.owner).a;
        final c8.d_2 drawListener = (c8.d_2) this.payload;
        view.getViewTreeObserver().removeOnDrawListener(drawListener);
        ((c8.d_2) this.owner).d.a.clear();
    }

    /**
     * If an Error (not an Exception) escapes the drain loop, the executor state is reset to IDLE
     * before the Error is rethrown. Without this, the state would stay RUNNING and later drains
     * would return at once, so queued tasks would never run.
     */
    private final void runWorkerSafely() {
        try {
            this.drainTaskQueue();
        }
        catch (Error e) {
            synchronized (((cd.k) this.owner).d) {
                ((cd.k) this.owner).e = cd.j_2.IDLE;
            }
            throw e;
        }
// ---- DispatchRunnable.java, first commit lines 340-398
        }
    }

    /**
     * Worker loop of a sequential executor. It claims the RUNNING state once and then polls and
     * runs tasks one at a time until the queue is empty, at which point it sets IDLE. A second
     * worker that finds RUNNING already set returns at once, so tasks never run at the same time.
     */
    public void drainTaskQueue() {
        boolean hasSetRunning = false;
        boolean interruptedDuringTask = false;
        try {
            while (true) {
                // The queue d doubles as the lock for the executor state e and the counter g.
                final ArrayDeque queue = ((cd.k) this.owner).d;
                synchronized (queue) {
                    // The claim runs only on the first pass. Later passes only poll, because this
                    // worker already owns the RUNNING state.
                    if (!hasSetRunning) {
                        final cd.k executor = (cd.k) this.owner;
                        if (executor.e == cd.j_2.RUNNING) {
                            return;
                        }
                        // Counter g goes up once for each worker run that starts, not once for
                        // each task.
                        executor.g += 1L;
                        executor.e = cd.j_2.RUNNING;
                        hasSetRunning = true;
                    }
                    // The task is published in the payload so that toString can report it while it
                    // runs.
                    this.payload = (Runnable) ((cd.k) this.owner).d.poll();
                    // On an empty queue the state is set back to IDLE while still holding the
                    // lock. A task enqueued after this point will find IDLE and must start a new
                    // worker.
                    if (this.payload == null) {
                        ((cd.k) this.owner).e = cd.j_2.IDLE;
                        return;
                    }
                }
                // The interrupt flag is cleared before each task so that one task's interrupt does
                // not leak into the next one. Any interrupt that was seen is collected here and
                // restored at the end.
                interruptedDuringTask |= Thread.interrupted();
                try {
                    ((Runnable) this.payload).run();
                }
                catch (RuntimeException thrown) {
                    cd.k.q.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.payload, thrown);
                }
                finally {
                    this.payload = null;
                }
            }
        } finally {
            // Restore an interrupt swallowed while running tasks.
            if (interruptedDuringTask) {
                Thread.currentThread().interrupt();
            }
// ---- DispatchRunnable.java, first commit lines 441-464
            case 25: {
                this.runWorkerSafely();
                return;
            }
            case 24: {
                this.detachDrawListener();
                return;
            }
            case 23: {
                ((b3.f_2) this.payload).accept(this.owner);
                return;
            }
            case 22: {
                this.applyTypeface();
                return;
            }
            case 21: {
                this.runAndRelease();
                return;
            }
            case 20: {
                this.postMappedValue();
                return;
            }
// ---- DispatchRunnable.java, first commit lines 859-1169
                final a7.d_2 flowParams = (a7.d_2) this.payload;
                // When the listener path is not set up, only result p is logged and d is never
                // called.
                if (billingClient.d != null && (PurchaseResultListener) billingClient.d.c != null) {
                    // Client not ready: the flow reports disconnected right away.
                    if (!billingClient.a()) {
                        final x0_2 disconnected = r6.i_2.i;
                        billingClient.f(r6.g_2.a(2, 2, disconnected));
                        billingClient.d(disconnected);
                    }
                    else {
                        final ArrayList list = new ArrayList<>();
                        list.addAll((ArrayList) flowParams.e);
                        final com.google.android.gms.internal.play_billing.e productDetailsList = (com.google.android.gms.internal.play_billing.e) flowParams.d;
                        final Iterator iterator = list.iterator();
                        final SkuDetails skuDetails = (SkuDetails) (iterator.hasNext() ? iterator.next() : null);
                        final com.google.android.gms.internal.play_billing.c_2 productIterator = (com.google.android.gms.internal.play_billing.c_2) productDetailsList.iterator();
                        // Non-empty product details lists are not supported by this path. Any
                        // element raises ClassCastException, so only SkuDetails-based flows can
                        // get through.
                        if ((productIterator.hasNext() ? productIterator.next() : null) != null) {
                            throw new ClassCastException();
                        }
                        skuDetails.getClass();
                        final String productId = skuDetails.b.optString("productId");
                        final String skuType = skuDetails.getType();
                        // A subscription purchase is rejected when the client lacks feature flag
                        // i.
                        if (skuType.equals("subs") && !billingClient.i) {
                            final int logTag = q_2.a;
                            Log.isLoggable("BillingClient", 5);
                            final x0_2 unsupported = r6.i_2.k;
                            billingClient.f(r6.g_2.a(9, 2, unsupported));
                            billingClient.d(unsupported);
                        }
                        else {
                            // The account-id check applies only when an account id is set, or when
                            // flag a of the flow params is set. Field k must then be supported.
                            accountCheck: {
                                if ((String) flowParams.b == null) {
                                    ((ma.h_2) flowParams.c).getClass();
                                    if (!flowParams.a) {
                                        break accountCheck;
                                    }
                                }
                                if (!billingClient.k) {
                                    final int logTag = q_2.a;
                                    Log.isLoggable("BillingClient", 5);
                                    final x0_2 f = r6.i_2.f;
                                    billingClient.f(r6.g_2.a(18, 2, f));
                                    billingClient.d(f);
                                    return;
                                }
                            }
                            // Buying several SKUs at once needs flag p.
                            if (list.size() > 1 && !billingClient.p) {
                                final int logTag = q_2.a;
                                Log.isLoggable("BillingClient", 5);
                                final x0_2 l = r6.i_2.l;
                                billingClient.f(r6.g_2.a(19, 2, l));
                                billingClient.d(l);
                            }
                            else if (!productDetailsList.isEmpty() && !billingClient.q) {
                                final int logTag = q_2.a;
                                Log.isLoggable("BillingClient", 5);
                                final x0_2 n = r6.i_2.n;
                                billingClient.f(r6.g_2.a(20, 2, n));
                                billingClient.d(n);
                            }
                            else {
                                final int failureReason;
                                final Future future;
                                // When k is false, the older request path (c_2) is used, with no
                                // extra parameters bundle.
                                if (billingClient.k) {
                                    final boolean enablePendingPurchases = billingClient.l;
                                    billingClient.t.getClass();
                                    billingClient.t.getClass();
                                    final boolean enableAlternativeBilling = billingClient.u;
                                    final String libraryVersion = billingClient.b;
                                    final Bundle bundle = new Bundle();
                                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                                    ((ma.h_2) flowParams.c).getClass();
                                    if (!TextUtils.isEmpty((String) flowParams.b)) {
                                        bundle.putString("accountId", (String) flowParams.b);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("obfuscatedProfileId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                                    }
                                    ((ma.h_2) flowParams.c).getClass();
                                    if (!TextUtils.isEmpty(null)) {
                                        ((ma.h_2) flowParams.c).getClass();
                                        bundle.putString("oldSkuPurchaseToken", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("oldSkuPurchaseId", null);
                                    }
                                    ((ma.h_2) flowParams.c).getClass();
                                    if (!TextUtils.isEmpty(null)) {
                                        ((ma.h_2) flowParams.c).getClass();
                                        bundle.putString("originalExternalTransactionId", null);
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("paymentsPurchaseParams", null);
                                    }
                                    if (enablePendingPurchases) {
                                        bundle.putBoolean("enablePendingPurchases", true);
                                    }
                                    if (enableAlternativeBilling) {
                                        bundle.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // Each SkuDetails adds one entry to every list at the same
                                    // index, so positions match across lists. A list goes into the
                                    // bundle only if at least one entry in it is non-empty or
                                    // non-zero.
                                    if (!list.isEmpty()) {
                                        final ArrayList<String> list2 = new ArrayList<String>();
                                        final ArrayList<String> list3 = new ArrayList<String>();
                                        final ArrayList<String> list4 = new ArrayList<String>();
                                        final ArrayList<Integer> list5 = new ArrayList<Integer>();
                                        final ArrayList<String> list6 = new ArrayList<String>();
                                        boolean hasOfferIdToken = false;
                                        boolean hasOfferId = false;
                                        boolean hasOfferType = false;
                                        boolean hasSerializedDocid = false;
                                        for (int index = 0; index < list.size(); index++) {
                                            final SkuDetails details = (SkuDetails) list.get(index);
                                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                                list2.add(details.b.optString("skuDetailsToken"));
                                            }
                                            final JSONObject parsedJson = details.b;
                                            String offerIdToken = parsedJson.optString("offerIdToken");
                                            // The offer token is read from "offerIdToken" first,
                                            // and "offer_id_token" is used when that is empty.
                                            if (offerIdToken.isEmpty()) {
                                                offerIdToken = parsedJson.optString("offer_id_token");
                                            }
                                            final String offerId = details.b.optString("offer_id");
                                            final int optInt = details.b.optInt("offer_type");
                                            final String serializedDocid = details.b.optString("serializedDocid");
                                            list3.add(offerIdToken);
                                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                            list4.add(offerId);
                                            hasOfferId |= !TextUtils.isEmpty(offerId);
                                            list5.add(Integer.valueOf(optInt));
                                            hasOfferType |= optInt != 0;
                                            hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                            list6.add(serializedDocid);
                                        }
                                        if (!list2.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", list2);
                                        }
                                        if (hasOfferIdToken) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", list3);
                                        }
                                        if (hasOfferId) {
                                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", list4);
                                        }
                                        if (hasOfferType) {
                                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", list5);
                                        }
                                        if (hasSerializedDocid) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", list6);
                                        }
                                        // The first SKU is the main product. Only the SKUs after
                                        // it are sent as additionalSkus and additionalSkuTypes.
                                        if (list.size() > 1) {
                                            final ArrayList<String> list7 = new ArrayList<String>(list.size() - 1);
                                            final ArrayList<String> list8 = new ArrayList<String>(list.size() - 1);
                                            for (int i2 = 1; i2 < list.size(); ++i2) {
                                                list7.add(((SkuDetails) list.get(i2)).b.optString("productId"));
                                                list8.add(((SkuDetails) list.get(i2)).getType());
                                            }
                                            bundle.putStringArrayList("additionalSkus", list7);
                                            bundle.putStringArrayList("additionalSkuTypes", list8);
                                        }
                                    }
                                    else {
                                        // The capacities use size minus one, and this branch runs
                                        // only when the SKU list is empty. An empty
                                        // productDetailsList would give a capacity of -1 and throw
                                        // IllegalArgumentException.
                                        final ArrayList<String> list9 = new ArrayList<String>(productDetailsList.size() - 1);
                                        final ArrayList<String> list10 = new ArrayList<String>(productDetailsList.size() - 1);
                                        final ArrayList<String> list11 = new ArrayList<String>();
                                        final ArrayList<String> list12 = new ArrayList<String>();
                                        final ArrayList<String> list13 = new ArrayList<String>();
                                        if (productDetailsList.size() > 0) {
                                            productDetailsList.get(0).getClass();
                                            throw new ClassCastException();
                                        }
                                        // The offer token list is always added here, even when it
                                        // is empty, so the support check below for n applies to
                                        // this branch every time.
                                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", list12);
                                        if (!list11.isEmpty()) {
                                            bundle.putStringArrayList("skuDetailsTokens", list11);
                                        }
                                        if (!list13.isEmpty()) {
                                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", list13);
                                        }
                                        if (!list9.isEmpty()) {
                                            bundle.putStringArrayList("additionalSkus", list9);
                                            bundle.putStringArrayList("additionalSkuTypes", list10);
                                        }
                                    }
                                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.n) {
                                        final x0_2 m = r6.i_2.m;
                                        billingClient.f(r6.g_2.a(21, 2, m));
                                        billingClient.d(m);
                                        return;
                                    }
                                    final boolean hasSkuPackageName;
                                    if (!TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
                                        bundle.putString("skuPackageName", skuDetails.b.optString("packageName"));
                                        hasSkuPackageName = true;
                                    }
                                    else {
                                        hasSkuPackageName = false;
                                    }
                                    if (!TextUtils.isEmpty(null)) {
                                        bundle.putString("accountName", null);
                                    }
                                    final Intent intent = webviewController.getIntent();
                                    // With no intent the proxy details are left out and only a log
                                    // check is made.
                                    if (intent == null) {
                                        final int logTag = q_2.a;
                                        Log.isLoggable("BillingClient", 5);
                                    }
                                    else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                        final String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                                        bundle.putString("proxyPackage", stringExtra);
                                        try {
                                            // If the proxy package is not installed, the version
                                            // is recorded as "package not found" and the flow does
                                            // not abort.
                                            bundle.putString("proxyPackageVersion", billingClient.e_3.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                                        }
                                        catch (PackageManager.NameNotFoundException ex) {
                                            bundle.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // Picks the request version from the supported features, from
                                    // highest to lowest. Product details with q gives 17, a
                                    // package name with o gives 15, l gives 9, and 6 otherwise.
                                    final int requestVersion = billingClient.q && !productDetailsList.isEmpty() ? 17 : billingClient.o && hasSkuPackageName ? 15 : billingClient.l ? 9 : 6;
                                    // The request runs on a 5000 ms timeout. failureReason is the
                                    // code reported when the response bundle is null.
                                    future = billingClient.e(new r6.d_2(billingClient, requestVersion, productId, skuType, flowParams, bundle), 5000L, null, billingClient.c);
                                    failureReason = 78;
                                }
                                else {
                                    future = billingClient.e(new r6.c_2(billingClient, productId, skuType, 2), 5000L, null, billingClient.c);
                                    failureReason = 80;
                                }
                                try {
                                    if (future != null) {
                                        // Waits up to 5 s for the buy-intent bundle. A timeout or
                                        // cancellation is reported with code 4, and any other
                                        // exception with code 5.
                                        final Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        final int responseCode = q_2.a(response, "BillingClient");
                                        final String debugMessage = q_2.c(response, "BillingClient");
                                        if (responseCode != 0) {
                                            Log.isLoggable("BillingClient", 5);
                                            final x0_2 result = r6.i_2.a(responseCode, debugMessage);
                                            // A null response is reported as failureReason (78 or
                                            // 80). A non-null response with an error code is
                                            // reported as 23.
                                            final int reason = response != null ? 23 : failureReason;
                                            billingClient.f(r6.g_2.a(reason, 2, result));
                                            billingClient.d(result);
                                            return;
                                        }
                                        final Intent proxyIntent = new Intent(webviewController, ProxyBillingActivity.class);
                                        proxyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                                        webviewController.startActivity(proxyIntent);
                                        final x0_2 okResult = r6.i_2.a;
                                        return;
                                    }
                                    // A null future means the request could not be scheduled, and
                                    // this is reported with code 25.
                                    final x0_2 unavailable = r6.i_2.i;
                                    billingClient.f(r6.g_2.a(25, 2, unavailable));
                                    billingClient.d(unavailable);
                                }
                                catch (TimeoutException | CancellationException ex) {
                                    final int logTag = q_2.a;
                                    Log.isLoggable("BillingClient", 5);
                                    final x0_2 timedOut = r6.i_2.j;
                                    billingClient.f(r6.g_2.a(4, 2, timedOut));
                                    billingClient.d(timedOut);
                                }
                                catch (Exception ex) {
                                    final int logTag = q_2.a;
                                    Log.isLoggable("BillingClient", 5);
                                    final x0_2 failed = r6.i_2.i;
                                    billingClient.f(r6.g_2.a(5, 2, failed));
                                    billingClient.d(failed);
                                }
                            }
                        }
                    }
                }
                else {
                    billingClient.f(r6.g_2.a(12, 2, r6.i_2.p));
                }
// ---- DispatchRunnable.java, first commit lines 1180-1208
    @Override
    public String toString() {
        // Only kind 25 has a custom description, showing the task that is running or, when idle,
        // the executor state.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 25: {
                final Runnable task = (Runnable) this.payload;
                String invoke;
                if (task != null) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("SequentialExecutorWorker{running=");
                    sb.append(task);
                    sb.append("}");
                    invoke = sb.toString();
                }
                else {
                    final StringBuilder sb2 = new StringBuilder();
                    sb2.append("SequentialExecutorWorker{state=");
                    sb2.append(((cd.k) this.owner).e);
                    sb2.append("}");
                    invoke = sb2.toString();
                }
                return invoke;
            }
        }
    }
