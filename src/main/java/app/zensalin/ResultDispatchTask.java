/*
 * Applies the outcome of a finished network request to the screen that asked for it. run switches
 * on kind to one of thirty branches: 0 to 28 plus a default. Each branch casts owner, result and
 * extra to the types it expects, then updates that screen's adapter, refresh spinner, FlashMessage
 * or dialogs, and most branches then fill an AnalyticsEventRecorder with event type, source id and
 * request timing. Kinds 23 to 28 delegate to private helpers that follow the same pattern. Success
 * branches hide the FlashMessage before deciding whether to show an empty-state message, while
 * many failure branches show the ApiException text with a retry button whose listener is a
 * StartupCallback wrapping this task. Paged lists start from a fresh list on page 1 and append to
 * the adapter's current list on later pages.
 */
package app.zensalin;

import android.content.Intent;
import android.view.WindowManager;

import androidx.compose.runtime.AppHelpers;
import androidx.fragment.app.Fragment;

import app.account2.AccountApiRequest;
import app.api.ApiException;
import app.api.ApiRequest;
import app.auth2.MfaApiRequest;
import app.dispatch.ActivityCommand;
import app.dispatch.CallbackDispatcher;
import app.dispatch.FilterBottomSheet;
import app.dispatch.PlayListFragment;
import app.dispatch.BradaLorTabFragment;
import app.dispatch.BradaLorCallback;
import app.dispatch.TagListFragment;
import app.flags2.FeatureFlags;
import app.legend.ui.MultiTypeAdapter;
import app.legend.ui.MultiTypeListAdapter;
import app.legend.ui.SectionedScheduleAdapter;
import app.legend.ui.BradalorListAdapter;
import app.listeners.FilterPredicate;
import app.media.ItemGroup;
import app.media.StripSection;
import app.media.VideoItem;
import app.animation.AwsCredentialsProvider;
import app.bradalor.requests.BradalorRequest;
import app.bradalor.requests.TagFilterRequest;
import app.adapter.StartupCallback;
import app.util.StringUtils;
import app.util2.TaggedHolder;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.FlashMessage;

import mf.UserStore;

import users.ExternalUser;

import unnamed.ComposeHelpers;

import wf.CancelBookingResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carries one request outcome to the UI as four public final fields set once in the constructor.
 * Failure branches pass this same instance to a StartupCallback, and the default branch passes it
 * to a FilterPredicate, so those objects receive this task's owner, result and extra.
 */
public final class ResultDispatchTask implements Runnable {

    /**
     * Selects the branch in run. Values 0 to 22 are handled inline and 23 to 28 call the private
     * helpers. Any other value, including a negative one, falls through to the default tag-list
     * branch, whose casts then decide whether it can run at all.
     */
    public final int kind;

    /**
     * A callback wrapper whose field leads to the target screen, and its type depends on kind.
     * Kinds 0, 27 and 28 use StartupCallback.source; 1 and 2 ScheduleCallback.details; 3 and 4
     * ScheduleListHandler.list; 5 TaggedHolder.secondary; 6 DeepLinkCallback.details; 7, 8 and 11
     * to 16 a holder's target field; 9 and 10 LoginCallback.activity; 17 to 26
     * CallbackDispatcher.owner; the default BradaLorCallback.presenter.
     */
    public final Object owner;

    /**
     * The success payload for success kinds and an ApiException for failure kinds. In the default
     * branch it is the tag filter request itself, not a payload.
     */
    public final Object result;

    /**
     * Usually the ApiRequest or MfaApiRequest that produced the result, read for response time,
     * url and response parameters. In the default branch it is the list of items to show instead.
     */
    public final Object extra;

    /**
     * Stores the values without checking them. A kind that does not match the types of owner,
     * result and extra only shows up as a ClassCastException when run executes.
     */
    public ResultDispatchTask(Object owner, Object result, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
        this.extra = extra;
    }

