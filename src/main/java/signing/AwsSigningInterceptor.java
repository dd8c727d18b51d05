/*
 * Copies each OkHttp request into an AWS SDK request and signs that copy with AWS4Signer for the
 * "execute-api" service and the stored region. It then sends a rebuilt request that carries the
 * signed copy's headers. The method, path, query parameters, headers and body all feed the
 * signature. Both fields are fixed at construction, so one instance signs every request the same
 * way.
 */
package signing;

import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.http.HttpMethodName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Signs each request of the API client with AWS Signature Version 4 for the configured region,
 * using the credentials provider's current credentials. Without a provider or region the request
 * goes out unsigned.
 */
public final class AwsSigningInterceptor implements Interceptor {
    public final AWSCredentialsProvider credentialsProvider;
    public final String region;

    public AwsSigningInterceptor(AWSCredentialsProvider credentialsProvider, String region) {
        this.credentialsProvider = credentialsProvider;
        this.region = region;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (credentialsProvider == null || region == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url();
        DefaultRequest<Object> signable = new DefaultRequest<>("execute-api");
        signable.setEndpoint(URI.create(url.scheme() + "://" + url.host() + (url.port() == HttpUrl.defaultPort(url.scheme()) ? "" : ":" + url.port())));
        signable.setResourcePath(url.encodedPath());
        signable.setHttpMethod(HttpMethodName.valueOf(request.method()));
        for (String name : url.queryParameterNames()) {
            signable.addParameter(name, url.queryParameter(name));
        }
        for (String name : request.headers().names()) {
            signable.addHeader(name, request.header(name));
        }
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a buffer so the signer can read its bytes; the rebuilt
            // request still carries the original body object.
            request.body().writeTo(buffer);
            signable.setContent(new ByteArrayInputStream(buffer.readByteArray()));
        }
        AWS4Signer signer = new AWS4Signer();
        signer.setServiceName("execute-api");
        signer.setRegionName(region);
        signer.sign(signable, credentialsProvider.getCredentials());
        Request.Builder signed = request.newBuilder();
        // header() replaces any value of the same name, so the signed copy's headers, including
        // the ones the signer added, win over the originals.
        for (Map.Entry<String, String> header : signable.getHeaders().entrySet()) {
            signed.header(header.getKey(), header.getValue());
        }
        return chain.proceed(signed.build());
    }
}
