package mf;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import app.session.AppSession;
import users.ExternalUser;

/**
 * The stored user accounts, one per provider id, kept as one JSON object in the session's
 * preferences. The app's own user of an account has the provider id "mf-" plus the account id
 * ("" when no account is known) and provider type "mf"; the others are booking-provider logins.
 */
public final class UserStore {
    static final String KEY_USERS = "SHARED_PREFERENCE_EXTERNAL_USERS";

    private UserStore() {
    }

    private static synchronized JSONObject readAll() {
        String stored = AppSession.getInstance().getPreferences().getString(KEY_USERS, null);
        if (stored == null) return new JSONObject();
        try {
            return new JSONObject(stored);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static synchronized void writeAll(JSONObject users) {
        SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
        editor.putString(KEY_USERS, users.toString());
        editor.commit();
    }

    /** Stores the user, replacing the one of the same provider id. */
    public static synchronized void save(ExternalUser user) {
        if (user == null) return;
        JSONObject users = readAll();
        try {
            users.put(key(user.getProviderId()), user.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writeAll(users);
    }

    public static synchronized void removeUserByProvider(String providerId) {
        JSONObject users = readAll();
        users.remove(key(providerId));
        writeAll(users);
    }

    public static ExternalUser getUserByProviderId(String providerId) {
        JSONObject json = readAll().optJSONObject(key(providerId));
        return json == null ? null : ExternalUser.fromJson(json);
    }

    public static ArrayList<ExternalUser> getAllExternalUsers() {
        ArrayList<ExternalUser> list = new ArrayList<>();
        JSONObject users = readAll();
        Iterator<String> keys = users.keys();
        while (keys.hasNext()) {
            JSONObject json = users.optJSONObject(keys.next());
            if (json != null) list.add(ExternalUser.fromJson(json));
        }
        return list;
    }

    /** The users of the given account (null matches the users stored with no account). */
    public static ArrayList<ExternalUser> getAllExternalUsersAccounts(String accountId) {
        ArrayList<ExternalUser> list = new ArrayList<>();
        for (ExternalUser user : getAllExternalUsers()) {
            if (same(accountId, user.getAccountId())) list.add(user);
        }
        return list;
    }

    /** The app's own user of the current account. */
    public static ExternalUser getMFUserForCurrentAccount() {
        String accountId = AppSession.getAccountId();
        String providerId = accountId == null || accountId.isEmpty() ? "" : "mf-" + accountId;
        return getUserByProviderId(providerId);
    }

    /** The first booking-provider user (not the app's own) of the current account. */
    public static ExternalUser getFirstExternalUserForCurrentAccount() {
        for (ExternalUser user : getAllExternalUsersAccounts(AppSession.getAccountId())) {
            if (!"mf".equalsIgnoreCase(user.getProviderType())) return user;
        }
        return null;
    }

    /** A GS user of the account whose member id is not known yet. */
    public static ExternalUser anyGsUserWithoutMemberId(String accountId) {
        for (ExternalUser user : getAllExternalUsersAccounts(accountId)) {
            if ("gs".equalsIgnoreCase(user.getProviderType())
                    && (user.getMemberId() == null || user.getMemberId().isEmpty())) {
                return user;
            }
        }
        return null;
    }

    /** The provider name sent in the "providertype" header. */
    public static String getProviderName(ExternalUser user) {
        return user == null ? null : user.getProviderType();
    }

    /** The gym (studio) id of an ES user, from its metadata; "" when none is known. */
    public static String getESUserGymId(ExternalUser user) {
        if (user == null || user.getMetaData() == null) return "";
        try {
            JSONObject meta = new JSONObject(user.getMetaData());
            return meta.optString("gymId", meta.optString("studioId", ""));
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Fills a Legend user from the payload of its token: the contact id is the member id, with
     * the names and e-mail, and the whole payload as metadata.
     */
    public static ExternalUser readFromLegendApiModel(ExternalUser user, JSONObject model) {
        String contactId = model.optString("contactId", model.optString("ContactId", model.optString("sub", null)));
        if (contactId != null) user.withMemberId(contactId);
        if (model.has("given_name")) user.withFirstName(model.optString("given_name"));
        if (model.has("family_name")) user.withLastName(model.optString("family_name"));
        if (model.has("email")) user.withEmail(model.optString("email"));
        return user.withMetaData(model.toString());
    }

    private static String key(String providerId) {
        return providerId == null ? "" : providerId;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
