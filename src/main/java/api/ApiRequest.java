/*
 * Builds and interprets a family of server calls that share one class, each picked by an integer
 * request type fixed when the object is constructed. The constructors choose the endpoint,
 * sometimes the HTTP method or a prefix, and some early parameters. configure then adds per-type
 * parameters after the superclass has set up its own, and putStringParam masks a password query
 * value for type 11. Replies come back through handleSuccessResponse, which turns the JSON into
 * domain objects for the listener or fills the shared error from getError and passes it to
 * handleErrorResponse, where each type decides whether and how the listener hears of it. Several
 * types also read or write flags in the preferences reached through GrantActionHandler.
 */
package api;

import android.content.SharedPreferences;
import android.net.Uri;

import okhttp3.Response;

import app.api.ApiException;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;

import app.device.DeviceIdentity;

import app.config.AccountDeleteSetup;
import app.config.IdentityConfig;
import app.session.ClubService;
import app.session.GrantActionHandler;

import club.Club;

import status.UpdateStatus;

import com.albelix.info.Info;
import com.albelix.lambethcouncil.R;
import com.albelix.locationFinder.Location;
import com.albelix.module.LoginSettings;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.news.News;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BookingResultCode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest extends AuthenticatedRequest {

    /**
     * Chooses the branch taken in configure, putStringParam, handleIoError and both response
     * handlers; it is final, so one object serves one kind of call for its whole life.
     */
    public final int requestType;

    /**
     * Sets only the listener and the type, and no url is assigned here; the char argument only
     * tells this overload apart from the byte one.
     */
    public ApiRequest(RequestListener sendListener, int requestType, char c) {

        super(sendListener);

        this.requestType = requestType;
    }

    // requestType 4 adds the push subscription, any other type logs an app event
    public ApiRequest(int requestType) {

        // No listener is passed, and the type 4 success and error branches work only through
        // preferences, never through a listener.
        super(null);

        this.requestType = requestType;

        switch (requestType) {

            case 4:

                url = Preferences.getServerUrl(App.instance).concat("/proxy/AppInstallation/addSubscription");

                // Type 4 switches method to 1, while the logging branch keeps whatever method the
                // superclass starts with.
                method = 1;

                putStringParam("appid", GrantActionHandler.getAppId());
                // instantiated for its side effect on the static device id
                new DeviceIdentity(App.instance);
                // Falls back to the literal "temp" when no installation id has been stored yet.
                putStringParam("appInstallationId", GrantActionHandler.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp"));
                putStringParam("uid", DeviceIdentity.deviceUuid.toString());

                SharedPreferences sp = GrantActionHandler.getInstance().getPreferences();

                // A missing consent flag counts as false, so a fresh install reports
                // subscribed=false; the if/else sends exactly the stored boolean.
                boolean consent = sp.getBoolean("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT", false);

                if(consent) {
                    putBooleanParam("subscribed", true);
                }
                else {
                    putBooleanParam("subscribed", false);
                }

                break;

            default:

                // Only the endpoint is set here; no parameters are added for the logging types.
                url = Preferences.getServerUrl(App.instance).concat("/proxy/logEvent/logAppEventV2");
        }
    }

    /**
     * Builds a type 11 report of a booking result: evtType carries the enum constant's name, so a
     * constant named X is sent as "X". Both parameters go through the overridden putStringParam,
     * which passes them unchanged because only the "rURL" key is rewritten.
     */
    public ApiRequest(BookingResultCode evtType) {

        super(null);

        requestType = 11;

        url = Preferences.getServerUrl(App.instance).concat("/proxy/events/gslog.php");

        putStringParam("evtType", evtType.name());
        putStringParam("appid", GrantActionHandler.getAppId());
    }

    //API for getting the club details
    public ApiRequest(RequestListener sendListener, int clubId) {

        super(sendListener);

        requestType = 14;

        new ArrayList<>();

        prefix = "MFA1011";

        // The club id becomes a path segment, e.g. clubId 42 gives ".../proxy/club/info/42"; the
        // reply is parsed by the type 14 branch of handleSuccessResponse.
        url = Preferences.getServerUrl(App.instance) + "/proxy/club/info/" + clubId;
    }

    /**
     * Type 18 has no branch of its own in configure or in either response handler, so its reply
     * goes through the default branches, which build a Module from "data" and forward errors
     * unchanged.
     */
    public ApiRequest(RequestListener sendListener, Long moduleId) {

        super(sendListener);

        requestType = 18;

        new ArrayList<>();

        url = Preferences.getServerUrl(App.instance) + "/proxy/module/config/" + moduleId;
    }

    /**
     * Type 7 puts the token into the account path; configure later adds appid and internal=true,
     * and a successful reply becomes an AccountDeleteSetup.
     */
    public ApiRequest(RequestListener sendListener, String token) {

        super(sendListener);

        requestType = 7;

        url = androidx.compose.runtime.AppHelpers.concat(Preferences.getServerUrl(App.instance), "/proxy/AccountPub/account/", token);
    }

    /**
     * The byte argument only separates this overload from the char one; types 9, 10, 13 and 17 get
     * their own endpoints, and every other type falls to the app configuration endpoint with its
     * own prefix.
     */
    public ApiRequest(RequestListener sendListener, int requestType, byte b) {

        super(sendListener);

        this.requestType = requestType;

        switch (requestType) {

            case 9:

                url = Preferences.getServerUrl(App.instance).concat("/proxy/gsSettings/config");

                break;

            case 10:

                url = Preferences.getServerUrl(App.instance).concat("/proxy/endUserIdentity/create");

                // putIntParam takes the value first and the key second, the reverse order of
                // putStringParam.
                putIntParam(GrantActionHandler.getInstance().getClubId(), "club");

                break;

            case 13:

                // Unlike the other branches this one builds on the login server URL instead of the
                // main server URL, and it switches method to 1.
                url = androidx.compose.runtime.AppHelpers.concat(Preferences.getLoginServerUrl(App.instance), "/AppLogin/log");

                method = 1;

                putIntParam(GrantActionHandler.getInstance().getClubId(), "club");

                break;

            case 17:

                // The reply is accepted in handleSuccessResponse only when it carries an app URL.
                url = Preferences.getServerUrl(App.instance).concat("/proxy/deepLink/info/");

                break;

            default:

                url = Preferences.getServerUrl(App.instance).concat("/proxy/mob/appConfig/");

                prefix = "MFA1001";
        }
    }

    /**
     * The argument is a path appended to the login server URL, not a full URL; as type 12 the
     * reply must contain a "url" field to count as a deep link.
     */
    public ApiRequest(String url, RequestListener sendListener) {

        super(sendListener);

        requestType = 12;

        this.url = androidx.compose.runtime.AppHelpers.concat(Preferences.getLoginServerUrl(App.instance), url);
    }


    /**
     * Every branch runs super.configure() before adding its own parameters, so per-type parameters
     * are added on top of whatever the superclass prepares; types without a branch get only the
     * superclass setup.
     */
    @Override
    public void configure() {

        switch (requestType) {

            case 3:

                super.configure();

                // instantiated for its side effect on the static device id
                new DeviceIdentity(App.instance);

                putStringParam("deviceId", DeviceIdentity.deviceUuid.toString());

                putStringParam("app", GrantActionHandler.getAppId());

                putIntParam(GrantActionHandler.getInstance().getClubId(), "clubId");

                break;

            case 5: {

                UpdateStatus result = UpdateStatus.STATUS_NOT_UPDATED;

                super.configure();

                break;
            }

            case 7:

                super.configure();

                putStringParam("appid", GrantActionHandler.getAppId());

                // internal is always true for type 7; the account token itself travels in the path
                // set by the constructor.
                putBooleanParam("internal", true);

                break;

            case 8:

                super.configure();

                putStringParam("appid", GrantActionHandler.getAppId());

                break;

            case 15:

                super.configure();

                // requestBody is cleared after super.configure() and before appid is put, so
                // whatever body the superclass prepared is dropped for type 15.
                requestBody = null;

                putStringParam("appid", GrantActionHandler.getAppId());

                break;

            case 16:

                super.configure();

                putStringParam("appid", GrantActionHandler.getAppId());

                break;

            default:

                super.configure();
        }
    }

    @Override
    public void putStringParam(String key, String value) {

        // Only type 11 with the key "rURL" is rewritten; every other type and key reaches the
        // superclass unchanged.
        switch (requestType) {

            case 11:

                if(key.equals("rURL")) {

                    // the "pw" query parameter of the reported URL is masked
                    try {
                        // Rebuilds the URL with an empty query and re-appends each parameter name,
                        // substituting the masked text for "pw"; a query u=a&pw=s becomes
                        // u=a&pw=XXXXXX. Because the names come from a set and getQueryParameter
                        // returns the first value, a repeated name keeps only its first value.
                        Uri uri = Uri.parse(value);
                        Set<String> fields = uri.getQueryParameterNames();
                        Uri.Builder builder = uri.buildUpon().clearQuery();
                        for(String field: fields) {
                            if(field.equals("pw")) {
                                builder.appendQueryParameter(field, "XXXXXX");
                            }
                            else {
                                builder.appendQueryParameter(field, uri.getQueryParameter(field));
                            }
                        }
                        value = builder.build().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.putStringParam(key,value);
                }

                else {
                    super.putStringParam(key,value);
                }

                break;

            default:

                super.putStringParam(key,value);
        }
    }

    @Override
    public void handleIoError(IOException e, Response call) {

        // Types 1, 2, 5 and 9 report I/O failures to the listener after the superclass handling,
        // unless the resulting code is an authentication error; other types rely on the superclass
        // alone.
        switch (requestType) {

            case 1:
            case 2:
            case 9:

                super.handleIoError(e, call);

                if (listener != null && getError().getCode() != ApiException.AUTHENTICATION_ERROR) listener.onError(this, getError());

                break;

            case 5: {

                UpdateStatus result = UpdateStatus.STATUS_NOT_UPDATED;

                super.handleIoError(e, call);

                if (listener != null && getError().getCode() != ApiException.AUTHENTICATION_ERROR) listener.onError(this, getError());

                break;
            }

            default:

                super.handleIoError(e, call);
        }
    }

    /**
     * Most branches end either in listener.onSuccess with a parsed object or in an error report,
     * made through handleErrorResponse or straight to the listener; types 3 and 11 ignore the body
     * and type 4 only updates a preference.
     */
    @Override
    public final void handleSuccessResponse(JSONObject response) {

        switch (requestType) {

            case 12: {
                DeepLinkInfo deepLinkInfo = null;
                try {
                    // getString throws when "url" is missing, so the catch leaves deepLinkInfo
                    // null and the link-creation failure texts go on through the type 12 error
                    // branch.
                    String url = response.getString("url");
                    if (url != null) {
                        deepLinkInfo = new DeepLinkInfo(response);
                    }
                }catch (Exception e) {}

                if (deepLinkInfo == null) {
                    getError().setError(App.instance.getResources().getString(R.string.create_deep_link_failed_title));
                    getError().setDescription(App.instance.getResources().getString(R.string.create_deep_link_failed_message));
                    handleErrorResponse(getError());
                } else {
                    listener.onSuccess(this, deepLinkInfo);
                }

                break;
            }

            case 13: {

                try {

                    // On success only a sync flag is stored, and the listener receives null as its
                    // payload.
                    SharedPreferences.Editor editor = GrantActionHandler.getInstance().getEditor();

                    editor.putBoolean("SyncGSUserIdStatus", true);

                    editor.apply();

                    listener.onSuccess(this, null);

                } catch (Exception e) {

                    getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);

                    getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));

                    getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));

                }

                break;
            }

            case 3:

                break;

            case 11:

                break;

            case 14:

                JSONObject clubJSON;

                Club club = null;

                try {

                    clubJSON = response.getJSONObject("data");

                    club = Club.fromJson(clubJSON);

                    // A club matching the currently selected club id gets a lastSelected stamp in
                    // seconds, the millisecond clock divided by 1000, so 5123 ms becomes 5.
                    if (GrantActionHandler.getInstance().getClubId() == club.id) {

                        long t = System.currentTimeMillis() / 1000L;

                        club = club.withLastSelected(t);

                    }

                    // The club is stored and the pending assertion request cleared before the
                    // listener is told; if parsing threw a JSONException, neither happens and club
                    // stays null.
                    ClubService.addClub(club);

                    GrantActionHandler.getInstance().assertionApiRequest = null;

                } catch (JSONException ignored) {

                }

                // A missing listener, a failed parse or a club without a name all become an
                // unknown error, which the type 14 error branch fills with default texts.
                if (listener == null || club == null || club.getName() == null)  {

                    ApiException err = getError();

                    err.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);

                    handleErrorResponse(err);
                    break;
                }
                else {

                    listener.onSuccess(this, club);
                }

                break;

            case 15:

                ArrayList<Club> clubs = new ArrayList<>();

                try {

                    // One malformed entry throws out of the loop and discards the whole list, so
                    // the listener gets either every club or an unknown error; an empty "data"
                    // array yields an empty list.
                    JSONArray object = response.getJSONArray("data");

                    int size = object.length();

                    for (int i = 0; i < size; i++) {

                        Club club1 = Club.fromJson(object.getJSONObject(i));

                        clubs.add(club1);
                    }

                    if (listener != null) {

                        listener.onSuccess(this, clubs);
                    }

                } catch (JSONException e) {


                    ApiException err1 = getError();

                    err1.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);

                    handleErrorResponse(err1);

                }

                break;

            case 16:

                ArrayList<Club> clubs2 = new ArrayList<>();

                try {

                    // Same as type 15, except that the list sits under "klubJSONDTOList" instead
                    // of "data".
                    JSONArray object = response.getJSONArray("klubJSONDTOList");

                    int size = object.length();

                    for (int i = 0; i < size; i++) {

                        Club club1 = Club.fromJson(object.getJSONObject(i));

                        clubs2.add(club1);
                    }

                    if (listener != null) {

                        listener.onSuccess(this, clubs2);
                    }

                } catch (JSONException e) {

                    ApiException err1 = getError();

                    err1.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);

                    handleErrorResponse(err1);

                }

                break;


            case 6: {

                // LoginSettings is built from the whole response with no parse check here; the
                // error path is taken only when no listener is set.
                LoginSettings result = new LoginSettings(response);

                if (listener != null) {
                    listener.onSuccess(this, result);
                } else {
                    ApiException e = getError();
                    e.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
                    e.setError(App.instance.getString(R.string.club_search_default_error_message_title));
                    e.setDescription(App.instance.getString(R.string.default_unknown_error_message));
                    handleErrorResponse(e);
                }

                break;
            }

            case 1: {

                String infoBaseUrl = null;

                String defaultCssUrl = null;

                try {

                    // optJSONObject returns null when "config" is absent, and the resulting
                    // NullPointerException is caught, so both URLs stay null instead of failing
                    // the request.
                    JSONObject config = response.optJSONObject("config");

                    infoBaseUrl = config.getString("baseUrl");

                    defaultCssUrl = config.getString("defaultCssUrl");

                } catch (JSONException | NullPointerException ignored) {

                }

                try {

                    JSONArray object = response.getJSONArray("data");

                    int size = object.length();

                    if (size > 0) {

                        ArrayList<Info> infolTemp = new ArrayList<Info>();

                        for (int i = 0; i < size; i++) {

                            try {

                                JSONObject infoObject = object.getJSONObject(i);

                                // A section without an "items" array throws before its header is
                                // added, so that whole section is skipped; otherwise the header
                                // (built with true) is followed by its items (built with false).
                                // Sections with 3 and 0 items flatten to five entries.
                                JSONArray itemArray = infoObject.getJSONArray("items");

                                int itemSize = itemArray.length();

                                Info info = new Info(infoObject, true);

                                infolTemp.add(info);

                                if (itemSize > 0) {

                                    for (int j = 0; j < itemSize; j++) {

                                        Info itemInfo = new Info(itemArray.getJSONObject(j), false);

                                        // Only item entries are given the CSS and base URLs here;
                                        // section headers are not.
                                        itemInfo.setDefaultCssUrl(defaultCssUrl);

                                        itemInfo.setInfoBaseUrl(infoBaseUrl);

                                        infolTemp.add(itemInfo);
                                    }
                                }

                            } catch (Exception ignored) {

                            }
                        }

                        if (listener != null) {

                            listener.onSuccess(this, infolTemp);
                        }

                    } else {

                        // An empty or missing "data" array reports through showNoDataError, which
                        // calls the listener directly because the type 1 error branch does
                        // nothing.
                        showNoDataError();
                    }

                } catch (Exception e) {
                    showNoDataError();
                }

                break;
            }

            case 2: {

                String newsBaseUrl = null;

                String defaultCssUrl = null;

                try {

                    JSONObject config = response.optJSONObject("config");

                    newsBaseUrl = config.getString("baseUrl");

                    defaultCssUrl = config.getString("defaultCssUrl");

                } catch (JSONException | NullPointerException ignored) {

                }

                ArrayList<News> newsTemp = new ArrayList<>();

                try {

                    JSONArray object = response.getJSONArray("data");

                    int size = object.length();

                    // Bad entries are skipped one by one, and a missing "data" array leaves the
                    // list empty; either way an empty list turns into the no-news error sent
                    // straight to the listener.
                    for (int i = 0; i < size; i++) {

                        try {

                            News news = new News(object.getJSONObject(i));

                            news.setDefaultCssUrl(defaultCssUrl);

                            news.setNewsBaseUrl(newsBaseUrl);

                            newsTemp.add(news);

                        } catch (Exception ignored) {

                        }
                    }

                } catch (Exception ignored) {

                }

                if (newsTemp.size() != 0) {

                    listener.onSuccess(this, newsTemp);

                } else {

                    getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);

                    getError().setError(App.getContext().getResources().getString(R.string.No_News_found_));

                    getError().setDescription(App.getContext().getResources().getString(R.string.no_news_found_description));

                    if (listener != null) {

                        listener.onError(this, getError());
                    }
                }

                break;
            }

            case 4: {

                try {

                    response.getString("data");

                } catch (JSONException ignored) {

                }

                GrantActionHandler handler = GrantActionHandler.getInstance();

                // A successful subscription clears the consent dirty flag that the type 4 error
                // branch sets, and commit writes it synchronously.
                handler.getEditor().putBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", false);

                handler.getEditor().commit();

                break;
            }

            case 5: {

                try {

                    JSONArray object = response.getJSONArray("data");

                    int size = object.length();

                    // Same layout as type 1 without the config block: bad entries are skipped, and
                    // an empty or missing "data" array reports through showNoLocationDataError.
                    if (size > 0) {

                        ArrayList<Location> infolTemp = new ArrayList<>();

                        for (int i = 0; i < size; i++) {

                            try {

                                JSONObject locationObject = object.getJSONObject(i);

                                Location location = new Location(locationObject);

                                infolTemp.add(location);

                            } catch (Exception ignored) {

                            }
                        }

                        if (listener != null) {

                            listener.onSuccess(this, infolTemp);
                        }


                        UpdateStatus result = UpdateStatus.STATUS_NOT_UPDATED;

                    } else {

                        showNoLocationDataError();
                    }

                } catch (Exception e) {

                    showNoLocationDataError();

                }

                break;
            }

            case 10: {

                try {

                    // Marks both user id sync flags, first the one that type 13 also sets and then
                    // its counterpart, before the listener receives a null payload.
                    SharedPreferences.Editor editor = GrantActionHandler.getInstance().getEditor();

                    editor.putBoolean("SyncGSUserIdStatus", true);

                    editor.apply();

                    SharedPreferences.Editor editor2 = GrantActionHandler.getInstance().getEditor();

                    editor2.putBoolean("SyncESUserIdStatus", true);

                    editor2.apply();

                    listener.onSuccess(this, null);

                } catch (Exception e) {

                    getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);

                    getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));

                    getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));

                }

                break;
            }

            case 0: {

                try {

                    // The whole response becomes a GrantActionHandler; the break inside the try
                    // skips the onError call, which runs only when construction throws.
                    GrantActionHandler response2 = new GrantActionHandler(response);

                    listener.onSuccess(this, response2);
                    break;

                } catch (Exception response2) {
                    response2.printStackTrace();
                }

                listener.onError(this, getError());

                break;
            }

            case 7: {

                AccountDeleteSetup response2 = null;

                try {

                    // getJSONObject throws on a missing or non-object "data", so the catch leaves
                    // response2 null and the default error texts are routed through the type 7
                    // error branch.
                    JSONObject jobj = response.getJSONObject("data");

                    if(jobj != null) {
                        response2 = new AccountDeleteSetup(jobj);
                    }
                }
                catch (JSONException ignored) { }

                if (response2 != null) {

                    if (listener != null) {

                        listener.onSuccess(this, response2);

                    }

                } else {

                    ApiException e = getError();

                    e.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);

                    e.setError(App.getContext().getString(R.string.club_search_default_error_message_title));

                    e.setDescription(App.getContext().getString(R.string.default_unknown_error_message));

                    handleErrorResponse(e);
                }

                break;
            }

            case 8: {

                IdentityConfig response1 = null;

                try {

                    JSONObject jobj = response.getJSONObject("data");

                    // The provider name is read only as a presence check: a reply without
                    // "defaultIdentityProvider" throws here, and IdentityConfig is never built.
                    String redirect = jobj.getString("defaultIdentityProvider");

                    response1 = new IdentityConfig(jobj);

                } catch (JSONException ignored) {

                }

                if (response1 != null) {

                    if (listener != null) {

                        listener.onSuccess(this, response1);

                    }

                } else {

                    ApiException e = getError();

                    e.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);

                    e.setError(App.getContext().getString(R.string.club_search_default_error_message_title));

                    e.setDescription(App.getContext().getString(R.string.default_unknown_error_message));

                    handleErrorResponse(e);
                }

                break;
            }

            case 9: {
                com.albelix.gsActivity.entity.GsSettings response2 = null;
                try {

                    JSONObject jobj = response.getJSONObject("data");

                    response2 = new com.albelix.gsActivity.entity.GsSettings();

                    // identityProviderId is optional; when it is missing, the settings object is
                    // still delivered with that field as GsSettings initialises it.
                    try {

                        response2.identityProviderId = jobj.getInt("identityProviderId");

                    }catch(JSONException e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e) {

                    getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);

                    getError().setError(App.instance.getResources().getString(R.string.default_error_title_no_data));

                    getError().setDescription(App.instance.getResources().getString(R.string.default_error_description_no_data));

                    if (listener != null) {

                        listener.onError(this, getError());

                    }

                }

                if (response2 != null) {

                    listener.onSuccess(this, response2);

                } else {

                    ApiException e = getError();

                    handleErrorResponse(e);
                }

                break;
            }

            case 17: {

                DeepLinkInfo deepLinkInfo = null;

                try {

                    // The link counts only when it has an app URL; a parse failure or a null app
                    // URL both end in an unknown error.
                    DeepLinkInfo info = new DeepLinkInfo(response);

                    if (info.getAppUrl() != null) {
                        deepLinkInfo = info;
                    }

                } catch (Exception e) {
                    e.getMessage();
                }

                if (deepLinkInfo != null) {

                    listener.onSuccess(this, deepLinkInfo);

                } else {

                    ApiException e = getError();

                    e.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);

                    handleErrorResponse(e);
                }

                break;
            }

            default: {

                com.albelix.module.Module module = null;

                try {

                    JSONObject moduleJSON = response.getJSONObject("data");

                    // If "data" parses but "config" or its modulePartOfApp flag is missing, module
                    // is already set, so the listener still receives it without setModulePartOfApp
                    // having been called.
                    module = com.albelix.module.Module.getModule(moduleJSON);

                    JSONObject config2 = response.getJSONObject("config");

                    boolean modulePartOfApp =  config2.getBoolean("modulePartOfApp");

                    module.setModulePartOfApp(modulePartOfApp);

                } catch (JSONException ignored) {

                }

                if (module != null) {

                    listener.onSuccess(this, module);

                } else {

                    ApiException e = getError();

                    e.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);

                    handleErrorResponse(e);

                }

                break;
            }
        }
    }


    /**
     * Types 0, 6, 10, 12 and 13 report the shared getError() object, the others the error passed
     * in; every call from the success handler passes getError(), so the two can differ only when a
     * caller passes another object.
     */
    @Override
    public final void handleErrorResponse(ApiException error) {

        switch (requestType) {

            case 0:

                listener.onError(this, getError());

                break;

            // Types 1, 2 and 3 stay silent here; the success handler already reports the empty
            // cases of types 1 and 2 to the listener directly.
            case 1:
            case 2:
            case 3:

                break;

            case 4: {

                // marks the consent as not yet synchronised
                GrantActionHandler handler = GrantActionHandler.getInstance();

                handler.getEditor().putBoolean("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", true);

                handler.getEditor().commit();

                break;
            }

            // Type 5 likewise reports its no-data case through showNoLocationDataError.
            case 5:

                break;

            case 6:
                // A 404 gets the info-detail not-found texts before the listener hears of it;
                // other codes keep the texts they already carry.
                if (getError().getCode() == ApiException.API_404) {

                    getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));

                    getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));

                }

                if (listener != null) {

                    listener.onError(this, getError());

                }

                break;

            case 7:
            case 8:

                // Types 7 and 8 forward the error passed in without changing it.
                listener.onError(this, error);

                break;

            case 9:
            {
                if (listener != null) {

                    listener.onError(this, error);

                }


                break;
            }

            case 10:

                if (getError().getCode() == ApiException.API_404) {

                    getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));

                    getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));

                }

                if (listener != null) listener.onError(this, getError());

                break;

            // Type 11 errors are dropped, just as its successful replies are ignored.
            case 11: {

                break;
            }

            // Type 12 keeps the link-creation texts set in the success handler.
            case 12:

                if (listener != null) listener.onError(this, getError());

                break;

            case 13:

                if (getError().getCode() == ApiException.API_404) {

                    getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));

                    getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));

                }

                if (listener != null) listener.onError(this, getError());


                break;

            case 14:

                // fall back to default texts when the server sent none
                if(!error.hasError())
                    error.setError(App.getContext().getString(R.string.club_search_default_error_message_title));
                if(!error.hasDescription()){
                    error.setDescription(App.getContext().getString(R.string.default_unknown_error_message));
                }
                listener.onError(this, error);
                    break;

            case 15:

                if(!error.hasError())
                    error.setError(App.getContext().getString(R.string.club_search_default_error_message_title));
                if(!error.hasDescription())
                    error.setDescription(App.getContext().getString(R.string.default_unknown_error_message));
                listener.onError(this, error);

                break;

            case 16:

                if(!error.hasError())
                    error.setError(App.getContext().getString(R.string.club_search_default_error_message_title));
                if(!error.hasDescription())
                    error.setDescription(App.getContext().getString(R.string.default_unknown_error_message));
                listener.onError(this, error);

                break;

            case 17:

            // Type 17 shares the default branch, which forwards the error unchanged; type 18
            // module requests land here too.
            default:


                listener.onError(this, error);
        }
    }

    private void ignoreErrorA(ApiException error){



    }

    private void ignoreErrorB(ApiException error){


    }

    private void ignoreErrorC(ApiException error){



    }

    private void ignoreErrorD(ApiException error){



    }

    private void ignoreErrorE(ApiException error) {


    }

    private void ignoreResponseA(JSONObject response) {


    }

    private void ignoreResponseB(JSONObject response){

    }

/**
 * Sets the no-data code and generic texts on the shared error and notifies the listener directly,
 * without going through handleErrorResponse; used when the info list is empty or unreadable.
 */
public void showNoDataError(){

        getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);

        getError().setError(App.getContext().getResources().getString(R.string.default_error_title_no_data));

        getError().setDescription(App.getContext().getResources().getString(R.string.default_error_description_no_data));

        if (listener != null) {

        listener.onError(this, getError());

        }
        }

/**
 * Same steps as showNoDataError but with location finder texts; used by the type 5 success branch
 * when no locations can be read.
 */
public void showNoLocationDataError(){

        getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);

        getError().setError(App.instance.getResources().getString(R.string.location_finder_error_title_no_data));

        getError().setDescription(App.instance.getResources().getString(R.string.location_finder_error_description_no_data));

        if (listener != null) {

        listener.onError(this, getError());

        }
        }

        }
