package api;

import java.util.Map;

import http.HttpMethod;

/**
 * A request of the v2 HTTP client (com.mfa.httpclient.HttpClient): where it goes and what it
 * carries. A null map means none.
 */
public interface HttpRequest {
    String getScheme();

    String getHost();

    String getPath();

    HttpMethod getMethod();

    Map<String, String> getHeaders();

    Map<String, Object> getParams();

    Map<String, Object> getBody();
}
