/*
 * Handles a click on the playlist detail screen in one of two ways chosen by mode. Mode 0 opens
 * VideoPlayerActivity for the screen's article with autoplay. Any other mode sends a request that
 * adds or removes the current stream as a favourite, and that request reports back through a
 * CallbackAdapter built on the same activity.
 */
package app.dispatch;

import android.content.Intent;
import android.view.View;

import app.auth2.MfaApiRequest;
import app.network.request.MfRequest;
import org.parceler.Parcels;

import com.albelix.module.Module;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.VideoPlayerActivity;

/**
 * Click listener for the playlist detail screen: plays the video or toggles
 * its favourite state.
 */
public final class PlayListClickListener implements android.view.View.OnClickListener {

    static final int MODE_PLAY_VIDEO = 0;
    public final int mode;
    public final PlayListActivityDetail activity;

    public PlayListClickListener(PlayListActivityDetail activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case MODE_PLAY_VIDEO:
                {
                    Intent intent = new Intent(this.activity, VideoPlayerActivity.class);
                    intent.putExtra("MF_VIDEO_STREAM_ID", this.activity.articleId);
                    intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, this.activity.getModule()));
                    // Autoplay is stored as the string "1", not a boolean, so getBooleanExtra on
                    // the receiving side would not find it.
                    intent.putExtra("autoplay", "1");
                    this.activity.startActivity(intent);
                    break;
                }
            default:
                {
                    CallbackAdapter callback = new CallbackAdapter(this.activity, 3);
                    MfaApiRequest request;
                    // The current favourite flag picks the direction: a favourite stream gets a
                    // DELETE with videoId in the query, otherwise a POST with videoId in the body,
                    // each with its own request code (12 or 11).
                    if (this.activity.stream.getFavorite()) {
                        request = new MfRequest(callback, 12, false);
                        request.httpMethod = "DELETE";
                        request.putQueryParam(this.activity.stream.getId(), "videoId");
                    } else {
                        request = new MfRequest(callback, 11, false);
                        request.httpMethod = "POST";
                        request.putBodyParam("videoId", this.activity.stream.getId());
                    }
                    // The play button is deactivated and the progress wheel shown before execute,
                    // so the screen already reflects the pending request when it goes out.
                    this.activity.playButton.setActivated(false);
                    this.activity.progressWheel.setVisibility(View.VISIBLE);
                    request.execute();
                    break;
                }
        }
    }
}
