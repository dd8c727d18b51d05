/*
 * Runs one of many small UI jobs, chosen by kind, against the object in target. Most branches show
 * the target's swipe-refresh spinner and then start a reload on that screen. Cases 4 and 13 are
 * repeating ticks: they fade out a preview thumbnail, record preview analytics for billable items
 * and post themselves again after 10 seconds on the target's handler. Other cases move a pager,
 * place a refresh spinner, open MainActivity or resume splash startup. Ids 11, 14, 18 and any
 * value above 28 have no case of their own and fall to the default, which needs a
 * SplashEventListener target.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.MainActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.BaseActivity;
import com.albelix.videoPlayer.StreamType;

import animation.AnimatorEndListener;
import app.home2.BaseFragment;
import app.home2.HomeFragment;
import app.home2.HomeRequestCallback;
import app.media.ItemGroup;
import app.bradalor.holders.PagerHolder;
import app.bradalor.holders.VideoHolder;
import app.splash.SplashEventListener;
import app.splash.SplashFlashListener;
import app.splash.SplashMigrationListener;
import app.adapter.StartupCallback;
import helpers.EventHelpers;

/**
 * One Runnable covers many unrelated tasks: kind picks the branch and target holds that
 * branch's target, so each id must be paired with the matching target type or the cast fails.
 */
public final class ViewUpdateTask implements Runnable {
    /**
     * Chooses the branch in run; an id with no case goes to the default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind. Kinds 5, 15 and 20 pass a CallbackAdapter and use its own target
     * field, kind 17 passes a HomeRequestCallback, and kind 21 passes a StartupCallback and uses
     * its source.
     */
    public final Object target;

