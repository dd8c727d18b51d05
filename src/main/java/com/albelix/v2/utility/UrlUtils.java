package com.albelix.v2.utility;

import android.net.Uri;

/**
 * Parts of a base URL that the v2 HTTP client's requests are sent to.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The host of the URL ("" when it has none, e.g. for "" or a bare path). */
    public static String host(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
