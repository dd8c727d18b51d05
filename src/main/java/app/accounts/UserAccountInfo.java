/*
 * Builds a user's account data from a JSON response: the guest flag, profile fields, an optional
 * display block, an optional master identity and a list of account summaries. Each section is
 * parsed in its own try, so a missing or malformed section leaves its fields unset without
 * stopping the rest. When a master identity is present and the session's current club has an
 * account id, the raw identity JSON is also stored in session preferences under a key ending in
 * that id.
 */
package app.accounts;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import club.Club;
import app.session.AppSession;

public final class UserAccountInfo {
    public DisplayIdentity masterIdentity;
    public ArrayList<AccountSummary> accounts;
    public String fullName;
    public String userName;
    public String initials;
    public String email;
    public Boolean guest;
    public DisplayBlock display;

    public UserAccountInfo(JSONObject json) {
        // The list is created first, so accounts is never null on an object built from JSON, even
        // when the accounts array is missing.
        accounts = new ArrayList<>();
        // read the user info from json response
        try {
            // A missing id throws before isGuestUser is read, so guest stays null even when that
            // key is present.
            json.getString("id");
            guest = json.getBoolean("isGuestUser");
        } catch (JSONException e) {
        }

        try {
            // Without a profile object, userName, initials, email and display all stay null.
            JSONObject profile = json.getJSONObject("profile");
            try {
                profile.getString("firstName");
            } catch (JSONException e) { }
            try {
                // Each profile key has its own try, so a missing userName still lets initials and
                // email be read.
                userName = profile.getString("userName");
            } catch (JSONException e) {
            }
            try {
                profile.getString("middleName");
            } catch (JSONException e) {
            }
            try {
                initials = profile.getString("initials");
            } catch (JSONException e) {
            }
            try {
                email = profile.getString("email");
            } catch (JSONException e) {
            }
            try {
                profile.getString("mobileNumber");
            } catch (JSONException e) {
            }
            // optJSONObject returns null for a missing or non-object display, which leaves display
            // null.
            JSONObject display = profile.optJSONObject("display");
            if (display != null) {
                this.display = new DisplayBlock(display);
            }
        } catch (JSONException e) {
        }

        JSONObject identityJSON = json.optJSONObject("masterIdentity");
        if (identityJSON != null) {
            this.masterIdentity = new DisplayIdentity(identityJSON);

            // Saving needs both a current club and its account id; for example, account id 42
            // gives the key SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_42.
            Club club = AppSession.getInstance().getCurrentClub();
            if(club!=null && club.getAccountId()!=null) {
                AppSession session = AppSession.getInstance();
                session.getEditor().putString("SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_" + club.getAccountId(), identityJSON.toString());
                session.getEditor().commit();
            }

        }

        // build up the list of accounts
        try {
            // A missing accounts array leaves the list empty; an entry that is not an object ends
            // the loop there, keeping the summaries added before it.
            JSONArray accountsJSON = json.getJSONArray("accounts");
            for (int a=0; a<accountsJSON.length();a++) {
                JSONObject accountJSON = accountsJSON.getJSONObject(a);
                AccountSummary summary = new AccountSummary(accountJSON);

                accounts.add(summary);
            }

        } catch (JSONException e) {
        }
    }

    /**
     * The no-argument constructor leaves every field null, accounts included.
     */
    public UserAccountInfo() {}
}
