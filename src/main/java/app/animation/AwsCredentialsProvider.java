package app.animation;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.i2_2;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.preference.EditTextPreference;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.data.n_2;
import com.google.android.gms.internal.play_billing.q_2;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.welveTra.GSTopUpCreditsActivity;
import com.albelix.welveTra.modal.TopUpResponse;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.accounts.DisplayBlock;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.ApiResponseListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.adapter.AppSyncClientProvider;
import app.booking.callbacks.DispatchTask;
import app.booking.callbacks.ResponseTask;
import app.booking2.BookingFragment;
import users.ExternalUser;
import app.zensalin.ResultDispatchTask;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.dispatch2.AgreementsCallback;
import home.HomeLayoutRequest;
import home.ScreenFragment;
import root.RootCheckDrawableLoader;

import binder.BinderProxy;
import binder.ParcelCodec;
import codec.Encoder;
import codec.Options;
import components.ComponentHolder;
import coordinator.ChildLayoutParams;
import factories.InstanceFactory;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import input.EditTextAdapter;
import loader.ConvertingLoader;
import loader.FetcherFactory;
import loader.LoaderConverter;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ModelLoader;
import loader.ResourceLoader;
import loader.UnitLoader;
import loader.UriLoader;
import modelloader.CachedModelLoader;
import mybookings.BookingsResponse;
import payloads.RequestPayload;
import pool.ArrayPool;
import preferences.ValueChangeListener;
import registry.ComponentRegistry;
import remote.RemoteClient;
import remote.RemoteServiceProxy;
import remotecall.ConnectionHandler;
import result.ActivityOutcome;
import result.ResultCallback;
import tasks.PendingResult;
import transition.ArgumentHolder;
import widgets.IndicatorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One adapter behind many callback interfaces. kind picks the branch in shared methods and fixes
 * what target must hold. Each method casts target to its own type, so calling a method that
 * doesn't match target throws ClassCastException.
 */
public class AwsCredentialsProvider implements ApiCallback, IndicatorListener, InstanceFactory, OnApplyWindowInsetsListener, Callback, ValueChangeListener, ResultCallback, ConnectionHandler, FlashMessageListener, ApiResponseListener, LoaderFactory, Encoder, FetcherFactory, AWSCredentialsProvider {
    public final int kind;
    public Object target;

    public AwsCredentialsProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public static void stripGcmPrefix(String str) {
        if (str.startsWith("gcm.n.")) {
            str.substring(6);
        }
    }

