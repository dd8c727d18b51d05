// Library code that R8 merged into DispatchTask (app/booking/callbacks/DispatchTask.java) in the
// first commit (its cases 3 to 10 and 12 to 19: library runnables), kept here as the lead asked, out
// of the build (build/excluded/bookings-appointments.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (DispatchTask.java); this file stays out of the build.
package app.booking.callbacks;

// ---- first commit, from line 4 ----
import android.app.Application;
import android.os.StrictMode;
import android.util.Log;

// ---- first commit, from line 9 ----
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

// ---- first commit, from line 71 ----
import ob.CanceledListener;
import ob.ExecutorListener;
import ob.ResultDispatcher;
import ob.Task;
import ob.TaskContinuation;
import ob.TaskContinuationFn;
import ob.TaskException;
import ob.TaskExecutors;
import ob.TaskFailureListener;
import ob.TaskSuccessListener;

// ---- first commit, from line 95 ----
import billing.worker.BillingConstants;
import billing.worker.BillingRequest;
import billing.worker.BillingResponses;
import billing.worker.SkuDetailsListener;

// ---- first commit, from line 145 ----
    private final void deliverResult() {
        // Takes the lock held in the ExecutorListener's target field and, while holding it, passes
        // the payload task's getResult() value to the listener's onSuccess; case 8 calls only this
        // method.
        synchronized (((ExecutorListener) this.source).target) {
            ((ResultDispatcher) ((ExecutorListener) this.source).listener).onSuccess(((Task) this.payload).getResult());
        }
    }


// ---- first commit, from line 158 ----
        // Stays null unless kind 3 finds a running worker, which lets the later check skip unknown
        // or finished work.
        WorkSpec workSpec = null;

