/*
 * Holds one request outcome, success or error, as a Runnable, and run() picks a handler by kind.
 * Each handler casts owner, request and param to the types it expects, so the kind must match the
 * owner and payload or run() throws ClassCastException. The handlers update the owner's screen:
 * the spinner, the list adapter, a FlashMessage or toast, or the splash flow. Many also build an
 * analytics event for the outcome. Kinds 0 to 13 have their own cases, and any other value falls
 * to the default splash error case.
 */
package app.dispatch;

import android.view.View;
import android.widget.Toast;
import android.view.Gravity;

import actionbar.ActionBarController;
import app.adapter.StartupCallback;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.MfaApiRequest;
import app.club.search.ClubSearchCallbacks;
import app.home2.PasswordDialogFragment;
import app.home2.PushNotificationCallback;
import app.media.TagGroup;
import app.session.AppSession;
import app.splash.SplashEventListener;
import app.splash.SplashFlashListener;
import app.splash.SplashMigrationListener;
import app.sso.ClubSearchAdapter;
import app.util2.TaggedHolder;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.v2.profile.ProfileActivity;

import java.util.ArrayList;

/**
 * Runs a request result on the UI thread; the kind selects which owner handles it.
 */
public final class DeferredCallback implements Runnable {

    public final int   kind;
    /**
     * The listener or callback object that received the result. Each case casts it to its own type
     * and reaches the screen through it.
     */
    public final Object owner;
    /**
     * The request that produced the result, read for analytics and for error tags. It is an
     * ApiRequest or an MfaApiRequest, depending on the case.
     */
    public final Object request;
    /**
     * The result payload: a TagGroup in case 1, an ArrayList in cases 3 and 7, and an ApiException
     * in every other case.
     */
    public final Object param;

