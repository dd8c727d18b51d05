/*
 * A GET request for "eventTypes" followed by pathSuffix, sent with the device locale as a header.
 * On success it builds an Event from the JSON "data" object, adds base and CSS URLs from "config"
 * when they are present, and then reports to the callback with the request itself as the response.
 * If the data cannot be parsed, the response gets code 1005 and localized not-found texts, and it
 * is routed through handleErrorResponse.
 */
package com.albelix.eventTypeList;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import java.util.Locale;

import app.api.ApiException;
import app.auth2.MfaApiRequest;

import org.json.JSONObject;

import app.auth2.ApiCallback;

public final class EventTypeListRequest extends MfaApiRequest {
    public Event event;
    /**
     * Appended as is, so a null suffix produces the path "eventTypesnull", and any separator has
     * to be part of the suffix.
     */
    public String pathSuffix;

    @Override
    public final String getPath() {
        return "eventTypes" + this.pathSuffix;
    }

    @Override
    public final void prepare() {
        this.httpMethod = "GET";
        // Locale.toString gives the language and country joined by an underscore, such as en_GB.
        this.putHeader("locale", Locale.getDefault().toString());
    }

    @Override
    public final void handleErrorResponse(ApiException e) {
        // Only code 1008 has its texts replaced with the localized not-found title and
        // description. Other codes keep whatever the response already holds.
        if (this.getResponse().getCode() == 1008) {
            this.getResponse().setError(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
            this.getResponse().setDescription(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));
        }
        if (this.callback != null) {
            this.callback.onError(this, e);
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject responseJson) {
        try {
            JSONObject survey = responseJson.getJSONObject("data");
            this.event = new Event(survey);
            try {
                // getJSONObject throws when "config" is missing, so the null check always passes.
                // A missing config is caught below and leaves the URLs unset while the request
                // still succeeds. If baseUrl is present but defaultCssUrl is not, the base URL is
                // set and the CSS URL is not.
                JSONObject config = responseJson.getJSONObject("config");
                if (config != null) {
                    this.event.setEventBaseUrl(config.getString("baseUrl"));
                    this.event.defaultCssUrl = config.getString("defaultCssUrl");
                }
                config.toString();
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            if (this.callback != null) {
                this.callback.onSuccess(this, this);
            }
        } catch (Exception exception) {
            // Code 1005 marks a body that could not be read as an event. It gets the same
            // not-found texts as code 1008.
            this.getResponse().setCode(1005);
            this.getResponse().setError(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
            this.getResponse().setDescription(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));
        }
        // event is still null only when "data" is missing or the Event constructor threw, so the
        // error path runs once, with the 1005 response built above.
        if (this.event == null) {
            this.handleErrorResponse(this.getResponse());
        }
    }

    public EventTypeListRequest(ApiCallback callback) {
        super(callback);
    }
}
