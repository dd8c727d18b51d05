/*
 * Holds one video slide: a title, a preview image and a video view that streams the item's HLS URL
 * with identifying headers. loadVideo builds a fresh header map from the session's app id and the
 * current account's member id, each only when present. resumeOrSeek either seeks to the saved
 * start time or starts playback, depending on item.enabled. A tap resolves the item's video URL
 * into intents and launches them together, attaching the module only for a BradaLorTabActivity
 * host. item must be set before any of these methods run.
 */
package app.bradalor.holders;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.ActivityUtils;
import com.albelix.videoPlayer.MFVideoView;

import org.parceler.Parcels;
import users.ExternalUser;
import mf.UserStore;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import app.legend.ui.MultiTypeListAdapter;
import app.dispatch.ViewUpdateTask;
import app.media.ViewOptions;
import app.media.VideoItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class VideoHolder extends ViewHolder implements View.OnClickListener {
    public final TextView title;
    public final ImageView image;
    public final MFVideoView video;
    public final MultiTypeListAdapter host;
    /**
     * Created by VideoPreparedListener once the player is prepared, which schedules a poll task on
     * it every second.
     */
    public Timer timer;
    /**
     * Headers for the stream request; loadVideo replaces the whole map on every call.
     */
    public HashMap extras = new HashMap();
    public final Handler handler = new Handler();
    /**
     * VideoPreparedListener runs this task directly once the player is ready.
     */
    public final ViewUpdateTask refreshTask = new ViewUpdateTask(this,
            13);
    public VideoItem item;
    public ViewOptions section;

    public VideoHolder(
            MultiTypeListAdapter multiTypeListAdapter,
            View itemView) {

        super(itemView);
        this.host = multiTypeListAdapter;
        this.title = (TextView) itemView.findViewById(R.id.title);
        this.image = (ImageView) itemView.findViewById(R.id.image);
        this.video = (MFVideoView) itemView.findViewById(R.id.video_view);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // host.extra must hold a Context; PagerHolder.bindPager stores the host context there.
        Context context = (Context) host.extra;
        Context context1 = (Context) host.extra;
        ArrayList<Intent> intents = ActivityUtils.resolveIntents(
                context,
                item.videoUrl);
        if (intents.size() == 0) {
            return;
        }
        Intent[] ints = new Intent[intents.size()];
        int i = 0;
        for (Intent intent : intents) {
            // The module is attached only when the context is a BradaLorTabActivity; other hosts
            // launch the intents without it.
            if (context1 instanceof BradaLorTabActivity) {
                intent.putExtra(
                        "Module_PARCEL_KEY",
                        Parcels.wrap(BradaLorModule.class, (BradaLorModule) ((BradaLorTabActivity) context1).getModule()));
            }
            ints[i++] = intent;
        }
        context1.startActivities(ints);
    }

    public void resumeOrSeek() {
        // Seek to the saved position (at least 1) instead of playing from the start
        if (item.enabled) {
            int startTime;
            // A start time of zero or less is raised to 1. For example, 0 becomes 1 and 45000
            // stays 45000, so the seek always goes to a positive position.
            if (item.startTime <= 0) {
                startTime = 1;
            } else {
                startTime = item.startTime;
            }
            video.seekTo(startTime);
        } else {
            video.start();
        }
    }

    public void loadVideo() {

        extras = new HashMap();
        // Each header is added only when its value exists, so a missing app id or user just leaves
        // that header out.
        if (AppSession.getAppId() != null) {
            extras.put(
                    "x-mfa-aid",
                    AppSession.getAppId());
        }
        ExternalUser user = UserStore.getMFUserForCurrentAccount();
        if (user != null) {
            extras.put(
                    "x-mfa-id",
                    user.getMemberId());
        }
        // item.hlsUrl must be set, because it is parsed without a null check.
        video.setVideoURI(
                Uri.parse(item.hlsUrl),
                extras);
    }
}
