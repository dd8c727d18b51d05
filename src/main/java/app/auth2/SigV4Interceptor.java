package app.auth2;

import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.http.HttpMethodName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp interceptor that signs each outgoing request with AWS SigV4 for the execute-api service.
 */
public final class SigV4Interceptor implements Interceptor {
    public final AWSCredentialsProvider credentialsProvider;
    public final AWS4Signer signer;

    /**
     * The region must match the API's region or the computed signature will not verify.
     */
    public SigV4Interceptor(CognitoCachingCredentialsProvider provider, String region) {
        this.credentialsProvider = provider;
        this.signer = new AWS4Signer();
        signer.setServiceName("execute-api");
        signer.setRegionName(region);
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        // Prepare Signed request builder
        Request.Builder signed = original.newBuilder();
        // Scratch AWS request used only to compute signature headers; it is never sent itself.
        DefaultRequest<?> request = new DefaultRequest<>(null, "execute-api");

        // stick a trailing '/' on the end of the URL
        // (even when there's a query).
        HttpUrl url = original.url();
        // Adds an empty segment so the path ends in '/', and the same URL is both signed and sent,
        // keeping them in step.
        if (!url.pathSegments().get(url.pathSize() - 1).isEmpty()) {
            url = url
                    .newBuilder()
                    .addPathSegment("")
                    .build();
            signed.url(url);
        }
        // to be used to calculate the signature
        request.setEndpoint(url.uri());

        // include the query params
        Set<String> names = url.queryParameterNames();
        // Query parameters are part of the canonical request, so leaving any out breaks the
        // signature.
        for (String name : names)
            request.addParameter(name, url.queryParameter(name));

        request.setHttpMethod(HttpMethodName.valueOf(original.method()));
        // stream and, optionally buffer the body content
        RequestBody body = original.body();
        if (body != null) {
            // The body is copied into a buffer so the signer can hash its bytes while OkHttp still
            // sends the original body.
            Buffer bodyBuffer = new Buffer();
            body.writeTo(bodyBuffer);
            request.setContent(new ByteArrayInputStream(bodyBuffer.readByteArray()));
            request.addHeader("Content-Length", String.valueOf(body.contentLength()));
        }

        // A signing failure is raised as an IOException so the request never goes out without
        // the signature headers.
        try {
            signer.sign(request, credentialsProvider.getCredentials());
        } catch (Exception e) {
            throw new IOException("Request signing failed", e);
        }

        // Copies every header the signer produced, including date and authorization, onto the
        // outgoing request.
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            signed.header(entry.getKey(), entry.getValue());
        }
        Request signedRequest = signed.build();

        return chain.proceed(signedRequest);
    }
}