    /**
     * Only the exact string "1" counts, under either "gcm.n.e" or "gcm.notification.e".
     */
    public static boolean hasNotificationFlag(Bundle bundle) {
        if ("1".equals(bundle.getString("gcm.n.e"))) {
            return true;
        }
        return "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Keeps only keys starting with "google.c.a." plus "from". Keys are read from the original
     * bundle while removing from the copy.
     */
    public Bundle getFilteredExtras() {
        Bundle bundle = new Bundle((Bundle) this.target);
        for (String str : ((Bundle) this.target).keySet()) {
            if (!str.startsWith("google.c.a.") && !str.equals("from")) {
                bundle.remove(str);
            }
        }
        return bundle;
    }

    @Override
    public AWSCredentials getCredentials() {
        return (BasicAWSCredentials) this.target;
    }

    @Override
    public void accept(Object obj, Object result) {
        try {
            RemoteClient client = (RemoteClient) obj;
            PendingResult pendingResult = (PendingResult) result;
            BinderProxy proxy = (RemoteServiceProxy) client.getService();
            Parcelable payload = (RequestPayload) this.target;
            Parcel obtain = Parcel.obtain();
            obtain.writeInterfaceToken(proxy.descriptor);
            int codecFlag = ParcelCodec.flag;
            if (payload == null) {
                obtain.writeInt(0);
            } else {
                obtain.writeInt(1);
                payload.writeToParcel(obtain, 0);
            }
            try {
                proxy.remote.transact(1, obtain, null, 1);
            } finally {
                obtain.recycle();
            }
            pendingResult.setResult(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityOutcome outcome = (ActivityOutcome) obj;
        String tag = "ProxyBillingActivityV2";
        Intent intent = outcome.data;
        int responseCode = q_2.b(tag, intent).b;
        ResultReceiver resultReceiver = proxyBillingActivityV2.G;
        if (resultReceiver != null) {
            Bundle extras;
            if (intent == null) {
                extras = null;
            } else {
                extras = intent.getExtras();
            }
            resultReceiver.send(responseCode, extras);
        }
        if (outcome.resultCode != -1 || responseCode != 0) {
            Log.isLoggable(tag, 5);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onStatusChanged(int status) {
    }

    @Override
    public Object create() {
        ArgumentHolder holder = (ArgumentHolder) this.target;
        return new ComponentHolder((ComponentRegistry) holder.registry, (DisplayBlock) holder.displayBlock);
    }

    @Override
    public void show(FlashMessage flashMessage) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity) this.target;
        intent.setData(Uri.fromParts("package", qRCodeScannActivity.getPackageName(), null));
        qRCodeScannActivity.startActivity(intent);
    }

    @Override
    public void dispatch(MfaApiRequest mfaApiRequest, Object obj) {
        // Kinds 1, 27 and 28 are explicit. Every other kind expects a FilterSearchResultsActivity
        // target.
        switch (this.kind) {
            case 1: {
                BookingFragment bookingFragment = (BookingFragment) this.target;
                // Nothing is posted when g() returns null.
                if (bookingFragment.g() != null) {
                    bookingFragment.g().runOnUiThread(new DispatchTask(11, this, mfaApiRequest));
                }
                return;
            }
            case 27:
                ((CompletedWorkoutsActivity) this.target).runOnUiThread(new ResultDispatchTask(this, obj, mfaApiRequest, 11));
                return;
            case 28:
                ((FavListActivity) this.target).runOnUiThread(new ResultDispatchTask(this, obj, mfaApiRequest, 13));
                return;
            default:
                ((FilterSearchResultsActivity) this.target).runOnUiThread(new ResultDispatchTask(this, obj, mfaApiRequest, 15));
                return;
        }
    }

    @Override
    public void saveAppId(Object obj) {
        // Null is ignored. commit writes synchronously, so the id is stored before the preference
        // is updated.
        if (obj != null) {
            obj.toString();
            String appId = obj.toString();
            SharedPreferences.Editor edit = App.instance.getSharedPreferences("com.myfitapp.config", 0).edit();
            edit.putString("SHARED_PREFERENCE_APP_ID", appId);
            edit.commit();
            ((EditTextPreference) this.target).y(obj.toString());
        }
    }

    @Override
    public boolean encodeStream(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool arrayPool = (ArrayPool) this.target;
        byte[] buffer = (byte[]) arrayPool.acquire(byte[].class, 65536);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
            success = true;
        } catch (IOException unused) {
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            arrayPool.release(buffer);
        }
        return success;
    }

    @Override
    public com.bumptech.glide.load.data.e createFetcher(Uri uri) {
        return new n_2(1, uri, (ContentResolver) this.target);
    }

    @Override
    public void onIndexChanged(int index) {
    }

    @Override
    public void onOffsetChanged(int position, float offset) {
    }

    /**
     * True for "1" or a case-insensitive "true". False for null or anything else.
     */
    public boolean getBoolean(String str) {
        String stringValue = getStringValue(str);
        return "1".equals(stringValue) || Boolean.parseBoolean(stringValue);
    }

    /**
     * Null when the value is missing, empty or not an integer.
     */
    public Integer getInteger(String str) {
        String stringValue = getStringValue(str);
        if (!TextUtils.isEmpty(stringValue)) {
            try {
                return Integer.valueOf(Integer.parseInt(stringValue));
            } catch (NumberFormatException unused) {
                stripGcmPrefix(str);
            }
        }
        return null;
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        // Kind 25 calls the listener synchronously on the calling thread before recording the
        // failure event. The other kinds post to the UI thread.
        switch (this.kind) {
            case 13:
                ((GSTopUpCreditsActivity) this.target).runOnUiThread(new ResponseTask(this, apiException, apiRequest, 26));
                return;
            case 23:
                ((BLLoginActivity) this.target).runOnUiThread(new ResultDispatchTask(this, apiException, apiRequest, 8));
                return;
            case 24:
                ((BLMyBookingsViewActivity) this.target).runOnUiThread(new DispatchTask(26, this, apiException));
                return;
            case 25: {
                GSBaseRequest gsBaseRequest = (GSBaseRequest) this.target;
                gsBaseRequest.listener.onError(apiRequest, apiException);
                AnalyticsEventRecorder recorder = gsBaseRequest.createEventRecorder((GSBaseRequest) apiRequest);
                androidx.compose.runtime.b_2.t(AnalyticsEventType.GS_TOKEN_FAILURE, recorder, "eventType", "sourceId", null);
                recorder.putErrorParams(apiException);
                recorder.recordEvent();
                recorder.flushEvents();
                return;
            }
            default: {
                ScreenFragment screenFragment = (ScreenFragment) this.target;
                if (screenFragment.g() != null) {
                    screenFragment.g().runOnUiThread(new DispatchTask(28, this, apiException));
                }
                return;
            }
        }
    }

    /**
     * Null when the value is missing, empty or not a JSON array.
     */
    public JSONArray getJsonArray(String str) {
        String stringValue = getStringValue(str);
        if (!TextUtils.isEmpty(stringValue)) {
            try {
                return new JSONArray(stringValue);
            } catch (JSONException unused) {
                stripGcmPrefix(str);
            }
        }
        return null;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        i2_2 impl = insets.a;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!Objects.equals(coordinatorLayout.y, insets)) {
            coordinatorLayout.y = insets;
            boolean willNotDraw = true;
            boolean hasTopInset = insets.d() > 0;
            coordinatorLayout.z = hasTopInset;
            if (hasTopInset || coordinatorLayout.getBackground() != null) {
                willNotDraw = false;
            }
            coordinatorLayout.setWillNotDraw(willNotDraw);
            if (!impl.o()) {
                int childCount = coordinatorLayout.getChildCount();
                // Stops at the first child that fits system windows and has a behavior; nothing is dispatched.
                for (int i = 0; i < childCount; i++) {
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap viewProperties = androidx.core.view.ViewCompat.a;
                    if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.o()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        MfaApiRequest mfaApiRequest = (MfaApiRequest) this.target;
        mfaApiRequest.duration = System.currentTimeMillis() - mfaApiRequest.startedAt;
        if (iOException instanceof UnknownHostException) {
            mfaApiRequest.getError().setErrorCode(1002);
        }
        mfaApiRequest.handleFailure(null);
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean handled = false;
        MfaApiRequest mfaApiRequest = (MfaApiRequest) this.target;
        mfaApiRequest.duration = System.currentTimeMillis() - mfaApiRequest.startedAt;
        // Falls back to the literal "requestid" when the header is absent.
        mfaApiRequest.requestId = response.header("requestid", "requestid");
        ApiException error = mfaApiRequest.getError();
        int code = response.code();
        error.setHttpStatus(code);
        ResponseBody body = response.body();
        try {
            String string = body.string();
            mfaApiRequest.responseBody = string;
            if (code >= 400) {
                try {
                    mfaApiRequest.requestId = new JSONObject(string).getString("requestId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jSONObject = new JSONObject(string);
                    jSONObject.toString();
                    handled = true;
                    mfaApiRequest.handleSuccessResponse(jSONObject);
                } catch (JSONException unused) {
                    // Bodies that are not a JSON object are wrapped under "data".
                    try {
                        JSONObject wrapped = new JSONObject("{ 'data' : " + string + "}");
                        handled = true;
                        mfaApiRequest.handleSuccessResponse(wrapped);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            // The body is closed on any exception, and a failure to close is attached as
            // suppressed.
            if (body != null) {
                try {
                    body.close();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
            }
            throw th;
        }
        body.close();
        if (!handled) {
            mfaApiRequest.handleFailure(response);
        }
    }

    @Override
    public void onRequestFailed(MfaApiRequest apiRequest, ApiException apiException) {
        switch (this.kind) {
            case 1: {
                BookingFragment bookingFragment = (BookingFragment) this.target;
                if (bookingFragment.g() != null) {
                    bookingFragment.g().runOnUiThread(new ResponseTask(this, apiException, apiRequest, 9));
                }
                return;
            }
            case 27:
                ((CompletedWorkoutsActivity) this.target).runOnUiThread(new ResultDispatchTask(this, apiException, apiRequest, 12));
                return;
            case 28:
                ((FavListActivity) this.target).runOnUiThread(new ResultDispatchTask(this, apiException, apiRequest, 14));
                return;
            default:
                ((FilterSearchResultsActivity) this.target).runOnUiThread(new ResultDispatchTask(this, apiException, apiRequest, 16));
                return;
        }
    }

    /**
     * Needs exactly three entries: a color string, then two ints that become 0 when missing or
     * non-numeric. The color value -16777216 is rejected. A parse failure from Color.parseColor
     * also yields null instead of throwing.
     */
    public int[] getLightSettings() {
        JSONArray jsonArray = getJsonArray("gcm.n.light_settings");
        if (jsonArray == null) {
            return null;
        }
        int[] lightSettings = new int[3];
        try {
            if (jsonArray.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            int parseColor = Color.parseColor(jsonArray.optString(0));
            if (parseColor == -16777216) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            lightSettings[0] = parseColor;
            lightSettings[1] = jsonArray.optInt(1);
            lightSettings[2] = jsonArray.optInt(2);
            return lightSettings;
        } catch (IllegalArgumentException e) {
            jsonArray.toString();
            e.getMessage();
            return null;
        } catch (JSONException unused) {
            jsonArray.toString();
            return null;
        }
    }

    /**
     * An empty array gives an empty result, not null.
     */
    public Object[] getLocArgs(String str) {
        JSONArray jsonArray = getJsonArray(str.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] args = new String[length];
        for (int i = 0; i < length; i++) {
            args[i] = jsonArray.optString(i);
        }
        return args;
    }

    @Override
    public ModelLoader createProvider(LoaderRegistry loaderRegistry) {
        switch (this.kind) {
            case 15:
                return new ConvertingLoader((LoaderConverter) this.target, 1);
            case 17:
                return new ResourceLoader((Resources) this.target, UnitLoader.INSTANCE);
            case 19:
                return new UriLoader(this);
            default:
                return new CachedModelLoader((AgreementsCallback) this.target);
        }
    }

    public String getLocKey(String str) {
        return getStringValue(str.concat("_loc_key"));
    }

    /**
     * A literal value wins. Otherwise the string resource named by "_loc_key" is used, formatted
     * with "_loc_args" when present. Returns null when there is no key, the resource is not found
     * (identifier 0), or the arguments don't fit the format.
     */
    public String getLocalizedString(Resources resources, String packageName, String key) {
        String stringValue = getStringValue(key);
        if (!TextUtils.isEmpty(stringValue)) {
            return stringValue;
        }
        String locKey = getLocKey(key);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        int identifier = resources.getIdentifier(locKey, "string", packageName);
        if (identifier == 0) {
            stripGcmPrefix(key.concat("_loc_key"));
            return null;
        }
        Object[] locArgs = getLocArgs(key);
        if (locArgs == null) {
            return resources.getString(identifier);
        }
        try {
            return resources.getString(identifier, locArgs);
        } catch (MissingFormatArgumentException unused) {
            stripGcmPrefix(key);
            Arrays.toString(locArgs);
            return null;
        }
    }

    /**
     * A "gcm.n." key missing from the bundle falls back to its "gcm.notification." form if that is
     * present. For example, "gcm.n.title" becomes "gcm.notification.title". Returns null when
     * neither is present.
     */
    public String getStringValue(String str) {
        Bundle bundle = (Bundle) this.target;
        if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
            String replace = !str.startsWith("gcm.n.") ? str : str.replace("gcm.n.", "gcm.notification.");
            if (bundle.containsKey(replace)) {
                str = replace;
            }
        }
        return bundle.getString(str);
    }

    /**
     * Needs at least two entries, and non-numeric entries become 0. Any failure returns null.
     */
    public long[] getVibrateTimings() {
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");
        if (jsonArray == null) {
            return null;
        }
        try {
            if (jsonArray.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = jsonArray.length();
            long[] timings = new long[length];
            for (int i = 0; i < length; i++) {
                timings[i] = jsonArray.optLong(i);
            }
            return timings;
        } catch (JSONException | NumberFormatException unused) {
            jsonArray.toString();
            return null;
        }
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object obj) {
        // Same kinds as onError. Any kind other than 13, 23, 24 or 25 expects a ScreenFragment
        // target.
        switch (this.kind) {
            case 13:
                ((GSTopUpCreditsActivity) this.target).runOnUiThread(new ResponseTask(this, (TopUpResponse) obj, apiRequest, 25));
                return;
            case 23:
                ((BLLoginActivity) this.target).runOnUiThread(new ResultDispatchTask(this, (ExternalUser) obj, apiRequest, 7));
                return;
            case 24: {
                BookingsResponse bookingsResponse = (BookingsResponse) obj;
                ((BLMyBookingsViewActivity) this.target).runOnUiThread(new DispatchTask(25, this, bookingsResponse));
                return;
            }
            case 25: {
                GSTokenRequest gsTokenRequest = (GSTokenRequest) obj;
                GSBaseRequest gsBaseRequest = (GSBaseRequest) this.target;
                gsBaseRequest.markComplete();
                AnalyticsEventRecorder recorder = gsBaseRequest.createEventRecorder((GSBaseRequest) apiRequest);
                androidx.compose.runtime.b_2.t(AnalyticsEventType.GS_TOKEN_SUCCESS, recorder, "eventType", "sourceId", null);
                androidx.compose.runtime.b_2.u(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            default: {
                HomeLayoutRequest homeLayoutRequest = (HomeLayoutRequest) obj;
                ScreenFragment screenFragment = (ScreenFragment) this.target;
                if (screenFragment.g() != null) {
                    screenFragment.g().runOnUiThread(new DispatchTask(27, this, homeLayoutRequest));
                }
                return;
            }
        }
    }

    public void hideView(View view) {
        // Hidden (GONE) only when attached to a parent. The state is reset regardless.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((AppSyncClientProvider) this.target).setState(0);
    }

    public AwsCredentialsProvider(Context context) {
        this.kind = 10;
        this.target = new RootCheckDrawableLoader(context, 1);
    }

    /**
     * The bundle is copied, so later puts on the caller's bundle are not seen. A null bundle
     * throws with the message "data".
     */
    public AwsCredentialsProvider(Bundle bundle) {
        this.kind = 20;
        if (bundle != null) {
            this.target = new Bundle(bundle);
            return;
        }
        throw new NullPointerException("data");
    }

    /**
     * Only kinds 15, 16 and 21 get a target here. Other kinds leave it null.
     */
    public AwsCredentialsProvider(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                this.target = new LoaderConverter(7);
                return;
            case 16:
                this.target = new HashMap();
                return;
            case 21:
                this.target = new AgreementsCallback(29);
                return;
            default:
                return;
        }
    }

    public AwsCredentialsProvider(EditText editText) {
        this.kind = 8;
        this.target = new EditTextAdapter(editText);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
