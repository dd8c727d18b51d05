package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id of this installation of the app: made once, kept in the app's preferences, and put in
 * the static fields (lastUserId, deviceUuid, uniqueId) when an identity is created with a context.
 */
public class DeviceIdentity {
    private static final String PREFERENCES = "com.myfitapp.device";
    private static final String KEY_ID = "device_uuid";

    public static UUID lastUserId;
    public static UUID deviceUuid;
    public static UUID uniqueId;

    public final int kind;
    private UUID identity;

    public DeviceIdentity(Context context) {
        this.kind = 0;
        identity = load(context);
        lastUserId = identity;
        deviceUuid = identity;
        uniqueId = identity;
    }

    public DeviceIdentity(int kind) {
        this.kind = kind;
    }

    public DeviceIdentity(Context context, int kind) {
        this(context);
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
