/*
 * Builds one HTTP call to the private auth or fitness API from a subclass's parameters, sends it
 * through OkHttp, and maps error outcomes onto one ApiException. execute() runs prepare() so the
 * subclass can fill the params, headers and httpMethod, then getPath(). It then resolves the base
 * URL, adds session and device headers, builds the request for the method and enqueues it.
 * handleSuccessResponse and handleResponseError write codes into the same getResponse() object,
 * and handleResponseError then passes it to handleErrorResponse unless a forced logout started.
 */
package app.auth2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.EventType;

import app.api.ApiException;
import app.booking2.CallbackHandler;
import app.animation.AwsCredentialsProvider;
import users.ExternalUser;
import app.session.AppSession;
import mf.UserStore;

import java.util.Iterator;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MfaApiRequest {
    public String authType = "MFA";
    /**
     * Account whose session a forced logout ends; if UserStore knows no user for it, the current
     * account's user provider id is used instead.
     */
    public String providerId;
    // used to select the correct API endpoint
    public ApiTarget target = ApiTarget.DEFAULT;
    public final ApiCallback callback;
    /**
     * execute() builds bodies only for POST, DELETE and PATCH and rebuilds the query string only
     * for GET and DELETE; any other value goes out as OkHttp's default GET without query
     * parameters.
     */
    public String httpMethod="GET";
    /** The code that names this request (for example "MFA1015"), set by each request class. */
    public String apiCode;
    /**
     * Filled through the put methods, usually in prepare(); execute() reads them once and adds its
     * fixed session headers into headers itself.
     */
    public final JSONObject bodyParams=new JSONObject();
    public final JSONObject queryParams=new JSONObject();
    public final JSONObject headers=new JSONObject();
    /**
     * Set first thing in execute(), before prepare(), so the measured time includes request setup.
     */
    public long startedAt;
    public long sentAt;
    /** Milliseconds from startedAt to the response, set by the HTTP callback. */
    public long duration;
    public String requestIdHeader="requestid";
    public Object tag;
    /**
     * Created on demand by getResponse(); every handler writes its code into this one object.
     */
    public ApiException response;
    /**
     * handleResponseError parses this as JSON on a 401, so it must hold the error body before that
     * call.
     */
    public String responseBody;
    public String resolvedPath;


    public MfaApiRequest(ApiCallback handler) {
        this.callback = handler;
    }

    /**
     * Reads stored base URLs from the com.myfitapp.config preferences. FITNESS uses its own URL
     * when set and non-empty, else the private auth URL, and the result is null when neither is
     * stored.
     */
    public static String resolveBaseUrl(ApiTarget target) {
        SharedPreferences config = App.instance
                .getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE);
        String privateApiUrl = config
                .getString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", null);
        switch(target) {
            case FITNESS:
                String fitnessApiUrl = config.getString(
                        "SHARED_PREFERENCE_SL_FITNESS_PRIVATE_URL", null
                );
                return fitnessApiUrl != null && !fitnessApiUrl.isEmpty()
                        ? fitnessApiUrl
                        : privateApiUrl;
            case DEFAULT:
            default:
                return privateApiUrl;
        }
    }

    /**
     * A JSONException from put is printed and the value dropped; a later put with the same key
     * replaces the earlier value.
     */
    public final void putBodyParam(String key, Object value) {
        try {
            bodyParams.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putHeader(String key, String value) {
        try {
            headers.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the value first and the key second, the reverse of putBodyParam.
     */
    public final void putQueryParam(Object value, String key) {
        try {
            queryParams.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at the start of each execute(), before getPath(), so anything it sets is in place
     * before the path is read and the request is built.
     */
    public abstract void prepare();
    public abstract String getPath();
    public abstract void handleErrorResponse(ApiException apiException);

    /**
     * Only a body whose responseDocType is ERROR_RESPONSE changes getResponse(): errorCode
     * INVALID_LOGIN gives 1007, any other gives 1004, and the title and description are copied,
     * empty when absent. A missing responseDocType or errorCode, or a null body, changes nothing.
     */
    public void handleSuccessResponse(JSONObject response){
        try {
            String responseType = response.getString("responseDocType");


            if(responseType.equals("ERROR_RESPONSE")){
                if(response.getString("errorCode").equals("INVALID_LOGIN")){
                    getResponse().setCode(1007);
                }else{
                    getResponse().setCode(1004);
                }
                getResponse().setError(response.optString("errorTitle"));
                getResponse().setDescription(response.optString("errorDescription"));
            }

        } catch (JSONException e) {
        } catch(NullPointerException n) {
        }
    }

    /**
     * Sets the raw HTTP status first, then remaps 400 to 1011, 401 and 403 to 1007, and 404 to
     * 1008; any other status, such as 500, stays as the code.
     */
    public final void handleResponseError(Response okHttpErrorResponse){
        if(okHttpErrorResponse != null){
            int code = okHttpErrorResponse.code();


            getResponse().setCode(code);

            switch(code){
                case 400: getResponse().setCode(1011); break;
                case 401:
                case 403: {
                    // Both 401 and 403 drop the cached user data and clear the stored session
                    // before the code is set.
                    AppSession.getInstance().cachedUserData = null;
                    LogoutSession.clearSession();
                    getResponse().setCode(1007);

                    // Only a 401 whose JSON body has code AuthErrorForceLogout goes further: it
                    // logs a forced-logout analytics event, sets 1013 and starts the logout.
                    // Otherwise the code stays 1007.
                    if(code == 401) {
                        try {
                            JSONObject errorBody = new JSONObject(responseBody);
                            String errorCode = errorBody.getString("code");

                            if (errorCode.equals("AuthErrorForceLogout")) {
                                AnalyticsEvent event = new AnalyticsEvent();
                                event.putHeadParam(
                                        EventType.FORCED_LOGOUT_INITIATED.getValue(),
                                        "eventType"
                                );
                                event.putHeadParam(
                                        this.getClass().getSimpleName(),
                                        "sourceId"
                                );
                                event.recordEvent();
                                event.flushEvents();

                                getResponse().setCode(1013);

                                // If UserStore has no user for this request's provider, the
                                // current account's user provider id is used; with neither, the
                                // original id is passed.
                                String providerId = this.providerId;
                                if (UserStore.getUserByProviderId(providerId) == null) {
                                    ExternalUser currentUser = UserStore.getMFUserForCurrentAccount();
                                    if (currentUser != null) {
                                        providerId = currentUser.getProviderId();
                                    }
                                }

                                AppUtils.forceLogout(providerId, new CallbackHandler(this, 8));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    break;
                }
                case 404: getResponse().setCode(1008); break;
            }
        }
        // 1013 marks a forced logout under way, so the subclass handler is skipped; a null
        // response leaves the code as getResponse() already held it.
        if (getResponse().getCode() != 1013) {
            handleErrorResponse(getResponse());
        }
    }

    /**
     * An exception while building the URL or headers is printed and the call returns unsent; a
     * later one, while building the body or enqueueing, is printed the same way.
     */
    public void execute() {
        this.startedAt = System.currentTimeMillis();
        this.prepare();

        final String ptf;
        this.resolvedPath = getPath();

        OkHttpClient client;
        Request.Builder clientBuilder;
        JSONObject requestBody;
        JSONObject localQueryParams;
        try {
            client = App.instance.getHttpClient();
            clientBuilder = new Request.Builder();
            // The first URL is base + "/" + path; GET and DELETE replace it below with the
            // query-string version.
            clientBuilder.url(
                resolveBaseUrl(target)
                    +"/"
                    + this.resolvedPath
            );
            // if set, include the member id as the user id headers
            ExternalUser mfUser = AppSession.getInstance().getCurrentUser();
            if (mfUser != null ) {
                String memberId = mfUser.getMemberId();
                this.putHeader("userid", memberId);
                this.putHeader("serverlessuserid", memberId);
            }
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            String networkCountry = ((TelephonyManager)
                    App.instance
                            .getSystemService(Context.TELEPHONY_SERVICE))
                    .getNetworkCountryIso();

            // Language plus the upper-cased network country, so en and gb give en_GB; when the
            // network country is null or empty it falls back to Locale.toString(), such as en_US.
            String formedLocale = !language.isEmpty() && networkCountry != null && !networkCountry.isEmpty()
                    ? language
                        + "_" +networkCountry.toUpperCase()
                    : locale.toString();
            this.putHeader("locale", formedLocale);
            this.putHeader("ostype", "ANDROID");
            this.putHeader("appid", AppSession.getAppId());
            this.putHeader("appver", App.instance.getVersionName());
            this.putHeader("clubId", AppSession.getInstance().getClubId() + "");
            this.putHeader("x-mfa-aid", AppSession.getInstance().getMfaAid());
            this.putHeader("build", App.instance.getVersionCode());
            this.putHeader("accountId", AppSession.getInstance().getAccountId());
            String country = Locale.getDefault().getCountry();
            if (!country.isEmpty())
                this.putHeader("region", country);
            ptf = AppSession.getInstance().getLanguage();
            if (ptf !=null)
                this.putHeader("language", ptf);

            // Every entry in headers, subclass and fixed ones alike, becomes a request header; the
            // String cast holds because putHeader stores only strings.
            for (Iterator<String> it = this.headers.keys(); it.hasNext();) {
                String key = it.next();
                try {
                    clientBuilder.addHeader(key, (String) this.headers.get(key));
                } catch (JSONException ignored) {

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        final boolean isPost;
        try {
            isPost = this.httpMethod.equals("POST");
            requestBody = this.bodyParams;
            localQueryParams = this.queryParams;


            // POST sends bodyParams as a JSON body, {} when nothing was put.
            if(isPost) {
                RequestBody requestPayload =
                        RequestBody
                                .create(
                                        MediaType.parse("application/json; charset=utf-8"),
                                        requestBody.toString());

                requestBody.toString();
                clientBuilder.post(requestPayload);
            } else if(this.httpMethod.equals("GET") && localQueryParams.keys() != null) {
                // GET rebuilds the URL from base and path and appends each parameter's toString();
                // with no parameters the URL is unchanged.
                Uri.Builder uri = Uri.parse(resolveBaseUrl(target)
                        + (this.resolvedPath != null ? "/" + this.resolvedPath: "")).buildUpon();

                for (Iterator<String> it = localQueryParams.keys(); it.hasNext(); ) {
                    String key = it.next();
                    try {
                        uri.appendQueryParameter(key, localQueryParams.get(key).toString());
                    } catch (JSONException e) {

                    }
                }

                clientBuilder.url(uri.build().toString());
            }

            // DELETE sends bodyParams as JSON, never null since the field is final, and appends
            // query parameters the way GET does.
            if (this.httpMethod.equals("DELETE")) {
                RequestBody requestPayload = null;
                if (requestBody!=null) {
                    requestPayload =
                            RequestBody
                                    .create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
                }
                if (localQueryParams.keys() != null) {
                    Uri.Builder uri = Uri.parse(resolveBaseUrl (target)
                            + (this.resolvedPath != null ? "/" + this.resolvedPath: "")).buildUpon();

                    for (Iterator<String> it = localQueryParams.keys(); it.hasNext(); ) {
                        String key = it.next();
                        try {
                            uri.appendQueryParameter(key, localQueryParams.get(key).toString());
                        } catch (JSONException e) {

                        }
                    }

                    clientBuilder.url(uri.build().toString());
                }

                clientBuilder.method(this.httpMethod, requestPayload);
            }

            if (this.httpMethod.equals("PATCH")) {
                RequestBody requestPayload =
                        RequestBody
                                .create(MediaType.parse("application/json; charset=utf-8"), requestBody.toString());
                clientBuilder.method(this.httpMethod, requestPayload);
            }

            /* prepare-to-send-time metric */
            this.sentAt = System.currentTimeMillis();
            // The call is asynchronous; the reply goes to an AwsCredentialsProvider built with
            // this request and 6, not to callback directly.
            client
                    .newCall(clientBuilder.build())
                    .enqueue(
                            new AwsCredentialsProvider(
                                this,
                                6)
                    );

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the result on first use and returns the same instance afterwards, so codes and
     * messages from earlier handlers persist.
     */
    public ApiException getResponse() {
        if (this.response == null) {
            this.response = new ApiException();
        }
        return response;
    }
}
