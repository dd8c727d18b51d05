/*
 * Tracks the Google Cast session lifecycle for the video player activity and switches its UI and
 * playback mode between remote and local. When a session starts or resumes, the listener shows the
 * cast overlay, tints the share buttons and stores the session on the activity. It then loads the
 * current stream on the receiver. When a session fails to start, fails to resume or ends, the
 * listener restores local mode and passes the error code to the activity. While a session is
 * starting or resuming, the overlay shows a connecting label and local video is paused.
 */
package com.albelix.videoPlayer;

import android.os.Build;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import app.session.AppSession;
import mf.UserStore;

public final class CastSessionListener implements SessionManagerListener<CastSession> {
    public final VideoPlayerActivity activity;

    public CastSessionListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onSessionStarted(CastSession castSession, String sessionId) {
        startCastPlayback(castSession);
    }

    /**
     * Used by both session start and session resume. The remote load happens only when the session
     * exposes a RemoteMediaClient, but the activity is switched to REMOTE mode either way.
     */
    public final void startCastPlayback(CastSession castSessionInfo) {
        VideoPlayerActivity.setCastLabel(this.activity, this.activity.getString(R.string.cast_now_playing_on));
        this.activity.castWrapperView.setVisibility(View.VISIBLE);
        // The session is stored before the client lookup below, which reads it back from the
        // activity.
        this.activity.castSession = castSessionInfo;
        this.activity.shareButton.setColorFilter(this.activity.getResources().getColor(R.color.ios_tint));
        this.activity.titleShareButton.setColorFilter(this.activity.getResources().getColor(R.color.ios_tint));
        this.activity.playerView.getVerticalScrollbarPosition();
        final RemoteMediaClient remoteMediaClient = this.activity.castSession != null ? this.activity.castSession.getRemoteMediaClient() : null;
        if (remoteMediaClient != null) {
            MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
            // Any stream that is not VOD is labelled LIVE, and so is a missing stream.
            String typeLabel = (this.activity.stream == null || this.activity.stream.getType() != StreamType.VOD) ? "LIVE" : "VIDEO";
            final String version = App.instance.getVersionName();
            final String deviceName = AppSession.getDeviceName();
            final String buildNumber = App.instance.getVersionCode();
            final String model = AppSession.getDeviceModel();
            final String providerSource = this.activity.sourceInfo.getSourceType().toString();
            final String os = Build.VERSION.RELEASE;
            // A missing module or provider id gives an empty string, which still keeps its slot in
            // the joined content id.
            final String providerId = this.activity.getModule() != null && this.activity.getModule().getProviderIdAsString() != null ? this.activity.getModule().getProviderIdAsString() : "";
            final String fCount = String.valueOf(AppSession.getInstance().getFamilyCount());
            // The user name falls back to an empty string when there is no current user and also
            // when the user has no name.
            final String uName = AppSession.getInstance().getCurrentUser() != null ? (AppSession.getInstance().getCurrentUser().getUserName() == null ? "" : AppSession.getInstance().getCurrentUser().getUserName()) : "";
            final String memID = AppSession.getInstance().getCurrentUser() != null ? AppSession.getInstance().getCurrentUser().getMemberId() : "";
            // The parent member id comes from the first external user of the current account, or
            // is empty when there is none.
            final String parentMemID = UserStore.getFirstExternalUserForCurrentAccount() != null ? UserStore.getFirstExternalUserForCurrentAccount().getMemberId() : "";
            final String age = AppSession.getInstance().getUserAge() != null ? AppSession.getInstance().getUserAge() : "";

            String contentType = typeLabel;
            // The cast receiver gets all playback and user details as one "&&"-separated content id
            StringBuilder sb = new StringBuilder();
            // Fields are joined in this order: stream id, auth token, content type, member id,
            // age, the fixed text ANDROID, version name, device name, version code, model, user
            // name, parent member id, provider id, provider source, family count and OS release.
            // An empty field still leaves its separators, so an empty age gives
            // "memberId&&&&ANDROID".
            sb.append(this.activity.streamId);
            sb.append("&&");
            sb.append(this.activity.authToken);
            sb.append("&&");
            sb.append(contentType);
            sb.append("&&");
            sb.append(memID);
            sb.append("&&");
            sb.append(age);
            sb.append("&&ANDROID&&");
            sb.append(version);
            sb.append("&&");
            sb.append(deviceName);
            sb.append("&&");
            sb.append(buildNumber);
            sb.append("&&");
            sb.append(model);
            sb.append("&&");
            sb.append(uName);
            sb.append("&&");
            sb.append(parentMemID);
            sb.append("&&");
            sb.append(providerId);
            sb.append("&&");
            sb.append(providerSource);
            sb.append("&&");
            sb.append(fCount);
            sb.append("&&");
            sb.append(os);
            // Stream type 1 is used for VOD, 2 for live or a null stream.
            MediaInfo mediaInfo = new MediaInfo.Builder(sb.toString()).setStreamType((this.activity.stream != null && this.activity.stream.getType() == StreamType.VOD) ? 1 : 2).setMetadata(mediaMetadata).build();
            // Autoplay is on, so the receiver starts the stream as soon as it loads, at normal
            // speed.
            MediaLoadRequestData loadRequest = new MediaLoadRequestData.Builder().setMediaInfo(mediaInfo).setAutoplay(Boolean.TRUE).setPlaybackRate(1.0d).build();
            remoteMediaClient.load(loadRequest);
        }
        // This runs even when no remote client was available, so after any start or resume the
        // activity treats playback as remote.
        this.activity.updatePlaybackMode(VideoPlayerActivity.PlaybackMode.REMOTE);
    }