    /**
     * Kind 23: binds a StripSection to the playlist view-all screen. Only the first group's items
     * become rows. For example, groups holding 5 and 3 items give 5 rows, and the second group is
     * not shown.
     */
    private final void onPlayListLoaded() {
        StripSection stripSection = (StripSection) this.result;
        PlayListViewAllActivity playListViewAllActivity = (PlayListViewAllActivity) ((CallbackDispatcher) this.owner).owner;
        // The header sets the action-bar title and is also kept as playlistItem, so later calls on
        // the activity see the header of this response.
        playListViewAllActivity.getSupportActionBar().setTitle(stripSection.header.title);
        playListViewAllActivity.playlistItem = stripSection.header;
        playListViewAllActivity.swipeRefresh.setRefreshing(false);
        MultiTypeListAdapter multiTypeListAdapter = playListViewAllActivity.adapter;
        // The adapter's host gets the whole section even though its items come only from group 0.
        multiTypeListAdapter.host = stripSection;
        ArrayList groups = stripSection.groups;
        // An empty groups list gives the adapter no items, and the empty message below is shown.
        multiTypeListAdapter.items = groups.isEmpty() ? new ArrayList() : ((ItemGroup) groups.get(0)).items;
        multiTypeListAdapter.notifyDataSetChanged();
        // bindItem runs after playlistItem and the adapter items are set, so anything it reads
        // from the activity already reflects this response.
        PlayListViewAllActivity.bindItem(playListViewAllActivity);
        // Hiding first clears an error message left by an earlier failed load. The message is
        // shown again below only when the section has no groups.
        playListViewAllActivity.flashMessage.hide(false);
        if (groups.size() == 0) {
            playListViewAllActivity.flashMessage.setSubTitleText(playListViewAllActivity.getString(R.string.No_News_found_));
            playListViewAllActivity.flashMessage.show();
        }
        playListViewAllActivity.hideProgress();
        AnalyticsEventRecorder recorder = playListViewAllActivity.getEventRecorder();
        // putHeadParam takes the value first and the key second, while putDetailParam takes the
        // key first; keep this order when adding fields.
        recorder.putHeadParam(AnalyticsEventType.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
        recorder.putHeadParam(playListViewAllActivity.articleId, "sourceId");
        recorder.putDetailParam("bradalor-widgetId", playListViewAllActivity.articleId);
        // The true flag marks the response as successful. extra must be the MfaApiRequest that
        // fetched the section.
        AppHelpers.putResponseParams(recorder, (MfaApiRequest) this.extra, true);
    }

    /**
     * Kind 24: shows a failed playlist load. The error text goes into the FlashMessage and a retry
     * button is offered.
     */
    private final void onPlayListFailed() {
        PlayListViewAllActivity playListViewAllActivity = (PlayListViewAllActivity) ((CallbackDispatcher) this.owner).owner;
        playListViewAllActivity.swipeRefresh.setRefreshing(false);
        // playlistItem is cleared before bindItem, so the screen does not keep showing the header
        // of an earlier successful load.
        playListViewAllActivity.playlistItem = null;
        PlayListViewAllActivity.bindItem(playListViewAllActivity);
        FlashMessage flashMessage = playListViewAllActivity.flashMessage;
        Object error = this.result;
        flashMessage.setTitleText(((ApiException) error).getErrorTitle());
        playListViewAllActivity.flashMessage.setSubTitleText(((ApiException) error).getDescription());
        playListViewAllActivity.flashMessage.setReTryButtonText(playListViewAllActivity.getString(R.string.re_try));
        // The retry listener wraps this task with selector 16.
        playListViewAllActivity.flashMessage.setOnButtonClickListener(new StartupCallback(this, 16));
        playListViewAllActivity.flashMessage.show();
        playListViewAllActivity.hideProgress();
        AnalyticsEventRecorder recorder = playListViewAllActivity.getEventRecorder();
        // Error parameters go in before the event type. The same order is used in every failure
        // branch.
        recorder.putErrorParams((ApiException) error);
        recorder.putHeadParam(AnalyticsEventType.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
        recorder.putHeadParam(playListViewAllActivity.articleId, "sourceId");
        recorder.putDetailParam("bradalor-widgetId", playListViewAllActivity.articleId);
        AppHelpers.putResponseParams(recorder, (MfaApiRequest) this.extra, false);
    }

    /**
     * Kind 25: appends a page of recently viewed VideoItems and adds a String date header before
     * each run of items that share a label. The adapter list therefore mixes String headers and
     * VideoItem rows.
     */
    private final void onRecentlyViewedLoaded() {
        RecentlyViewedActivity recentlyViewedActivity = (RecentlyViewedActivity) ((CallbackDispatcher) this.owner).owner;
        recentlyViewedActivity.loading = false;
        ArrayList arrayList = new ArrayList();
        // Page 1 starts a new list. Later pages reuse the adapter's current list object and add to
        // it in place, so earlier pages stay visible.
        if (recentlyViewedActivity.pageNo != 1) {
            arrayList = recentlyViewedActivity.adapter.items;
        }
        // The header check starts from the label of the list's current tail, so a page that
        // continues the same date adds no duplicate header. A header is always followed by its
        // item, so the list never ends with a String, and the tail cast to VideoItem holds. An
        // empty list starts from "", which differs from any non-empty label.
        String lastLabel = arrayList != null && !arrayList.isEmpty() ? ((VideoItem) StringUtils.getFromEnd(arrayList, 1)).dateLabel : "";
        ArrayList loadedItems = (ArrayList) this.result;
        // An empty page marks the end of paging. The items already in the adapter are kept.
        recentlyViewedActivity.endReached = loadedItems.isEmpty();
        int size = loadedItems.size();
        int index = 0;
        // For example, if the list ends with an item labelled A and the page holds labels A, A, B,
        // the list gets item, item, header B, item.
        while (index < size) {
            Object element = loadedItems.get(index);
            index++;
            VideoItem videoItem = (VideoItem) element;
            String label = videoItem.dateLabel;
            // a date header is inserted whenever the date label changes
            if (!lastLabel.equals(label)) {
                arrayList.add(label);
            }
            arrayList.add(videoItem);
            lastLabel = label;
        }
        recentlyViewedActivity.swipeRefresh.setRefreshing(false);
        MultiTypeAdapter multiTypeAdapter = recentlyViewedActivity.adapter;
        multiTypeAdapter.items = arrayList;
        multiTypeAdapter.notifyDataSetChanged();
        recentlyViewedActivity.flashMessage.hide(false);
        // The empty message reflects the combined list, not just this page, and clearRetryText
        // removes any retry button, because an empty result is not an error.
        if (arrayList == null || arrayList.size() == 0) {
            recentlyViewedActivity.flashMessage.setSubTitleText(recentlyViewedActivity.getString(R.string.search_no_results_title_label));
            recentlyViewedActivity.flashMessage.clearRetryText();
            recentlyViewedActivity.flashMessage.show();
        }
        recentlyViewedActivity.hideProgress();
        // The same analytics shape as the failure helper below, with a success event type and the
        // success flag set to true.
        AnalyticsEventRecorder recorder = recentlyViewedActivity.getEventRecorder();
        recorder.putHeadParam(AnalyticsEventType.MF_RECENTLY_VIEWED_LOAD_SUCCESS.getValue(), "eventType");
        recorder.putDetailParam("bradalor-widgetId", recentlyViewedActivity.bradaLorId);
        AppHelpers.putResponseParams(recorder, (MfaApiRequest) this.extra, true);
    }

    /**
     * Kind 26: shows a failed recently viewed load. It clears loading and replaces the adapter
     * items with a new empty list.
     */
    private final void onRecentlyViewedFailed() {
        RecentlyViewedActivity recentlyViewedActivity = (RecentlyViewedActivity) ((CallbackDispatcher) this.owner).owner;
        recentlyViewedActivity.loading = false;
        // Replacing the list drops every page loaded so far, so a retry starts from an empty
        // screen.
        ArrayList arrayList = new ArrayList();
        MultiTypeAdapter multiTypeAdapter = recentlyViewedActivity.adapter;
        multiTypeAdapter.items = arrayList;
        multiTypeAdapter.notifyDataSetChanged();
        recentlyViewedActivity.swipeRefresh.setRefreshing(false);
        FlashMessage flashMessage = recentlyViewedActivity.flashMessage;
        Object error = this.result;
        flashMessage.setTitleText(((ApiException) error).getErrorTitle());
        recentlyViewedActivity.flashMessage.setSubTitleText(((ApiException) error).getDescription());
        recentlyViewedActivity.flashMessage.setReTryButtonText(recentlyViewedActivity.getString(R.string.re_try));
        // The retry listener wraps this task with selector 17.
        recentlyViewedActivity.flashMessage.setOnButtonClickListener(new StartupCallback(this, 17));
        recentlyViewedActivity.flashMessage.show();
        recentlyViewedActivity.hideProgress();
        AnalyticsEventRecorder recorder = recentlyViewedActivity.getEventRecorder();
        recorder.putErrorParams((ApiException) error);
        recorder.putHeadParam(AnalyticsEventType.MF_RECENTLY_VIEWED_LOAD_FAILED.getValue(), "eventType");
        recorder.putDetailParam("bradalor-widgetId", recentlyViewedActivity.bradaLorId);
        AppHelpers.putResponseParams(recorder, (MfaApiRequest) this.extra, false);
    }

    /**
     * Kind 27: stores the result count for the current tag filter. It pushes the count into the
     * filter sheet when one is attached, then refreshes the loading state and the filter badge.
     */
    private final void onCountLoaded() {
        TagListFragment tagListFragment = (TagListFragment) ((StartupCallback) this.owner).source;
        // result must be an Integer here. The fragment's own copy is set whether or not a sheet
        // exists.
        tagListFragment.resultCount = (Integer) this.result;
        FilterBottomSheet filterBottomSheet = (FilterBottomSheet) tagListFragment.filterSheet;
        // filterSheet can be null. The sheet's copy and its result text are refreshed only when it
        // is present.
        if (filterBottomSheet != null) {
            filterBottomSheet.resultCount = tagListFragment.resultCount;
            filterBottomSheet.updateResultText();
        }
        // The loading state is cleared before the badge is updated, so the badge is drawn from the
        // finished count.
        tagListFragment.setCountLoading(false);
        tagListFragment.updateFilterBadge();
        FilterBottomSheet currentSheet = (FilterBottomSheet) tagListFragment.filterSheet;
        AnalyticsEventRecorder recorder = tagListFragment.createEventParams();
        // discoveryMode picks between the discover-count and tag-filter-count event types; the
        // other fields are the same either way.
        recorder.putHeadParam((tagListFragment.discoveryMode ? AnalyticsEventType.MF_DISCOVER_COUNT_LOAD_SUCCESS : AnalyticsEventType.MF_TAG_FILTER_COUNT_SUCCESS).getValue(), "eventType");
        recorder.putHeadParam(tagListFragment.bradaLorId, "sourceId");
        recorder.putHeadParam(tagListFragment.filterConfigId, "filterConfigId");
        recorder.putResponseParams((MfaApiRequest) this.extra, true);
        // The bradalorId key is added through ComposeHelpers after the response parameters.
        ComposeHelpers.recordEvent(recorder, "bradalorId", tagListFragment.bradaLorId);
    }

    /**
     * Kind 28: a failed count fetch. The count is forced to 0 so that neither the fragment nor an
     * open sheet keeps showing an earlier count.
     */
    private final void onCountFailed() {
        TagListFragment tagListFragment = (TagListFragment) ((StartupCallback) this.owner).source;
        tagListFragment.resultCount = 0;
        FilterBottomSheet filterBottomSheet = (FilterBottomSheet) tagListFragment.filterSheet;
        if (filterBottomSheet != null) {
            filterBottomSheet.resultCount = 0;
            filterBottomSheet.updateResultText();
        }
        tagListFragment.setCountLoading(false);
        tagListFragment.updateFilterBadge();
        FilterBottomSheet currentSheet = (FilterBottomSheet) tagListFragment.filterSheet;
        AnalyticsEventRecorder recorder = tagListFragment.createEventParams();
        // The ApiException is read only for analytics. No error text is shown to the user on this
        // path.
        ApiException apiException = (ApiException) this.result;
        recorder.putErrorParams(apiException);
        recorder.putHeadParam((tagListFragment.discoveryMode ? AnalyticsEventType.MF_DISCOVER_COUNT_LOAD_FAILURE : AnalyticsEventType.MF_TAG_FILTER_COUNT_FAILURE).getValue(), "eventType");
        recorder.putHeadParam(tagListFragment.bradaLorId, "sourceId");
        recorder.putHeadParam(tagListFragment.filterConfigId, "filterConfigId");
        recorder.putResponseParams((MfaApiRequest) this.extra, false);
        ComposeHelpers.recordEvent(recorder, "bradalorId", tagListFragment.bradaLorId);
    }

    /**
     * Runs the branch chosen by kind. Every case returns on its own, so no case falls into the
     * next.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Local copies of the fields let the inline cases cast them once. Some cases still read
        // this.result directly, which is the same object.
        Object extra = this.extra;
        Object owner = this.owner;
        Object result = this.result;
        switch (this.kind) {
            case 0:
                // Kind 0: a booking was cancelled. The details screen shows a confirmation,
                // refreshes its booking state and records a success event.
                final ApiRequest cancelRequest = (ApiRequest) extra;
                final CancelBookingResponse cancelResponse = (CancelBookingResponse) result;
                StartupCallback startupCallback = (StartupCallback) owner;
                BLActivityScheduleDetails cancelDetails = (BLActivityScheduleDetails) startupCallback.source;
                try {
                    // Progress is hidden before the alert, so the dialog is not shown over a
                    // spinner.
                    cancelDetails.hideProgress();
                    BLActivityScheduleDetails detailsActivity = (BLActivityScheduleDetails) startupCallback.source;
                    String title = cancelResponse.messageTitle;
                    // A title that is null, empty or the literal text "null" falls back to a
                    // localized default. For example, messageTitle "null" shows
                    // GS_CANCEL_MSGTITLE_SUCCESS. The message below uses the same rule.
                    if (title == null || title.length() <= 0 || title.equals("null")) {
                        title = detailsActivity.getString(R.string.GS_CANCEL_MSGTITLE_SUCCESS);
                    }
                    String message = cancelResponse.message;
                    if (message == null || message.length() <= 0 || message.equals("null")) {
                        message = detailsActivity.getString(R.string.GS_CANCEL_MSG_SUCCESS);
                    }
                    detailsActivity.showAlert(title, message, null);
                    // After the booking state is refreshed, result code 24 is set with an empty
                    // Intent for the screen that launched this one.
                    detailsActivity.updateBookingState();
                    ((BLActivityScheduleDetails) startupCallback.source).setResult(24, new Intent());
                    AnalyticsEventRecorder cancelRecorder = ((BLActivityScheduleDetails) startupCallback.source).getEventRecorder();
                    cancelRecorder.putHeadParam(AnalyticsEventType.BL_CANCEL_SUCCESS.getValue(), "eventType");
                    BLScheduleItem cancelledItem = ((BLActivityScheduleDetails) startupCallback.source).scheduleItem;
                    // The source id comes from the loaded item when it has an id. Otherwise it is
                    // the stored scheduleItemId, and the booking parameters are added only in the
                    // first case.
                    if (cancelledItem == null || cancelledItem.getId() == null) {
                        cancelRecorder.putHeadParam(((BLActivityScheduleDetails) startupCallback.source).scheduleItemId, "sourceId");
                    } else {
                        cancelRecorder.putHeadParam(((BLActivityScheduleDetails) startupCallback.source).scheduleItem.getId(), "sourceId");
                        BLBaseActivity.addBookingParams(((BLActivityScheduleDetails) startupCallback.source).scheduleItem, cancelRecorder);
                    }
                    cancelRecorder.putDetailParam("bookingId", ((BLActivityScheduleDetails) startupCallback.source).scheduleItem.getMyBookingId());
                    // success true and status 200 are set as constants here, because this branch
                    // runs only for a successful cancel.
                    cancelRecorder.putRequestParam(cancelRequest.responseTime, "duration");
                    cancelRecorder.putRequestParam(cancelRequest.url, "url");
                    cancelRecorder.putRequestParam(Boolean.TRUE, "success");
                    cancelRecorder.putRequestParam(200, "httpStatus");
                    // This branch records the event and flushes the queue explicitly.
                    cancelRecorder.recordEvent();
                    cancelRecorder.flushEvents();
                    return;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                } catch (WindowManager.BadTokenException ignored) {
                    return;
                }
            // Kind 1: schedule item details arrived. A null item in the response keeps any item
            // that is already loaded.
            case 1:
                BLActivityScheduleDetails loadedDetails = ((ScheduleCallback) owner).details;
                BLScheduleItem loadedItem = ((BLClassRequest) result).scheduleItem;
                // The id is copied together with the item, so later analytics that fall back to
                // scheduleItemId stay consistent.
                if (loadedItem != null) {
                    loadedDetails.scheduleItem = loadedItem;
                    loadedDetails.scheduleItemId = loadedItem.getId();
                }
                // Binding depends on whether any item is present, new or earlier. A null response
                // with nothing loaded binds nothing.
                if (loadedDetails.scheduleItem != null) {
                    loadedDetails.bindScheduleItem();
                }
                loadedDetails.hideProgress();
                // The request is handed to onScheduleItemLoaded after binding and hiding progress.
                // This branch records no analytics itself.
                loadedDetails.onScheduleItemLoaded((ApiRequest) extra);
                return;
            // Kind 2: loading schedule details failed.
            case 2:
                final ApiRequest detailRequest = (ApiRequest) extra;
                final ApiException detailError = (ApiException) result;
                BLActivityScheduleDetails failedDetails = ((ScheduleCallback) owner).details;
                failedDetails.hideProgress();
                // With no item loaded, a full error screen replaces the content. Otherwise
                // showLoadError reports the error and the content already loaded stays.
                if (failedDetails.scheduleItem == null) {
                    failedDetails.showErrorScreen(detailError.getErrorTitle(), detailError.getDescription());
                } else {
                    BLActivityScheduleDetails.showLoadError(failedDetails, detailError);
                }
                // The source id uses the same fallback as kind 0, from the item id or else the
                // stored scheduleItemId.
                AnalyticsEventRecorder detailRecorder = failedDetails.getEventRecorder();
                detailRecorder.putErrorParams(detailError);
                detailRecorder.putHeadParam(AnalyticsEventType.BL_CLASS_DETAIL_OPEN_ERROR.getValue(), "eventType");
                BLScheduleItem failedItem = failedDetails.scheduleItem;
                if (failedItem == null || failedItem.getId() == null) {
                    detailRecorder.putHeadParam(failedDetails.scheduleItemId, "sourceId");
                } else {
                    detailRecorder.putHeadParam(failedDetails.scheduleItem.getId(), "sourceId");
                    BLBaseActivity.addBookingParams(failedDetails.scheduleItem, detailRecorder);
                }
                detailRecorder.putRequestParam(detailRequest.responseTime, "duration");
                AppHelpers.putRequestParam(detailRecorder, "url", detailRequest.url);
                return;
            // Kind 3: the schedule list loaded. The items replace the list, and search is allowed
            // only when there is at least one item.
            case 3:
                final ApiRequest listRequest = (ApiRequest) extra;
                final BLClassListRequest scheduleItemResponse = (BLClassListRequest) result;
                ScheduleListHandler scheduleListHandler = (ScheduleListHandler) owner;
                BLActivityScheduleList bLActivityScheduleList = scheduleListHandler.list;
                bLActivityScheduleList.items = scheduleItemResponse.items;
                // For example, 0 items turn search off and 4 items turn it on.
                if (bLActivityScheduleList.items.size() > 0) {
                    scheduleListHandler.list.searchEnabled = true;
                } else {
                    scheduleListHandler.list.searchEnabled = false;
                }
                // The options menu is rebuilt only when no refresh is pending.
                if (!scheduleListHandler.list.pendingRefresh) {
                    scheduleListHandler.list.invalidateOptionsMenu();
                }
                // applyFilters runs after items is assigned, so it filters the new data.
                BLActivityScheduleList.applyFilters(scheduleListHandler.list);
                scheduleListHandler.list.swipeContainer.setRefreshing(false);
                AnalyticsEventRecorder listRecorder = scheduleListHandler.list.getEventRecorder();
                AppHelpers.putEventType(AnalyticsEventType.BL_LIST_SUCCESS, listRecorder, "eventType", "sourceId", null);
                listRecorder.putRequestParam(listRequest.url, "url");
                listRecorder.putRequestParam(listRequest.responseTime, "duration");
                listRecorder.putRequestParam(listRequest.url, "url");
                AppHelpers.putRequestParams(listRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                ArrayList scheduleItems = scheduleListHandler.list.items;
                // Title and subtitle both use the empty-list strings, and no retry button is
                // offered for an empty list.
                if (scheduleItems == null || scheduleItems.size() == 0) {
                    scheduleListHandler.list.flashMessage.setTitleText(scheduleListHandler.list.getString(R.string.GS_LIST_MSGTITLE_EMPTY));
                    scheduleListHandler.list.flashMessage.setSubTitleText(scheduleListHandler.list.getString(R.string.GS_LIST_MSG_EMPTY));
                    scheduleListHandler.list.flashMessage.clearRetryText();
                    scheduleListHandler.list.flashMessage.show();
                }
                // The shared DEFAULT flag is switched off after every successful list load, so
                // every user of that instance sees the change.
                FeatureFlags.DEFAULT.enabled = false;
                return;
            // Kind 4: loading the schedule list failed. The adapter is emptied and search is
            // turned off before the error is handled.
            case 4:
                final ApiRequest listErrorRequest = (ApiRequest) extra;
                final ApiException listError = (ApiException) result;
                ScheduleListHandler errorListHandler = (ScheduleListHandler) owner;
                BLActivityScheduleList failedList = errorListHandler.list;
                SectionedScheduleAdapter sectionedScheduleAdapter = failedList.adapter;
                // The adapter items are set to null, not to an empty list.
                sectionedScheduleAdapter.items = null;
                sectionedScheduleAdapter.notifyDataSetChanged();
                failedList.searchEnabled = false;
                // Error code 1007 takes the re-authentication path and shows no message. Every
                // other code shows the error text.
                if (listError.getCode() == 1007) {
                    failedList.retryAuthentication();
                } else {
                    failedList.searchQuery = null;
                    failedList.invalidateOptionsMenu();
                    failedList.swipeContainer.setRefreshing(false);
                    failedList.flashMessage.setTitleText(listError.getErrorTitle());
                    failedList.flashMessage.setSubTitleText(listError.getDescription());
                    // Code 1005 shows the error without a retry button. Any other code gets a
                    // retry listener wrapping this task with selector 4.
                    if (listError.getCode() != 1005) {
                        failedList.flashMessage.setReTryButtonText(failedList.getString(R.string.re_try));
                        failedList.flashMessage.setOnButtonClickListener(new StartupCallback(this, 4));
                    }
                    failedList.flashMessage.show();
                }
                // Analytics are recorded whichever path was taken above.
                AnalyticsEventRecorder listErrorRecorder = failedList.getEventRecorder();
                listErrorRecorder.putErrorParams(listError);
                AppHelpers.putEventType(AnalyticsEventType.BL_LIST_ERROR, listErrorRecorder, "eventType", "sourceId", null);
                listErrorRecorder.putRequestParam(listErrorRequest.responseTime, "duration");
                AppHelpers.putRequestParam(listErrorRecorder, "url", listErrorRequest.url);
                return;
            // Kind 5: a token refresh failed. The owning activity's attempt counter is reset to 0
            // before the error is passed to onLoginError.
            case 5:
                BLBaseActivity bLBaseActivity = (BLBaseActivity) ((TaggedHolder) owner).secondary;
                bLBaseActivity.attemptCount = 0;
                bLBaseActivity.hideProgress();
                ApiException refreshError = (ApiException) result;
                // Progress is already hidden when onLoginError runs.
                bLBaseActivity.onLoginError(refreshError);
                AnalyticsEventRecorder refreshRecorder = bLBaseActivity.getEventRecorder();
                refreshRecorder.putErrorParams(refreshError);
                AppHelpers.putEventType(AnalyticsEventType.BL_TOKEN_REFRESH_FAILURE, refreshRecorder, "eventType", "sourceId", null);
                ApiRequest refreshRequest = (ApiRequest) extra;
                refreshRecorder.putRequestParam(refreshRequest.responseTime, "duration");
                AppHelpers.putRequestParam(refreshRecorder, "url", refreshRequest.url);
                return;
            // Kind 6: a profile request failed for the details screen.
            case 6:
                final ApiRequest profileRequest = (ApiRequest) extra;
                final ApiException profileError = (ApiException) result;
                BLActivityScheduleDetails profileDetails = ((DeepLinkCallback) owner).details;
                profileDetails.hideProgress();
                // On code 1007 the stored token for the module's provider is set to null and that
                // provider's user is removed. This happens before the error screen is shown.
                if (profileError.getCode() == 1007) {
                    AppUtils.saveToken(profileDetails.getModule().getProviderIdAsString(), null);
                    UserStore.removeUserByProvider(profileDetails.getModule().getProviderIdAsString());
                }
                profileDetails.hideProgress();
                // The title comes from the error, but the description is always the fixed
                // unknown-error string, whatever the server sent.
                profileDetails.showErrorScreen(profileError.getErrorTitle(), profileDetails.getString(R.string.bl_profile_api_unknown_error_description));
                AnalyticsEventRecorder profileRecorder = profileDetails.getEventRecorder();
                profileRecorder.putErrorParams(profileError);
                profileRecorder.putHeadParam(AnalyticsEventType.BL_PROFILE_ERROR.getValue(), "eventType");
                BLScheduleItem profileItem = profileDetails.scheduleItem;
                // The source id uses the same item-or-stored-id fallback as kind 0, but no booking
                // parameters are added here.
                if (profileItem == null || profileItem.getId() == null) {
                    profileRecorder.putHeadParam(profileDetails.scheduleItemId, "sourceId");
                } else {
                    profileRecorder.putHeadParam(profileDetails.scheduleItem.getId(), "sourceId");
                }
                profileRecorder.putRequestParam(profileRequest.responseTime, "duration");
                AppHelpers.putRequestParam(profileRecorder, "url", profileRequest.url);
                return;
            // Kind 7: an external login succeeded. With a user, it starts an AccountApiRequest
            // carrying that user's token, and its LoginCallback with selector 0 handles the reply.
            // The success event is recorded either way.
            case 7:
                final ApiRequest loginRequest = (ApiRequest) extra;
                final BLLoginActivity bLLoginActivity = (BLLoginActivity) ((AwsCredentialsProvider) owner).target;
                ExternalUser externalUser = (ExternalUser) result;
                // A null user skips the account request but still records a login success event
                // with a null externalIdentityId.
                if (externalUser != null) {
                    LoginCallback loginCallback = new LoginCallback(bLLoginActivity, externalUser, 0);
                    MfaApiRequest accountApiRequest = new AccountApiRequest(externalUser.getToken(), loginCallback);
                    ExternalUser mFUserForCurrentAccount = UserStore.getMFUserForCurrentAccount();
                    // The body's id is sent only when an MF user is already stored for the current
                    // account.
                    if (mFUserForCurrentAccount != null) {
                        accountApiRequest.putBodyParam("id", mFUserForCurrentAccount.getMemberId());
                    }
                    try {
                        // A JSONException while building externalIdentity drops that field and the
                        // request is still sent. The same holds for profile below.
                        JSONObject identity = new JSONObject();
                        identity.put("id", externalUser.getMemberId());
                        Module module = bLLoginActivity.getModule();
                        // The check is on the module's provider id, but the value sent is the
                        // external user's provider id.
                        if (module != null && module.getProviderIdAsString() != null) {
                            identity.put("providerId", externalUser.getProviderId());
                        }
                        identity.put("type", 1);
                        accountApiRequest.putBodyParam("externalIdentity", identity);
                    } catch (JSONException ignored) {
                    }
                    try {
                        JSONObject profile = new JSONObject();
                        profile.put("username", externalUser.getUserName());
                        accountApiRequest.putBodyParam("profile", profile);
                    } catch (JSONException ignored) {
                    }
                    // The request is sent before analytics, so a failure in the recorder calls
                    // below cannot stop it.
                    accountApiRequest.execute();
                }
                AnalyticsEventRecorder loginRecorder = bLLoginActivity.getEventRecorder();
                AppHelpers.putEventType(AnalyticsEventType.BL_LOGIN_SUCCESS, loginRecorder, "eventType", "sourceId", null);
                loginRecorder.putHeadParam(externalUser != null ? externalUser.getMemberId() : null, "externalIdentityId");
                loginRecorder.putHeadParam(bLLoginActivity.username, "username");
                loginRecorder.putRequestParam(loginRequest.responseTime, "duration");
                loginRecorder.putRequestParam(loginRequest.url, "url");
                AppHelpers.putRequestParams(loginRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            // Kind 8: an external login failed. The error is shown as an alert and recorded.
            case 8:
                final ApiRequest loginErrorRequest = (ApiRequest) extra;
                final ApiException loginError = (ApiException) result;
                BLLoginActivity failedLoginActivity = (BLLoginActivity) ((AwsCredentialsProvider) owner).target;
                failedLoginActivity.hideProgress();
                // An IllegalArgumentException or IllegalStateException from showing the alert is
                // ignored, so the event below is still recorded.
                try {
                    failedLoginActivity.showAlert(loginError.getErrorTitle(), loginError.getDescription(), null);
                } catch (IllegalArgumentException | IllegalStateException ignored) {
                }
                AnalyticsEventRecorder loginErrorRecorder = failedLoginActivity.getEventRecorder();
                loginErrorRecorder.putErrorParams(loginError);
                loginErrorRecorder.putHeadParam(AnalyticsEventType.BL_LOGIN_ERROR.getValue(), "eventType");
                loginErrorRecorder.putHeadParam(failedLoginActivity.username, "username");
                loginErrorRecorder.putHeadParam(null, "sourceId");
                loginErrorRecorder.putRequestParam(loginErrorRequest.responseTime, "duration");
                AppHelpers.putRequestParam(loginErrorRecorder, "url", loginErrorRequest.url);
                return;
            // Kind 9: the account link reply arrived for a pending login. The callback's user gets
            // the returned member id, and then login is completed with the updated user.
            case 9:
                LoginCallback linkCallback = (LoginCallback) owner;
                final BLLoginActivity linkActivity = linkCallback.activity;
                try {
                    ExternalUser linkedUser = (ExternalUser) result;
                    // A null reply leaves the login incomplete, but the success event is still
                    // recorded.
                    if (linkedUser != null) {
                        ExternalUser updatedUser = linkCallback.user.withMfUserId(linkedUser.getMemberId());
                        // The linked user is stored before the session changes hands.
                        UserStore.save(updatedUser);
                        // The existing session is logged out only after the updated user is saved,
                        // and completeLogin receives that same updated user.
                        AccountApiRequest.logout();
                        BLLoginActivity.completeLogin(linkActivity, updatedUser);
                    }
                } catch (Exception ignored) {
                }
                AnalyticsEventRecorder linkRecorder = linkActivity.getEventRecorder();
                AppHelpers.putEventType(AnalyticsEventType.SL_LOGIN_USER_SUCCESS, linkRecorder, "eventType", "sourceId", null);
                AppHelpers.putResponseParams(linkRecorder, (MfaApiRequest) extra, true);
                return;
            // Kind 10: the account link request failed. The alert is guarded the same way as in
            // kind 8.
            case 10:
                ApiException linkError = (ApiException) result;
                final BLLoginActivity failedLinkActivity = ((LoginCallback) owner).activity;
                failedLinkActivity.hideProgress();
                try {
                    failedLinkActivity.showAlert(linkError.getErrorTitle(), linkError.getDescription(), null);
                } catch (IllegalArgumentException | IllegalStateException ignored) {
                }
                AnalyticsEventRecorder linkErrorRecorder = failedLinkActivity.getEventRecorder();
                linkErrorRecorder.putErrorParams(linkError);
                MfaApiRequest linkRequest = (MfaApiRequest) extra;
                // The false flag marks the response as failed.
                linkErrorRecorder.putResponseParams(linkRequest, false);
                linkErrorRecorder.putHeadParam(AnalyticsEventType.SL_LOGIN_USER_FAILED.getValue(), "eventType");
                linkErrorRecorder.putHeadParam(null, "sourceId");
                // Like kind 0, this branch records and flushes the event explicitly.
                linkErrorRecorder.recordEvent();
                linkErrorRecorder.flushEvents();
                return;
            // Kind 11: a page of completed workouts. It is paged the same way as recently viewed,
            // with date headers before each change of label.
            case 11:
                CompletedWorkoutsActivity completedWorkoutsActivity = (CompletedWorkoutsActivity) ((AwsCredentialsProvider) owner).target;
                completedWorkoutsActivity.loading = false;
                ArrayList completedItems = new ArrayList();
                // Page 1 starts a new list, and later pages append in place to the adapter's
                // current list.
                if (completedWorkoutsActivity.pageNo != 1) {
                    completedItems = completedWorkoutsActivity.adapter.items;
                }
                // The tail label seeds the header check, as in the recently viewed helper; an
                // empty list starts from "".
                String lastCompletedLabel = completedItems != null && !completedItems.isEmpty() ? ((VideoItem) StringUtils.getFromEnd(completedItems, 1)).dateLabel : "";
                ArrayList loadedWorkouts = (ArrayList) result;
                // allLoaded becomes true when a page comes back empty, and the items already shown
                // are kept.
                completedWorkoutsActivity.allLoaded = loadedWorkouts.isEmpty();
                int workoutCount = loadedWorkouts.size();
                int workoutIndex = 0;
                // For example, labels A then B in this page after a list ending in A add item A,
                // header B, item B.
                while (workoutIndex < workoutCount) {
                    Object element = loadedWorkouts.get(workoutIndex);
                    workoutIndex++;
                    VideoItem workout = (VideoItem) element;
                    String label = workout.dateLabel;
                    // a date header is inserted whenever the date label changes
                    if (!lastCompletedLabel.equals(label)) {
                        completedItems.add(label);
                    }
                    completedItems.add(workout);
                    lastCompletedLabel = label;
                }
                // The title is set again on every page from the application string resource.
                completedWorkoutsActivity.getSupportActionBar().setTitle(App.instance.getString(R.string.My_Lib_landing_completed_workouts_menu_title));
                completedWorkoutsActivity.swipeRefresh.setRefreshing(false);
                MultiTypeAdapter completedAdapter = completedWorkoutsActivity.adapter;
                completedAdapter.items = completedItems;
                completedAdapter.notifyDataSetChanged();
                completedWorkoutsActivity.flashMessage.hide(false);
                // The empty message checks the combined list and removes any retry button.
                if (completedItems == null || completedItems.size() == 0) {
                    completedWorkoutsActivity.flashMessage.setSubTitleText(completedWorkoutsActivity.getString(R.string.search_no_results_title_label));
                    completedWorkoutsActivity.flashMessage.clearRetryText();
                    completedWorkoutsActivity.flashMessage.show();
                }
                completedWorkoutsActivity.hideProgress();
                AnalyticsEventRecorder completedRecorder = completedWorkoutsActivity.getEventRecorder();
                completedRecorder.putHeadParam(AnalyticsEventType.MF_COMPLETED_VIDEOS_LOAD_SUCCESS.getValue(), "eventType");
                completedRecorder.putDetailParam("bradalor-widgetId", completedWorkoutsActivity.bradaLorId);
                AppHelpers.putResponseParams(completedRecorder, (MfaApiRequest) extra, true);
                return;
            // Kind 12: loading completed workouts failed. The adapter gets a new empty list, which
            // drops all earlier pages.
            case 12:
                CompletedWorkoutsActivity failedWorkoutsActivity = (CompletedWorkoutsActivity) ((AwsCredentialsProvider) owner).target;
                failedWorkoutsActivity.loading = false;
                ArrayList emptyWorkouts = new ArrayList();
                MultiTypeAdapter failedWorkoutsAdapter = failedWorkoutsActivity.adapter;
                failedWorkoutsAdapter.items = emptyWorkouts;
                failedWorkoutsAdapter.notifyDataSetChanged();
                failedWorkoutsActivity.swipeRefresh.setRefreshing(false);
                FlashMessage workoutsFlashMessage = failedWorkoutsActivity.flashMessage;
                Object completedError = this.result;
                workoutsFlashMessage.setTitleText(((ApiException) completedError).getErrorTitle());
                failedWorkoutsActivity.flashMessage.setSubTitleText(((ApiException) completedError).getDescription());
                failedWorkoutsActivity.flashMessage.setReTryButtonText(failedWorkoutsActivity.getString(R.string.re_try));
                // The retry listener wraps this task with selector 9.
                failedWorkoutsActivity.flashMessage.setOnButtonClickListener(new StartupCallback(this, 9));
                failedWorkoutsActivity.flashMessage.show();
                failedWorkoutsActivity.hideProgress();
                AnalyticsEventRecorder workoutsErrorRecorder = failedWorkoutsActivity.getEventRecorder();
                workoutsErrorRecorder.putErrorParams((ApiException) completedError);
                workoutsErrorRecorder.putHeadParam(AnalyticsEventType.MF_COMPLETED_VIDEOS_LOAD_FAILED.getValue(), "eventType");
                workoutsErrorRecorder.putDetailParam("bradalor-widgetId", failedWorkoutsActivity.bradaLorId);
                AppHelpers.putResponseParams(workoutsErrorRecorder, (MfaApiRequest) extra, false);
                return;
            // Kind 13: a page of favourites, paged like kind 11 but with no date headers, so every
            // adapter element is a VideoItem.
            case 13:
                FavListActivity favListActivity = (FavListActivity) ((AwsCredentialsProvider) owner).target;
                favListActivity.loading = false;
                ArrayList favItems = new ArrayList();
                // Page 1 starts a new list, and later pages append to the adapter's current list.
                if (favListActivity.pageNo != 1) {
                    favItems = favListActivity.adapter.items;
                }
                ArrayList loadedFavourites = (ArrayList) result;
                // An empty page sets allLoaded and leaves the earlier items in place.
                favListActivity.allLoaded = loadedFavourites.isEmpty();
                int favouriteCount = loadedFavourites.size();
                int favouriteIndex = 0;
                while (favouriteIndex < favouriteCount) {
                    Object element = loadedFavourites.get(favouriteIndex);
                    favouriteIndex++;
                    favItems.add((VideoItem) element);
                }
                favListActivity.getSupportActionBar().setTitle(App.instance.getString(R.string.My_Lib_landing_fav_menu_title));
                favListActivity.swipeRefresh.setRefreshing(false);
                MultiTypeAdapter favAdapter = favListActivity.adapter;
                favAdapter.items = favItems;
                favAdapter.notifyDataSetChanged();
                favListActivity.flashMessage.hide(false);
                // The message shows only when the combined list is empty, with no retry button.
                if (favItems == null || favItems.size() == 0) {
                    favListActivity.flashMessage.setSubTitleText(favListActivity.getString(R.string.search_no_results_title_label));
                    favListActivity.flashMessage.clearRetryText();
                    favListActivity.flashMessage.show();
                }
                favListActivity.hideProgress();
                AnalyticsEventRecorder favRecorder = favListActivity.getEventRecorder();
                favRecorder.putHeadParam(AnalyticsEventType.MF_COMPLETED_VIDEOS_LOAD_SUCCESS.getValue(), "eventType");
                favRecorder.putDetailParam("bradalor-widgetId", favListActivity.bradaLorId);
                AppHelpers.putResponseParams(favRecorder, (MfaApiRequest) extra, true);
                return;
            // Kind 14: loading favourites failed. The list is emptied and a retry listener with
            // selector 10 is installed.
            case 14:
                FavListActivity failedFavListActivity = (FavListActivity) ((AwsCredentialsProvider) owner).target;
                failedFavListActivity.loading = false;
                ArrayList emptyFavourites = new ArrayList();
                MultiTypeAdapter failedFavAdapter = failedFavListActivity.adapter;
                failedFavAdapter.items = emptyFavourites;
                failedFavAdapter.notifyDataSetChanged();
                failedFavListActivity.swipeRefresh.setRefreshing(false);
                FlashMessage favFlashMessage = failedFavListActivity.flashMessage;
                Object favError = this.result;
                favFlashMessage.setTitleText(((ApiException) favError).getErrorTitle());
                failedFavListActivity.flashMessage.setSubTitleText(((ApiException) favError).getDescription());
                failedFavListActivity.flashMessage.setReTryButtonText(failedFavListActivity.getString(R.string.re_try));
                failedFavListActivity.flashMessage.setOnButtonClickListener(new StartupCallback(this, 10));
                failedFavListActivity.flashMessage.show();
                failedFavListActivity.hideProgress();
                AnalyticsEventRecorder favErrorRecorder = failedFavListActivity.getEventRecorder();
                favErrorRecorder.putErrorParams((ApiException) favError);
                favErrorRecorder.putHeadParam(AnalyticsEventType.MF_COMPLETED_VIDEOS_LOAD_FAILED.getValue(), "eventType");
                favErrorRecorder.putDetailParam("bradalor-widgetId", failedFavListActivity.bradaLorId);
                AppHelpers.putResponseParams(favErrorRecorder, (MfaApiRequest) extra, false);
                return;
            // Kind 15: filter search results replace the adapter items completely, with no paging.
            case 15:
                ArrayList searchResults = (ArrayList) result;
                FilterSearchResultsActivity filterSearchResultsActivity = (FilterSearchResultsActivity) ((AwsCredentialsProvider) owner).target;
                // The action-bar title is cleared to an empty string.
                filterSearchResultsActivity.getSupportActionBar().setTitle("");
                filterSearchResultsActivity.swipeRefresh.setRefreshing(false);
                MultiTypeAdapter searchAdapter = filterSearchResultsActivity.adapter;
                searchAdapter.items = searchResults;
                searchAdapter.notifyDataSetChanged();
                filterSearchResultsActivity.flashMessage.hide(false);
                // An empty or null result sets both the title and the subtitle of the no-results
                // message.
                if (searchResults == null || searchResults.size() == 0) {
                    filterSearchResultsActivity.flashMessage.setTitleText(filterSearchResultsActivity.getString(R.string.search_no_results_title_label));
                    filterSearchResultsActivity.flashMessage.setSubTitleText(filterSearchResultsActivity.getString(R.string.search_no_results_label));
                    filterSearchResultsActivity.flashMessage.clearRetryText();
                    filterSearchResultsActivity.flashMessage.show();
                }
                filterSearchResultsActivity.hideProgress();
                AnalyticsEventRecorder searchRecorder = filterSearchResultsActivity.getEventRecorder();
                searchRecorder.putHeadParam(AnalyticsEventType.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                searchRecorder.putHeadParam(filterSearchResultsActivity.articleId, "sourceId");
                searchRecorder.putDetailParam("bradalor-widgetId", filterSearchResultsActivity.articleId);
                AppHelpers.putResponseParams(searchRecorder, (MfaApiRequest) extra, true);
                return;
            // Kind 16: the filter search failed. The adapter keeps its current items, and the
            // error is shown with a retry listener using selector 11.
            case 16:
                FilterSearchResultsActivity failedSearchActivity = (FilterSearchResultsActivity) ((AwsCredentialsProvider) owner).target;
                failedSearchActivity.swipeRefresh.setRefreshing(false);
                FlashMessage searchFlashMessage = failedSearchActivity.flashMessage;
                Object searchError = this.result;
                searchFlashMessage.setTitleText(((ApiException) searchError).getErrorTitle());
                failedSearchActivity.flashMessage.setSubTitleText(((ApiException) searchError).getDescription());
                failedSearchActivity.flashMessage.setReTryButtonText(failedSearchActivity.getString(R.string.re_try));
                failedSearchActivity.flashMessage.setOnButtonClickListener(new StartupCallback(this, 11));
                failedSearchActivity.flashMessage.show();
                failedSearchActivity.hideProgress();
                AnalyticsEventRecorder searchErrorRecorder = failedSearchActivity.getEventRecorder();
                searchErrorRecorder.putErrorParams((ApiException) searchError);
                searchErrorRecorder.putHeadParam(AnalyticsEventType.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                searchErrorRecorder.putHeadParam(failedSearchActivity.articleId, "sourceId");
                searchErrorRecorder.putDetailParam("bradalor-widgetId", failedSearchActivity.articleId);
                AppHelpers.putResponseParams(searchErrorRecorder, (MfaApiRequest) extra, false);
                return;
            // Kind 17: the live stream view-all screen loaded. As in kind 23, only the first
            // group's items are shown.
            case 17:
                // The same StripSection handling as the playlist helper, but there is no title,
                // playlistItem or bindItem step here.
                StripSection stripSection = (StripSection) result;
                LiveStreamViewAllActivity liveStreamViewAllActivity = (LiveStreamViewAllActivity) ((CallbackDispatcher) owner).owner;
                liveStreamViewAllActivity.swipeRefresh.setRefreshing(false);
                MultiTypeAdapter liveAdapter = liveStreamViewAllActivity.adapter;
                // Empty groups give the adapter no items, and the empty message below is shown.
                liveAdapter.items = stripSection.groups.isEmpty() ? new ArrayList() : ((ItemGroup) stripSection.groups.get(0)).items;
                liveAdapter.notifyDataSetChanged();
                liveStreamViewAllActivity.flashMessage.hide(false);
                if (stripSection.groups.size() == 0) {
                    liveStreamViewAllActivity.flashMessage.setSubTitleText(liveStreamViewAllActivity.getString(R.string.No_News_found_));
                    liveStreamViewAllActivity.flashMessage.show();
                }
                liveStreamViewAllActivity.hideProgress();
                AnalyticsEventRecorder liveRecorder = liveStreamViewAllActivity.getEventRecorder();
                liveRecorder.putHeadParam(AnalyticsEventType.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                liveRecorder.putHeadParam(liveStreamViewAllActivity.articleId, "sourceId");
                liveRecorder.putDetailParam("bradalor-widgetId", liveStreamViewAllActivity.articleId);
                AppHelpers.putResponseParams(liveRecorder, (MfaApiRequest) extra, true);
                return;
            // Kind 18: the live stream load failed. The adapter keeps its items, and the error is
            // shown with a retry listener using selector 12.
            case 18:
                LiveStreamViewAllActivity failedLiveActivity = (LiveStreamViewAllActivity) ((CallbackDispatcher) owner).owner;
                failedLiveActivity.swipeRefresh.setRefreshing(false);
                FlashMessage liveFlashMessage = failedLiveActivity.flashMessage;
                Object liveError = this.result;
                liveFlashMessage.setTitleText(((ApiException) liveError).getErrorTitle());
                failedLiveActivity.flashMessage.setSubTitleText(((ApiException) liveError).getDescription());
                failedLiveActivity.flashMessage.setReTryButtonText(failedLiveActivity.getString(R.string.re_try));
                failedLiveActivity.flashMessage.setOnButtonClickListener(new StartupCallback(this, 12));
                failedLiveActivity.flashMessage.show();
                failedLiveActivity.hideProgress();
                AnalyticsEventRecorder liveErrorRecorder = failedLiveActivity.getEventRecorder();
                liveErrorRecorder.putErrorParams((ApiException) liveError);
                liveErrorRecorder.putHeadParam(AnalyticsEventType.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                liveErrorRecorder.putHeadParam(failedLiveActivity.articleId, "sourceId");
                liveErrorRecorder.putDetailParam("bradalor-widgetId", failedLiveActivity.articleId);
                AppHelpers.putResponseParams(liveErrorRecorder, (MfaApiRequest) extra, false);
                return;
            // Kind 19: the landing list for the library screen loaded into a fragment.
            case 19:
                ArrayList landingItems = (ArrayList) result;
                PlayListFragment playListFragment = (PlayListFragment) ((CallbackDispatcher) owner).owner;
                playListFragment.swipeRefresh.setRefreshing(false);
                // The whole result list becomes the adapter items, so a null result leaves the
                // adapter with null items.
                app.legend.ui.ScheduleAdapter landingAdapter = playListFragment.adapter;
                landingAdapter.items = landingItems;
                landingAdapter.notifyDataSetChanged();
                playListFragment.flashMessage.hide(false);
                if (landingItems == null || landingItems.size() == 0) {
                    playListFragment.flashMessage.setSubTitleText(playListFragment.getString(R.string.No_News_found_));
                    playListFragment.flashMessage.show();
                }
                // Fragments use removeProgressWheel and createEventParams where activities use
                // hideProgress and getEventRecorder.
                playListFragment.removeProgressWheel();
                AnalyticsEventRecorder landingRecorder = playListFragment.createEventParams();
                landingRecorder.putHeadParam(AnalyticsEventType.MF_MY_LIB_LANDING_LIST_SUCCESS.getValue(), "eventType");
                landingRecorder.putHeadParam(playListFragment.homeScreenKey, "sourceId");
                landingRecorder.putResponseParams((MfaApiRequest) extra, true);
                ComposeHelpers.recordEvent(landingRecorder, "bradalorId", playListFragment.homeScreenKey);
                return;
            // Kind 20: the landing list failed, and the error is shown with a retry listener using
            // selector 13.
            case 20:
                PlayListFragment failedPlayListFragment = (PlayListFragment) ((CallbackDispatcher) owner).owner;
                failedPlayListFragment.swipeRefresh.setRefreshing(false);
                FlashMessage landingFlashMessage = failedPlayListFragment.flashMessage;
                Object landingError = this.result;
                landingFlashMessage.setTitleText(((ApiException) landingError).getErrorTitle());
                failedPlayListFragment.flashMessage.setSubTitleText(((ApiException) landingError).getDescription());
                failedPlayListFragment.flashMessage.setReTryButtonText(failedPlayListFragment.getString(R.string.re_try));
                failedPlayListFragment.flashMessage.setOnButtonClickListener(new StartupCallback(this, 13));
                failedPlayListFragment.flashMessage.show();
                failedPlayListFragment.removeProgressWheel();
                AnalyticsEventRecorder landingErrorRecorder = failedPlayListFragment.createEventParams();
                landingErrorRecorder.putErrorParams((ApiException) landingError);
                landingErrorRecorder.putHeadParam(AnalyticsEventType.MF_MY_LIB_LANDING_LIST_FAILED.getValue(), "eventType");
                landingErrorRecorder.putHeadParam(failedPlayListFragment.homeScreenKey, "sourceId");
                landingErrorRecorder.putResponseParams((MfaApiRequest) extra, false);
                ComposeHelpers.recordEvent(landingErrorRecorder, "bradalorId", failedPlayListFragment.homeScreenKey);
                return;
            // Kind 21: the bradalor list loaded. Besides the adapter, it sets which
            // bottom-navigation actions the tab fragment shows, based on flags from the request
            // and from the module.
            case 21:
                ArrayList bradalorItems = (ArrayList) result;
                ActivityCommand activityCommand = (ActivityCommand) ((CallbackDispatcher) owner).owner;
                activityCommand.swipeRefresh.setRefreshing(false);
                app.legend.ui.ScheduleAdapter bradalorAdapter = activityCommand.adapter;
                bradalorAdapter.items = bradalorItems;
                bradalorAdapter.notifyDataSetChanged();
                // The tab fragment must already be attached under the tag
                // "PlayListTabFragmentName" in the host activity's fragment manager, because the
                // lines below use it without a null check.
                BradaLorTabFragment playListTabFragment = (BradaLorTabFragment) activityCommand.getActivity().getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName");
                // Discovery depends only on the module flag; the history flags need both the
                // server and the module.
                boolean discoveryEnabled = activityCommand.getBradaLorModule().discoveryEnabled;
                // The extra must be a BradalorRequest, since the server's history flags are read
                // from it.
                playListTabFragment.showCompletedWorkouts = ((BradalorRequest) ((MfaApiRequest) extra)).workoutsEnabled;
                playListTabFragment.showFavourites = ((BradalorRequest) ((MfaApiRequest) extra)).favouritesEnabled;
                playListTabFragment.showRecentlyViewed = ((BradalorRequest) ((MfaApiRequest) extra)).recentlyViewedEnabled;
                // the history menu is shown when any of the history lists is enabled both by the server and by the module
                boolean historyEnabled = (playListTabFragment.showCompletedWorkouts && ((BradaLorModule) playListTabFragment.getModule()).isCompletedWorkoutsEnabled()) || (playListTabFragment.showRecentlyViewed && ((BradaLorModule) playListTabFragment.getModule()).isRecentlyViewedEnabled()) || (playListTabFragment.showFavourites && ((BradaLorModule) playListTabFragment.getModule()).isFavouritesEnabled());
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. For example, with discovery
                // off, the server enabling favourites and the module disabling them, and both
                // other history lists off, historyEnabled is false and the bar is hidden.
                playListTabFragment.bottomNav.setVisibility((discoveryEnabled || historyEnabled) ? 0 : 8);
                // Each menu item follows its own flag, so the bar can be visible with only one of
                // filter or history shown.
                playListTabFragment.bottomNav.getMenu().findItem(R.id.action_filter).setVisible(discoveryEnabled);
                playListTabFragment.bottomNav.getMenu().findItem(R.id.action_history).setVisible(historyEnabled);
                activityCommand.flashMessage.hide(false);
                // The empty message is decided after the navigation is configured, so it appears
                // even when the bar is hidden.
                if (bradalorItems == null || bradalorItems.size() == 0) {
                    activityCommand.flashMessage.setSubTitleText(activityCommand.getString(R.string.No_News_found_));
                    activityCommand.flashMessage.show();
                }
                activityCommand.removeProgressWheel();
                AnalyticsEventRecorder bradalorRecorder = activityCommand.createEventParams();
                bradalorRecorder.putHeadParam(AnalyticsEventType.MF_BRADALOR_LOAD_SUCCESS.getValue(), "eventType");
                bradalorRecorder.putHeadParam(activityCommand.bradaLorId, "sourceId");
                bradalorRecorder.putResponseParams((MfaApiRequest) extra, true);
                ComposeHelpers.recordEvent(bradalorRecorder, "bradalorId", activityCommand.bradaLorId);
                return;
            // Kind 22: the bradalor list failed, and the error is shown with a retry listener
            // using selector 15.
            case 22:
                ActivityCommand failedActivityCommand = (ActivityCommand) ((CallbackDispatcher) owner).owner;
                failedActivityCommand.swipeRefresh.setRefreshing(false);
                FlashMessage bradalorFlashMessage = failedActivityCommand.flashMessage;
                Object bradalorError = this.result;
                bradalorFlashMessage.setTitleText(((ApiException) bradalorError).getErrorTitle());
                failedActivityCommand.flashMessage.setSubTitleText(((ApiException) bradalorError).getDescription());
                failedActivityCommand.flashMessage.setReTryButtonText(failedActivityCommand.getString(R.string.re_try));
                failedActivityCommand.flashMessage.setOnButtonClickListener(new StartupCallback(this, 15));
                failedActivityCommand.flashMessage.show();
                failedActivityCommand.removeProgressWheel();
                AnalyticsEventRecorder bradalorErrorRecorder = failedActivityCommand.createEventParams();
                bradalorErrorRecorder.putErrorParams((ApiException) bradalorError);
                bradalorErrorRecorder.putHeadParam(AnalyticsEventType.MF_BRADALOR_LOAD_FAILED.getValue(), "eventType");
                bradalorErrorRecorder.putHeadParam(failedActivityCommand.bradaLorId, "sourceId");
                bradalorErrorRecorder.putResponseParams((MfaApiRequest) extra, false);
                ComposeHelpers.recordEvent(bradalorErrorRecorder, "bradalorId", failedActivityCommand.bradaLorId);
                return;
            // Kinds 23 to 28 delegate to the private helpers above, which read the fields
            // directly.
            case 23:
                onPlayListLoaded();
                return;
            case 24:
                onPlayListFailed();
                return;
            case 25:
                onRecentlyViewedLoaded();
                return;
            case 26:
                onRecentlyViewedFailed();
                return;
            case 27:
                onCountLoaded();
                return;
            case 28:
                onCountFailed();
                return;
            // Any other kind: a tag list loaded. In this branch result is the TagFilterRequest and
            // extra is the item list, the reverse of the other branches.
            default:
                TagListFragment tagListFragment = ((BradaLorCallback) owner).presenter;
                // The request has to be a TagFilterRequest, because its filterId is read below.
                MfaApiRequest tagRequest = (MfaApiRequest) result;
                String filterId = ((TagFilterRequest) tagRequest).filterId;
                // A non-null filterId replaces the fragment's filter config. When a filter sheet
                // is attached, it is also copied to that sheet's host activity, which must be a
                // TagListActivity.
                if (filterId != null) {
                    tagListFragment.filterConfigId = filterId;
                    Fragment filterFragment = tagListFragment.filterSheet;
                    if (filterFragment != null) {
                        ((TagListActivity) filterFragment.getActivity()).filterConfigId = filterId;
                    }
                }
                // This list object becomes the adapter items, so filtering it below changes what
                // the adapter shows.
                ArrayList tagItems = (ArrayList) extra;
                tagListFragment.swipeRefresh.setRefreshing(false);
                // When an excluded filter is set, matching items are removed in place by a
                // FilterPredicate built from this task with selector 7.
                if (tagListFragment.excludedFilter != null) {
                    tagItems.removeIf(new FilterPredicate(this, 7));
                }
                MultiTypeListAdapter tagAdapter = tagListFragment.adapter;
                tagAdapter.items = tagItems;
                tagAdapter.notifyDataSetChanged();
                // The filter badge is refreshed only in discovery mode.
                if (tagListFragment.discoveryMode) {
                    tagListFragment.updateFilterBadge();
                }
                tagListFragment.flashMessage.hide(false);
                if (tagItems == null || tagItems.size() == 0) {
                    // The empty text is read through App.currentContext() rather than from the
                    // fragment.
                    tagListFragment.flashMessage.setSubTitleText(App.currentContext().getString(R.string.No_News_found_));
                    tagListFragment.flashMessage.show();
                }
                tagListFragment.hideProgressWheel();
                AnalyticsEventRecorder tagRecorder = tagListFragment.createEventParams();
                tagRecorder.putHeadParam(AnalyticsEventType.MF_BRADALOR_LOAD_SUCCESS.getValue(), "eventType");
                tagRecorder.putHeadParam(tagListFragment.bradaLorId, "sourceId");
                // The response parameters come from the request held in result, since extra holds
                // the items in this branch.
                tagRecorder.putResponseParams(tagRequest, true);
                ComposeHelpers.recordEvent(tagRecorder, "bradalorId", tagListFragment.bradaLorId);
                return;
        }
    }
}
