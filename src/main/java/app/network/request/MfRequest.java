/*
 * Builds and handles a family of REST API requests, with the integer requestType choosing the
 * kind. getPath turns the type into a relative path, and prepare adds headers, body parameters and
 * sometimes an HTTP method. handleSuccessResponse parses the JSON reply into the value passed to
 * callback.onSuccess, and turns parse failures or empty results into coded errors. Those errors go
 * through handleErrorResponse, which fills in missing texts from getErrorTitle and
 * getErrorDescription before calling callback.onError. Several types share state in AppSession,
 * UserStore and SharedPreferences, such as the installation id that type 8 stores and types 3, 4
 * and 7 send.
 */
package app.network.request;

import app.dispatch2.AgreementsCallback;

import android.content.SharedPreferences;
import android.os.Build;

import app.api.ApiException;

import club.Club;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.DateHelper;
import com.albelix.utils.PermissionResponse;

import users.ExternalUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import app.auth2.ApiCallback;
import app.auth2.LogoutSession;
import app.auth2.MfaApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.session.AppSession;
import app.session.ClubService;

import app.actions.IapSubscriptionService;

import mf.UserStore;

import app.media.CellType;
import app.media.ItemGroup;
import app.media.StripSection;

public final class MfRequest extends MfaApiRequest {
    /** Selects the endpoint and the response handling of this request. */
    public final int requestType;
    /**
     * Sets only requestType and leaves httpMethod and authType unassigned, unlike the two-argument
     * constructor. Types that need a particular method get it from prepare: 2 becomes POST, 6
     * PATCH, and 8 POST or PATCH.
     */
    public MfRequest(ApiCallback apiCallback, int i, boolean z) {
        super(apiCallback);
        this.requestType = i;
    }

    @Override
    public final String getPath() {
        // Each type maps to one path relative to the API base. Types 0, 6 and 7 build theirs from
        // session state at the moment getPath is called, so they follow whatever account,
        // agreement or installation id is current then.
        switch (this.requestType) {
            case 0:
                // Embeds the member id of the MF user stored for the current account, e.g. member
                // id 42 gives "user/42/clubs". The lookup is dereferenced directly, so a stored MF
                // user must exist before a type 0 request is built.
                return "user/" + UserStore.getMFUserForCurrentAccount().getMemberId() + "/clubs";
            case 1:
                return "user/auth";
            case 2:
                return "licence/check";
            case 3:
                return "user/logout";
            case 4:
                return "user";
            case 5:
                return "licence/code";
            case 6:
                // With no agreement held in AppSession the path is empty.
                return AppSession.getInstance().getAgreement() != null ? "cancel/user/agreement" : "";
            case 7:
                // Uses the installation id that a successful type 8 response saved through
                // AppSession.setAppInstallationId.
                return "appInstallation/" + AppSession.getAppInstallationId();
            case 8:
                return "appInstallation";
            case 9:
                return "dynamicTileData";
            case 10:
                return "user/userLibrary";
            case 11:
                return "favorite-videos";
            // Type 11 and every unlisted type, negative ones included, share the favorite-videos
            // path.
            default:
                return "favorite-videos";
        }
    }

