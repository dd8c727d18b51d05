/*
 * Parses the home screen response. An ERROR status becomes an error code with localized messages.
 * Account id, license flags, compose URL, GS module settings and bottom navigation are stored in
 * shared preferences. Layout attributes are kept, and tiles are appended to the list the caller
 * supplied. Each section has its own try, so a missing or malformed key skips only that section.
 * The method ends with listener onSuccess when the error code is still 0 and otherwise goes
 * through handleErrorResponse.
 */
package app.home2;

import app.api.ApiException;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;
import club.Club;
import app.lambdas.ActivityContext;
import app.session.AppSession;

import android.content.SharedPreferences;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.home.HomeTile;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppSyncSubscriptionManager;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeScreenResponseHandler extends AuthenticatedRequest {
    /**
     * Supplied by the caller before execute; the success handler appends to it and never creates
     * it.
     */
    public ArrayList tiles;
    /**
     * Stays null when the response has no layoutAttr object.
     */
    public LayoutAttributes layoutAttributes;
    /**
     * Null when homeScreenId is absent or not an integer.
     */
    public String homeScreenId;

    public HomeScreenResponseHandler(RequestListener homeFragmentHomeScreenRequestHandler) {
        super(homeFragmentHomeScreenRequestHandler);
    }

    @Override
    public final void handleErrorResponse(ApiException apiException) {
        // 1002: network error, 1006: network unreachable
        if (apiException.getCode() == 1002) {
            getError().setDescription(App.currentContext().getResources().getString(R.string.HOME_ERRMSG_NETWORKERR));
        }
        else if (apiException.getCode() == 1006) {
            getError().setDescription(App.currentContext().getResources().getString(R.string.HOME_ERRMSG_NETWORK_UNREACHABLE));
        }
        if (getError().getDescription() == null) {
            getError().setDescription(App.currentContext().getResources().getString(R.string.default_unknown_error_message));
        }
        this.listener.onError(this, apiException);
    }

    @Override
    public final void handleSuccessResponse(JSONObject jsonObject) {
        ArrayList arrayList = this.tiles;
        // A missing responseStatus reads as an empty string, so only an explicit ERROR enters this
        // block.
        if ((jsonObject.optString("responseStatus") != null) && jsonObject.optString("responseStatus").equals("ERROR")) {
            // Without errorId the code becomes 1004. Codes 1, 2 and any unlisted value set only
            // the code; 3 to 6 also set title and description. Parsing continues, but the nonzero
            // code sends the result to handleErrorResponse at the end.
            int errorId = jsonObject.optInt("errorId", 1004);
            getError().setCode(errorId);
            switch (errorId) {
                case 1:
                case 2:
                default:
                    break;
                case 3:
                    getError().setError(App.currentContext().getResources().getString(R.string.HOME_ERR_TITLE_CLUB_NOT_FOUND));
                    getError().setDescription(App.currentContext().getResources().getString(R.string.HOME_ERRMSG_CLUB_NOT_FOUND));
                    break;
                case 4:
                    getError().setError(App.currentContext().getResources().getString(R.string.HOME_ERR_TITLE_ACCOUNT_NOT_ACTIVE));
                    getError().setDescription(App.currentContext().getResources().getString(R.string.HOME_ERRMSG_ACCOUNT_NOT_ACTIVE));
                    break;
                case 5:
                    getError().setError(App.currentContext().getResources().getString(R.string.HOME_ERR_TITLE_ACCOUNT_NOT_ACTIVE));
                    getError().setDescription(App.currentContext().getResources().getString(R.string.HOME_ERRMSG_NO_HOMESCREEN_CONFIGURED));
                    break;
                case 6:
                    getError().setError(App.currentContext().getResources().getString(R.string.API_ERR_TITLE_CLUB_NOT_ACTIVE));
                    getError().setDescription(App.currentContext().getResources().getString(R.string.HOME_ERRMSG_CLUB_NOT_ACTIVE));
                    break;
            }
        }

        try {
            this.homeScreenId = String.valueOf(jsonObject.getInt("homeScreenId"));
        } catch (JSONException | NullPointerException ignored) {

        }

        try {
            // The account id is committed before licenses are read, so a missing licenses array
            // keeps the new id but leaves both feature flags unchanged.
            JSONObject accountObject = jsonObject.getJSONObject("account");
            AppSession appSession = AppSession.getInstance();
            int accountId = accountObject.getInt("id");
            appSession.getEditor().putInt("SHARED_PREFERENCE_ACCOUNT_ID", accountId);
            appSession.getEditor().commit();
            JSONArray licensesList = accountObject.getJSONArray("licenses");
            boolean hasPersonalCommsFeature = false;
            boolean hasMOTGFeature = false;
            // Both flags are reset to false when the list lacks those licenses.
            for (int s = 0; s < licensesList.length(); s++) {
                if (licensesList.getString(s).equals("FEAT_PERSONAL_COMMS")) {
                    hasPersonalCommsFeature = true;
                }

                if (licensesList.getString(s).equals("FEAT_MA_ON_THE_GO")) {
                    hasMOTGFeature = true;
                }
            }
            AppSession.getInstance().setPersonalCommsEnabled(hasPersonalCommsFeature);
            AppSession.getInstance().setMaOnTheGoEnabled(hasMOTGFeature);
            if (hasPersonalCommsFeature) {
                // The unread-count subscriptions start only for accounts licensed for personal
                // comms.
                AppSyncSubscriptionManager.getInstance().subscribeAll();
            }

        } catch (JSONException | NullPointerException ignored) {

        }

        try{
            // Stored under a key suffixed with the current club's account id, e.g.
            // composeMessageWebUrl-42; skipped when there is no club or it has no account id.
            JSONObject additionalInfoObjectForCompose = jsonObject.getJSONObject("additionalInfo");
            String composeMessageWebUrl = additionalInfoObjectForCompose.getString("composeMessageWebUrl");
            AppSession appSession = AppSession.getInstance();
            Club currentClub = AppSession.getInstance().getCurrentClub();
            if (currentClub != null && currentClub.getAccountId() != null){
                SharedPreferences.Editor editor = appSession.getEditor();
                editor.putString("composeMessageWebUrl-" + currentClub.getAccountId(), composeMessageWebUrl);
                editor.apply();
            }
        }catch(JSONException ignored){

        }
        try {
            JSONObject layoutAttrs = jsonObject.getJSONObject("layoutAttr");
            this.layoutAttributes = new LayoutAttributes(layoutAttrs);
        } catch (JSONException ignored){

        }

        try {
            // Settings are looked up under the GS_LIST module type value written as a string.
            JSONObject gsModuleSettings = jsonObject.getJSONObject("modTypeSettings").getJSONObject(Integer.toString(Module.ModuleType.GS_LIST.getValue()));

            try {
                JSONObject loginSettings = gsModuleSettings.getJSONObject("loginSettings");
                ActivityContext.getInstance().setLoginSettings(loginSettings);
            } catch (JSONException ignored) {

            }

            AppSession ralriLixSession = AppSession.getInstance();
            // baseUrl is committed before apiKey is read, so a missing apiKey keeps the new
            // baseUrl but skips the rest of this section.
            String ralriLixUrl = gsModuleSettings.getString("baseUrl");
            ralriLixSession.getEditor().putString("SHARED_PREFERENCE_GS_API", ralriLixUrl);
            ralriLixSession.getEditor().commit();
            AppSession ralriLixKeySession = AppSession.getInstance();
            String ralriLixKey = gsModuleSettings.getString("apiKey");
            ralriLixKeySession.getEditor().putString("SHARED_PREFERENCE_GS_API_KEY", ralriLixKey);
            ralriLixKeySession.getEditor().commit();
            try {
                JSONObject apiCapabilities = gsModuleSettings.getJSONObject("apiCapabilities");
                new AppCapabilities(apiCapabilities, 0);
            } catch (JSONException ignored) {

            }
            try {
                // Each credential is written only if present; a missing credentials block is just
                // logged.
                JSONObject newApiCredentials = gsModuleSettings.getJSONObject("newApiCredentials");
                if (newApiCredentials.has("baseUrl")) {
                    AppSession.getInstance().getEditor().putString("GSGoBaseUrlKey", newApiCredentials.getString("baseUrl")).commit();
                }
                if (newApiCredentials.has("appClientId")) {
                    AppSession.getInstance().getEditor().putString("GSGoAppClientIdKey", newApiCredentials.getString("appClientId")).commit();
                }
                if (newApiCredentials.has("appClientSecret")) {
                    AppSession.getInstance().getEditor().putString("GSGoAppClientSecretKey", newApiCredentials.getString("appClientSecret")).commit();
                }
                if (newApiCredentials.has("serverClientId")) {
                    AppSession.getInstance().getEditor().putString("GSGoServerClientIdKey", newApiCredentials.getString("serverClientId")).commit();
                }
                if (newApiCredentials.has("serverClientSecret")) {
                    AppSession.getInstance().getEditor().putString("GSGoServerClientSecretKey", newApiCredentials.getString("serverClientSecret")).commit();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException | NullPointerException ignored) {

        }

        try {
            // Theme colors go to AppCapabilities with mode 1, the GS api capabilities above with
            // mode 0.
            JSONObject themeColors = jsonObject.getJSONObject("theme").getJSONObject("colors");
            new AppCapabilities(themeColors, 1);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (JSONException ignored) {
        }

        try {
            JSONObject bottomNavigationJson = jsonObject.getJSONObject("bottomNavigation");
            String accountId = String.valueOf(AppSession.getInstance().getAccountId());
            AppSession appSession = AppSession.getInstance();
            if (accountId != null && bottomNavigationJson != null) {
                SharedPreferences.Editor editor = appSession.getEditor();
                // The whole bottomNavigation object is stored as JSON text under bottomNavigation_
                // followed by the session account id.
                editor.putString("bottomNavigation_".concat(accountId), bottomNavigationJson.toString());
                editor.apply();
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        try {
            // Tiles are added in response order; a malformed entry ends the loop and keeps the
            // tiles already added.
            JSONArray tiles = jsonObject.getJSONArray("tiles");

            int len = tiles.length();
            for (int i = 0; i < len; i++) {
                JSONObject tileObject = tiles.getJSONObject(i);
                arrayList.add(new HomeTile(tileObject));
            }
        } catch (JSONException ignored) {
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        }

        // With no tiles the code becomes 1005 with the no-data messages, replacing any server
        // error; e.g. errorId 3 with an empty tiles array ends as 1005.
        if (arrayList.size() == 0) {
            getError().setCode(1005);
            getError().setError(App.currentContext().getResources().getString(R.string.HOME_LIST_NO_DATA_FOUND_ERROR_TITLE));
            getError().setDescription(App.currentContext().getResources().getString(R.string.HOME_LIST_NO_DATA_FOUND_ERROR_DESCRIPTION));
        }
        // Success therefore needs both no server error and at least one tile.
        if (getError().getCode() == 0) {
            this.listener.onSuccess(this, this);
        } else {
            handleErrorResponse(getError());
        }
    }
}