    /**
     * The parameters come in the order owner, param, request, kind, which differs from the second
     * constructor. A call that swaps param and request still compiles, because both are Object,
     * but it fails with ClassCastException in run().
     */
    public DeferredCallback(Object owner, Object param, Object request, int kind) {
        this.kind    = kind;
        this.owner   = owner;
        this.param   = param;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BradaLorCallback callback = (BradaLorCallback) this.owner;
                TagListFragment p = callback.presenter;
                // Case 0 handles a bradalor load failure: it stops the spinner, shows the error
                // with a retry button, and records the failure.
                p.swipeRefresh.setRefreshing(false);
                FlashMessage flash = p.flashMessage;
                ApiException ex = (ApiException) this.param;
                flash.setTitleText(ex.getErrorTitle());
                flash.setSubTitleText(ex.getDescription());
                flash.setReTryButtonText(App.currentContext().getString(R.string.re_try));
                // Retry goes through CallbackDispatcher kind 6, with this runnable as its owner.
                flash.setOnButtonClickListener(new CallbackDispatcher(this, 6));
                flash.show();
                p.hideProgressWheel();
                AnalyticsEventRecorder rec = p.newEventRecorder();
                rec.putErrorParams(ex);
                rec.putHeadParam(AnalyticsEventType.MF_BRADALOR_LOAD_FAILED.getValue(), "eventType");
                rec.putHeadParam(p.bradaLorId, "sourceId");
                // Passed false here, as in the other failure cases, and true in the success cases.
                rec.putResponseParams((MfaApiRequest) this.request, false);
                // The bradalor id is recorded both as sourceId and as "bradalorId".
                helpers.EventHelpers.putDetail(rec, "bradalorId", p.bradaLorId);
                break;
            // Tag detail loaded: param is the TagGroup, and the target of the CallbackAdapter
            // owner is the TagListActivity whose header, title, list and message are refreshed.
            case 1:
                TagListActivity tg1 = (TagListActivity) ((CallbackAdapter) this.owner).target;
                tg1.playItem = (TagGroup) this.param;
                tg1.updateHeader();
                ActionBarController supAb = tg1.getActionBarController();
                String truncatedName;
                TagGroup tag1 = tg1.playItem;
                // The title falls back to an empty string when the group or its title is null, so
                // setTitle never receives null.
                if (tag1 == null || (truncatedName = tag1.title) == null) {
                    truncatedName = "";
                }
                supAb.setTitle(truncatedName);
                tg1.swipeRefresh.setRefreshing(false);
                // A null param passes the title guard above and leaves the adapter with no items.
                tg1.adapter.items = tg1.playItem != null ? tg1.playItem.videos : null;
                tg1.adapter.notifyDataSetChanged();
                // The message is hidden first and shown again only for an empty result. For
                // example, a group whose videos list has size 0 gets its title, an empty list and
                // the no-results message with no retry button.
                tg1.flashMessage.hide(false);
                TagGroup tag = tg1.playItem;
                if (tag == null || tag.videos == null || tag.videos.size() == 0) {
                    tg1.flashMessage.setTitleText(tg1.getString(R.string.search_no_results_title_label));
                    tg1.flashMessage.setSubTitleText(tg1.getString(R.string.search_no_results_label));
                    tg1.flashMessage.hideReTryButton();
                    tg1.flashMessage.show();
                }
                tg1.hideProgressWheel();
                AnalyticsEventRecorder rec7 = tg1.newEventRecorder();
                rec7.putHeadParam(AnalyticsEventType.MF_TAG_DETAIL_LOAD_SUCCESS.getValue(), "eventType");
                // For tag detail the tag id is the event source, and the bradalor id goes in as a
                // detail.
                rec7.putHeadParam(tg1.articleId, "sourceId");
                rec7.putDetailParam("bradalor-widgetId", tg1.bradaLorId);
                rec7.putDetailParam("tagId", tg1.articleId);
                androidx.compose.runtime.AppHelpers.putResponseParams(rec7, (MfaApiRequest) this.request, true);
                break;
            // Tag detail failed: the group is cleared before updateHeader, so the header is
            // rebuilt with no group. The adapter's items are left as they were. The error is shown
            // with a retry button wired to CallbackDispatcher kind 7.
            case 2:
                TagListActivity tg2 = (TagListActivity) ((CallbackAdapter) this.owner).target;
                tg2.swipeRefresh.setRefreshing(false);
                tg2.playItem = null;
                tg2.updateHeader();
                ApiException ex2 = (ApiException) this.param;
                tg2.flashMessage.setTitleText(ex2.getErrorTitle());
                tg2.flashMessage.setSubTitleText(ex2.getDescription());
                tg2.flashMessage.setReTryButtonText(tg2.getString(R.string.re_try));
                tg2.flashMessage.setOnButtonClickListener(new CallbackDispatcher(this, 7));
                tg2.flashMessage.show();
                tg2.hideProgressWheel();
                AnalyticsEventRecorder rec8 = tg2.newEventRecorder();
                rec8.putErrorParams(ex2);
                rec8.putHeadParam(AnalyticsEventType.MF_TAG_DETAIL_LOAD_FAILED.getValue(), "eventType");
                rec8.putHeadParam(tg2.articleId, "sourceId");
                rec8.putDetailParam("bradalor-widgetId", tg2.bradaLorId);
                rec8.putDetailParam("tagId", tg2.articleId);
                androidx.compose.runtime.AppHelpers.putResponseParams(rec8, (MfaApiRequest) this.request, false);
                break;
            // Widget list loaded: param is the ArrayList, and the owner is a CallbackDispatcher
            // whose owner field holds the TagListActivity.
            case 3:
                ArrayList arrayList = (ArrayList) this.param;
                TagListActivity tg3 = (TagListActivity) ((CallbackDispatcher) this.owner).owner;
                tg3.swipeRefresh.setRefreshing(false);
                // playItem must already be non-null, since the list is stored in it. The same list
                // object then backs the adapter as well.
                tg3.playItem.videos = arrayList;
                tg3.adapter.items = arrayList;
                tg3.adapter.notifyDataSetChanged();
                tg3.flashMessage.hide(false);
                ArrayList arrayList2 = arrayList;
                if (arrayList2 == null || arrayList2.size() == 0) {
                    tg3.flashMessage.setTitleText(tg3.getString(R.string.search_no_results_title_label));
                    tg3.flashMessage.setSubTitleText(tg3.getString(R.string.search_no_results_label));
                    tg3.flashMessage.hideReTryButton();
                    tg3.flashMessage.show();
                }
                tg3.hideProgressWheel();
                AnalyticsEventRecorder rec9 = tg3.newEventRecorder();
                rec9.putHeadParam(AnalyticsEventType.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                rec9.putHeadParam(tg3.bradaLorId, "sourceId");
                rec9.putDetailParam("bradalor-widgetId", tg3.bradaLorId);
                androidx.compose.runtime.AppHelpers.putResponseParams(rec9, (MfaApiRequest) this.request, true);
                break;
            // Widget list failed: unlike case 2, this leaves playItem and the adapter's items
            // untouched. Retry goes through StartupCallback kind 20.
            case 4:
                TagListActivity tg4 = (TagListActivity) ((CallbackDispatcher) this.owner).owner;
                tg4.swipeRefresh.setRefreshing(false);
                ApiException ex4 = (ApiException) this.param;
                tg4.flashMessage.setTitleText(ex4.getErrorTitle());
                tg4.flashMessage.setSubTitleText(ex4.getDescription());
                tg4.flashMessage.setReTryButtonText(tg4.getString(R.string.re_try));
                tg4.flashMessage.setOnButtonClickListener(new StartupCallback(this, 20));
                tg4.flashMessage.show();
                tg4.hideProgressWheel();
                AnalyticsEventRecorder rec15 = tg4.newEventRecorder();
                rec15.putErrorParams(ex4);
                rec15.putHeadParam(AnalyticsEventType.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                rec15.putHeadParam(tg4.bradaLorId, "sourceId");
                rec15.putDetailParam("bradalor-widgetId", tg4.bradaLorId);
                androidx.compose.runtime.AppHelpers.putResponseParams(rec15, (MfaApiRequest) this.request, false);
                break;
            // Developer console login rejected: the owner's activity hides its progress wheel, and
            // a long toast at the top of the screen reports the wrong password. The failure event
            // is recorded and flushed right away.
            case 5:
                BaseActivity baseActivity = ((PushNotificationCallback) this.owner).activity;
                baseActivity.hideProgressWheel();
                Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.developer_settings_wrong_password), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
                AnalyticsEventRecorder rec5 = baseActivity.newEventRecorder();
                rec5.putHeadParam(AnalyticsEventType.DEVELOPER_CONSOLE_LOGIN_FAILURE.getValue(), "eventType");
                ApiRequest request = (ApiRequest) this.request;
                rec5.putRequestParam(request.url, "url");
                rec5.putRequestParam(request.responseTime, "duration");
                // When method is 1 the params are logged under body, and otherwise under params.
                // The other key is set to null.
                if (request.method == 1) {
                    rec5.putRequestParam(request.params, "body");
                    rec5.putRequestParam(null, "params");
                } else {
                    rec5.putRequestParam(null, "body");
                    rec5.putRequestParam(request.params, "params");
                }
                rec5.putErrorParams((ApiException) this.param);
                rec5.putDetailParam("passwordCorrect", Boolean.FALSE);
                rec5.putDetailParam("appConsoleEnabled", Boolean.FALSE);
                rec5.recordEvent();
                rec5.flushEvents();
                break;
            // Same handling as case 5, reached through the activityRef of a
            // PasswordDialogFragment. The activity must be a ProfileActivity or the cast throws.
            // If get() returns null, the case ends with nothing shown or recorded.
            case 6:
                ApiRequest request2 = (ApiRequest) this.request;
                BaseActivity baseActivity2 = (ProfileActivity) ((PasswordDialogFragment) ((StartupCallback) this.owner).source).activityRef.get();
                if (baseActivity2 != null) {
                    baseActivity2.hideProgressWheel();
                    Toast toast2 = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.developer_settings_wrong_password), Toast.LENGTH_LONG);
                    toast2.setGravity(Gravity.TOP, 0, 0);
                    toast2.show();
                    AnalyticsEventRecorder rec2 = baseActivity2.newEventRecorder();
                    rec2.putHeadParam(AnalyticsEventType.DEVELOPER_CONSOLE_LOGIN_FAILURE.getValue(), "eventType");
                    rec2.putRequestParam(request2.url, "url");
                    rec2.putRequestParam(request2.responseTime, "duration");
                    if (request2.method == 1) {
                        rec2.putRequestParam(request2.params, "body");
                        rec2.putRequestParam(null, "params");
                    } else {
                        rec2.putRequestParam(null, "body");
                        rec2.putRequestParam(request2.params, "params");
                    }
                    rec2.putErrorParams((ApiException) this.param);
                    rec2.putDetailParam("passwordCorrect", Boolean.FALSE);
                    rec2.putDetailParam("appConsoleEnabled", Boolean.FALSE);
                    rec2.recordEvent();
                    rec2.flushEvents();
                    break;
                }
                break;
            // Club search finished: the result list is stored on the activity and handed to its
            // adapter. The background image becomes INVISIBLE, which hides it but keeps its layout
            // space.
            case 7:
                ApiRequest request7 = (ApiRequest) this.request;
                ClubSearchActivity activity = ((ClubSearchCallbacks) this.owner).activity;
                activity.backgroundImage.setVisibility(View.INVISIBLE);
                ArrayList arrayList3 = (ArrayList) this.param;
                activity.clubList = arrayList3;
                activity.flashMessage.hide(false);
                ArrayList arrayList4 = arrayList3;
                if (arrayList4 == null || arrayList4.size() == 0) {
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.No_Clubs_are_found));
                    activity.flashMessage.setTitleText(null);
                    activity.flashMessage.hideReTryButton();
                    activity.flashMessage.show();
                }
                ClubSearchAdapter clubSearchAdapter = activity.adapter;
                clubSearchAdapter.clubs = activity.clubList;
                clubSearchAdapter.notifyDataSetChanged();
                activity.swipeContainer.setRefreshing(false);
                // This recorder is created directly rather than through the activity, so module
                // and source are set by hand below.
                AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                // The null check above guards only the message. A null or empty list is recorded
                // as no results.
                if (arrayList3 != null && arrayList3.size() > 0) {
                    analyticsEventRecorder.putHeadParam(AnalyticsEventType.CLUB_SEARCH_SUCCESS.getValue(), "eventType");
                } else {
                    analyticsEventRecorder.putHeadParam(AnalyticsEventType.CLUB_SEARCH_NO_RESULTS.getValue(), "eventType");
                }
                analyticsEventRecorder.module = activity.getModule();
                analyticsEventRecorder.setSource(activity.eventSource);
                // Request fields are logged only when a request was passed. A null request7 skips
                // url, duration and params.
                if (request7 != null) {
                    analyticsEventRecorder.putRequestParam(request7.url, "url");
                    analyticsEventRecorder.putRequestParam(request7.responseTime, "duration");
                    if (request7.method == 1) {
                        analyticsEventRecorder.putRequestParam(request7.params, "body");
                        analyticsEventRecorder.putRequestParam(null, "params");
                    } else {
                        analyticsEventRecorder.putRequestParam(null, "body");
                        analyticsEventRecorder.putRequestParam(request7.params, "params");
                    }
                }
                // The typed search term is logged only when it is non-empty. autoSearchTerm is
                // always written, as null when the session has none.
                if (activity.searchTerm != null && activity.searchTerm.length() > 0) {
                    analyticsEventRecorder.putDetailParam("clubSearchTerm", activity.searchTerm);
                }
                if (AppSession.getInstance().getAutoSearchTerm() != null) {
                    analyticsEventRecorder.putDetailParam("autoSearchTerm", AppSession.getInstance().getAutoSearchTerm());
                } else {
                    analyticsEventRecorder.putDetailParam("autoSearchTerm", null);
                }
                androidx.compose.runtime.AppHelpers.putRequestParams(analyticsEventRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            case 8:
                ApiRequest request3 = (ApiRequest) this.request;
                ApiException apiException = (ApiException) this.param;
                SplashActivity splashActivity = ((SplashFlashListener) this.owner).activity;
                splashActivity.hideProgressWheel();
                // Case 8: a last sync time of 0 shows the error and stops there. Any earlier sync
                // instead resets sync state and continues startup.
                if (AppSession.getInstance().getLastSyncTime() == 0) {
                    // The description shown gets a tag appended, built from the request's prefix,
                    // the HTTP status code and the request's label.
                    SplashActivity.showErrorMessage(splashActivity, apiException.getErrorTitle(), apiException.getDescription() + SplashActivity.buildTag(request3.prefix, apiException.getHttpStatusCode(), request3.label));
                    break;
                } else {
                    // Sync state is reset before startup continues.
                    AppSession.getInstance().resetSync();
                    splashActivity.continueStartup();
                    break;
                }
            // Cases 9, 10 and 13 follow one pattern: hide the wheel, then show the error with a
            // tag built from the MfaApiRequest's authType, the status code and requestIdHeader.
            // They differ only in owner type: cases 9 and 13 take a SplashMigrationListener, and
            // case 10 takes a SplashEventListener.
            case 9:
                SplashActivity splashActivity2 = ((SplashMigrationListener) this.owner).activity;
                splashActivity2.hideProgressWheel();
                String description = ((ApiException) this.param).getDescription();
                String errorTitle = ((ApiException) this.param).getErrorTitle();
                MfaApiRequest mfaApiRequest = (MfaApiRequest) this.request;
                SplashActivity.showErrorMessage(splashActivity2, errorTitle, description + SplashActivity.buildTag(mfaApiRequest.authType, ((ApiException) this.param).getHttpStatusCode(), mfaApiRequest.requestIdHeader));
                break;
            case 10:
                SplashActivity splashActivity3 = ((SplashEventListener) this.owner).activity;
                splashActivity3.hideProgressWheel();
                String description2 = ((ApiException) this.param).getDescription();
                String errorTitle2 = ((ApiException) this.param).getErrorTitle();
                MfaApiRequest mfaApiRequest2 = (MfaApiRequest) this.request;
                SplashActivity.showErrorMessage(splashActivity3, errorTitle2, description2 + SplashActivity.buildTag(mfaApiRequest2.authType, ((ApiException) this.param).getHttpStatusCode(), mfaApiRequest2.requestIdHeader));
                break;
            // Profile load failed: the owner is a TaggedHolder whose secondary field holds the
            // SplashActivity. The failure is recorded and flushed, and then startup continues.
            case 11:
                SplashActivity splashActivity5 = (SplashActivity) ((TaggedHolder) this.owner).secondary;
                AnalyticsEventRecorder rec34 = splashActivity5.newEventRecorder();
                rec34.putErrorParams((ApiException) this.param);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_PROFILE_FAILURE, rec34, "eventType", "sourceId", null);
                rec34.putResponseParams((MfaApiRequest) this.request, false);
                rec34.recordEvent();
                rec34.flushEvents();
                splashActivity5.continueStartup();
                break;
            // Profile sync failed: startup is continued before the failure event is built.
            case 12:
                SplashActivity splashActivity6 = ((SplashFlashListener) this.owner).activity;
                splashActivity6.continueStartup();
                AnalyticsEventRecorder rec35 = splashActivity6.newEventRecorder();
                rec35.putErrorParams((ApiException) this.param);
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_PROFILE_SYNC_FAILURE, rec35, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(rec35, (MfaApiRequest) this.request, false);
                break;
            case 13:
                SplashActivity splashActivity7 = ((SplashMigrationListener) this.owner).activity;
                splashActivity7.hideProgressWheel();
                String description3 = ((ApiException) this.param).getDescription();
                String errorTitle3 = ((ApiException) this.param).getErrorTitle();
                MfaApiRequest mfaApiRequest3 = (MfaApiRequest) this.request;
                SplashActivity.showErrorMessage(splashActivity7, errorTitle3, description3 + SplashActivity.buildTag(mfaApiRequest3.authType, ((ApiException) this.param).getHttpStatusCode(), mfaApiRequest3.requestIdHeader));
                break;
            // Any kind not listed above, negatives included, lands here. It needs a
            // SplashEventListener owner and an ApiRequest, and the tag uses the request's prefix
            // and label, as in case 8.
            default:
                SplashActivity splashActivity8 = ((SplashEventListener) this.owner).activity;
                splashActivity8.hideProgressWheel();
                String description4 = ((ApiException) this.param).getDescription();
                String errorTitle4 = ((ApiException) this.param).getErrorTitle();
                ApiRequest request4 = (ApiRequest) this.request;
                SplashActivity.showErrorMessage(splashActivity8, errorTitle4, description4 + SplashActivity.buildTag(request4.prefix, ((ApiException) this.param).getHttpStatusCode(), request4.label));
                break;
        }
    }

    public DeferredCallback(RequestListener listener, ApiRequest request, ApiException error, int kind) {
        this.kind    = kind;
        this.owner   = listener;
        this.request = request;
        this.param   = error;
    }
}
