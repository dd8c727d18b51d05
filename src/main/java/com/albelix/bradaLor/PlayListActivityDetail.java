/*
 * Shows a single playable stream identified by the intent's article id. onCreate reads the article
 * id and a "client_preview" flag. loadStream then sends one account API request for the stream,
 * with the account id and every "client_" extra, while a progress wheel shows. In preview mode,
 * onResume restarts playback through startPlayback whenever the video view exists but is not
 * playing. onDestroy cancels the pending hide task and the timer before the activity is torn down.
 */
package com.albelix.bradaLor;

import app.session.AppSession;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.videoPlayer.MFVideoView;
import com.albelix.videoPlayer.Stream;

import java.util.HashMap;
import java.util.Timer;

import app.auth2.MfaApiRequest;
import app.account2.AccountApiRequest;
import app.dispatch.PlayListClickListener;
import app.dispatch.ViewUpdateTask;

import app.adapter.StartupCallback;

public class PlayListActivityDetail extends BaseActivity {

    public FlashMessage flashMessage;
    public Stream stream;
    public MFVideoView videoView;
    public ImageButton playButton;
    public MFProgressWheel progressWheel;
    public ImageView thumbnail;
    public Timer timer;
    public String articleId;
    /**
     * True only when the "client_preview" extra is exactly "true". An absent extra makes the
     * equals call throw in onCreate; that is caught, and this stays false.
     */
    public Boolean previewMode = false;
    public HashMap extraParams = new HashMap();

    public final Handler handler = new Handler();

    public final ViewUpdateTask hideTask = new ViewUpdateTask(this, 4);

    public static final int DEFAULT_POSITION = 0;


    public final void loadStream() {

        // A null or empty article id sends nothing and shows no progress wheel.
        if (articleId != null && articleId.length() > 0) {

            showProgressWheel();

            MfaApiRequest request = new AccountApiRequest(articleId, 0, new StartupCallback(this, 14));
            String accountId = AppSession.getAccountId();
            if (accountId != null)
                request.putQueryParam(accountId, "accountId");

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    if (key.startsWith("client_") && bundle.get(key) != null) {
                        Object val = bundle.get(key);
                        // "client_preview" also starts with "client_", so the preview flag is
                        // forwarded here as a query parameter too.
                        request.putQueryParam(val, key);
                    }
                }
            }

            request.execute();

        }

    }

    public final void startPlayback() {

        if (stream.havePreviewTime) {

            // Seeks to the saved preview start, or to 1 when that start is zero or negative; for
            // example 0 gives seekTo(1) and 4500 gives seekTo(4500).
            videoView.seekTo(stream.prevStartTime > 0 ? stream.prevStartTime : 1);

        } else {

            videoView.start();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_playlist_activity_detail);
        ActivityUtils.configureActivity(this, Boolean.TRUE);

        setupToolbar();
        getSupportActionBar().setTitle("");

        articleId = getIntent().getStringExtra("detail_view_article_id");

        try {
            previewMode = getIntent().getStringExtra("client_preview").equals("true");
        } catch (NullPointerException ignored) {
        }

        String auto = getIntent().getStringExtra("autoplay");

        if (auto != null) {
            auto.equalsIgnoreCase("1");
        }

        loadStream();

        RelativeLayout playLayout = findViewById(R.id.mf_playbutton);
        playLayout.setOnClickListener(new PlayListClickListener(this, 0));


    }

    @Override
    public final void onResume() {

        super.onResume();

        // The null check must come before isPlaying, because videoView may still be null when the
        // activity resumes.
        if (previewMode && videoView != null) {
            if (!videoView.isPlaying()) {
                thumbnail.setVisibility(View.VISIBLE);
                startPlayback();
            }
        }

    }


    @Override
    public final void onDestroy() {
        // Removing hideTask keeps the handler from running it after destruction, and Timer.cancel
        // ends the timer's background thread. Both are done before super.onDestroy.
        handler.removeCallbacks(hideTask);
        if (timer != null) timer.cancel();

        super.onDestroy();
    }
}
