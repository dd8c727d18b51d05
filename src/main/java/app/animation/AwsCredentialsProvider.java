/*
 * Routes several kinds of callback through one class, where the target object and the kind number
 * decide what happens. getCredentials, show, onPreferenceChange, onFailure and onResponse ignore
 * kind and cast target straight to the one type each expects. Both onSuccess and both onError
 * overloads switch on kind to choose the target's type and post a task to that target's UI thread.
 * onResponse and onFailure handle a raw HTTP call made for an MfaApiRequest. They record its
 * timing, status and body, then hand control to that request's success or error handler.
 */
package app.animation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.content.Context;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.welveTra.GSTopUpCreditsActivity;
import com.albelix.welveTra.modal.TopUpResponse;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.booking.callbacks.DispatchTask;
import app.booking.callbacks.ResponseTask;
import app.booking2.BookingFragment;
import users.ExternalUser;
import app.zensalin.ResultDispatchTask;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import home.HomeLayoutRequest;
import home.ScreenFragment;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import requests.MyBookingsRequest;

import java.io.IOException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance works only for the callbacks whose cast matches its target. In the switches, an
 * unlisted kind falls to the default branch and its cast.
 */
public class AwsCredentialsProvider implements ApiCallback, Callback, Preference.OnPreferenceChangeListener, FlashMessageListener, RequestListener, AWSCredentialsProvider {
    public final int kind;
    public Object target;

    public AwsCredentialsProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public AWSCredentials getCredentials() {
        // The credentials are the target itself. A target of any other type fails the cast.
        return (BasicAWSCredentials) this.target;
    }

