/*
 * Abstract base for requests to the private serverless endpoint. A subclass supplies the path
 * through getPath and may add query, body and header values before fire is called. fire resets the
 * shared error, runs willSendRequest, stamps common device and account headers, builds an OkHttp
 * request for GET, POST, DELETE or PATCH and enqueues it. The callback parses the body and passes
 * it to handleSuccessResponse, or maps the HTTP status in didReceiveErrorResponse, which may clear
 * credentials and force a logout before handleErrorResponse runs. The listener is stored for
 * subclasses; this class never calls it.
 */
package com.albelix.aws;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.albelix.api.MFResponseError;
import com.albelix.config.Config;
import com.albelix.modal.AppUser;
import com.albelix.myfitapplib.App;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.LogoutManager;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SLApiClient {

    /**
     * Callback pair typed by the result; this class only stores the listener, so subclasses decide
     * when each method is called.
     */
    public interface ResultListener<E> {
        void onSuccessResponse(SLApiClient apiClient, E result);
        void onErrorResponse(SLApiClient apiClient, MFResponseError error);
    }

    /**
     * Compared with exact strings in fire; only "POST", "GET", "DELETE" and "PATCH" change the
     * request, and any other value leaves OkHttp's default GET with no query parameters appended.
     */
    protected String httpMethodName = "GET";

    public JSONObject bodyParams = new JSONObject();
    public JSONObject queryStringParameters = new JSONObject();
    /**
     * Collected header values; fire casts each one to String when copying it into the request, and
     * a key put again replaces the earlier value rather than sending it twice.
     */
    public JSONObject headers = new JSONObject();


    private String urlPath;
    /**
     * Placeholder until a reply arrives; overwritten from the "requestid" response header (same
     * placeholder when absent), and for status 400 and above from the body's "requestId" field
     * when present.
     */
    public String requestId = "requestid";
    public String providerId;
    /**
     * Raw body of the last response, kept so didReceiveErrorResponse can read the server's error
     * code on a 401.
     */
    public String errorString;
    protected ResultListener listener;

    public String mfaApiCode = "MFA";

    public SLApiClient(ResultListener listener) {
        this.listener = listener;
    }


    /**
     * JSONObject.put throws for a null key or a non-finite number, which is printed and the
     * parameter dropped; a null value removes the key instead of storing it.
     */
    public void addQueryParam(String key, Object value) {
        try {
            queryStringParameters.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addBodyParam(String key, Object value) {
        try {
            bodyParams.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void addHeader(String key, String value) {
        try {
            headers.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once and the outcome arrives later on OkHttp's callback thread. Any exception
     * thrown while building is printed and swallowed, so then neither hook is called.
     */
    public void fire() {
        // Clearing the shared error makes getError hand out a fresh MFResponseError for this call,
        // so codes from an earlier fire do not leak into it.
        error = null;
        willSendRequest();
        // getPath runs after willSendRequest, so any state the hook changes is seen when the path
        // is built.
        this.urlPath = getPath();
        try {
            OkHttpClient client = App.instance().getSlOkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();

            // Base URL plus path; for GET and DELETE this is replaced below by the same URL with
            // the query parameters appended.
            requestBuilder.url(Config.getSlPrivateUrl() + "/" + urlPath);


            AppUser appUser = Config.getInstance().getCurrentUser();
            if(appUser != null) {
                String userId = appUser.getMemberId();
                addHeader("userid", userId);
                addHeader("serverlessuserid", userId);
            }

            // Locale example: language "en" with network country "gb" gives "en_GB"; if the
            // language is empty or the country is null or empty, the full default locale string is
            // sent instead.
            String languageCode = Locale.getDefault().getLanguage();
            TelephonyManager tm = (TelephonyManager) App.instance().getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = tm.getNetworkCountryIso();
            addHeader("locale",languageCode.isEmpty() || countryCodeValue == null || countryCodeValue.isEmpty() ?
                    Locale.getDefault().toString() : languageCode + "_" + countryCodeValue.toUpperCase());
            addHeader("ostype", "ANDROID");
            addHeader("appid", Config.getAppId());
            addHeader("appver", App.instance().getVersion());
            addHeader("clubId", "" + Config.getInstance().getDefaultClubId());
            addHeader("x-mfa-aid", Config.getInstance().getSLAppInstallationId());
            addHeader("build", App.instance().getVersionCode());
            addHeader("accountId", Config.getInstance().getCurrentAccountId());

            String region = Locale.getDefault().getCountry();
            if (!region.isEmpty()) {
                addHeader("region", region);
            }

            String selectedLanguage = Config.getInstance().getSelectedLanguage();
            if (selectedLanguage != null) {
                addHeader("language", selectedLanguage);
            }


            // Copies every collected header, including the common ones just added, into the
            // builder.
            Iterator<String> hedaerKeys = headers.keys();
            while(hedaerKeys.hasNext()) {
                String headerKey = hedaerKeys.next();
                try {
                    String headerValue = (String)headers.get(headerKey);
                    requestBuilder.addHeader( headerKey,headerValue);
                } catch (JSONException e1) {

                }
            }


            // POST sends the body parameters as a JSON string. GET rebuilds the URL through
            // Uri.Builder, which encodes each key and value, e.g. {"page":2} on path "items"
            // becomes base/items?page=2.
            if(httpMethodName.equals("POST")) {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(JSON, bodyParams.toString());

                requestBuilder.post(body);
            }
            else if(httpMethodName.equals("GET") && queryStringParameters.keys() != null) {

                String baseUrl = Config.getSlPrivateUrl();
                String fullUrl;
                if ( urlPath != null ) {
                    fullUrl = baseUrl + "/" + urlPath;
                } else {
                    fullUrl = baseUrl;
                }
                Uri.Builder uriBuilder = Uri.parse(fullUrl).buildUpon();
                Iterator<String> queryParamKeys = queryStringParameters.keys();
                while(queryParamKeys.hasNext()) {
                    String queryKey = queryParamKeys.next();
                    try {
                        String queryValue = queryStringParameters.get(queryKey).toString();
                        uriBuilder.appendQueryParameter(queryKey,queryValue);
                    } catch (JSONException e1) {

                    }
                }
                Uri finalUri = uriBuilder.build();
                requestBuilder.url( finalUri.toString());
            }

            // DELETE carries both the JSON body and the query string, so a subclass may use
            // either.
            if(httpMethodName.equals("DELETE")) {

                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = null;
                if(bodyParams != null) {
                     body = RequestBody.create(JSON, bodyParams.toString());
                }


                if(queryStringParameters.keys() != null) {
                    String baseUrl = Config.getSlPrivateUrl();
                    String fullUrl;
                    if ( urlPath != null ) {
                        fullUrl = baseUrl + "/" + urlPath;
                    } else {
                        fullUrl = baseUrl;
                    }

                    Uri.Builder uriBuilder = Uri.parse(fullUrl).buildUpon();
                    Iterator<String> queryParamKeys = queryStringParameters.keys();
                    while (queryParamKeys.hasNext()) {
                        String queryKey = queryParamKeys.next();
                        try {
                            String queryValue = queryStringParameters.get(queryKey).toString();
                            uriBuilder.appendQueryParameter(queryKey, queryValue);
                        } catch (JSONException e1) {

                        }
                    }
                    Uri finalUri = uriBuilder.build();
                    requestBuilder.url(finalUri.toString());
                }


                requestBuilder.method("DELETE",body);
            }

            // PATCH, like POST, carries only the body parameters; query parameters are not added
            // to its URL.
            if(httpMethodName.equals("PATCH")) {
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(JSON, bodyParams.toString());
                requestBuilder.method("PATCH", body);
            }
            // Start time for updateExecutionTime, which both callbacks call first, so
            // executionTime covers the network round trip in milliseconds.
            requestedTime = System.currentTimeMillis();
            client.newCall(requestBuilder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    updateExecutionTime();
                    // An unresolvable host is tagged 1002; other failures keep the error's
                    // existing code. Passing null skips the status mapping, so the error goes
                    // straight to handleErrorResponse.
                    if(e instanceof UnknownHostException) {
                        getError().setCode(1002);
                    }
                    didReceiveErrorResponse(null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    updateExecutionTime();
                    boolean successResponse = true;
                    requestId = response.header("requestid", "requestid");
                    // The HTTP status is recorded on the error even for a success, so subclasses
                    // can read it either way.
                    getError().setHttpStatusCode(response.code());
                    // try-with-resources closes the body after it is read once as a string; the
                    // rest of the callback only uses that string.
                    try (ResponseBody responseBody = response.body()) {
                        String responseBodyString = responseBody.string();
                        errorString = responseBodyString;
                        // For status 400 and above the body's "requestId" replaces the header
                        // value when the body is JSON with that field; otherwise the parse
                        // exception is printed and the header value stays.
                        if(response.code() >= 400) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBodyString);
                                requestId = jsonObject.getString("requestId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            successResponse = false;
                        }
                        else {
                            try {
                                JSONObject memberObject = new JSONObject(responseBodyString);
                                Log.d("FM_REQUEST_SL_Body",memberObject.toString());
                                // A success body that parses as an object goes straight to the
                                // hook; the base hook only checks it for an ERROR_RESPONSE
                                // document.
                                handleSuccessResponse(memberObject);
                            } catch (JSONException jsonException) {
                                try {
                                    // Body is not a JSON object (e.g. an array), so wrap it under "data";
                                    // an empty body becomes an empty object
                                    String wrappedJSON = responseBodyString.trim().isEmpty() ? "{}" : "{ 'data' : " + responseBodyString + "}";
                                    // Example: body "[1,2]" becomes {"data":[1,2]}; org.json
                                    // accepts the single-quoted key. If even the wrapped text
                                    // fails to parse, the response is reported as an error.
                                    JSONObject memberObject = new JSONObject(wrappedJSON);
                                    handleSuccessResponse(memberObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    successResponse = false;
                                }
                            }
                        }
                    }

                    // Errors are reported after the body is closed, so didReceiveErrorResponse
                    // reads the body only through errorString.
                    if(!successResponse) {
                        didReceiveErrorResponse(response);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Maps the status to an internal code: 401 and 403 become 1007 after clearing the stored AWS
     * credentials, 400 becomes 1011, 404 becomes 1008, and any other status stays as the raw HTTP
     * code. A null response, from a network failure, keeps the existing code.
     */
    public void didReceiveErrorResponse(Response response) {
        if(response != null) {
            int code = response.code();
            getError().setCode(code);
            if(code == 401 || code == 403) {
                AWSConfig.getInstance().clearCredentials();
                DevTokenManager.getInstance().removeAWSCredentialsFromRealm();
                getError().setCode(1007);
                // Only a 401 whose body has code "AuthErrorForceLogout" logs a forced-logout event
                // and switches to 1013; a body without that field, or one that is not JSON, leaves
                // 1007.
                if(code == 401) {
                    try {
                        JSONObject jsonObject = new JSONObject(errorString);
                        String errorCode = jsonObject.getString("code");
                        if(errorCode.equals("AuthErrorForceLogout")) {
                            KinesisEventLog eventLogger = new KinesisEventLog();
                            eventLogger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.FORCED_LOGOUT_INITIATED.getValue());
                            eventLogger.addHeaderParam("sourceId", this.getClass().getSimpleName());
                            eventLogger.save();
                            eventLogger.submit();
                            getError().setCode(1013);
                            // The stored providerId is passed on; forceLogout falls back to the
                            // current account's user when no user matches it.
                            forceLogout(providerId);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            else if(code == 400) {
                getError().setCode(1011);
            }
            else if(code == 404) {
                getError().setCode(1008);
            }
        }

        // Skipping 1013 keeps handleErrorResponse from running here for a forced logout;
        // forceLogout makes that call once LogoutManager replies.
        if(getError().getCode() != 1013) {
            handleErrorResponse(getError());
        }


    }

    /**
     * If no user matches providerId, the current account's user and its provider id are used; if
     * neither exists, the original providerId is passed on unchanged. A failed logout marks the
     * error forceLogoutFailed and keeps code 1013; either way handleErrorResponse is then called
     * from the logout listener.
     */
    public void forceLogout(String providerId) {

        AppUser user = AppUser.getUserByProviderId(providerId);
        if (user == null) {
            user = AppUser.getMFUserForCurrentAccount();
            if (user != null) {
                providerId = user.getProviderId();
            }
        }

        LogoutManager.logout(providerId, new LogoutManager.Listener() {
            @Override
            public void onLogoutCompletionHandler(Boolean success, MFResponseError e) {
                if(!success) {
                    getError().setForceLogoutFailed(true);
                    getError().setCode(1013);
                }
                handleErrorResponse(getError());
            }
        });
    }

    /**
     * Relative path appended to the base URL after a slash; read once per fire.
     */
    public abstract String getPath();
    /**
     * Hook run at the start of fire, before the path and headers are built; empty by default.
     */
    public void willSendRequest() {

    }

    /**
     * Called on the network callback thread, not the main thread; empty by default.
     */
    public void handleErrorResponse(MFResponseError error) {}
    /**
     * Checks a success-status body for a server error: responseDocType ERROR_RESPONSE sets code
     * 1007 for errorCode INVALID_LOGIN and 1004 otherwise, plus title and description. A missing
     * responseDocType throws JSONException, which is swallowed, so ordinary documents leave the
     * error untouched.
     */
    public void handleSuccessResponse(JSONObject jsonObject) {

        try {
            if(jsonObject.getString("responseDocType").equals("ERROR_RESPONSE")) {
                if(jsonObject.getString("errorCode").equals("INVALID_LOGIN")) {
                    getError().setCode(1007);
                }
                else {
                    getError().setCode(1004);

                }
                getError().setTitle(jsonObject.optString("errorTitle"));
                getError().setDescription(jsonObject.optString("errorDescription"));

            }
        }
        catch (JSONException | NullPointerException e) {
        }
    }

    /**
     * Wall-clock milliseconds set just before enqueue; executionTime is the difference taken in
     * updateExecutionTime and stays 0 until a reply or failure arrives.
     */
    public long requestedTime;
    public long executionTime;

    /**
     * Created lazily by getError and cleared at each fire, so for one request a single instance is
     * shared by the callbacks, didReceiveErrorResponse, forceLogout and the hooks.
     */
    private MFResponseError error;
    private Object tag;

    public MFResponseError getError() {
        if (error == null) {
            error = new MFResponseError();
        }
        return error;
    }
    /**
     * Both lookups return the generic unknown-error strings from resources, whatever the code is.
     */
    public String getErrorTitleFor(int code){
        return App.instance().getString(R.string.default_unknown_error_title);
    }
    public String getErrorMessageFor(int code){
        return App.instance().getString(R.string.default_unknown_error_message);
    }

    public long getExecutionTime() {
        return executionTime;
    }
    public void updateExecutionTime() {executionTime = System.currentTimeMillis() - requestedTime;}

    /**
     * Opaque caller value carried with the request; this class never reads it.
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