    @Override
    public final void prepare() {
        // Runs after construction, so the httpMethod it assigns replaces the one the constructor
        // chose. With the two-argument constructor, type 8 starts as GET and leaves here as POST
        // or PATCH.
        switch (this.requestType) {
            case 0:
            // Types 0 and 1 add nothing and keep the constructor's GET.
            case 1:
                break;
            case 2:
                putHeader("Content-Type", "application/json");
                // Type 2 sends a JSON POST to licence/check.
                this.httpMethod = "POST";
                return;
            case 3:
                String logoutAccountId = AppSession.getAccountId();
                // length() is called directly, so AppSession.getAccountId() must not return null
                // here. An empty id leaves accountId out of the body.
                if (logoutAccountId.length() > 0) {
                    putBodyParam("accountId", logoutAccountId);
                }
                // Sends a one-element appInstallations array describing this device. putBodyParam
                // comes after all the put calls, so a JSONException drops the whole array and the
                // logout goes out without it.
                try {
                    JSONArray installations = new JSONArray();
                    JSONObject installation = new JSONObject();
                    installation.put("activePushARN", AppSession.getInstance().getPushEndpointArn());
                    installation.put("deviceName", Build.MODEL);
                    installation.put("appInstallationId", AppSession.getAppInstallationId());
                    installations.put(installation);
                    putBodyParam("appInstallations", installations);
                } catch (JSONException e) {
                    e.getMessage();
                }
                return;
            case 4:
                String userAccountId = AppSession.getAccountId();
                // Same shape as the logout body: accountId only when non-empty, then the
                // single-installation array, which is dropped entirely if building it throws.
                if (!userAccountId.isEmpty()) {
                    putBodyParam("accountId", userAccountId);
                }
                try {
                    JSONArray installations = new JSONArray();
                    JSONObject installation = new JSONObject();
                    installation.put("deviceName", Build.MODEL);
                    installation.put("activePushARN", AppSession.getInstance().getPushEndpointArn());
                    installation.put("appInstallationId", AppSession.getAppInstallationId());
                    installations.put(installation);
                    putBodyParam("appInstallations", installations);
                    return;
                } catch (JSONException ignored) {
                    return;
                }
            case 5:
                putHeader("Content-Type", "application/json");
                return;
            case 6:
                this.httpMethod = "PATCH";
                return;
            case 7:
                return;
            case 8:
                putBodyParam("deviceName", Build.MODEL);
                putBodyParam("deviceModel", Build.MODEL);
                putBodyParam("os", "Android");
                putBodyParam("osVersion", Build.VERSION.RELEASE);
                putBodyParam("locale", Locale.getDefault().toString());
                // Integer.parseInt throws NumberFormatException for a non-numeric app id, and
                // nothing here catches it. The app id must therefore be a decimal integer string
                // such as "17".
                putBodyParam("appId", Integer.parseInt(AppSession.getAppId()));
                putBodyParam("build", App.instance.getVersionCode());
                try {
                    // A failure while building appVersion drops only that parameter; the rest of
                    // the body is still sent.
                    JSONObject appVersion = new JSONObject();
                    appVersion.put("version", App.instance.getVersionCode());
                    appVersion.put("build", App.instance.getVersionName());
                    putBodyParam("appVersion", appVersion);
                } catch (JSONException ignored) {
                }
                String installationId = AppSession.getAppInstallationId();
                // No stored installation id means the device is not yet registered, so the request
                // creates a record with an "installed" UTC timestamp via POST. A stored id, e.g.
                // "abc123", is sent as "id" and the existing record is updated via PATCH.
                if (installationId == null || installationId.length() <= 0) {
                    putBodyParam("installed", DateHelper.formatUtcTimestampEnglish(new Date()));
                    this.httpMethod = "POST";
                } else {
                    putBodyParam("id", installationId);
                    this.httpMethod = "PATCH";
                }
                Boolean pushDisabled = Boolean.FALSE;
                putBodyParam("pushEnabled", pushDisabled);
                // pushEnabled is sent from ActivityUtils.isPushEnabled().
                if (ActivityUtils.isPushEnabled()) {
                    putBodyParam("pushEnabled", Boolean.TRUE);
                } else {
                    putBodyParam("pushEnabled", pushDisabled);
                }
                try {
                    // Lists every club from ClubService with its numeric id sent as a string, e.g.
                    // clubs with ids 3 and 8 become [{"id":"3"},{"id":"8"}]. An empty ClubService
                    // gives an empty array.
                    JSONArray clubs = new JSONArray();
                    Iterator<Club> it = ClubService.getAll().iterator();
                    while (it.hasNext()) {
                        Club club = it.next();
                        JSONObject clubJson = new JSONObject();
                        clubJson.put("id", String.valueOf(club.id));
                        clubs.put(clubJson);
                    }
                    putBodyParam("clubs", clubs);
                } catch (JSONException ignored) {
                }
                int currentClubId = AppSession.getInstance().getCurrentClubId();
                // A current club id of -1 is treated as no current club, and currentClub is
                // omitted.
                if (currentClubId != -1) {
                    try {
                        JSONObject currentClub = new JSONObject();
                        currentClub.put("id", String.valueOf(currentClubId));
                        putBodyParam("currentClub", currentClub);
                    } catch (JSONException ignored) {
                    }
                }
                putBodyParam("endPointArn", AppSession.getInstance().getPushEndpointArn());
                return;
            case 9:
                putHeader("Content-Type", "application/json");
                return;
            case 10:
                putHeader("Content-Type", "application/json");
                return;
            case 11:
                putHeader("Content-Type", "application/json");
                return;
            default:
                putHeader("Content-Type", "application/json");
                return;
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        ArrayList sections;
        ApiCallback apiCallback;
        ArrayList clubs;
        // Every case first calls the base handleSuccessResponse, then converts the reply for its
        // type. Failures are reported by setting a code on getResponse() and passing it to
        // handleErrorResponse.
        switch (this.requestType) {
            case 0:
                super.handleSuccessResponse(response);
                response.toString();
                // Each element of "data" becomes a Club. A JSONException stops parsing but keeps
                // the clubs read so far, so a bad fourth entry still delivers the first three.
                // callback is used without a null check, so type 0 needs one.
                clubs = new ArrayList();
                try {
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        clubs.add(Club.fromJson(data.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.callback.onSuccess(this, clubs);
                return;
            case 1:
                // Only the "url" string is taken from the reply. When "url" is missing or response
                // is null, code 1004 is reported instead, and only if a callback exists.
                apiCallback = this.callback;
                super.handleSuccessResponse(response);
                String url;
                try {
                    url = response.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (apiCallback != null) {
                        getResponse().setCode(1004);
                        handleErrorResponse(getResponse());
                    }
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    if (apiCallback != null) {
                        getResponse().setCode(1004);
                        handleErrorResponse(getResponse());
                    }
                    return;
                }
                if (apiCallback != null) {
                    apiCallback.onSuccess(this, url);
                }
                return;
            case 2:
                super.handleSuccessResponse(response);
                // The whole reply is wrapped in a PermissionResponse and handed to the callback.
                PermissionResponse permissionResponse = new PermissionResponse(response);
                apiCallback = this.callback;
                if (apiCallback != null) {
                    apiCallback.onSuccess(this, permissionResponse);
                    return;
                } else if (apiCallback != null) {
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                    return;
                } else {
                    return;
                }
            case 3:
                apiCallback = this.callback;
                super.handleSuccessResponse(response);
                try {
                    // "id" is read before any local state changes, so a reply without it reports
                    // 1004 and leaves the stored preferences and the logged-out flag untouched.
                    String userId = response.getString("id");
                    String accountId = AppSession.getAccountId();
                    String externalId = "";
                    if (accountId == null || accountId.length() <= 0) {
                        accountId = null;
                    } else {
                        // For account "abc" this gives external id "mf-abc" and clears the keys
                        // "SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_abc" and
                        // "SHARED_PREFERENCE_WEB_USER_INFO_abc".
                        externalId = "mf-".concat(accountId);
                        // The two cleared keys are written with commit, which writes
                        // synchronously, while the currentUserKey removal below uses apply, which
                        // writes asynchronously. The cleared values are therefore on disk before
                        // the account is marked logged out.
                        AppSession.getInstance().editPreferences()
                                .putString("SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_".concat(accountId), "")
                                .commit();
                        AppSession.getInstance().editPreferences()
                                .putString("SHARED_PREFERENCE_WEB_USER_INFO_".concat(accountId), "")
                                .commit();
                        AppSession.getInstance().setLoggedOut(accountId, Boolean.TRUE);
                        AppSession session = AppSession.getInstance();
                        SharedPreferences.Editor editor = session.editPreferences();
                        editor.remove(session.currentUserKey);
                        editor.apply();
                    }
                    // Without an account id the saved user has an empty external id and a null
                    // account id. It still records the server's user id and the "mf" provider
                    // type.
                    UserStore.save(new ExternalUser(externalId, userId).withAccountId(accountId).withProviderType("mf"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (apiCallback != null) {
                        getResponse().setCode(1004);
                        handleErrorResponse(getResponse());
                    }
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    if (apiCallback != null) {
                        getResponse().setCode(1004);
                        handleErrorResponse(getResponse());
                    }
                    return;
                }
                // Unlike the error branches, this call does not check callback for null, so a type
                // 3 request needs a callback.
                apiCallback.onSuccess(this, this);
                return;
            case 4:
                apiCallback = this.callback;
                super.handleSuccessResponse(response);
                try {
                    String userId = response.getString("id");
                    String accountId = AppSession.getAccountId();
                    String externalId = "";
                    if (accountId == null || accountId.isEmpty()) {
                        accountId = null;
                    } else {
                        externalId = "mf-".concat(accountId);
                    }
                    // Saves the user under the same "mf-" plus account id scheme as logout, but
                    // keeps all stored preferences.
                    UserStore.save(new ExternalUser(externalId, userId).withAccountId(accountId).withProviderType("mf"));
                    // After the user is saved, agreements are refreshed and the logout session
                    // state and cached user data are cleared, so later reads rebuild them for this
                    // user.
                    AgreementsCallback.getInstance().refresh();
                    LogoutSession.getInstance().getClass();
                    LogoutSession.reset();
                    AppSession.getInstance().cachedUserData = null;
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (apiCallback != null) {
                        getResponse().setCode(1004);
                        handleErrorResponse(getResponse());
                    }
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    if (apiCallback != null) {
                        getResponse().setCode(1004);
                        handleErrorResponse(getResponse());
                    }
                    return;
                }
                if (apiCallback != null) {
                    apiCallback.onSuccess(this, this);
                }
                return;
            case 5:
                super.handleSuccessResponse(response);
                // Without a callback this still sets code 1004, but handleErrorResponse then
                // returns straight away, because its type 5 branch also needs a callback.
                apiCallback = this.callback;
                if (apiCallback != null) {
                    apiCallback.onSuccess(this, this);
                    return;
                }
                getResponse().setCode(1004);
                handleErrorResponse(getResponse());
                return;
            case 6:
                super.handleSuccessResponse(response);
                apiCallback = this.callback;
                boolean status = false;
                boolean failed = true;
                try {
                    status = response.getBoolean("status");
                    failed = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // A missing or unreadable status field reports 1004; a readable false status
                // reports 1010.
                if (failed) {
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                    return;
                } else if (!status) {
                    getResponse().setCode(1010);
                    handleErrorResponse(getResponse());
                    return;
                } else if (apiCallback != null) {
                    // Only a readable status of true reaches the callback, which then receives
                    // Boolean.TRUE.
                    apiCallback.onSuccess(this, Boolean.TRUE);
                    return;
                } else {
                    return;
                }
            case 7:
                super.handleSuccessResponse(response);
                response.toString();
                // The reply counts as a success only if IapSubscriptionService.fromJson returns
                // non-null. Otherwise code 1005 is reported with the default unknown-error title
                // and message resources. callback is used unchecked on success.
                if (IapSubscriptionService.fromJson(response) != null) {
                    this.callback.onSuccess(this, this);
                    return;
                }
                getResponse().setCode(1005);
                getResponse().setErrorTitleRes(R.string.default_unknown_error_title);
                getResponse().setDescriptionRes(R.string.default_unknown_error_message);
                handleErrorResponse(getResponse());
                return;
            case 8:
                super.handleSuccessResponse(response);
                try {
                    // Storing the returned id is what makes the next type 8 prepare choose PATCH
                    // with this id instead of POST. It is also the id that type 7 puts in its path
                    // and types 3 and 4 send in their bodies.
                    AppSession.setAppInstallationId(response.getString("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    getResponse().setCode(1004);
                    handleErrorResponse(getResponse());
                    return;
                }
                apiCallback = this.callback;
                if (apiCallback != null) {
                    apiCallback.onSuccess(this, this);
                    return;
                }
                return;
            case 9:
                super.handleSuccessResponse(response);
                apiCallback = this.callback;
                if (apiCallback != null) {
                    // Type 9 passes the raw JSON reply through without parsing it.
                    apiCallback.onSuccess(this, response);
                    return;
                } else if (apiCallback != null) {
                    getResponse().setCode(1005);
                    handleErrorResponse(getResponse());
                    return;
                } else {
                    return;
                }
            case 10:
                super.handleSuccessResponse(response);
                // Turns the "widgets" array into a flat list of StripSection rows. A widget may
                // produce a separate header row followed by one row for the whole widget or one
                // row per group.
                sections = new ArrayList();
                try {
                    JSONArray widgets = response.getJSONArray("widgets");
                    for (int i = 0; i < widgets.length(); i++) {
                        JSONObject widget = widgets.getJSONObject(i);
                        try {
                            // Widgets whose parsed cellType is null are skipped.
                            StripSection stripSection = new StripSection(widget, true, false);
                            CellType cellType = stripSection.cellType;
                            if (cellType != null) {
                                // A separate header row is emitted only when the header exists and
                                // is not hidden, the widget has groups, and its cell type is not
                                // tag_strip_list_text.
                                if (stripSection.header != null && cellType != CellType.tag_strip_list_text && stripSection.groups.size() > 0 && !stripSection.header.hidden) {
                                    StripSection headerSection = new StripSection();
                                    headerSection.header = stripSection.header;
                                    headerSection.options = stripSection.options;
                                    headerSection.visible = true;
                                    sections.add(headerSection);
                                }
                                if (stripSection.groups.size() > 0) {
                                    CellType groupCellType = stripSection.cellType;
                                    // For example, a tag_strip_grid widget with a visible header
                                    // and three groups yields four rows: header, group 1, group 2
                                    // and group 3, with lazyLoad set on the last row only.
                                    if (groupCellType == CellType.tag_strip_grid || groupCellType == CellType.video_grid_large) {
                                        // Grid widgets are split into one section per group; the last one loads lazily.
                                        ItemGroup lastGroup = stripSection.groups.size() > 0 ? (ItemGroup) stripSection.groups.get(stripSection.groups.size() - 1) : null;
                                        Iterator<ItemGroup> groupIterator = stripSection.groups.iterator();
                                        while (groupIterator.hasNext()) {
                                            ItemGroup group = groupIterator.next();
                                            StripSection groupSection = new StripSection(widget, false, false);
                                            groupSection.groups.add(group);
                                            // The comparison is by identity against the last
                                            // element, so only the row holding that exact group
                                            // object is marked.
                                            groupSection.lazyLoad = lastGroup == group;
                                            sections.add(groupSection);
                                        }
                                        // The loop continues here, so the grid widget itself is
                                        // never added as one row.
                                        continue;
                                    }
                                }
                                if (stripSection.groups.size() > 0) {
                                    sections.add(stripSection);
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apiCallback = this.callback;
                // An empty row list is reported as code 1005, and a missing callback makes the
                // method return silently in either case.
                if (sections.size() <= 0 || apiCallback == null) {
                    if (apiCallback == null) {
                        return;
                    }
                    getResponse().setCode(1005);
                    handleErrorResponse(getResponse());
                    return;
                } else {
                    apiCallback.onSuccess(this, sections);
                    return;
                }
            case 11:
                super.handleSuccessResponse(response);
                apiCallback = this.callback;
                if (apiCallback != null) {
                    // Type 11 reports Boolean.TRUE, while unlisted types reach the default branch
                    // and report Boolean.FALSE.
                    apiCallback.onSuccess(this, Boolean.TRUE);
                    return;
                }
                return;
            default:
                super.handleSuccessResponse(response);
                apiCallback = this.callback;
                if (apiCallback != null) {
                    apiCallback.onSuccess(this, Boolean.FALSE);
                    return;
                }
                return;
        }
    }
    @Override
    public final void handleErrorResponse(ApiException apiException) {
        // The callback is read once. Every branch does nothing when it is null and otherwise ends
        // in exactly one callback call, which is onError except in the type 9 case below.
        ApiCallback apiCallback = this.callback;
        switch (this.requestType) {
            case 0:
                if (apiCallback != null) {
                    // Only missing texts are filled, so a server-supplied title or description is
                    // kept. For example, code 1002 with no title gets the no-network title from
                    // getErrorTitle.
                    if (!apiException.hasError()) {
                        apiException.setError(getErrorTitle(apiException.getCode()));
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 1:
                if (apiCallback != null) {
                    if (!apiException.hasError()) {
                        apiException.setError(getErrorTitle(apiException.getCode()));
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 2:
                if (apiCallback != null) {
                    if (!apiException.hasError()) {
                        apiException.setError(apiException.getErrorTitle());
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(apiException.getDescription());
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 3:
                if (apiCallback != null) {
                    // Types 3 and 8 forward the exception as it is, without filling any text.
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 4:
                if (apiCallback != null) {
                    if (!apiException.hasError()) {
                        apiException.setError(getErrorTitle(apiException.getCode()));
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 5:
                // Type 5 fills a missing description from getErrorDescription, which for this type
                // is always the token-error text regardless of code.
                if (apiCallback != null) {
                    if (!apiException.hasError()) {
                        apiException.setError(apiException.getErrorTitle());
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 6:
                if (apiCallback != null) {
                    if (!apiException.hasError()) {
                        apiException.setError(getErrorTitle(apiException.getCode()));
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 7:
                if (apiCallback != null) {
                    if (!apiException.hasError()) {
                        apiException.setError(getErrorTitle(apiException.getCode()));
                    }
                    if (!apiException.hasDescription()) {
                        apiException.setDescription(getErrorDescription(apiException.getCode()));
                    }
                    // Whatever was filled in above, type 7 always reaches the callback with the
                    // default unknown-error title and message.
                    apiException.setError(App.instance.getString(R.string.default_unknown_error_title));
                    apiException.setDescription(App.instance.getString(R.string.default_unknown_error_message));
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 8:
                if (apiCallback != null) {
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 9:
                if (apiCallback != null) {
                    // When the request carries body parameters, a failure is reported to the
                    // caller as a success with an empty JSONObject, and onError is not called.
                    if (this.bodyParams != null) {
                        apiCallback.onSuccess(this, new JSONObject());
                        return;
                    }
                    if (!apiException.hasError()) {
                        apiException.getErrorTitle();
                    }
                    if (!apiException.hasDescription()) {
                        apiException.getDescription();
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 10:
                // Types 10, 11 and unlisted types pass the exception to onError with its texts as
                // received.
                if (apiCallback != null) {
                    if (!apiException.hasError()) {
                        apiException.getErrorTitle();
                    }
                    if (!apiException.hasDescription()) {
                        apiException.getDescription();
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            case 11:
                if (apiCallback != null) {
                    if (!apiException.hasError()) {
                        apiException.getErrorTitle();
                    }
                    if (!apiException.hasDescription()) {
                        apiException.getDescription();
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
            default:
                if (apiCallback != null) {
                    if (!apiException.hasError()) {
                        apiException.getErrorTitle();
                    }
                    if (!apiException.hasDescription()) {
                        apiException.getDescription();
                    }
                    apiCallback.onError(this, apiException);
                    return;
                }
                return;
        }
    }

    /**
     * Maps an error code to a user-facing title for this request's type. Type 0 resolves strings
     * through App.currentContext(), while the other types use App.instance.
     */
    public String getErrorTitle(int i) {
        switch (this.requestType) {
            case 0:
                // Code 1002 gets the no-network title and 1007 the unauthorised title; 1004 and
                // every other code fall back to the unknown-error title.
                return i != 1002 ? i != 1004 ? i != 1007 ? App.currentContext().getString(R.string.bl_api_unknown_error_title) : App.currentContext().getString(R.string.bl_unauthorised_request_title) : App.currentContext().getString(R.string.bl_api_unknown_error_title) : App.currentContext().getString(R.string.default_no_networks_error_title);
            case 1:
                return App.currentContext().getString(R.string.default_unknown_error_message);
            case 4:
                return App.instance.getString(R.string.default_unknown_error_message);
            // Type 6 returns the agreement-cancellation title for every code.
            case 6:
                return i != 406 ? App.instance.getString(R.string.mf_agreement_cancellation_error_title) : App.instance.getString(R.string.mf_agreement_cancellation_error_title);
            default:
                // Same code mapping as type 0 but with the default_ resources, e.g. 1002 gives
                // default_error_title_no_networks and 9999 gives default_error_title_unknown.
                return i != 1002 ? i != 1004 ? i != 1007 ? App.instance.getString(R.string.default_error_title_unknown) : App.instance.getString(R.string.bl_unauthorised_request_title) : App.instance.getString(R.string.default_error_title_unknown) : App.instance.getString(R.string.default_error_title_no_networks);
        }
    }

    /**
     * Companion to getErrorTitle with the same code mapping, returning the matching description
     * resource for each type.
     */
    public String getErrorDescription(int i) {
        switch (this.requestType) {
            case 0:
                return i != 1002 ? i != 1004 ? i != 1007 ? App.currentContext().getString(R.string.bl_api_unknown_error_description) : App.currentContext().getString(R.string.bl_unauthorised_request_description) : App.currentContext().getString(R.string.bl_api_unknown_error_description) : App.currentContext().getString(R.string.default_no_networks_error_message);
            case 1:
                return App.currentContext().getString(R.string.default_unknown_error_title);
            case 4:
                return App.instance.getString(R.string.default_unknown_error_title);
            case 5:
                return App.instance.getString(R.string.mf_get_token_unknown_error_description);
            case 6:
                // Only code 406 gets its own cancellation message; every other code gets the
                // general cancellation message.
                return i != 406 ? App.instance.getString(R.string.mf_agreement_cancellation_error_message) : App.instance.getString(R.string.mf_agreement_cancellation_error_406_message);
            default:
                return i != 1002 ? i != 1004 ? i != 1007 ? App.instance.getString(R.string.default_error_description_unknown) : App.instance.getString(R.string.bl_unauthorised_request_description) : App.instance.getString(R.string.default_error_description_unknown) : App.instance.getString(R.string.default_error_description_no_networks);
        }
    }

    /**
     * Chooses the default HTTP method and auth type from the request type. prepare can still
     * replace the method later, as it does for types 2, 6 and 8.
     */
    public MfRequest(ApiCallback apiCallback, int i) {
        super(apiCallback);
        this.requestType = i;
        // Type 4 gets POST with auth type "MFA1003", type 7 gets PATCH and no auth type here, and
        // every other type gets GET with "MFA1005".
        switch (i) {
            case 4:
                this.httpMethod = "POST";
                this.authType = "MFA1003";
                return;
            case 7:
                this.httpMethod = "PATCH";
                return;
            default:
                this.httpMethod = "GET";
                this.authType = "MFA1005";
                return;
        }
    }

    private final void noOpStepOne() {
    }

    private final void noOpStepTwo() {
    }

    private final void noOpStepThree() {
    }
}
