/*
 * Base for HTTP calls sent through one OkHttp client kept on the application object and built on
 * first use. A subclass sets url, method, body type and params, and adds its own values in
 * configure. execute then turns params into a form body, a JSON body or query parameters, by
 * method and bodyType, and queues the call with a callback. Failures gather in one lazily created
 * ApiException; handleIoError fills its code from the IO exception and reply status, and
 * subclasses report it through handleErrorResponse.
 */
package app.api;

import android.net.Uri;
import android.os.Build;

import okhttp3.MediaType;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.dispatch2.AgreementsCallback;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {
    public String label;
    public String prefix;
    /**
     * Filled by the put*Param methods; execute may replace it with a wrapper object.
     */
    public JSONObject params = new JSONObject();
    public JSONObject requestBody;
    /**
     * When true, execute adds a no-cache directive.
     */
    public boolean cacheDisabled = false;
    /**
     * execute handles 0 as GET with query params, 1 as POST, 3 as DELETE and 4 as PATCH; any other
     * value sends a plain GET with params left off.
     */
    public int method = 0;
    public Object tag;
    public long responseTime;
    /**
     * Set at the start of execute.
     */
    public long startTime;
    /**
     * When non-null, POST JSON and PATCH bodies nest params under this key.
     */
    public String wrapperKey;
    public ApiException error;

    public final RequestListener listener;
    public String url;
    /**
     * execute casts keys and values to String; a later put with the same key replaces the earlier
     * value.
     */
    public final HashMap headers = new HashMap<>();
    public BodyType bodyType = BodyType.json;

    public ApiRequest(String url, RequestListener listener) {
        this.wrapperKey = null;
        this.prefix = "MFA";
        this.url = url;
        this.listener = listener;
    }

    public final void putHeader(String key, String value) {
        try {
            headers.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Argument order is value then key, unlike putStringParam.
     */
    public final void putIntParam(int value, String key) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Also takes value before key.
     */
    public final void putObjectParam(Object value, String key) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putLongParam(String key, Long value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void putStringParam(String key, String value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putArrayParam(String key, JSONArray value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putJsonParam(String key, JSONObject value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void putBooleanParam(String key, boolean value) {
        try {
            this.params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void handleIoError(IOException exception, Response response) {
        // Only sets the code and never reports. A timeout maps to 1006. An unknown host maps to
        // the SSL code when its message names an SSL exception, else to no network. Any other
        // IOException leaves the code unchanged.
        if (exception != null) {
            if (exception instanceof SocketTimeoutException) {
                getError().setCode(ApiException.MF_REQUEST_TIME_OUT);
            } else if (exception instanceof UnknownHostException) {
                String message = exception.getMessage();
                if (message != null && (message.contains("SSLProtocolException") || message.contains("SSLHandshakeException"))) {
                    getError().setCode(ApiException.SSL_HANDSHAKE_EXCEPTION);
                } else {
                    getError().setCode(ApiException.MF_REQUEST_NO_NETWORK);
                }
            }
        }
        // The status is checked after the exception, so a 404, 401 or 403 overrides a code set
        // above. Example: a timeout with a 404 reply ends as API_404. Other statuses leave the
        // code alone.
        if (response != null) {
            int i = response.code();
            if (i == 404) {
                getError().setCode(ApiException.API_404);
            } else if (i == 403 || i == 401) {
                getError().setCode(ApiException.AUTHENTICATION_ERROR);
            }
        }
    }

    public abstract void handleErrorResponse(ApiException apiException);

    public abstract void handleSuccessResponse(JSONObject response);

    public abstract void configure();

    public void execute() {
        this.startTime = System.currentTimeMillis();
        App app = App.instance;
        // the shared client is created lazily on first use
        if (app.networkClient == null) {
            // Chucker keeps recorded traffic for one hour; connect and read timeouts are both 20
            // seconds.
            ChuckerCollector collector = new ChuckerCollector(app.getApplicationContext(), true, RetentionManager.Period.ONE_HOUR);
            ChuckerInterceptor interceptor = new ChuckerInterceptor.Builder(app.getApplicationContext()).collector(collector).build();
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            app.networkClient = clientBuilder.connectTimeout(20L, timeUnit).readTimeout(20L, timeUnit).addInterceptor(interceptor).build();
        }
        OkHttpClient client = app.networkClient;

        Request.Builder builder3 = new Request.Builder();
        // Default headers go in before configure, so a subclass can overwrite any of them by
        // putting the same key.
        putHeader("User-Agent", App.instance.getString(R.string.app_user_agent) +
                "/" + App.instance.getVersionCode() + " Android " + Build.VERSION.RELEASE + " " + Build.MODEL);
        putHeader("Content-Type", "application/json");
        putHeader("Accept", "application/json");
        // Runs after the defaults and before the header list is built, so every param and header
        // it adds is sent.
        configure();

        Headers.Builder builder4 = new Headers.Builder();
        Iterator it = headers.keySet().iterator();

        while (it.hasNext()) {
            String key = (String) it.next();
            String value = (String) headers.get(key);

            // addUnsafeNonAscii accepts non-ASCII values, such as a localized User-Agent, which
            // Headers.Builder.add would reject.
            builder4.addUnsafeNonAscii(key, value);
        }

        builder3.headers(builder4.build());

        if (cacheDisabled) {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            builder3.cacheControl(cacheBuilder.noCache().build());
        }

        if (method == 1) {
            if (bodyType == BodyType.xWwwFormUrlencoded) {
                // Each param is sent as its toString value, so a nested object or array becomes
                // its JSON text; a value that cannot be read is skipped.
                FormBody.Builder builder5 = new FormBody.Builder(null);
                if (this.params.keys() != null) {
                    Iterator<String> keys = this.params.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();

                        try {
                            String val = this.params.get(key).toString();

                            builder5.add(key, val);
                        } catch (JSONException e) {
                            // values that cannot be read are left out
                        }
                    }
                }
                builder3.post(builder5.build());
            } else {
                MediaType jsonContentType = MediaType.parse("application/json; charset=utf-8");

                // Wrapping replaces params: {c:1} with wrapperKey data becomes {data:{c:1}}.
                if (this.wrapperKey != null) {
                    JSONObject wrapped = new JSONObject();

                    try {
                        wrapped.put(this.wrapperKey, this.params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    this.params = wrapped;
                }

                builder3.post(RequestBody.create(jsonContentType, this.params.toString()));
            }
        } else if (method == 0 && this.params.keys() != null) {
            Uri.Builder queryBuilder = Uri.parse(this.url).buildUpon();
            Iterator<String> queryKeys = this.params.keys();

            while (queryKeys.hasNext()) {
                String key = queryKeys.next();

                try {
                    String val = this.params.get(key).toString();

                    queryBuilder.appendQueryParameter(key, val);
                } catch (JSONException e) {
                    // values that cannot be read are left out
                }
            }

            this.url = queryBuilder.build().toString();
        }

        if (method == 3) {
            // DELETE carries no body and ignores params.
            builder3.method("DELETE", null);
        } else if (method == 4) {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

            // PATCH wraps params the same way as a JSON POST before sending them as the body.
            if (wrapperKey != null) {
                JSONObject wrapper = new JSONObject();
                try {
                    wrapper.put(wrapperKey, params);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                params = wrapper;
            }

            JSONObject paramsObject = params;

            RequestBody requestBody = RequestBody.create(mediaType, paramsObject.toString());

            builder3.method("PATCH", requestBody);
        }

        // Set last so the query string added for GET is included.
        builder3.url(this.url);
        // Sending is asynchronous; the result arrives on the enqueued callback, not here.
        client.newCall(builder3.build()).enqueue(new AgreementsCallback(this, 2));
    }

    public final ApiException getError() {
        // Created on first use, so every handler on this request shares one instance.
        if (this.error == null) {
            this.error = new ApiException();
        }
        return this.error;
    }
}
