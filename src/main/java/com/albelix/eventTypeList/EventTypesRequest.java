/*
 * Loads the event type list with a POST to "eventTypes", with the device locale and any added
 * parameters in the body. On success it reads the config's base URL and default CSS file, builds
 * one Event per object in data and gives each of them that CSS setup. An empty result is turned
 * into a no-data error (code 1005). Errors that lack a title or description get texts chosen by
 * their code before the callback sees them.
 */
package com.albelix.eventTypeList;

import app.api.ApiException;

import app.auth2.MfaApiRequest;

import app.auth2.ApiCallback;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventTypesRequest extends MfaApiRequest {

    /**
     * Filled by handleSuccessResponse, where a new list replaces any earlier one on each success.
     */
    public ArrayList<Event> events = null;

    public EventTypesRequest(ApiCallback callback) {
        super(callback);
    }

    @Override
    public String getPath() {
        String path = "eventTypes";
        return path;
    }

    /** A value of the request's body. */
    public void addParam(String key, Object value) {
        putBodyParam(key, value);
    }

    @Override
    public void prepare() {

        // Sends the default locale, for example "en_GB", on every call.
        putBodyParam("locale", Locale.getDefault().toString());
        httpMethod = "POST";
    }

    @Override
    public void handleErrorResponse(ApiException e) {
        ApiCallback callback = this.callback;

        if (callback != null) {
            // Only texts the server left empty are filled: 1002 gets the no-network strings, 1007
            // the unauthorised strings, and 1004 and any other code the unknown-error strings.
            if (!e.hasError()) {
                switch (e.getCode()) {
                    case 1002:
                        e.setError(App.instance.getString(R.string.default_no_networks_error_title));
                        break;

                    case 1004:
                        e.setError(App.instance.getString(R.string.bl_api_unknown_error_title));
                        break;

                    case 1007:
                        e.setError(App.instance.getString(R.string.bl_unauthorised_request_title));
                        break;

                    default:
                        e.setError(App.instance.getString(R.string.bl_api_unknown_error_title));
                        break;
                }
            }

            if (!e.hasDescription()) {
                switch (e.getCode()) {
                    case 1002:
                        e.setDescription(App.instance.getString(R.string.default_no_networks_error_message));
                        break;

                    case 1004:
                        e.setDescription(App.instance.getString(R.string.bl_api_unknown_error_description));
                        break;

                    case 1007:
                        e.setDescription(App.instance.getString(R.string.bl_unauthorised_request_description));
                        break;

                    default:
                        e.setDescription(App.instance.getString(R.string.bl_api_unknown_error_description));
                        break;
                }
            }

            callback.onError(this, e);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject responseObj) {

        String eventBaseUrl    = null;
        String defaultCssUrl   = null;
        try {
            // If config or baseUrl is missing, getString throws before defaultCssUrl is read, so
            // both stay null and getCssPath later returns null.
            JSONObject config = responseObj.optJSONObject("config");
            eventBaseUrl = config.getString("baseUrl");
            defaultCssUrl = config.getString("defaultCssUrl");
        }
        catch (JSONException ex){}
        catch (NullPointerException ex){}
        events = new ArrayList<Event>();

        try {
            JSONArray jsonArray = responseObj.getJSONArray("data");
            int length = jsonArray.length();
            if (length > 0) {

                for (int i = 0; i < length; i++) {

                    // An entry that is not a JSON object is skipped and the rest are still added.
                    try {

                        Event news = new Event(jsonArray.getJSONObject(i));
                        news.setDefaultCssUrl(defaultCssUrl);
                        news.setEventBaseUrl(eventBaseUrl);
                        events.add(news);

                    } catch (Exception e) {}
                }
            }
        }
        catch (Exception ex){}
        // Success means at least one event type was parsed.
        if(events.size() != 0){
            callback.onSuccess(this, this);
        }
        else {

            // A missing, empty or wholly unparsable data array is reported as code 1005 with the
            // no-data texts.
            getResponse().setCode(1005);
            getResponse().setError(App.instance.getResources().getString(R.string.default_error_title_no_data));
            getResponse().setDescription(App.instance.getResources().getString(R.string.default_error_description_no_data));

            if (callback != null) {
                callback.onError(this, getResponse());
            }
        }
    }
}