    /**
     * Undoes the start-time UI changes: it hides the cast overlay, turns both share buttons back
     * to white and sets the activity to LOCAL mode. The session stored on the activity is not
     * changed here.
     */
    public final void resetToLocalPlayback() {
        this.activity.castWrapperView.setVisibility(View.GONE);
        this.activity.shareButton.setColorFilter(this.activity.getResources().getColor(R.color.white));
        this.activity.titleShareButton.setColorFilter(this.activity.getResources().getColor(R.color.white));
        this.activity.updatePlaybackMode(VideoPlayerActivity.PlaybackMode.LOCAL);
    }

    /**
     * A session end, a failed start and a failed resume all take the same path: reset to local
     * first, then pass the cast status code to the activity.
     */
    @Override
    public final void onSessionEnded(CastSession castSession, int error) {
        this.resetToLocalPlayback();
        this.activity.reportCastFailure(error);
    }

    /**
     * Nothing happens while a session is ending. The reset waits for onSessionEnded.
     */
    @Override
    public final void onSessionEnding(CastSession castSession) {
    }

    @Override
    public final void onSessionStartFailed(CastSession castSession, int error) {
        this.resetToLocalPlayback();
        this.activity.reportCastFailure(error);
    }

    /**
     * Shows the connecting label and pauses local video. Local playback stays paused until a later
     * callback either starts remote playback or resets to local mode.
     */
    @Override
    public final void onSessionStarting(CastSession castSession) {
        VideoPlayerActivity.setCastLabel(this.activity, this.activity.getString(R.string.cast_connecting_to));
        this.activity.castWrapperView.setVisibility(View.VISIBLE);
        this.activity.videoView.pause();
    }

    @Override
    public final void onSessionResumed(CastSession castSession, boolean suspended) {
        this.startCastPlayback(castSession);
    }

    /**
     * A suspension changes nothing here. A later resume reloads the stream through
     * startCastPlayback, and a failed resume falls back to local mode.
     */
    @Override
    public final void onSessionSuspended(CastSession castSession, int reason) {
    }

    @Override
    public final void onSessionResumeFailed(CastSession castSession, int error) {
        this.resetToLocalPlayback();
        this.activity.reportCastFailure(error);
    }

    /**
     * Puts the screen in the same connecting state as onSessionStarting, for a session that is
     * being resumed.
     */
    @Override
    public final void onSessionResuming(CastSession castSession, String sessionId) {
        VideoPlayerActivity.setCastLabel(this.activity, this.activity.getString(R.string.cast_connecting_to));
        this.activity.castWrapperView.setVisibility(View.VISIBLE);
        this.activity.videoView.pause();
    }
}
