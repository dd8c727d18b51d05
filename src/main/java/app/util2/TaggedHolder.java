/*
 * Lets one object play several unrelated roles, chosen by kind, with primary and secondary as
 * untyped slots filled by the constructors: two Rects by default, parallel int and float arrays
 * for kind 5, or objects the caller passes in. As a web-action listener, kind 13 works through a
 * BaseFragment in secondary and a HomeTile in primary, while other kinds use the activity of an
 * AlertDialogBuilder in secondary and a Module in primary. As an MFA callback, kinds 12, 17 and
 * the default post results to the UI thread of a BaseFragment or SplashActivity, and kind 17
 * records analytics first. The plain ApiRequest callbacks ignore kind and post to a BLBaseActivity
 * in secondary.
 */
package app.util2;

import android.content.Context;
import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import app.actions.IapSubscriptionService;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.zensalin.BLBaseActivity;
import app.zensalin.ResultDispatchTask;
import app.booking.callbacks.DispatchTask;
import app.device.DeviceIdentity;
import com.albelix.views.AlertDialogBuilder;
import app.dispatch.DeferredCallback;
import app.dispatch.TaskRunnable;
import app.dispatch2.AgreementsCallback;
import app.home2.BaseFragment;
import app.home2.TileResultConsumer;
import app.session.AppSession;
import app.splash.SplashStep;

import com.albelix.home.HomeTile;
import com.albelix.mfClass.StartupRunnable;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;

import java.util.ArrayList;



import org.json.JSONObject;














public class TaggedHolder implements RequestListener, ApiCallback, WebActionListener {

    // Selects which of the merged behaviours this instance carries out.
    public final int kind;
    /**
     * Untyped slot whose runtime type depends on kind and on the constructor used; every method
     * casts it without checking, so a kind paired with the wrong slot types fails with
     * ClassCastException.
     */
    public Object primary;
    public Object secondary;

    // --- Constructors ---

    public TaggedHolder(int kind) {
        this.kind = kind;
        // Kind 10 leaves both slots null, and any other kind gets two fresh empty Rects; for
        // example, new TaggedHolder(3) holds two zero-sized Rects.
        switch (kind) {
            case 10:
                return;
            default:
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
        }
    }

