// First-commit code that R8 merged into AwsCredentialsProvider
// (app/animation/AwsCredentialsProvider.java) and that the rebuilt AwsCredentialsProvider no longer
// carries: bodies that compile only against the private code of the libraries they came from (the
// libraries, served by the build, provide these roles themselves) and cases that no app code
// constructs. Kept here unchanged, in first-commit order, with the line numbers they had; this file
// stays out of the build (build/excluded/shared-compose-ui.txt) and AwsCredentialsProvider keeps the app's
// roles.
package app.animation;

// ---- AwsCredentialsProvider.java, first commit lines 3-4
import android.content.ContentResolver;
import android.content.Context;
// ---- AwsCredentialsProvider.java, first commit lines 7-8
import android.content.res.Resources;
import android.graphics.Color;
// ---- AwsCredentialsProvider.java, first commit lines 10-17
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
// ---- AwsCredentialsProvider.java, first commit lines 19-22
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.i2_2;
import androidx.core.view.l2_2;
import androidx.core.view.s_2;
// ---- AwsCredentialsProvider.java, first commit lines 28-30
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.data.n_2;
import com.google.android.gms.internal.play_billing.q_2;
// ---- AwsCredentialsProvider.java, first commit lines 45-45
import app.accounts.DisplayBlock;
// ---- AwsCredentialsProvider.java, first commit lines 51-51
import app.adapter.AppSyncClientProvider;
// ---- AwsCredentialsProvider.java, first commit lines 59-59
import app.dispatch2.AgreementsCallback;
// ---- AwsCredentialsProvider.java, first commit lines 62-62
import root.RootCheckDrawableLoader;
// ---- AwsCredentialsProvider.java, first commit lines 64-85
import binder.BinderProxy;
import binder.ParcelCodec;
import codec.Encoder;
import codec.Options;
import components.ComponentHolder;
import coordinator.ChildLayoutParams;
import factories.InstanceFactory;
import http.Call;
import http.Callback;
import http.Response;
import http.ResponseBody;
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
// ---- AwsCredentialsProvider.java, first commit lines 87-98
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
// ---- AwsCredentialsProvider.java, first commit lines 100-101
import java.io.File;
import java.io.FileOutputStream;
// ---- AwsCredentialsProvider.java, first commit lines 103-104
import java.io.InputStream;
import java.io.OutputStream;
// ---- AwsCredentialsProvider.java, first commit lines 106-110
import java.util.Arrays;
import java.util.HashMap;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.WeakHashMap;
// ---- AwsCredentialsProvider.java, first commit lines 112-112
import org.json.JSONArray;
// ---- AwsCredentialsProvider.java, first commit lines 130-159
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

// ---- AwsCredentialsProvider.java, first commit lines 166-222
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
// ---- AwsCredentialsProvider.java, first commit lines 271-338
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
// ---- AwsCredentialsProvider.java, first commit lines 373-416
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
    public l2_2 onApplyWindowInsets(View view, l2_2 insets) {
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
                    WeakHashMap viewProperties = androidx.core.view.w0_2.a;
                    if (childAt.getFitsSystemWindows() && ((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && impl.o()) {
                        break;
                    }
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insets;
// ---- AwsCredentialsProvider.java, first commit lines 503-641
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
// ---- AwsCredentialsProvider.java, first commit lines 681-736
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
