/*
 * Supplies default request parts for HTTP request types: no body, headers or query parameters, the
 * https scheme, and a host read from the global base URL, so an implementing type only has to give
 * its method and path.
 */
package app.network.request2;

import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.v2.utility.UrlUtils;

import java.util.Map;

import api.HttpRequest;
import http.HttpMethod;

public interface HttpRequestSpec extends HttpRequest {
    @Override
    default Map<String, Object> getBody() {
        return null;
    }

    @Override
    default Map<String, String> getHeaders() {
        return null;
    }

    @Override
    default String getHost() {
        String urlString = GSGlobalInfo.getGSGoBaseUrl();
        // A missing base URL becomes an empty string, so UrlUtils.host gets a non-null argument on
        // this path.
        if (urlString == null) urlString = "";
        return UrlUtils.host(urlString);
    }

    @Override
    default Map<String, Object> getParams() {
        return null;
    }

    @Override
    default String getScheme() {
        return "https";
    }

    @Override
    public abstract HttpMethod getMethod();

    @Override
    public abstract String getPath();
}
