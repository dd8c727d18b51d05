/*
 * Requests course data for the app id and turns the JSON reply into three results: share data,
 * per-day banners and a list of CourseItem objects. The caller must set courseItems and banners
 * before executing, because the success handler only adds to them. The listener gets onSuccess
 * once the course list has parsed, or onError with a filled-in ApiException when it cannot be
 * read.
 */
package com.albelix.courses;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import app.api.ApiException;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;

import app.session.AppSession;

import share.ShareData;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CourseItemsRequest extends AuthenticatedRequest implements CoursesResult {
    public ArrayList courseItems;
    public ShareData share;
    public JSONObject banners;


    @Override
    public final void configure() {
        super.configure();

        // The app id is added after the superclass has set up its own parameters.
        this.putStringParam("appid", AppSession.getAppId());
    }

    @Override
    public final void handleErrorResponse( ApiException exception) {
        this.listener.onError(this, exception);
    }


    @Override
    public final void handleSuccessResponse(JSONObject resp) {
        try {
            // A JSONException leaves share null with no trace, while an IOException is printed;
            // neither one stops parsing of the rest of the reply.
            this.share = new ShareData(resp);
        } catch (JSONException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A missing or malformed "banners" array ends banner parsing quietly, and any banners
        // already stored stay in place.
        try {
            JSONArray array = resp.getJSONArray("banners");
            for (int i=0,len = array.length(); i < len; i++) {
                CourseBanner banner = null;
                JSONObject bannerData = array.getJSONObject(i);
                try {
                    banner = new CourseBanner(bannerData);
                    // The day is shifted to the pager's index, so dayOfWeek 1 gives key "0" and
                    // dayOfWeek 0 gives key "6". A later banner for the same day replaces an
                    // earlier one.
                    int index = banner.dayOfWeek - 1;
                    if (index == -1) index = 6;
                    this.banners.put(String.valueOf(index), banner);

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } catch (JSONException e) { }


        try {
            JSONArray array = resp.getJSONArray("courseItemJSONDTOList");
            for (int i = 0, len = array.length();  i < len; i++) {
                JSONObject obj = array.getJSONObject(i);
                try {
                    // An item that fails to parse is printed and skipped, and the other items are
                    // kept.
                    CourseItem e = new CourseItem(obj);
                    this.courseItems.add(e);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The request passes itself as both the request and the result.
            if (this.listener != null) this.listener.onSuccess(this, this);
        }

        catch(JSONException exception) {
            // The reply has no usable courseItemJSONDTOList, so it is reported as error code 1004
            // with localized title and description strings.
            ApiException apiException = this.getError();
            apiException.setCode(1004);

            App instance = App.instance;
            apiException.setError(instance.getString(R.string.club_search_default_error_message_title));
            apiException.setDescription( instance.getString(R.string.default_unknown_error_message));
            this.handleErrorResponse(apiException);
        }
    }


    public CourseItemsRequest(RequestListener listener) {
        super(listener);


    }
}