    /**
     * There is nothing to reload, because the credentials are fixed in target.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void show(FlashMessage flashMessage) {
        // The flash message's contents are ignored. Any shown message opens the system's
        // application-details settings screen for the scanning activity's own package.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity) this.target;
        // Uri.fromParts with scheme "package" and no fragment yields "package:<name>", the form
        // this settings action reads.
        intent.setData(Uri.fromParts("package", qRCodeScannActivity.getPackageName(), null));
        qRCodeScannActivity.startActivity(intent);
    }

    @Override
    public void onSuccess(MfaApiRequest mfaApiRequest, Object obj) {
        // Kind 1 expects a BookingFragment, 27 a CompletedWorkoutsActivity, 28 a FavListActivity,
        // and any other value a FilterSearchResultsActivity. Each posts a task whose integer picks
        // its behaviour.
        switch (this.kind) {
            case 1: {
                BookingFragment bookingFragment = (BookingFragment) this.target;
                // Nothing is posted when getActivity() returns null.
                if (bookingFragment.getActivity() != null) {
                    // For kind 1, only the request is handed to the task and obj is not passed on.
                    bookingFragment.getActivity().runOnUiThread(new DispatchTask(11, this, mfaApiRequest));
                }
                return;
            }
            case 27:
                ((CompletedWorkoutsActivity) this.target).runOnUiThread(new ResultDispatchTask(this, obj, mfaApiRequest, 11));
                return;
            case 28:
                ((FavListActivity) this.target).runOnUiThread(new ResultDispatchTask(this, obj, mfaApiRequest, 13));
                return;
            default:
                ((FilterSearchResultsActivity) this.target).runOnUiThread(new ResultDispatchTask(this, obj, mfaApiRequest, 15));
                return;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        // A null value stores nothing, but the method still returns true, so the change is
        // accepted.
        if (obj != null) {
            obj.toString();
            String appId = obj.toString();
            // commit() writes the preferences file synchronously before the preference's text is
            // updated.
            SharedPreferences.Editor edit = App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit();
            edit.putString("SHARED_PREFERENCE_APP_ID", appId);
            edit.commit();
            ((EditTextPreference) this.target).setText(obj.toString());
        }
        return true;
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        // Kinds 13, 23 and 24 post to an activity's UI thread. Kind 25 handles the error in place
        // on a GSBaseRequest, and any other kind posts through a ScreenFragment.
        switch (this.kind) {
            case 13:
                ((GSTopUpCreditsActivity) this.target).runOnUiThread(new ResponseTask(this, apiException, apiRequest, 26));
                return;
            case 23:
                ((BLLoginActivity) this.target).runOnUiThread(new ResultDispatchTask(this, apiException, apiRequest, 8));
                return;
            case 24:
                ((BLMyBookingsViewActivity) this.target).runOnUiThread(new DispatchTask(26, this, apiException));
                return;
            case 25: {
                GSBaseRequest gsBaseRequest = (GSBaseRequest) this.target;
                // The request's own listener is told first, and only then is the failure logged
                // with the exception's error parameters. Recording happens before flushing.
                gsBaseRequest.listener.onError(apiRequest, apiException);
                AnalyticsEventRecorder recorder = gsBaseRequest.createRequestLogParams((GSBaseRequest) apiRequest);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_TOKEN_FAILURE, recorder, "eventType", "sourceId", null);
                recorder.putErrorParams(apiException);
                recorder.recordEvent();
                recorder.flushEvents();
                return;
            }
            default: {
                // A detached fragment, whose getActivity() returns null, drops the error silently.
                ScreenFragment screenFragment = (ScreenFragment) this.target;
                if (screenFragment.getActivity() != null) {
                    screenFragment.getActivity().runOnUiThread(new DispatchTask(28, this, apiException));
                }
                return;
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        MfaApiRequest mfaApiRequest = (MfaApiRequest) this.target;
        // The duration is measured from startedAt to the moment of failure, so it is also set for
        // calls that never got a response.
        mfaApiRequest.duration = System.currentTimeMillis() - mfaApiRequest.startedAt;
        if (iOException instanceof UnknownHostException) {
            // Only an unknown-host failure changes the response code. Other IO errors reach
            // handleResponseError with the code left unchanged.
            mfaApiRequest.getResponse().setCode(1002);
        }
        // A null Response tells the error handler that no HTTP response exists.
        mfaApiRequest.handleResponseError(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        boolean handled = false;
        MfaApiRequest mfaApiRequest = (MfaApiRequest) this.target;
        mfaApiRequest.duration = System.currentTimeMillis() - mfaApiRequest.startedAt;
        // OkHttp's two-argument header() returns "requestid" itself when the header is absent.
        mfaApiRequest.requestIdHeader = response.header("requestid", "requestid");
        ApiException error = mfaApiRequest.getResponse();
        int code = response.code();
        // The HTTP status is stored on the request's error object before the body is read,
        // whatever the outcome.
        error.setHttpStatusCode(code);
        ResponseBody body = response.body();
        try {
            // body.string() reads the whole body once. The text is kept in responseBody because
            // the body is closed before any error handling.
            String string = body.string();
            mfaApiRequest.responseBody = string;
            // For statuses of 400 and up, the body is only mined for a "requestId" that replaces
            // the header value. handled stays false, so the error handler runs below.
            if (code >= 400) {
                try {
                    mfaApiRequest.requestIdHeader = new JSONObject(string).getString("requestId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONObject jSONObject = new JSONObject(string);
                    jSONObject.toString();
                    // handled is set before the handler call. If the handler throws anything other
                    // than JSONException, the outer catch closes the body and rethrows instead.
                    handled = true;
                    mfaApiRequest.handleSuccessResponse(jSONObject);
                } catch (JSONException unused) {
                    // Bodies that are not a JSON object are wrapped under "data"; an empty body
                    // becomes an empty object.
                    try {
                        // A body of "[1,2]" becomes {"data":[1,2]}, and a blank body "  " becomes
                        // {}. If even the wrapped text fails to parse, handled stays false.
                        JSONObject wrapped = string.trim().isEmpty() ? new JSONObject() : new JSONObject("{ 'data' : " + string + "}");
                        handled = true;
                        mfaApiRequest.handleSuccessResponse(wrapped);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            // The body is closed on any throwable, with close errors attached as suppressed, and
            // the original throwable is rethrown unchanged.
            if (body != null) {
                try {
                    body.close();
                } catch (Throwable suppressed) {
                    th.addSuppressed(suppressed);
                }
            }
            throw th;
        }
        // Closing happens before handleResponseError, so the error handler gets a Response whose
        // body is already consumed.
        body.close();
        // The error path runs for statuses of 400 and up, and for success statuses whose body
        // could not be turned into a JSONObject.
        if (!handled) {
            mfaApiRequest.handleResponseError(response);
        }
    }

    @Override
    public void onError(MfaApiRequest apiRequest, ApiException apiException) {
        // The kinds match onSuccess(MfaApiRequest), with paired task codes: kind 27 uses 11 and
        // 12, kind 28 uses 13 and 14, and the default uses 15 and 16.
        switch (this.kind) {
            case 1: {
                BookingFragment bookingFragment = (BookingFragment) this.target;
                // As in the success path, nothing is posted once the fragment has no activity.
                if (bookingFragment.getActivity() != null) {
                    bookingFragment.getActivity().runOnUiThread(new ResponseTask(this, apiException, apiRequest, 9));
                }
                return;
            }
            case 27:
                ((CompletedWorkoutsActivity) this.target).runOnUiThread(new ResultDispatchTask(this, apiException, apiRequest, 12));
                return;
            case 28:
                ((FavListActivity) this.target).runOnUiThread(new ResultDispatchTask(this, apiException, apiRequest, 14));
                return;
            default:
                ((FilterSearchResultsActivity) this.target).runOnUiThread(new ResultDispatchTask(this, apiException, apiRequest, 16));
                return;
        }
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object obj) {
        // obj is cast to the type each kind expects: TopUpResponse, ExternalUser,
        // MyBookingsRequest, GSTokenRequest or HomeLayoutRequest. A wrong type fails before
        // anything is posted.
        switch (this.kind) {
            case 13:
                ((GSTopUpCreditsActivity) this.target).runOnUiThread(new ResponseTask(this, (TopUpResponse) obj, apiRequest, 25));
                return;
            case 23:
                ((BLLoginActivity) this.target).runOnUiThread(new ResultDispatchTask(this, (ExternalUser) obj, apiRequest, 7));
                return;
            case 24: {
                MyBookingsRequest bookingsResponse = (MyBookingsRequest) obj;
                ((BLMyBookingsViewActivity) this.target).runOnUiThread(new DispatchTask(25, this, bookingsResponse));
                return;
            }
            case 25: {
                GSTokenRequest gsTokenRequest = (GSTokenRequest) obj;
                GSBaseRequest gsBaseRequest = (GSBaseRequest) this.target;
                // The base request is marked complete before the success event is built from the
                // finished request's log parameters.
                gsBaseRequest.markComplete();
                AnalyticsEventRecorder recorder = gsBaseRequest.createRequestLogParams((GSBaseRequest) apiRequest);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_TOKEN_SUCCESS, recorder, "eventType", "sourceId", null);
                // The event receives success TRUE and status 200 under the keys "success" and
                // "httpStatus".
                androidx.compose.runtime.AppHelpers.putRequestParams(recorder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            default: {
                HomeLayoutRequest homeLayoutRequest = (HomeLayoutRequest) obj;
                ScreenFragment screenFragment = (ScreenFragment) this.target;
                // The layout is dropped when the fragment has no activity.
                if (screenFragment.getActivity() != null) {
                    screenFragment.getActivity().runOnUiThread(new DispatchTask(27, this, homeLayoutRequest));
                }
                return;
            }
        }
    }

}
