package prefs;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.session.AppSession;

/**
 * The external accounts that were linked to the MF member: saveValue(providerId) records a
 * provider id as linked and takes it off the pending logins that the account sync works through.
 */
public final class AppPreferences {
    private static final String KEY_SAVED = "sl_external_user_linked_provider_ids";
    private static final String KEY_PENDING = "sl_external_user_login_pending_users";
    private static AppPreferences instance;

    public static synchronized AppPreferences getInstance() {
        if (instance == null) instance = new AppPreferences();
        return instance;
    }

    public List<String> getSavedValues() {
        ArrayList<String> values = new ArrayList<>();
        String saved = AppSession.getInstance().getPreferences().getString(KEY_SAVED, "");
        for (String value : saved.split(",")) {
            if (!value.isEmpty()) values.add(value);
        }
        return values;
    }

    public void saveValue(String value) {
        if (value == null) return;
        SharedPreferences prefs = AppSession.getInstance().getPreferences();
        List<String> values = getSavedValues();
        if (!values.contains(value)) values.add(value);
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_SAVED, String.join(",", values));
        try {
            JSONObject pending = new JSONObject(prefs.getString(KEY_PENDING, "{}"));
            pending.remove(value);
            editor.putString(KEY_PENDING, pending.toString());
        } catch (Exception e) {
            // A malformed pending list stays as it is.
        }
        editor.apply();
    }
}
