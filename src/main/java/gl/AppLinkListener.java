package gl;

import app.api.ApiException;

/**
 * A screen that opens scanned or tapped app links and is told when a link could not be opened.
 */
public interface AppLinkListener {
    void didFailedToOpenAppLink(ApiException e);
}