    public ViewUpdateTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                FavListActivity favListActivity = (FavListActivity) this.target;
                favListActivity.swipeRefresh.setRefreshing(true);
                // Paging goes back to page 1 and allLoaded is set before the static loader runs,
                // so the loader sees both values.
                favListActivity.pageNo = 1;
                favListActivity.allLoaded = true;
                FavListActivity.loadPage(favListActivity);
                return;
            case 1:
                FilterSearchResultsActivity filterSearchResultsActivity = (FilterSearchResultsActivity) this.target;
                filterSearchResultsActivity.swipeRefresh.setRefreshing(true);
                // The static request method is given the activity to refresh.
                FilterSearchResultsActivity.requestFilteredResults(filterSearchResultsActivity);
                return;
            case 2:
                LiveStreamViewAllActivity liveStreamViewAllActivity = (LiveStreamViewAllActivity) this.target;
                liveStreamViewAllActivity.swipeRefresh.setRefreshing(true);
                liveStreamViewAllActivity.loadStreams();
                return;
            case 3:
                PlayListFragment playListFragment = (PlayListFragment) this.target;
                playListFragment.swipeRefresh.setRefreshing(true);
                // The playlist refresh starts with fetchFeatureFlags instead of loading items
                // directly.
                playListFragment.fetchFeatureFlags();
                return;
            case 4:
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) this.target;
                // Only billable previews are recorded. The thumbnail fade and the 10-second
                // re-post below run for every stream.
                if (playListActivityDetail.stream.getPreviewIsBillable()) {
                    int orientation = playListActivityDetail.getResources().getConfiguration().orientation;
                    AnalyticsEventRecorder analyticsRecorder = playListActivityDetail.getAnalyticsRecorder();
                    VideoView videoView = playListActivityDetail.videoView;
                    if (videoView != null && videoView.isPlaying()) {
                        // putHeadParam takes the value first and the key second. The event type is
                        // "playing" if a video view exists and is playing, and "paused" otherwise.
                        analyticsRecorder.putHeadParam(AnalyticsEventType.VIDEO_PLAYING_STATUS.getValue(), "eventType");
                    } else {
                        analyticsRecorder.putHeadParam(AnalyticsEventType.VIDEO_STREAM_PLAY_PAUSED.getValue(), "eventType");
                    }
                    // VOD streams are reported as VIDEO and every other stream type as LIVE.
                    if (playListActivityDetail.stream.getType() == StreamType.VOD) {
                        analyticsRecorder.putDetailParam("streamType", "VIDEO");
                    } else {
                        analyticsRecorder.putDetailParam("streamType", "LIVE");
                    }
                    analyticsRecorder.putDetailParam("streamId", playListActivityDetail.stream.getId());
                    analyticsRecorder.putDetailParam("videoUrl", playListActivityDetail.stream.getVideoUrl());
                    analyticsRecorder.putDetailParam("streamStatus", playListActivityDetail.stream.getStatus().name());
                    analyticsRecorder.putDetailParam("isPreview", Boolean.TRUE);
                    VideoView videoView2 = playListActivityDetail.videoView;
                    String str = "paused";
                    if (videoView2 != null) {
                        // The position in milliseconds is integer-divided, so 12,750 ms is sent as
                        // 12.
                        analyticsRecorder.putDetailParam("playTimeSec", videoView2.getCurrentPosition() / 1000);
                        if (playListActivityDetail.videoView.isPlaying()) {
                            str = "playing";
                        }
                    } else {
                        str = "readyToPlay";
                    }
                    // playerStatus is readyToPlay when there is no video view, playing when the
                    // view is playing, and paused otherwise.
                    EventHelpers.putDetail(analyticsRecorder, "playerStatus", str);
                }
                // Visibility 0 is View.VISIBLE. The fade runs only while the thumbnail still shows
                // and playback has not passed the preview start time. It fades over 500 ms and
                // hands AnimatorEndListener kind 14.
                if (playListActivityDetail.thumbnail.getVisibility() == 0 && playListActivityDetail.videoView != null && playListActivityDetail.videoView.getCurrentPosition() <= playListActivityDetail.stream.prevStartTime) {
                    playListActivityDetail.thumbnail.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorEndListener(playListActivityDetail, 14));
                }
                // Each run posts itself again, so the tick repeats every 10,000 ms for as long as
                // the handler keeps running it.
                playListActivityDetail.handler.postDelayed(this, 10000L);
                return;
            // Unwraps the CallbackAdapter, marks the play button active and hides the progress
            // wheel.
            case 5:
                ((PlayListActivityDetail) ((CallbackAdapter) this.target).target).playButton.setActivated(true);
                ((PlayListActivityDetail) ((CallbackAdapter) this.target).target).progressWheel.setVisibility(View.GONE);
                return;
            case 6:
                ActivityCommand activityCommand = (ActivityCommand) this.target;
                activityCommand.swipeRefresh.setRefreshing(true);
                activityCommand.loadData();
                return;
            case 7:
                PlayListViewAllActivity playListViewAllActivity = (PlayListViewAllActivity) this.target;
                playListViewAllActivity.swipeRefresh.setRefreshing(true);
                // Passes the activity to the static playlist loader.
                PlayListViewAllActivity.loadPlaylist(playListViewAllActivity);
                return;
            case 8:
                RecentlyViewedActivity recentlyViewedActivity = (RecentlyViewedActivity) this.target;
                recentlyViewedActivity.swipeRefresh.setRefreshing(true);
                // Does the same reset as case 0: page 1 and endReached are set before the static
                // request runs.
                recentlyViewedActivity.pageNo = 1;
                recentlyViewedActivity.endReached = true;
                RecentlyViewedActivity.requestPage(recentlyViewedActivity);
                return;
            case 9:
                FilterResultsFragment filterResultsFragment = (FilterResultsFragment) this.target;
                // A results fragment that was given initial sections, as the filter sheet does, is
                // left alone, and only a standalone one reloads.
                if (filterResultsFragment.initialSections == null) {
                    filterResultsFragment.swipeRefresh.setRefreshing(true);
                    filterResultsFragment.loadResults();
                    return;
                }
                return;
            case 10:
                TagListActivity tagListActivity = (TagListActivity) this.target;
                tagListActivity.swipeRefresh.setRefreshing(true);
                tagListActivity.loadTags();
                return;
            case 12:
                PagerHolder pagerHolder = (PagerHolder) this.target;
                // Advances to the next page, wrapping back to the first after the last one.
                int currentItem = 0;
                // Uses the item count of the first group. With 4 items, page 3 wraps to 0 and page
                // 1 moves to 2.
                if (pagerHolder.pager.getCurrentItem() != ((ItemGroup) pagerHolder.section.groups.get(0)).items.size() - 1) {
                    currentItem = pagerHolder.pager.getCurrentItem() + 1;
                }
                pagerHolder.pager.setCurrentItem(currentItem, true);
                return;
            case 13:
                VideoHolder videoHolder = (VideoHolder) this.target;
                VideoView videoView3 = videoHolder.video;
                View view = videoHolder.image;
                // Same fade as case 4, but it compares against the item's startTime and passes
                // AnimatorEndListener kind 17.
                if (view.getVisibility() == 0 && videoView3.getCurrentPosition() <= videoHolder.item.startTime) {
                    view.animate().alpha(0.0f).setDuration(500L).setListener(new AnimatorEndListener(videoHolder, 17));
                }
                if (videoHolder.item.isBillable) {
                    // A fresh recorder is made on each tick. Unlike case 4 it sends no stream
                    // type, id or status, only the URL, the preview flag and the player state.
                    AnalyticsEventRecorder analyticsEventRecorder = new AnalyticsEventRecorder();
                    if (videoView3 != null && videoView3.isPlaying()) {
                        analyticsEventRecorder.putHeadParam(AnalyticsEventType.VIDEO_PLAYING_STATUS.getValue(), "eventType");
                    } else {
                        analyticsEventRecorder.putHeadParam(AnalyticsEventType.VIDEO_STREAM_PLAY_PAUSED.getValue(), "eventType");
                    }
                    analyticsEventRecorder.putDetailParam("videoUrl", videoHolder.item.videoUrl);
                    analyticsEventRecorder.putDetailParam("isPreview", Boolean.TRUE);
                    String str2 = "paused";
                    if (videoView3 != null) {
                        analyticsEventRecorder.putDetailParam("playTimeSec", videoView3.getCurrentPosition() / 1000);
                        if (videoView3.isPlaying()) {
                            str2 = "playing";
                        }
                    } else {
                        str2 = "readyToPlay";
                    }
                    EventHelpers.putDetail(analyticsEventRecorder, "playerStatus", str2);
                }
                // Posts itself again after 10,000 ms on the holder's handler, so the tick keeps
                // going while it stays posted.
                videoHolder.handler.postDelayed(this, 10000L);
                return;
            case 15:
                CallbackAdapter callbackAdapter = (CallbackAdapter) this.target;
                // The intent is built from the fragment's activity and started from the fragment,
                // with the flags set on the next line.
                Intent intent = new Intent(((BaseFragment) callbackAdapter.target).getActivity(), MainActivity.class);
                intent.addFlags(268468224);
                ((BaseFragment) callbackAdapter.target).startActivity(intent);
                return;
            case 16:
                BaseFragment baseFragment = (BaseFragment) this.target;
                // Skipped while the layout's height is 0 or less.
                int height = baseFragment.swipeRefresh.getHeight();
                if (height > 0) {
                    // Places the refresh spinner's start and end offsets around the middle of the view.
                    int endOffset = (height - (int) (baseFragment.getResources().getDisplayMetrics().density * 40.0F)) / 2;
                    int startOffset = endOffset - (int) (baseFragment.getResources().getDisplayMetrics().density * 24.0F);
                    SwipeRefreshLayout swipeRefreshLayout = baseFragment.swipeRefresh;
                    // With density 2 and a height of 1,000 px, endOffset is (1000 − 80) / 2 = 460
                    // and startOffset is 460 − 48 = 412. Both are clamped at 0, so a 60 px view
                    // gives 0 and 0.
                    int max = Math.max(0, startOffset);
                    int max1 = Math.max(0, endOffset);
                    swipeRefreshLayout.getClass();
                    swipeRefreshLayout.setProgressViewOffset(false, max, max1);
                }
                return;
            case 17:
                HomeFragment homeFragment = ((HomeRequestCallback) this.target).owner;
                // When the fragment has no activity, the NullPointerException is swallowed and the
                // home screen still loads.
                try {
                    ((BaseActivity) homeFragment.getActivity()).hideProgress();
                } catch (NullPointerException unused) {
                }
                HomeFragment.loadHomeScreen(homeFragment);
                return;
            case 19:
                ClubSearchActivity clubSearchActivity = (ClubSearchActivity) this.target;
                // This activity uses swipeContainer for its spinner, not swipeRefresh.
                clubSearchActivity.swipeContainer.setRefreshing(true);
                ClubSearchActivity.performSearch(clubSearchActivity);
                return;
            case 20:
                // The screen comes from the CallbackAdapter's target, not from target itself.
                ModuleLoaderActivity moduleLoaderActivity = (ModuleLoaderActivity) ((CallbackAdapter) this.target).target;
                // The module or link could not be loaded: the loader falls back to the main screen,
                // once (loading again would fail again, without end).
                moduleLoaderActivity.prepareView();
                moduleLoaderActivity.openMainActivity();
                return;
            case 21:
                // Here the loader activity is the StartupCallback's source field.
                ModuleLoaderActivity moduleLoaderActivity2 = (ModuleLoaderActivity) ((StartupCallback) this.target).source;
                // The same for a link that the server does not know.
                moduleLoaderActivity2.prepareView();
                moduleLoaderActivity2.openMainActivity();
                return;
            case 22:
                System.out.getClass();
                ((SplashEventListener) this.target).activity.continueStartup();
                return;
            case 23:
                ((SplashFlashListener) this.target).activity.continueStartup();
                return;
            case 24:
                ((SplashMigrationListener) this.target).activity.continueStartup();
                return;
            case 25:
                SplashActivity splashActivity = ((SplashEventListener) this.target).activity;
                // The flag is set before continueStartup, so that call sees the clubs fetch as
                // finished.
                splashActivity.clubsFetchDone = true;
                splashActivity.continueStartup();
                return;
            case 26:
                SplashActivity splashActivity2 = ((SplashMigrationListener) this.target).activity;
                AnalyticsEventRecorder analyticsRecorder2 = splashActivity2.getAnalyticsRecorder();
                // Records the migration-failure event with a null sourceId and flushes it before
                // startup goes on.
                analyticsRecorder2.putHeadParam(AnalyticsEventType.REALM_TO_ROOM_MIGRATION_FAILURE_LOGOUT.getValue(), "eventType");
                analyticsRecorder2.putHeadParam(null, "sourceId");
                analyticsRecorder2.recordEvent();
                analyticsRecorder2.flushEvents();
                splashActivity2.continueStartup();
                return;
            case 27:
                ((SplashEventListener) this.target).activity.continueStartup();
                return;
            case 28:
                ((SplashMigrationListener) this.target).activity.continueStartup();
                return;
            // Covers ids 11, 14, 18 and any id above 28. Each of them must be given a
            // SplashEventListener, or the cast throws.
            default:
                ((SplashEventListener) this.target).activity.continueStartup();
                return;
        }
    }
}