// ---- first commit, from line 208 ----
            case 3:
                /**
                 * Case 3 uses this.payload as the WorkSpec id and looks up its WorkerWrapper while
                 * holding the processor's lock. Only a WorkSpec found that way, and one that then
                 * passes its own check, is registered for constraint tracking.
                 */
                Processor processor = ((GreedyWorkScheduler) this.source).workManager.f;
                String workSpecId = (String) this.payload;
                Object processorLock = processor.k;
                synchronized (processorLock) {
                    WorkerWrapper workerWrapper = processor.c(workSpecId);
                    if (workerWrapper != null) {
                        workSpec = workerWrapper.getWorkSpec();
                    }
                }
                /**
                 * If no worker was found or the check fails, both paths simply return, so unknown
                 * ids cause no error and leave nothing behind.
                 */
                if (workSpec != null && workSpec.c()) {
                    Object schedulerLock = ((GreedyWorkScheduler) this.source).lock;
                    // Under the scheduler's lock, the same generationalId keys both
                    // constrainedWorkSpecs and constraintJobs, so each tracked WorkSpec gets one
                    // entry in each map.
                    synchronized (schedulerLock) {
                        ((GreedyWorkScheduler) this.source).constrainedWorkSpecs.put(WorkSpecKt.generationalId(workSpec), workSpec);
                        GreedyWorkScheduler scheduler = (GreedyWorkScheduler) this.source;
                        // listen starts watching the WorkSpec's constraints on the dispatcher from
                        // the scheduler's taskExecutor, with the scheduler itself passed as the
                        // last argument; the Job it returns is stored in constraintJobs under the
                        // same id.
                        Job listen = WorkConstraintsTrackerKt.listen(scheduler.constraintsTracker, workSpec, ((ConstraintsConfig) scheduler.taskExecutor).dispatcher, scheduler);
                        ((GreedyWorkScheduler) this.source).constraintJobs.put(WorkSpecKt.generationalId(workSpec), listen);
                    }
                    return;
                }
                return;
            case 4:
                /**
                 * Case 4: if the payload task was canceled, the result task is canceled too, and
                 * the continuation never runs.
                 */
                if (((Task) this.payload).canceled) {
                    ((TaskContinuation) this.source).resultTask.setCanceled();
                    return;
                }
                Object continuationResult;
                try {
                    // The continuation's return value becomes the result. A TaskException is
                    // unwrapped: its cause is set when that cause is an Exception, otherwise the
                    // TaskException itself. Any other Exception is set unchanged.
                    continuationResult = ((TaskContinuation) this.source).continuation.then((Task) this.payload);
                } catch (TaskException e) {
                    if (e.getCause() instanceof Exception) {
                        ((TaskContinuation) this.source).resultTask.setException((Exception) e.getCause());
                        return;
                    } else {
                        ((TaskContinuation) this.source).resultTask.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    ((TaskContinuation) this.source).resultTask.setException(e);
                    return;
                }
                ((TaskContinuation) this.source).resultTask.setResult(continuationResult);
                return;
            /**
             * Case 5 chains a continuation that returns a Task. Unlike case 4, no cancellation
             * check comes before the call, and the TaskException unwrapping is the same.
             */
            case 5:
                TaskContinuation taskContinuation = (TaskContinuation) this.source;
                Task resultTask = taskContinuation.resultTask;
                Task continueWithTask;
                try {
                    continueWithTask = (Task) taskContinuation.continuation.then((Task) this.payload);
                } catch (TaskException e) {
                    if (e.getCause() instanceof Exception) {
                        resultTask.setException((Exception) e.getCause());
                        return;
                    } else {
                        resultTask.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    resultTask.setException(e);
                    return;
                }
                /**
                 * A null Task cannot be chained, so the NullPointerException goes through the
                 * continuation's onFailure rather than straight to resultTask.
                 */
                if (continueWithTask == null) {
                    NullPointerException nullPointerException = new NullPointerException("Continuation returned null");
                    taskContinuation.onFailure(nullPointerException);
                    return;
                }
                /**
                 * The continuation subscribes to the returned task for success, failure and,
                 * through the ExecutorListener, cancellation, all on the direct executor.
                 * flushIfComplete runs only after all three listeners are queued, so even a task
                 * that has already finished can reach each of them.
                 */
                com.google.android.gms.internal.location.g_2 directExecutor = TaskExecutors.directExecutor;
                continueWithTask.addOnSuccessListener(directExecutor, taskContinuation);
                continueWithTask.addOnFailureListener(directExecutor, taskContinuation);
                ExecutorListener executorListener = new ExecutorListener((Executor) directExecutor, (CanceledListener) taskContinuation);
                continueWithTask.listenerQueue.add(executorListener);
                continueWithTask.flushIfComplete();
                return;
            case 6:
                /**
                 * Case 6 calls onComplete with the whole payload task while holding the listener's
                 * target lock, whether the task succeeded or failed.
                 */
                ExecutorListener completeListener = (ExecutorListener) this.source;
                synchronized (completeListener.target) {
                    TaskSuccessListener taskSuccessListener = (TaskSuccessListener) ((ExecutorListener) this.source).listener;
                    taskSuccessListener.onComplete((Task) this.payload);
                }
                return;
            case 7:
                ExecutorListener failureHolder = (ExecutorListener) this.source;
                synchronized (failureHolder.target) {
                    TaskFailureListener taskFailureListener = (TaskFailureListener) ((ExecutorListener) this.source).listener;
                    // Case 7 expects a failed task. checkNotNull throws if getException returns
                    // null, so onFailure never receives null.
                    Exception exception = ((Task) this.payload).getException();
                    Preconditions.checkNotNull(exception);
                    taskFailureListener.onFailure(exception);
                }
                return;
            case 8:
                deliverResult();
                return;
            case 9:
                /**
                 * Case 9 works like case 5, but it passes the payload's getResult() to the
                 * TaskContinuationFn held in target. A CancellationException leads to onCanceled
                 * instead of a failure.
                 */
                ExecutorListener continuationListener = (ExecutorListener) this.source;
                Task successTask;
                try {
                    successTask = ((TaskContinuationFn) continuationListener.target).then(((Task) this.payload).getResult());
                } catch (TaskException e) {
                    if (e.getCause() instanceof Exception) {
                        continuationListener.onFailure((Exception) e.getCause());
                        return;
                    } else {
                        continuationListener.onFailure(e);
                        return;
                    }
                } catch (CancellationException e) {
                    continuationListener.onCanceled();
                    return;
                } catch (Exception e) {
                    continuationListener.onFailure(e);
                    return;
                }
                if (successTask == null) {
                    NullPointerException nullPointerException2 = new NullPointerException("Continuation returned null");
                    continuationListener.onFailure(nullPointerException2);
                    return;
                }
                com.google.android.gms.internal.location.g_2 directExecutor2 = TaskExecutors.directExecutor;
                successTask.addOnSuccessListener(directExecutor2, continuationListener);
                successTask.addOnFailureListener(directExecutor2, continuationListener);
                ExecutorListener executorListener2 = new ExecutorListener((Executor) directExecutor2, (CanceledListener) continuationListener);
                successTask.listenerQueue.add(executorListener2);
                successTask.flushIfComplete();
                return;
            case 10:
                /**
                 * Case 10 runs the Callable in source and completes the payload task. A thrown
                 * Exception is set as it is. Any other Throwable, such as an Error, is wrapped in
                 * a RuntimeException, because setException accepts only an Exception.
                 */
                Task callableTask = (Task) this.payload;
                try {
                    Object callResult = ((Callable) this.source).call();
                    callableTask.setResult(callResult);
                    return;
                } catch (Exception e) {
                    callableTask.setException(e);
                    return;
                } catch (Throwable t) {
                    callableTask.setException(new RuntimeException(t));
                    return;
                }

// ---- first commit, from line 374 ----
            case 12:
                /**
                 * Cases 12 and 13 report a billing timeout. Each logs a response built from the
                 * shared timeoutResult, then hands that same result to its listener. getClass()
                 * throws NullPointerException on a null request before anything is logged.
                 */
                BillingRequest billingRequest = (BillingRequest) this.payload;
                SkuDetailsListener skuDetailsListener = (SkuDetailsListener) this.source;
                billingRequest.getClass();
                BillingResult timeoutResult = BillingConstants.timeoutResult;
                billingRequest.log(BillingResponses.create(24, 8, timeoutResult));
                /**
                 * The SKU details listener gets the timeout result with null in place of a details
                 * list.
                 */
                skuDetailsListener.onSkuDetailsResponse(timeoutResult, null);
                return;
            case 13:
                BillingRequest billingRequest2 = (BillingRequest) this.payload;
                ActivityContext activityContext = (ActivityContext) this.source;
                billingRequest2.getClass();
                BillingResult timeoutResult2 = BillingConstants.timeoutResult;
                billingRequest2.log(BillingResponses.create(24, 9, timeoutResult2));
                /**
                 * Here the caller receives the timeout result together with the value of the
                 * play_billing e.k() call, not null.
                 */
                activityContext.onResult(timeoutResult2, com.google.android.gms.internal.play_billing.e.k());
                return;
            case 14:
                BillingRequest billingRequest3 = (BillingRequest) this.payload;
                BillingResult billingResult = (BillingResult) this.source;
                /**
                 * Case 14 delivers the result with a null list. If no purchase listener is
                 * registered, only the isLoggable check runs and the result goes nowhere.
                 */
                PurchaseResultListener purchaseListener = (PurchaseResultListener) billingRequest3.updatesReceiver.purchaseListener;
                if (purchaseListener != null) {
                    purchaseListener.onPurchaseResult(billingResult, null);
                    return;
                }
                int ignoredValue = com.google.android.gms.internal.play_billing.q_2.a;
                Log.isLoggable("BillingClient", 5);
                return;
            case 15:
                Future future = (Future) this.payload;
                /**
                 * Case 15 leaves a finished or already-cancelled future alone. Otherwise it
                 * cancels the future with interruption and then runs the optional runnable from
                 * source, which may be null.
                 */
                if (future.isDone() || future.isCancelled()) {
                    return;
                }
                Runnable runnable = (Runnable) this.source;
                future.cancel(true);
                int ignoredValue2 = com.google.android.gms.internal.play_billing.q_2.a;
                Log.isLoggable("BillingClient", 5);
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 16:
                ((ActivityCallbackHolder) this.payload).delegate = this.source;
                return;
            case 17:
                ((Application) this.payload).unregisterActivityLifecycleCallbacks((ActivityCallbackHolder) this.source);
                return;
            case 18:
                Object token = this.source;
                Object activityThread = this.payload;
                try {
                    // Case 18 uses the three-argument performStopActivity when it was found and
                    // falls back to the two-argument form otherwise, passing false both times.
                    // Only an exception whose class is exactly RuntimeException and whose message
                    // starts with "Unable to stop" is rethrown; subclasses and every other
                    // Throwable are swallowed.
                    Method method = RecreationHelper.performStopActivity3Params;
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    } else {
                        RecreationHelper.performStopActivity2Params.invoke(activityThread, token, Boolean.FALSE);
                        return;
                    }
                } catch (RuntimeException e) {
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 19:
                ExecutorConfig executorConfig = (ExecutorConfig) this.source;
                /**
                 * StrictMode's detectNetwork with penaltyDeath ends the process on any network
                 * access from this thread. The policy is set before the runnable runs, so it
                 * covers that runnable too.
                 */
                if (executorConfig.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.payload).run();
                    return;
                } catch (Throwable t) {
                    // Any Throwable from the runnable is swallowed. Apart from this getClass null
                    // check and an isLoggable query, nothing else happens with it.
                    executorConfig.uncaughtThrowableStrategy.getClass();
                    Log.isLoggable("GlideExecutor", 6);
                    return;
                }

// ---- moved from DispatchTask.java: its case 0 (a GS login account update over je.LoginContext,
// which exists nowhere; no app class posts DispatchTask kind 0) ----
            case 0:
                /**
                 * Case 0 takes the partner profile JSON from the payload and the login activity
                 * and user from source. It then sends an account update that carries that profile,
                 * plus the user's access token as both the callback argument and the token header.
                 */
                MfaApiRequest mfaApiRequest = (MfaApiRequest) this.payload;
                JSONObject jSONObject = ((PartnerProfileRequest) mfaApiRequest).profileJson;
                LoginContext loginContext = (LoginContext) this.source;
                GSLoginActivity gSLoginActivity = (GSLoginActivity) loginContext.activity;
                ExternalUser externalUser = (ExternalUser) loginContext.user;
                String mfUserId = externalUser.getMfUserId();
                String accessToken = externalUser.getAccessToken();
                /**
                 * getClass() throws NullPointerException when the activity is null, before any
                 * request is built.
                 */
                gSLoginActivity.getClass();
                LoginCallback loginCallback = new LoginCallback(gSLoginActivity, accessToken, 0);
                AccountApiRequest accountApiRequest = new AccountApiRequest(mfUserId, 5, loginCallback);
                accountApiRequest.putBodyParam("partnerProfile", jSONObject);
                accountApiRequest.putHeader("token", accessToken);
                /**
                 * The providerId header is added only when the activity has a module; otherwise
                 * the request goes out without it.
                 */
                if (gSLoginActivity.getModule() != null) {
                    accountApiRequest.putHeader("providerId", gSLoginActivity.getModule().getProviderIdAsString());
                }
                accountApiRequest.execute();
                /**
                 * The profile event is recorded as soon as the account request is sent, not when
                 * it is answered; its response params are taken from the MFA request in payload.
                 */
                AnalyticsEvent profileEvent = gSLoginActivity.createEvent();
                androidx.compose.runtime.AppHelpers.putEventType(EventType.MF_PROFILE_SUCCESS, profileEvent, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(profileEvent, mfaApiRequest, true);
                return;
