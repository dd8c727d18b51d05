/*
 * Fetches one news article for the detail screen. configure sets the method code to 0. A success
 * response is parsed into a News from its data object, taking baseUrl and defaultCssUrl from an
 * optional config object. If data can't be read, the request becomes error 1005 with the news-404
 * title and description and is passed to onError, so onSuccess is reached only with a parsed
 * newsItem.
 */
package com.albelix.news;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

/**
 * GET of one news article; on success the listener gets this request, holding the article in
 * newsItem.
 */
public final class NewsItemRequest extends ApiRequest {
    public News newsItem;

    public NewsItemRequest(RequestListener listener) {
        // No url is given here; the caller assigns url before execute.
        super(null, listener);
    }

    @Override
    public void configure() {
        method = 0;
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (listener != null) {
            listener.onError(this, apiException);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        try {
            // getJSONObject throws when data is missing or is not an object, which takes the catch
            // path.
            newsItem = new News(response.getJSONObject("data"));
            JSONObject config = response.optJSONObject("config");
            if (config != null) {
                // The null fallback leaves either value null when its key is missing from config.
                newsItem.setNewsBaseUrl(config.optString("baseUrl", null));
                newsItem.setDefaultCssUrl(config.optString("defaultCssUrl", null));
            }
        } catch (JSONException e) {
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
            getError().setDescription(App.instance.getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