    /**
     * Copies two lists into parallel arrays, ints into primary and floats into secondary, both
     * sized by the first list. The second list must be at least as long, and its elements must be
     * Integer and Float, or get or the cast fails.
     */
    public TaggedHolder(ArrayList arrayList, ArrayList arrayList2) {
        this.kind = 5;
        int size = arrayList.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.secondary)[i] = ((Float) arrayList2.get(i)).floatValue();
        }
    }

    /**
     * Each int is paired with an evenly spaced position from 0 to 1, so two values sit at 0 and 1.
     */
    public TaggedHolder(int first, int second) {
        this.kind = 5;
        this.primary = new int[]{first, second};
        this.secondary = new float[]{0.0f, 1.0f};
    }

    /**
     * With three values the positions are 0, 0.5 and 1.
     */
    public TaggedHolder(int first, int second, int third) {
        this.kind = 5;
        this.primary = new int[]{first, second, third};
        this.secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    public TaggedHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Takes the objects in the reverse order of the three-argument constructor; the boolean only
     * tells the two signatures apart and is not stored.
     */
    public TaggedHolder(int kind, Object secondary, Object primary, boolean swapped) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    // --- Methods ---

    private final void applyFlag(boolean flag) {
    }

    private final void applyPair(String first, String second) {
    }

    private final void clearState() {
    }

    private final void reset() {
    }

    private final void applyName(String name) {
    }

    @Override
    public void handleAction(PermissionResponse permissionResponse) {
        // Kind 13 hides the loader on the fragment's activity before opening the tile; this
        // assumes the fragment is still attached, because getActivity is cast without a null
        // check.
        switch (this.kind) {
            case 13:
                BaseFragment baseFragment = (BaseFragment) this.secondary;
                ((BaseActivity) baseFragment.getActivity()).hideLoading();
                baseFragment.openTileModule((HomeTile) this.primary);
                break;
            default:
                FragmentActivity activity = (FragmentActivity) ((AlertDialogBuilder) this.secondary).activity;
                com.albelix.module.Module module = (com.albelix.module.Module) this.primary;
                EventSourceType eventSourceType = EventSourceType.NATURAL;
                // The module is opened with the session's identity, and its id turned to a string
                // serves as the last argument.
                DeepLinkIntentFactory.openModule(activity, module, AppSession.getInstance().getConfig().identity, eventSourceType, String.valueOf(module.getId()));
                break;
        }
    }

    @Override
    public void setLoading(boolean loading) {
        // Kinds other than 13 switch the loader on or off, and do nothing when the dialog's
        // activity is not a BaseActivity; kind 13 ignores the call.
        if (this.kind != 13) {
            FragmentActivity activity = (FragmentActivity) ((AlertDialogBuilder) this.secondary).activity;
            if (activity instanceof BaseActivity) {
                if (loading) {
                    ((BaseActivity) activity).showLoading();
                } else {
                    ((BaseActivity) activity).hideLoading();
                }
            }
        }
    }

    @Override
    public void openWebUrl(String url) {
        // Shows the loader, then looks up the pending subscription asynchronously; the
        // TileResultConsumer, given this holder, the module and the url, handles the result when
        // the future completes.
        if (this.kind != 13) {
            FragmentActivity activity = (FragmentActivity) ((AlertDialogBuilder) this.secondary).activity;
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoading();
            }
            IapSubscriptionService.getPendingSubscriptionAsync().thenAccept(new TileResultConsumer(this, (com.albelix.module.Module) this.primary, url, 1));
        }
    }

    @Override
    public void openExternalUrl(String first, String second) {
        if (this.kind != 13) {
            FragmentActivity activity = (FragmentActivity) ((AlertDialogBuilder) this.secondary).activity;
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).openExternalUrl(first, second, null);
            }
        }
    }

    @Override
    public void updateToken(String link) {
        // Both branches build a DeepLinkInfo flagged as a licence check; for non-13 kinds the link
        // is dropped if the activity is not a BaseActivity, whereas kind 13 casts the fragment's
        // activity directly.
        if (this.kind != 13) {
            FragmentActivity activity = (FragmentActivity) ((AlertDialogBuilder) this.secondary).activity;
            if (activity instanceof BaseActivity) {
                DeepLinkInfo deepLinkInfo = new DeepLinkInfo(link);
                deepLinkInfo.isLicenceCheck = true;
                ((BaseActivity) activity).handleDeepLink(deepLinkInfo, null);
                return;
            }
            return;
        }
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(link);
        deepLinkInfo.isLicenceCheck = true;
        ((BaseActivity) ((BaseFragment) this.secondary).getActivity()).handleDeepLink(deepLinkInfo, null);
    }

    @Override
    public void openPaywall() {
        if (this.kind == 13) {
            return;
        }
        return;
    }

    @Override
    public void onError(MfaApiRequest mfaApiRequest, ApiException apiException) {
        // Kind 12 skips the UI step when the fragment has no activity, so a late response after
        // detaching does not crash; kind 17 records a failed-login event before continuing the
        // splash flow with step 1.
        switch (this.kind) {
            case 12:
                BaseFragment baseFragment = (BaseFragment) this.secondary;
                if (baseFragment.getActivity() != null) {
                    baseFragment.getActivity().runOnUiThread(new StartupRunnable(6));
                }
                break;
            case 17:
                SplashActivity splashActivity = (SplashActivity) this.secondary;
                AnalyticsEventRecorder recorder = splashActivity.getAnalytics();
                // The event type is set before the response and error parameters are added, and
                // the event is recorded and flushed before the UI step is posted.
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.SL_LOGIN_USER_FAILED, recorder, "eventType", "sourceId", null);
                recorder.putResponseParams(mfaApiRequest, false);
                recorder.putErrorParams(apiException);
                recorder.recordEvent();
                recorder.flushEvents();
                splashActivity.runOnUiThread(new SplashStep(this, 1));
                break;
            default:
                ((SplashActivity) this.secondary).runOnUiThread(new DeferredCallback(this, apiException, mfaApiRequest, 11));
                break;
        }
    }

    @Override
    public void onSuccess(MfaApiRequest mfaApiRequest, Object obj) {
        // Mirrors onError: kind 12 hands the JSON response to a TaskRunnable only while the
        // fragment is attached, and kind 17 logs a success event with the response flag true, then
        // runs splash step 0.
        switch (this.kind) {
            case 12:
                JSONObject response = (JSONObject) obj;
                BaseFragment baseFragment = (BaseFragment) this.secondary;
                if (baseFragment.getActivity() != null) {
                    baseFragment.getActivity().runOnUiThread(new TaskRunnable(2, this, response));
                }
                break;
            case 17:
                SplashActivity splashActivity = (SplashActivity) this.secondary;
                AnalyticsEventRecorder recorder = splashActivity.getAnalytics();
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.SL_LOGIN_USER_SUCCESS, recorder, "eventType", "sourceId", null);
                recorder.putResponseParams(mfaApiRequest, true);
                recorder.recordEvent();
                recorder.flushEvents();
                splashActivity.runOnUiThread(new SplashStep(this, 0));
                break;
            default:
                ((SplashActivity) this.secondary).runOnUiThread(new TaskRunnable(23, this, mfaApiRequest));
                break;
        }
    }

    /**
     * Ignores kind: secondary must be a BLBaseActivity, and the error and request are handed to
     * the UI thread.
     */
    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        ((BLBaseActivity) this.secondary).runOnUiThread(new ResultDispatchTask(this, apiException, apiRequest, 5));
    }

    /**
     * Like the error path, the result object is posted to the activity's UI thread without looking
     * at kind.
     */
    @Override
    public void onSuccess(ApiRequest apiRequest, Object obj) {
        ((BLBaseActivity) this.secondary).runOnUiThread(new DispatchTask(23, this, obj));
    }
}
