/*
 * Runs one step of linking the app's accounts, guarded by syncRunning so that no step starts while
 * a request it started is in flight. With no current MF user, it starts an MfRequest when the club
 * has an account id. Otherwise, if pending users are stored, it links the first pending provider's
 * account through an AccountApiRequest. Failing that, it logs in a stored user of the club's
 * account through BasicAuthRequest. Each started request leaves syncRunning true; when none
 * starts, the flag ends false.
 */
package com.albelix.utils;

import android.content.SharedPreferences;

import app.account2.AccountApiRequest;
import app.auth2.MfaApiRequest;
import club.Club;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.mfClass.CallbackRouter;
import com.albelix.mfClass.OneShotHandler;
import auth.BasicAuthRequest;
import app.network.request.MfRequest;
import app.session.AppSession;
import mf.UserStore;
import users.ExternalUser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExternalAccountSync {

    public static ExternalAccountSync instance;
    public boolean syncRunning = false;

  
    public final void syncExternalAccounts() {

        // A call made while a started request is still in flight returns at once.
        if(syncRunning) {
            return;
        }

        final ExternalUser mfAccount = UserStore.getMFUserForCurrentAccount();
        Club currentClub = AppSession.getInstance().getCurrentClub();

        if(mfAccount == null) {

            // if we have no mfAccount logged in we should consider trying to log one in
            // automatically.
            if(currentClub != null && currentClub.getAccountId() != null) {
                syncRunning = true;

                MfRequest request = new MfRequest(new CallbackRouter(this, 16), 4);
                request.execute();
            }
            // Returns whether or not a request started; syncRunning was false on entry and stays
            // false if none did.
            return;
        }

        SharedPreferences sharedPrefs = AppSession.getInstance().getPreferences();
        String pendingMfUserString = sharedPrefs.getString("sl_external_user_login_pending_users", null);

        JSONObject pendingUsers = null;
        // A missing or malformed string throws, which leaves pendingUsers null so the pending-link
        // step is skipped.
        try {
            pendingUsers = new JSONObject(pendingMfUserString);
        }
        catch (Throwable e) {


        }

        if(pendingUsers != null && pendingUsers.length() > 0) {

            // The ids come from the session, not from the JSON just parsed; only the first is
            // handled per call.
            List<String> pendingIds = AppSession.getInstance().getPendingProviderIds();
            String pendingId = pendingIds.get(0);

            final ExternalUser extAccount = UserStore.getUserByProviderId(pendingId);
            if(extAccount != null) {

                syncRunning = true;

                // Code 18 and the provider id route the result back to this instance.
                OneShotHandler callback = new OneShotHandler(18, this, pendingId);

                MfaApiRequest req = new AccountApiRequest(extAccount.getToken(), callback);

                ExternalUser externalUser = UserStore.getMFUserForCurrentAccount();
                if(externalUser != null) {

                    // The current MF user is looked up again here to supply its member id as the
                    // body id.
                    req.putBodyParam("id", externalUser.getMemberId());
                }

                try {

                    JSONObject externalIdentity = new JSONObject();
                    externalIdentity.put("id",extAccount.getMemberId());

                    if(pendingId != null) {

                        externalIdentity.put("providerId", extAccount.getProviderId());

                    }

                    externalIdentity.put("type", 1);
                    req.putBodyParam("externalIdentity", externalIdentity);
                }
                catch (JSONException exc) {

                }



                try {

                    JSONObject profile = new JSONObject();
                    profile.put("username",extAccount.getUserName());

                    req.putBodyParam("profile", profile);
                }
                catch (JSONException exc) {

                }



                req.execute();
                // Returning here keeps syncRunning true until the callback with code 18 finishes.
                return;

            }
        }

        // Reached only when no pending-link request was started above.
        if(currentClub != null && currentClub.getAccountId() != null) {

            // Only users of the club's account that lack a member id are logged in this way.
            ExternalUser anyGsAccount = UserStore.anyGsUserWithoutMemberId(currentClub.getAccountId());
            if(anyGsAccount != null) {

                OneShotHandler callback = new OneShotHandler(19, this, anyGsAccount);

                BasicAuthRequest req = new BasicAuthRequest(callback, 0);


                // A capability preference decides whether the credentials go in headers or as
                // string params; when it is unset, they are sent as params.
                if(AppCapabilities.getInstance().getPreferences().getBoolean("ACCEPT_AUTH_VIA_HEAGDER", false))
                {
                    req.putHeader("user", anyGsAccount.getUserName());
                    req.putHeader("pw", anyGsAccount.getPassword());
                }
                else
                {
                    req.putStringParam("user", anyGsAccount.getUserName());
                    req.putStringParam("pw", anyGsAccount.getPassword());
                }

                req.providerId = anyGsAccount.getProviderId();
                req.execute();
                return;

            }
        }


        // Reached only when neither branch started a request.
        syncRunning = false;
    }

}
