/*
 * Stand-in for the AppSync SDK's client (com.amazonaws:aws-android-sdk-appsync is not served). It
 * does real GraphQL over HTTP: queries and mutations are POSTed to <server>/graphql as
 * {query, variables, operationName}, and each answer's "data" is read by the operation's own
 * generated mapper. Subscriptions are registered at <server>/graphql/subscribe and their events
 * fetched by long polling <server>/graphql/poll. The server is the app's configured server URL
 * (settings_server_url of MYFITAPP_PREFS, see Preferences.getServerUrl), so runs and tests talk to
 * the stand-in server on this machine.
 */
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;
import android.content.ContextWrapper;

import com.albelix.myfitapplib.Preferences;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import t6.Operation;

/**
 * Queries and mutations each become one POST run on a shared pool of daemon threads, and the
 * answer is turned into the SDK's Response before the callback runs. A subscription holds one of
 * those threads for its whole life, polling with the highest seq seen so far, until the server
 * marks it closed, the poll fails or it is cancelled. Unlike the SDK, which adds the authorization
 * its auth mode calls for (an API key header, a SigV4 signature or a token), no request here
 * carries any credential or key, and the credentials provider given to the builder is never handed
 * to the client.
 */
public class AWSAppSyncClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "appsync");
        thread.setDaemon(true);
        return thread;
    });

    public final Context context;
    public final AWSConfiguration configuration;

    AWSAppSyncClient(Builder builder) {
        this.context = builder.context;
        this.configuration = builder.configuration;
    }

    public static Builder builder() {
        return new Builder();
    }

    public <T> GraphQLCall<T> query(Operation operation) {
        return new Call<>(operation);
    }

    public <T> GraphQLCall<T> mutate(Operation operation) {
        return new Call<>(operation);
    }

    public <T> AppSyncSubscriptionCall<T> subscribe(Operation operation) {
        return new Subscription<>(operation);
    }

    /** The SDK drops its query and mutation caches here; this client keeps none. */
    public void clearCaches() {
    }

    String endpoint(String path) {
        String base = Preferences.getServerUrl((ContextWrapper) context.getApplicationContext());
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    JSONObject request(Operation operation) throws Exception {
        JSONObject body = new JSONObject();
        body.put("query", operation.queryDocument());
        body.put("operationName", operation.name().name());
        body.put("variables", toJson(operation.variables() == null ? null : operation.variables().valueMap()));
        return body;
    }

    JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint(path)).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(connection);
    }

    JSONObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint(path)).openConnection();
        connection.setReadTimeout(60000);
        return read(connection);
    }

    private static JSONObject read(HttpURLConnection connection) throws Exception {
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
        }
        String text = bytes.toString("UTF-8");
        if (code >= 400) {
            throw new ApolloHttpException(code, text);
        }
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    /** Turns the answer's "data" and "errors" into a Response through the operation's mapper. */
    @SuppressWarnings("unchecked")
    static <T> Response<T> response(Operation operation, JSONObject answer) {
        List<Response.Error> errors = new ArrayList<>();
        JSONArray errorArray = answer.optJSONArray("errors");
        if (errorArray != null) {
            for (int i = 0; i < errorArray.length(); i++) {
                JSONObject error = errorArray.optJSONObject(i);
                errors.add(new Response.Error(error != null ? error.optString("message") : errorArray.optString(i)));
            }
        }
        JSONObject data = answer.optJSONObject("data");
        Object mapped = data == null ? null : operation.responseFieldMapper().map(new JsonResponseReader(data));
        return new Response<>(operation, mapped == null ? null : (T) operation.wrapData((t6.OperationData) mapped), errors);
    }

    /**
     * Variables as JSON. Input objects are written field by field; an optional input field (an
     * object with `defined` and `value`) is written only when defined.
     */
    static Object toJson(Object value) throws Exception {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), toJson(entry.getValue()));
            }
            return json;
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object item : (Collection<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        JSONObject json = new JSONObject();
        for (Field field : value.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object fieldValue = field.get(value);
            if (fieldValue != null && isOptional(fieldValue)) {
                if (!fieldValue.getClass().getField("defined").getBoolean(fieldValue)) {
                    continue;
                }
                fieldValue = fieldValue.getClass().getField("value").get(fieldValue);
            }
            json.put(field.getName(), toJson(fieldValue));
        }
        return json;
    }

    private static boolean isOptional(Object value) {
        try {
            value.getClass().getField("defined");
            value.getClass().getField("value");
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }

    public static final class Builder {
        Context context;
        AWSConfiguration configuration;
        Object credentialsProvider;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder credentialsProvider(Object credentialsProvider) {
            this.credentialsProvider = credentialsProvider;
            return this;
        }

        public AWSAppSyncClient build() {
            return new AWSAppSyncClient(this);
        }
    }

    final class Call<T> implements GraphQLCall<T> {
        final Operation operation;
        volatile boolean canceled;

        Call(Operation operation) {
            this.operation = operation;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            EXECUTOR.execute(() -> {
                Response<T> response;
                try {
                    response = response(operation, post("graphql", request(operation)));
                } catch (ApolloHttpException e) {
                    if (!canceled) callback.onHttpError(e);
                    return;
                } catch (ApolloException e) {
                    if (!canceled) callback.onFailure(e);
                    return;
                } catch (Exception e) {
                    if (!canceled) callback.onFailure(new ApolloException("GraphQL request failed", e));
                    return;
                }
                if (!canceled) callback.onResponse(response);
            });
        }

        @Override
        public void cancel() {
            canceled = true;
        }
    }

    final class Subscription<T> implements AppSyncSubscriptionCall<T> {
        final Operation operation;
        volatile boolean canceled;
        volatile String id;

        Subscription(Operation operation) {
            this.operation = operation;
        }

        @Override
        public void execute(Callback<T> callback) {
            EXECUTOR.execute(() -> {
                try {
                    id = post("graphql/subscribe", request(operation)).getString("id");
                    int after = 0;
                    while (!canceled) {
                        JSONObject page = get("graphql/poll?id=" + URLEncoder.encode(id, "UTF-8") + "&after=" + after);
                        JSONArray events = page.optJSONArray("events");
                        for (int i = 0; events != null && i < events.length() && !canceled; i++) {
                            JSONObject event = events.getJSONObject(i);
                            after = Math.max(after, event.optInt("seq"));
                            callback.onResponse(AWSAppSyncClient.<T>response(operation, event));
                        }
                        if (page.optBoolean("closed")) {
                            break;
                        }
                    }
                    callback.onCompleted();
                } catch (Exception e) {
                    if (!canceled) {
                        callback.onFailure(e instanceof ApolloException ? (ApolloException) e : new ApolloException("Subscription failed", e));
                    }
                }
            });
        }

        @Override
        public void cancel() {
            canceled = true;
            String subscription = id;
            if (subscription != null) {
                EXECUTOR.execute(() -> {
                    try {
                        post("graphql/unsubscribe", new JSONObject().put("id", subscription));
                    } catch (Exception ignored) {
                    }
                });
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
