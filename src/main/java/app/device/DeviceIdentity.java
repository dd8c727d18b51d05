package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

/**
 * The id of this installation of the app: made once, kept in the app's preferences, and put in
 * the static fields (lastUserId, deviceUuid, uniqueId) when an identity is created with a context.
 */
public class DeviceIdentity implements RequestListener {
    private static final String PREFERENCES = "com.myfitapp.device";
    private static final String KEY_ID = "device_uuid";

    public static UUID lastUserId;
    public static UUID deviceUuid;
    public static UUID uniqueId;

    public final int kind;
    private UUID identity;

    public DeviceIdentity(Context context) {
        this(context, 0);
    }

    public DeviceIdentity(int kind) {
        this.kind = kind;
    }

    /** The identity, as the listener of a request made for this device (kind 13: push registration). */
    public DeviceIdentity(Context context, int kind) {
        this.kind = kind;
        identity = load(context);
        lastUserId = identity;
        deviceUuid = identity;
        uniqueId = identity;
    }

    /** The push registration's callers keep its outcome themselves; nothing more is done here. */
    @Override
    public void onSuccess(ApiRequest request, Object result) {
    }

    @Override
    public void onError(ApiRequest request, ApiException exception) {
    }

    private static synchronized UUID load(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id).commit();
        }
        return UUID.fromString(id);
    }

    /** The installation id. */
    public UUID getAvailableIdentity() {
        return identity;
    }
}
