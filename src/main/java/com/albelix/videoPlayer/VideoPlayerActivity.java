/*
 * Runs a video stream screen: it loads a stream's details from a backend, shows the title and
 * poster, plays the video in a local video view or hands it to a Cast device, and reports player
 * status and cast failures to analytics. onCreate reads the stream id, wires the controls and
 * starts the first load; the static bindStream and updateStatus take the activity as an argument
 * and do most of the work, pushing the bound stream into views, the media controller, the video
 * source and the AppSync stream-update subscription. A comment panel with live comments and
 * reactions is built by showComments, torn down in onStop and rebuilt in onResume while
 * commentsVisible stays true. updateLayoutForOrientation rearranges the player, title bar and
 * comments for portrait or landscape and is called again whenever orientation or comment
 * visibility changes. State shared across all of this lives in public fields such as stream,
 * authToken, playbackMode, loadState and commentPanel.
 */
package com.albelix.videoPlayer;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.amazonaws.amplify.generated.graphql.DidAddItemCommentSubscription;
import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;
import com.amazonaws.amplify.generated.graphql.ListAllItemCommentsQuery;
import com.amazonaws.amplify.generated.graphql.OnUpdateStreamSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GrantActionType;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.floatingHearts.HeartsView;

import app.network.request.MfRequest;
import jp.wasabeef.glide.transformations.BlurTransformation;
import app.listeners.AppStoreDialogListener;
import app.listeners.ClickDispatcher;
import config.Config;
import mf.UserStore;
import app.auth2.MfaApiRequest;
import users.ExternalUser;
import app.account2.AccountApiRequest;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Keeps its screen state in public fields, and several static helpers take the activity as a
 * parameter and act on those fields instead of on this.
 */
public class VideoPlayerActivity extends BaseActivity {


    public final int commentsTimeout = 300;

    public static final int DEFAULT_VALUE = 0;
    public Date startDate;

    /**
     * Null until showComments builds it; onStop cancels its two subscriptions and sets it back to
     * null, and onResume builds a new one if commentsVisible is still true.
     */
    public CommentPanel commentPanel;
    public String streamId;
    public Stream stream;
    /**
     * Created at most once by subscribeStreamUpdates, which does nothing while this is non-null;
     * onDestroy cancels it and clears it.
     */
    public AppSyncSubscriptionCall streamSubscription;
    public FlashMessage flashMessage;
    /**
     * A null or empty token hides both cast buttons and both chat buttons; when set, it is sent as
     * the x-token header on the stream reload and on the video request.
     */
    public String authToken;

    public CastContext castContext;
    /**
     * Read once at the end of onCreate; the disconnect checks in closeActivity, onBackPressed,
     * onCastButtonClick and onResume all use this stored value.
     */
    public CastSession castSession;
    public CastSessionListener castListener;


    //Views
    public ProgressBar bufferProgressBar;
    public LinearLayout videoOuterView;
    public LinearLayout playerView;
    public FrameLayout castWrapperView;
    public LinearLayout titleView;
    public MFRobotoTextView titleText;
    public MFRobotoTextView subTitleText;
    public MFRobotoTextView castLabel;
    public ImageView posterImage;
    public ImageView categoryImage;
    public ImageButton shareButton;
    public ImageButton titleShareButton;
    public ImageButton chatButton;
    public ImageButton titleChatButton;
    public ImageButton playerButton;
    public ImageButton closeButton;
    public boolean isReady = false;
    public ImageButton titleCloseButton;
    public LinearLayout liveBanner;
    public LinearLayout messageView;
    public MFRobotoTextView liveCountText;
    public MFRobotoTextView messageTitleText;
    public MFRobotoTextView messageDescText;

    /**
     * Replaced with a new map on each setVideoSource call; updatePlaybackMode reuses whatever map
     * is current when it reloads the video after returning to local playback.
     */
    public HashMap requestHeaders = new HashMap();

    public MFVideoView videoView;
    public LinearLayout commentView;

    public SeekMediaController mediaController;
    /**
     * Position in milliseconds, saved for VOD streams in onPause and on every reportPlayerStatus
     * call, restored with seekTo in onResume, and reset to 0 when playback completes.
     */
    public int savedPosition = 0;

    /**
     * Only pendingHideTask is posted to this handler as far as this class shows; onDestroy removes
     * it.
     */
    public final Handler uiHandler = new Handler();
    /**
     * Holds the delayed comment task that updateStatus schedules when a stream finishes; onDestroy
     * clears every callback and message on it.
     */
    public final Handler delayHandler = new Handler();
    /**
     * Set true by showComments and never reset in this class; it decides comment layout, the chat
     * icon state and whether onResume rebuilds the panel.
     */
    public Boolean commentsVisible = false;

    public enum PlaybackMode { LOCAL, REMOTE }
    public PlaybackMode playbackMode = PlaybackMode.LOCAL;

    public Integer pendingCount = 0;
    public boolean autoPlay = false;
    /**
     * Refreshed from the configuration in onConfigurationChanged and showComments;
     * updateLayoutForOrientation reads it to choose transparent or opaque comment styling.
     */
    public boolean isLandscape = false;

    /**
     * Stays NONE until requestPlaybackLicence sets REQUESTING; the play button asks for a licence
     * only while it is still NONE and otherwise just starts playback.
     */
    public LoadState loadState = LoadState.NONE;
    public boolean isPendingReload = false;


    //Reconnection
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
                // The intent is not inspected, so any connectivity change, gained or lost,
                // triggers a full stream reload.
                loadStream(VideoPlayerActivity.this);
        }
    };

    /**
     * Removed from uiHandler in onDestroy so it cannot run after the views are gone.
     */
    public final PlaybackTimerTask pendingHideTask = new PlaybackTimerTask(this, 1);

    /**
     * Run directly on the calling thread at the end of bindStream, not posted to a handler.
     */
    public final PlaybackTimerTask refreshTask = new PlaybackTimerTask(this, 2);

    /**
     * Does nothing for a null or empty id; otherwise hides the player area, shows the progress bar
     * and starts the first load with StreamLoadCallback built with 0, while later reloads in
     * loadStream use 1.
     */
    public final void fetchStreamInfo(){
        //Fetch the stream info
        if (streamId != null && streamId.length() > 0){

            videoOuterView.setVisibility(View.GONE);
            showProgressBar();

            AccountApiRequest request = new AccountApiRequest(this.streamId, 0, new StreamLoadCallback(this, 0));
            request.execute();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_video_player_activity);

        posterImage = findViewById(R.id.video_img_view);
        closeButton  = findViewById(R.id.video_close_button);
        titleCloseButton = findViewById(R.id.video_title_close_button);
        shareButton = findViewById(R.id.video_share_button);
        titleShareButton = findViewById(R.id.video_title_share_button);
        chatButton = findViewById(R.id.video_chat_button);
        titleChatButton = findViewById(R.id.video_title_chat_button);
        playerButton = findViewById(R.id.video_player_button);
        videoView = findViewById(R.id.video_view);
        LinearLayout containerView = findViewById(R.id.view_container);
        titleView = findViewById(R.id.view_title);
        playerView = findViewById(R.id.view_player);
        videoOuterView = findViewById(R.id.video_outer_view);
        commentView = findViewById(R.id.view_comment);

        bufferProgressBar = (ProgressBar) findViewById(R.id.buffer_progressbar);

        liveBanner = findViewById(R.id.live_banner);
        liveCountText = findViewById(R.id.live_count);
        messageView = findViewById(R.id.player_message_view);
        messageTitleText = findViewById(R.id.player_message_title);
        messageDescText = findViewById(R.id.player_message_desc);
        titleText = findViewById(R.id.video_title);
        subTitleText = findViewById(R.id.video_sub_title);
        castWrapperView = findViewById(R.id.cast_wrapper_view);


        categoryImage = findViewById(R.id.video_cat_img_view);
        castLabel = findViewById(R.id.cast_label);

        videoOuterView.setVisibility(View.GONE);

        // Expects the launching intent to carry extras; the id comes from MF_VIDEO_STREAM_ID, and
        // only when that is missing is detail_view_article_id tried.
        this.streamId = getIntent().getExtras().getString("MF_VIDEO_STREAM_ID");

        if (this.streamId == null){
            try {
                this.streamId = getIntent().getStringExtra("detail_view_article_id");
            }
            catch (NullPointerException ex){

            }

        }

        // Only the text "1", in any letter case, turns autoplay on; any other value or a missing
        // extra leaves it false.
        String autoPlay = getIntent().getStringExtra("autoplay");
        if (autoPlay != null){
            if (autoPlay.equalsIgnoreCase("1")){
                this.autoPlay = true;
            }
        }

        this.titleCloseButton.setOnClickListener(v -> {
                closeActivity();
        });

        this.closeButton.setOnClickListener(v -> {
                 closeActivity();
        });

        this.titleShareButton.setOnClickListener(v -> {
                onCastButtonClick();
        });

        this.shareButton.setOnClickListener(v -> {
                onCastButtonClick();
        });
        // Runs before any stream is loaded; with authToken still unset both cast buttons are
        // hidden at this point.
        this.updateCastButtons();

        this.playerButton.setOnClickListener(v -> {

                // The first tap asks for a playback licence; once loadState has left NONE, further
                // taps start playback directly.
                if (loadState == LoadState.NONE){
                    this.requestPlaybackLicence();
                } else {
                    startPlayback();
                }
        });

        this.chatButton.setOnClickListener(v -> {
                showComments();
        });

        this.titleChatButton.setOnClickListener(v -> {
                showComments();
        });




        this.videoView.setOnPreparedListener(mediaPlayer -> {
                // Playback starts as soon as the source is prepared, so setting a video URI is
                // enough to begin playing.
                mediaPlayer.start();
        });

        // At the end of a video the position is reset so the next start begins at zero, the poster
        // and play button come back, and the stream subscription and status message are refreshed.
        this.videoView.setOnCompletionListener(mediaPlayer -> {
                this.savedPosition = 0;
                this.posterImage.setVisibility(View.VISIBLE);
                this.playerButton.setVisibility(View.VISIBLE);
                this.videoView.stopPlayback();
                this.subscribeStreamUpdates();
                updateMessageView();
        });

        this.videoView.setOnInfoListener(new BufferingInfoListener(this));
        this.videoView.setPlayPauseListener(new FlashMessageHandler(this));
        this.videoView.setOnErrorListener(new MediaErrorListener(this, 0));

        // Each touch shows the media controller for 3000 and returns false, so the touch still
        // reaches the view's own handling.
        this.videoView.setOnTouchListener((v, event) -> {
            mediaController.show(3000);
            return false;
        });

        //Get the stream Info from BE
        this.fetchStreamInfo();
        // Runs before any stream is bound; the updateChatButtons call inside it returns at the
        // token check before it ever reads stream.
        this.updateLayoutForOrientation();

        //Chromecast

        castListener = new CastSessionListener(this);
        // Cast state is captured once here; a session that connects later is only seen through
        // castListener or on the next onCreate.
        this.castContext = CastContext.getSharedInstance(this);
        this.castSession = this.castContext.getSessionManager().getCurrentCastSession();


    }


    /**
     * With a connected Cast session the user must confirm disconnecting first; each entry point
     * passes its own DialogClickListener code, 0 here, 1 from the cast button and 2 from back, and
     * the dialog cannot be dismissed by tapping outside.
     */
    public final void closeActivity(){
        CastSession session = this.castSession;
        if (session != null && session.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String castDisconnectMessage = String.format(getString(R.string.mf_confirmation_chrome_cast_disconnect_message), getCastDeviceName());

            builder.setTitle(R.string.mf_confirmation_chrome_cast_disconnect_title)
                    .setMessage(castDisconnectMessage)
                    .setCancelable(false)
                    .setPositiveButton( R.string.mf_confirmation_chrome_cast_disconnect_button_text,
                            new DialogClickListener(this,0))
                    .setNegativeButton(R.string.mf_confirmation_chrome_cast_disconnect_cancel,
                            new AppStoreDialogListener(23)
                    );
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        finish();
    }

    /**
     * Label reads as the prefix, one space, then the selected route name, for example "Casting to"
     * plus " " plus the device name.
     */
    public static void setCastLabel(VideoPlayerActivity activity, String prefix){
        activity.castLabel.setText(prefix + " " + activity.getCastDeviceName());
    }

    /**
     * The progress bar is only shown if it is currently gone, so repeated reloads do not re-show
     * it; the request is a GET carrying the token and stream id as headers.
     */
    public static void loadStream(VideoPlayerActivity activity){
        if (activity.bufferProgressBar.getVisibility() == View.GONE){
            activity.showProgressBar();
        }
        MfaApiRequest request = new MfRequest(new StreamLoadCallback(activity, 1), 5, false);
        request.httpMethod = "GET";
        request.putHeader("x-token", activity.authToken);
        request.putHeader("x-stream-id", activity.streamId);
        request.execute();
    }

    /**
     * Gives other classes a way to run the plain back behaviour, skipping the cast confirmation in
     * onBackPressed.
     */
    public static void invokeSuperOnBackPressed(VideoPlayerActivity activity){
        activity.defaultOnBackPressed();
    }

    /**
     * Idempotent: it is called from completion, status changes, startPlayback and bindStream, but
     * a subscription is only created when none exists and an AppSync client can be obtained.
     */
    public final void subscribeStreamUpdates(){
        if(streamSubscription == null) {
            AppInstallationManager.getInstance();
            if (AppSyncClientHolder.getOrCreateClient(App.instance) != null) {
                OnUpdateStreamSubscription openStreamsSubscription = OnUpdateStreamSubscription.builder()
                        .id(streamId)
                        .build();
                streamSubscription = AppSyncClientHolder.getOrCreateClient(App.instance).subscribe(openStreamsSubscription);
                streamSubscription.execute(
                        new StreamSubscriptionCallback(VideoPlayerActivity.this)
                );
            }
        }
    }



    /**
     * Comment handling runs only when the state actually changes, while the playback switch below
     * runs on every call, even for a repeated state.
     */
    public static void updateStatus(VideoPlayerActivity activity, StreamState state){
        if (activity.stream.getStatus() != state) {
            activity.stream.setStatus(state);

            if (activity.stream.getCommentsEnabled() && (
                    state == StreamState.LIVE
                            || state == StreamState.PAUSED
            )) {
                // Live and paused streams open the comment panel automatically when comments are
                // enabled.
                activity.showComments();
            } else if (activity.stream.getCommentsEnabled() && (
                    state == StreamState.DONE)) {
                // The extension is in seconds and scaled to milliseconds, for example 30 becomes
                // 30000, so the comment task runs that long after the stream ends.
                activity.delayHandler.postDelayed( new PlaybackTimerTask(activity, 0) , activity.stream.getCommentsEndTimeExtension() * 1000);
            }
        }
        activity.stream.setStatus(state);

        switch(state){
            // WAIT, PAUSED and DONE all show the poster, hide the play button and message view,
            // pause and resubscribe; only PAUSED also resets the video source, and LIVE starts
            // playback.
            case NONE:
                activity.videoView.pause();
                break;
            case WAIT:
                activity.posterImage.setVisibility(View.VISIBLE);
                activity.playerButton.setVisibility(View.GONE);
                activity.messageView.setVisibility(View.GONE);
                activity.videoView.pause();
                activity.subscribeStreamUpdates();

                break;
            case LIVE:
                activity.startPlayback();
                break;
            case PAUSED:
                activity.posterImage.setVisibility(View.VISIBLE);
                activity.playerButton.setVisibility(View.GONE);
                activity.messageView.setVisibility(View.GONE);
                activity.videoView.pause();
                activity.subscribeStreamUpdates();
                // Rebuilding the source also rebuilds the request headers, so resumed playback
                // sends the current token and ids.
                activity.setVideoSource();
                break;

            case DONE:
                activity.posterImage.setVisibility(View.VISIBLE);
                activity.playerButton.setVisibility(View.GONE);
                activity.messageView.setVisibility(View.GONE);
                activity.videoView.pause();
                activity.subscribeStreamUpdates();
                break;
        }

        // The message view is refreshed last, after the new status and visibility changes are in
        // place.
        activity.updateMessageView();
    }

    /**
     * Binds a loaded stream into the screen in order: titles and images, then the media controller
     * and video source, then live banner, subscription and message, then comment panel, buttons
     * and the refresh task.
     */
    public static void bindStream(VideoPlayerActivity activity, Stream stream){

        activity.stream = stream;
        // Null title or subtitle falls back to an empty string, so the text views are always
        // cleared rather than left with old text.
        String streamTitle = "";
        String streamSubTitle = "";

        if (activity.stream.getTitle() != null){
            streamTitle = activity.stream.getTitle();
        }

        if (activity.stream.getSubTitle() != null){
            streamSubTitle = activity.stream.getSubTitle();
        }

        activity.titleText.setText(streamTitle);
        activity.subTitleText.setText(streamSubTitle);


        // Glide refuses loads for a destroyed activity, so both image loads are skipped once the
        // activity is finishing or destroyed.
        if (!activity.isFinishing()  && !activity.isDestroyed()) {
            Glide.with(activity)
                .load(activity.stream.getPosterImage())
                .into(activity.posterImage);


        // The category image gets a blurred copy of the same poster, with 50 as the blur radius.
        BlurTransformation transformation = new BlurTransformation(50);
        RequestOptions options = new RequestOptions()
                .transform(transformation);

        Glide.with(activity)
                .load(activity.stream.getPosterImage())
                .apply(options)
                .into(activity.categoryImage);

        }

        // The controller's second argument is true for every status except LIVE.
        activity.mediaController = new SeekMediaController(activity, activity.stream.getStatus() != StreamState.LIVE);
        activity.mediaController.activity = activity;
        activity.mediaController.setAnchorView(activity.videoView);
        activity.videoView.setMediaController(activity.mediaController);
        activity.setVideoSource();
        activity.updateLiveBanner();

        activity.subscribeStreamUpdates();
        activity.updateMessageView();

        // VOD streams always show the play button here; for other types its visibility is left to
        // updateStatus and the other callers.
        if (activity.stream.getType() == StreamType.VOD){
            activity.playerButton.setVisibility(View.VISIBLE);
        }

        if (activity.stream.getCommentsEnabled() && (
                activity.stream.getStatus() == StreamState.LIVE
                || activity.stream.getStatus() == StreamState.PAUSED)) {
            activity.showComments();
        }

        activity.updateCastButtons();
        activity.updateChatButtons();
        // Runs the refresh task once straight away on the current thread.
        activity.refreshTask.run();

    }

    @Override
    public final void onBackPressed() {

        CastSession session = this.castSession;
        if(session != null && session.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String castDisconnectMessage = String.format(getString(R.string.mf_confirmation_chrome_cast_disconnect_message), getCastDeviceName());

            builder.setTitle(R.string.mf_confirmation_chrome_cast_disconnect_title)
                    .setMessage(castDisconnectMessage)
                    .setCancelable(false)
                    .setPositiveButton( R.string.mf_confirmation_chrome_cast_disconnect_button_text,
                            new DialogClickListener(this,2))
                    .setNegativeButton(R.string.mf_confirmation_chrome_cast_disconnect_cancel,
                            new AppStoreDialogListener(25)
                    );
            AlertDialog dialog = builder.create();
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Exists so invokeSuperOnBackPressed can reach the superclass behaviour from a static context.
     */
    private void defaultOnBackPressed() {
        super.onBackPressed();
    }


    @Override
    public final void onDestroy() {
        uiHandler.removeCallbacks(pendingHideTask);
        delayHandler.removeCallbacksAndMessages(null);
        if (streamSubscription != null) {
            streamSubscription.cancel();
            streamSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        super.onStop();
        if  (this.commentPanel != null) {
            if (this.commentPanel.commentSubscription != null) {
                this.commentPanel.commentSubscription.cancel();
                this.commentPanel.commentSubscription = null;
            }

            if (this.commentPanel.reactionSubscription != null) {
                this.commentPanel.reactionSubscription.cancel();
                this.commentPanel.reactionSubscription = null;
            }
        }
        this.commentPanel = null;

    }

    @Override
    public final void onPause() {
        if (this.stream != null
                && this.playbackMode == PlaybackMode.LOCAL
                && this.videoView.isPlaying()
        ){

            this.videoView.pause();
            if (this.stream.getType() == StreamType.VOD){
                this.savedPosition = this.videoView.getCurrentPosition();
            }

        }

        super.onPause();

        // Unregistering here matches the registration in onResume; the two must stay paired.
        this.unregisterReceiver(connectivityReceiver);
        castContext.getSessionManager().removeSessionManagerListener(castListener, CastSession.class);
    }

    @Override
    public final void onResume() {
        super.onResume();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectivityReceiver, intentFilter);

        castContext.getSessionManager().addSessionManagerListener(castListener, CastSession.class);
        CastSession session = this.castSession;
        if (session != null && session.isConnected()) {
            this.updatePlaybackMode(PlaybackMode.REMOTE);
        } else {
            this.updatePlaybackMode(PlaybackMode.LOCAL);
        }

        // Playback restarts only for a bound stream that is VOD or live, in local mode, and not
        // already playing; a VOD then seeks to the saved position.
        if (this.stream != null
                && (this.stream.getType() == StreamType.VOD || this.stream.getStatus() == StreamState.LIVE)
                && this.playbackMode == PlaybackMode.LOCAL && !this.videoView.isPlaying()
                ){
                this.startPlayback();
                if (this.stream.getType() == StreamType.VOD){
                    this.videoView.seekTo(savedPosition);
                }

        }

        // Rebuilds the panel that onStop dropped, as long as comments were visible before.
        if (this.commentsVisible && this.commentPanel == null) {
            this.showComments();
        }
    }
    /**
     * Switching REMOTE to LOCAL reloads the video URI and starts a live or VOD stream; LOCAL to
     * LOCAL does nothing; any switch to REMOTE stops local playback.
     */
    public final void updatePlaybackMode(PlaybackMode mode){
        PlaybackMode lastMode = this.playbackMode;
        playbackMode = mode;
        if (playbackMode == PlaybackMode.LOCAL) {
            if (lastMode != playbackMode) {
                // The URI is only reloaded when the mode actually changes, so calling this
                // repeatedly with LOCAL does not restart the video.
                videoView.setVideoURI(Uri.parse(stream.getVideoUrl()), requestHeaders);
                if (this.stream.getStatus() == StreamState.LIVE || this.stream.getType() == StreamType.VOD) {
                    this.startPlayback();
                }
            }
        }
        else {
            this.videoView.stopPlayback();
        }
    }

    /**
     * Hides the poster, play button and message, starts the video view and ensures the stream
     * subscription exists; in remote mode the local player is stopped before that.
     */
    public final void startPlayback(){

        if (this.playbackMode == PlaybackMode.REMOTE){
            this.videoView.stopPlayback();
        }

        this.posterImage.setVisibility(View.GONE);
        this.playerButton.setVisibility(View.GONE);
        this.messageView.setVisibility(View.GONE);
        this.videoView.start();
        this.subscribeStreamUpdates();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 23 && resultCode == 44) {
            this.finish();
            return;
        }

        if (resultCode == 46) {

            PermissionResponse permissionResponse = new PermissionResponse();
            permissionResponse.actionType = GrantActionType.NONE;
            permissionResponse.hasSuccessAction = Boolean.FALSE;

            // The link comes from the result intent's "link" extra, and the action type sent on is
            // NATIVE.
            permissionResponse.url = data.getStringExtra("link");
            permissionResponse.actionType = GrantActionType.NATIVE;
            AuthRequestManager.getInstance().handleAction(permissionResponse,true);

            return;
        }

        requestPlaybackLicence();

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        }

        if (this.commentPanel != null) {
            this.commentPanel.messageInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.commentPanel.messageInput.getWindowToken(), 0);
            // The adapter list is emptied here; updateLayoutForOrientation below assigns
            // adapter.comments again, so it stays empty only until that call.
            this.commentPanel.commentAdapter.comments = null;
            this.commentPanel.commentAdapter.notifyDataSetChanged();

        }

        this.updateLayoutForOrientation();
    }

    /**
     * When a panel already exists only its isMuted flag is refreshed from the orientation;
     * otherwise the whole panel is built, wired to its views and subscriptions, and stored last.
     */
    public final void showComments(){
        commentsVisible = true;

        if (commentPanel != null) {
            boolean showMyComments = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            commentPanel.isMuted = showMyComments;
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        // The stream's reactions become panel.comments and decide whether reaction buttons, the
        // reaction subscription and the hearts view are set up.
        ArrayList<Reaction> reactions = stream.reactions;
        boolean landscape = this.isLandscape;

        CommentPanel panel = new CommentPanel();
        panel.isPlaying = false;
        panel.isMuted = false;
        panel.comments = new ArrayList<>();
        panel.reactions = new ArrayList<>();
        panel.heartCount = 0;
        panel.listener = new CommentSubscriptionListener(panel);
        panel.currentText = streamId;
        panel.isMuted = landscape;
        panel.activity = this;
        panel.comments = reactions;
        panel.timerLabel = (TextView) commentView.findViewById(R.id.no_comments_info);
        panel.timerLabel.setText(getString(R.string.COMMENT_STREAM_EMPTY_TITTLE));
        LinearLayout commentLayout = (LinearLayout) commentView.findViewById(R.id.view_comment);
        LinearLayout inputWrapper = (LinearLayout) commentView.findViewById(R.id.inputWrapper);
        panel.commentLayout = inputWrapper;
        HorizontalScrollView inputScrollView = (HorizontalScrollView) commentView.findViewById(R.id.inputWrapperScrollView);
        panel.reactionScroll = inputScrollView;

        // The adapter starts with an empty list; updateLayoutForOrientation later replaces it with
        // panel.reactions.
        ArrayList comments = new ArrayList<>();
        CommentAdapter adapter = new CommentAdapter();
        adapter.showOwnComments = landscape;
        adapter.comments = comments;
        panel.commentAdapter = adapter;

        RecyclerView commentsList = (RecyclerView) commentView.findViewById(R.id.comments_list_view);
        panel.commentList = commentsList;
        commentsList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Stacking from the end keeps the list anchored at the bottom, so the last item sits next
        // to the input row.
        layoutManager.setStackFromEnd(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        commentsList.setLayoutManager(layoutManager);
        commentsList.setAdapter(adapter);

        CustomEditText messageInput = (CustomEditText) commentView.findViewById(R.id.editText);
        panel.messageInput = messageInput;
        ImageButton sendButton = (ImageButton) commentView.findViewById(R.id.send);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The input row spans the longer screen side in landscape
        int availableWidth;
        if (landscape) {
            // In landscape the longer of the two sides is read as the row width.
            availableWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        } else {
            availableWidth = metrics.widthPixels;
        }

        // When the keyboard hides, input focus is dropped as well.
        messageInput.setOnKeyboardHidden(() -> panel.messageInput.clearFocus());
        messageInput.setOnFocusChangeListener(new ControlFocusListener(panel, sendButton, this, availableWidth));
        messageInput.addTextChangedListener(new TintTextWatcher(sendButton, this));
        // The send button routes through ClickDispatcher with code 16 and the panel.
        sendButton.setOnClickListener(new app.actions.ClickDispatcher(panel, 16));
        // heartCount is used here as the input field width: available width minus 20 dp, reduced
        // further for up to three reaction buttons below.
        panel.heartCount = availableWidth - panel.dpToPx(20);

        if (reactions.size() > 0) {
            getResources().getDisplayMetrics();
            int buttonSize = panel.dpToPx(40);
            int buttonMargin = panel.dpToPx(8);
            new LinearLayout.LayoutParams(buttonSize, buttonSize);
            // Drop reaction buttons added by an earlier setup
            if (inputWrapper.getChildCount() > 2) {
                // Children past the first two are reaction buttons from an earlier setup; all of
                // them are removed.
                inputWrapper.removeViews(2, inputWrapper.getChildCount() - 2);
            }
            for (int i = 0; i < panel.comments.size(); i++) {
                Reaction reaction = reactions.get(i);
                if (i < 3) {
                    // Only the first three buttons shrink the input; for example at density 2 with
                    // width 1080, 1080 minus 40 is 1040, and three buttons of 80 plus 16 take it
                    // to 752, with a fourth reaction leaving it at 752.
                    panel.heartCount -= buttonSize + buttonMargin;
                }
                ImageButton reactionButton = new ImageButton(this);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                // 80 is the value of Gravity.BOTTOM, so each button sits at the bottom of the
                // input row.
                buttonParams.gravity = 80;
                buttonParams.setMargins(buttonMargin, 0, 0, panel.dpToPx(10));
                reactionButton.setLayoutParams(buttonParams);
                reactionButton.setScaleType(ImageView.ScaleType.CENTER);
                reactionButton.setBackgroundResource(R.color.transparent);
                reactionButton.setHapticFeedbackEnabled(true);
                Uri iconUri = Uri.parse(reaction.url);
                // Icons load with the application context, so the loads are not tied to this
                // activity's lifecycle; DrawableLoadCallback receives the reaction with each load.
                Glide.with(App.instance.getApplicationContext()).load(iconUri).listener(new DrawableLoadCallback(reaction)).into(reactionButton);
                reactionButton.setOnClickListener(new ClickDispatcher(ClickDispatcher.VIDEO_REACTION, panel, reaction));
                panel.commentLayout.addView(reactionButton);
            }
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            panel.reactionScroll.setLayoutParams(scrollParams);
        } else {
            inputScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // The input width computed above is applied here, after every reaction button has been
        // added.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(panel.heartCount, ViewGroup.LayoutParams.WRAP_CONTENT);
        panel.messageInput.setLayoutParams(inputParams);

        BaseActivity panelActivity = panel.activity;
        // The AppSync client is created lazily for the panel, using its activity as the context.
        if (panel.apolloClient == null) {
            panel.apolloClient = AppSyncClientHolder.getOrCreateClient(panelActivity);
        }
        // The existing comment list is fetched only when a user is signed in, with the progress
        // bar shown while the query runs.
        if (AppSession.getInstance().getCurrentUser() != null) {
            panelActivity.showProgressBar();
            ListAllItemCommentsQuery query = ListAllItemCommentsQuery.builder()
                    .itemId(panel.currentText)
                    .build();
            panel.apolloClient.query(query).enqueue(panel.listener);
        }

        // The new-comment subscription is created only once per panel and only when an AppSync
        // client is available.
        if (panel.commentSubscription == null) {
            AppInstallationManager.getInstance();
            if (AppSyncClientHolder.getOrCreateClient(App.instance) != null) {
                DidAddItemCommentSubscription commentAddedSubscription = DidAddItemCommentSubscription.builder()
                        .itemId(panel.currentText)
                        .build();
                (panel.commentSubscription = AppSyncClientHolder.getOrCreateClient(App.instance).subscribe(commentAddedSubscription))
                        .execute(new AddCommentSubscriptionCallback(panel));
            }
        }

        // The reaction subscription and the hearts view exist only for streams with reactions;
        // code elsewhere checks the same size before using heartsView.
        if (panel.comments.size() > 0) {
            if (panel.reactionSubscription == null) {
                AppInstallationManager.getInstance();
                if (AppSyncClientHolder.getOrCreateClient(App.instance) != null) {
                    DidReactionUpdatedSubscription reactionUpdatedSubscription = DidReactionUpdatedSubscription.builder()
                            .itemId(panel.currentText)
                            .build();
                    (panel.reactionSubscription = AppSyncClientHolder.getOrCreateClient(App.instance).subscribe(reactionUpdatedSubscription))
                            .execute(new ReactionSubscriptionCallback(panel));
                }
            }
            HeartsView heartsView = (HeartsView) commentView.findViewById(R.id.heartsView);
            panel.heartsView = heartsView;
            heartsView.setVisibility(View.VISIBLE);
            heartsView.applyConfig(new Config(1.0F, 1.0F, 1.5F));
        }

        // The panel is published only after it is fully built, then the layout is recomputed so
        // comments appear.
        commentPanel = panel;
        this.updateLayoutForOrientation();
    }

    /**
     * The banner shows only for a live stream with a non-negative viewer count, so a count of 0
     * still shows it while -1 hides it; the count text is set either way.
     */
    public final void updateLiveBanner(){

        boolean show = stream.getViewersCount() >= 0 && stream.getStatus() == StreamState.LIVE;
        liveBanner.setVisibility(show  ? View.VISIBLE : View.GONE);
        liveCountText.setText(stream.getFormattedViewersCount());
    }
    /**
     * The message view starts hidden and is shown only for non-VOD streams in WAIT, PAUSED or
     * DONE, with a title chosen by status.
     */
    public final void updateMessageView(){

        messageView.setVisibility(View.GONE);

        if (stream.getType() == StreamType.VOD){
            return;
        }

        boolean show = (
            stream.getStatus() == StreamState.WAIT
            || stream.getStatus() == StreamState.PAUSED
            || stream.getStatus() == StreamState.DONE
        );

        if (!show){
            return;
        }

        Date plannedDate = null;
        Date currentDate = new Date();

        String formattedPlannedTimeToDisplay = "";
        String messageTitle = "";

        if (stream.getStatus() == StreamState.WAIT){
             plannedDate = stream.getPlannedStart();
            if (plannedDate != null){
                // A planned start already in the past shows the "not started now" text; a future
                // one shows a relative time, and either is formatted into the waiting title.
                String startTimeDesc = currentDate.after(plannedDate)
                                ? App.instance.getString(R.string.stream_not_started_now)
                                : DateHelper.relativeTimeLong(plannedDate);

                messageTitle = String.format(App.instance.getString(R.string.stream_not_started_title), startTimeDesc);
                formattedPlannedTimeToDisplay = stream.getPlannedTimeToDisplay();
            }
        }
        if (stream.getStatus() == StreamState.PAUSED){
            messageTitle = App.instance.getString(R.string.live_stream_has_been_paused);
        }

        if (stream.getStatus() == StreamState.DONE){
            messageTitle = App.instance.getString(R.string.live_stream_has_been_completed);
        }



        if (!show){
            return;
        }
        // The description carries the planned time text and is hidden when that text is empty,
        // which is always the case for PAUSED and DONE.
        messageTitleText.setText(messageTitle);
        messageDescText.setText(formattedPlannedTimeToDisplay);
        messageDescText.setVisibility(
            formattedPlannedTimeToDisplay.length() > 0 ? View.VISIBLE : View.GONE
        );

        messageView.setVisibility(View.VISIBLE);

    }

    /**
     * Recomputes sizes from the current display metrics on each call and rearranges title, player
     * and comments for the present orientation, then restyles an existing panel and refreshes the
     * buttons.
     */
    public final void updateLayoutForOrientation(){
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // 0.5625 is 9/16, giving a 16:9 video box; a 1080 px wide screen gets 607 px, since the
        // cast to int drops the .5.
        int videoHeight = (int)(screenWidth * .5625);

        LinearLayout.LayoutParams matchWidthParams = new LinearLayout.LayoutParams(screenWidth, videoHeight);

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            titleView.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            playerView.setLayoutParams(playerParams);

            // Landscape hides the title bar, shows the overlay close button, lets the player fill
            // the screen and turns on full screen.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Comments take two thirds of the screen height in landscape, for example 720 px on a
            // 1080 px tall screen.
            double targetCommentsHeight = screenHeight * 0.6666666666666666;

            if (this.commentsVisible){
                RelativeLayout.LayoutParams commentParams =
                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)targetCommentsHeight);
                commentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Padding values are raw pixels, not dp, and the top value is negative.
                commentView.setPadding(100, -100, 150, 50);
                commentView.setLayoutParams(commentParams);
                commentView.setVisibility(View.VISIBLE);
            } else {
                commentView.setVisibility(View.GONE);
            }

        }
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            titleView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);

            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (this.commentsVisible){
                commentView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                commentParams.addRule(RelativeLayout.BELOW, playerView.getId());
                // 40 dp converted with the density scale; e.g. density 2 gives 80 px, used as a
                // negative top margin so comments overlap the player bottom.
                int offset = Math.round( 40 * getResources().getDisplayMetrics().density);
                commentParams.setMargins(0, - offset, 0, 0);

                commentView.setLayoutParams(commentParams);
                commentView.setPadding(0, 0, 0, 0);

                // With comments in portrait the player is fixed at full width by 9/16 height below
                // the title, leaving room for the comments beneath it.
                RelativeLayout.LayoutParams videoPlayerParams = new RelativeLayout.LayoutParams(screenWidth, videoHeight);
                videoPlayerParams.addRule(RelativeLayout.BELOW, titleView.getId());
                playerView.setLayoutParams(videoPlayerParams);
            } else {
                commentView.setVisibility(View.GONE);

                // Without comments in portrait the player fills everything below the title.
                RelativeLayout.LayoutParams playerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                playerParams.addRule(RelativeLayout.BELOW, titleView.getId());
                playerView.setLayoutParams(playerParams);
            }
        }

        // Comments are shown over the video with a transparent style in landscape
        if (this.commentsVisible) {
            // Only a panel that already exists is restyled; before showComments has run nothing
            // happens here.
            CommentPanel panel = this.commentPanel;
            if (panel != null) {
                boolean landscape = this.isLandscape;
                panel.isMuted = landscape;
                CommentAdapter adapter = panel.commentAdapter;
                adapter.showOwnComments = landscape;
                panel.commentList.setVerticalFadingEdgeEnabled(landscape);
                panel.commentList.setFadingEdgeLength(100);
                // The adapter is pointed at panel.reactions on every layout pass, replacing the
                // list emptied in onConfigurationChanged.
                ArrayList comments = adapter.comments = panel.reactions;
                adapter.notifyDataSetChanged();
                if (landscape) {
                    panel.timerLabel.setVisibility(View.GONE);
                    // heartsView is only set when the stream has reactions, so the same size check
                    // guards its use here.
                    if (panel.comments.size() > 0) {
                        panel.heartsView.applyConfig(new Config(1.0F, 1.0F, 1.9F));
                    }
                    panel.reactionScroll.setBackgroundColor(panel.activity.getResources().getColor(R.color.transparent));
                    panel.messageInput.setBackground(panel.activity.getDrawable(R.drawable.comment_transparent));
                } else {
                    // The empty-state label shows in portrait only when the adapter list is empty
                    // and panel.isPlaying is true.
                    if (comments.size() == 0 && panel.isPlaying) {
                        panel.timerLabel.setVisibility(View.VISIBLE);
                    } else {
                        panel.timerLabel.setVisibility(View.GONE);
                    }
                    if (panel.comments.size() > 0) {
                        panel.heartsView.clearAnimation();
                        panel.heartsView.applyConfig(new Config(1.0F, 1.0F, 1.5F));
                    }
                    panel.reactionScroll.setBackgroundColor(panel.activity.getResources().getColor(R.color.black));
                    panel.messageInput.setBackground(panel.activity.getDrawable(R.drawable.their_comment));
                }
            }
        }

        // The outer player area always gets screen width by 9/16 of it, whatever the orientation.
        videoOuterView.setLayoutParams(matchWidthParams);
        this.updateChatButtons();
        this.updateCastButtons();
    }

    /**
     * Both chat buttons hide without a token, with comments disabled, or outside LIVE and PAUSED;
     * otherwise landscape shows the overlay button and portrait the title-bar one, with the active
     * icon while comments are visible.
     */
    public final void updateChatButtons(){

        // With a token set this reads stream, so a stream must already be bound before a token
        // exists.
        if(this.authToken == null
                || this.authToken.length() == 0
                || (!this.stream.getCommentsEnabled())
        ){
            this.chatButton.setVisibility(View.GONE);
            this.titleChatButton.setVisibility(View.GONE);
            return;
        }

        boolean showChatIcon = stream.getCommentsEnabled() && (this.stream.getStatus() == StreamState.LIVE || this.stream.getStatus() == StreamState.PAUSED);
        if (!showChatIcon){
            this.chatButton.setVisibility(View.GONE);
            this.titleChatButton.setVisibility(View.GONE);
            return;
        }

        // Landscape mode
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.titleChatButton.setVisibility(View.GONE);
            this.chatButton.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            this.titleChatButton.setVisibility(View.VISIBLE);
            this.chatButton.setVisibility(View.GONE);
        }

        if (this.commentsVisible){
            this.chatButton.setImageResource(R.drawable.icon_chat_active);
            this.titleChatButton.setImageResource(R.drawable.icon_chat_active);
        } else {
            this.chatButton.setImageResource(R.drawable.icon_chat_normal);
            this.titleChatButton.setImageResource(R.drawable.icon_chat_normal);
        }

    }

    /**
     * Both cast buttons hide without a token; otherwise landscape shows the overlay button and
     * portrait the title-bar button.
     */
    public final void updateCastButtons(){
        boolean isLoggedIn = this.authToken != null && this.authToken.length() != 0;
        if(! isLoggedIn){
            this.titleShareButton.setVisibility(View.GONE);
            this.shareButton.setVisibility(View.GONE);
            return;
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.titleShareButton.setVisibility(View.GONE);
            this.shareButton.setVisibility(View.VISIBLE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.titleShareButton.setVisibility(View.VISIBLE);
            this.shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * loadState changes before the request starts, so a second tap on the play button calls
     * startPlayback instead of asking again; the stream must be bound for its licence to be read.
     */
    public final void requestPlaybackLicence(){
        loadState = LoadState.REQUESTING;
        AuthRequestManager.getInstance().start(this , this.stream.getLicence() , this.streamId, null, new MultiCallback(this, 16));
    }

    /**
     * The stream has loaded but no playback licence is granted: its titles and poster show with the
     * play button, whose first tap requests the licence.
     */
    public final void showAccessDenied(){
        this.titleText.setText(this.stream.getTitle() != null ? this.stream.getTitle() : "");
        this.subTitleText.setText(this.stream.getSubTitle() != null ? this.stream.getSubTitle() : "");
        // Same guard as in bindStream, since Glide cannot load into a destroyed activity.
        if (!isFinishing() && !isDestroyed()) {
            Glide.with(this).load(this.stream.getPosterImage()).into(this.posterImage);
        }
        this.videoOuterView.setVisibility(View.GONE);
        this.posterImage.setVisibility(View.VISIBLE);
        this.playerButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each header is added only when its value is non-null, so for example with no external user
     * for the account x-mfa-id is left out while the others are still sent.
     */
    public final void setVideoSource(){
        // Add authentication headers
        requestHeaders = new HashMap();

        if (this.authToken != null){
            requestHeaders.put("x-token", this.authToken);
        }
        if (stream.getId() != null){
            requestHeaders.put("x-stream-id", stream.getId());
        }
        if (AppSession.getInstallationId() != null){
            requestHeaders.put("x-mfa-aid", AppSession.getInstallationId());
        }
        ExternalUser mfUser = UserStore.getMFUserForCurrentAccount();
        if (mfUser != null){
            requestHeaders.put("x-mfa-id", mfUser.getMemberId());
        }

        // Setting the URI leads to the prepared listener from onCreate, which starts playback once
        // preparation finishes.
        videoView.setVideoURI(Uri.parse(stream.getVideoUrl()), requestHeaders);
    }


    /**
     * Returns the name of the route currently selected in MediaRouter.
     */
    public final String getCastDeviceName(){
        getString(R.string.cast_unknown_cast_device);

        return MediaRouter.getInstance(this).getSelectedRoute().getName();
    }

    /**
     * Remote media is stopped before the session ends, and endCurrentSession(true) also stops
     * casting on the receiver; castSession must be non-null here.
     */
    public final void endCastSession(){
        RemoteMediaClient remoteClient = this.castSession.getRemoteMediaClient();
        if (remoteClient != null) {
            remoteClient.stop();
        }
        castContext.getSessionManager().endCurrentSession(true);
    }

    /**
     * A connected session leads to the disconnect dialog with code 1; otherwise a device picker
     * sheet is shown for the current stream, and any exception while building or showing it is
     * caught and ignored.
     */
    public final void onCastButtonClick(){
        CastSession session = this.castSession;

        if(session != null && session.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String castDisconnectMessage = String.format(this.getString(R.string.mf_confirmation_chrome_cast_disconnect_message), getCastDeviceName());
            builder.setTitle(R.string.mf_confirmation_chrome_cast_disconnect_title)
                    .setMessage(castDisconnectMessage)
                    .setCancelable(false)
                    .setPositiveButton( R.string.mf_confirmation_chrome_cast_disconnect_button_text,
                            new DialogClickListener(this,1))
                    .setNegativeButton(R.string.mf_confirmation_chrome_cast_disconnect_cancel,
                            new AppStoreDialogListener(24)
                    );
            AlertDialog dialog = builder.create();
            dialog.show();
            return ;
        }

        try{
            CastDeviceBottomSheet chatBottomSheet = new CastDeviceBottomSheet();
            chatBottomSheet.stream = this.stream;
            chatBottomSheet.selectedDeviceName = this.authToken;
            chatBottomSheet.show(getSupportFragmentManager(), chatBottomSheet.getTag());
        } catch (Exception ex){

        }
    }

    public final void reportCastFailure(int statusCode){

        // Status code 0 and an unbound stream produce no event.
        if (statusCode == 0 || this.stream == null) return;

        AnalyticsEventRecorder recorder = getAnalyticsRecorder();
        recorder.putHeadParam(AnalyticsEventType.MF_VIDEO_CAST_FAILURE_EVENT.getValue() , "eventType");
        recorder.putDetailParam("castType", "chromecast");
        recorder.putDetailParam("errorDetails",String.valueOf(statusCode));
        recorder.putDetailParam("streamId", this.stream.getId());
        recorder.putDetailParam("videoUrl", this.stream.getVideoUrl());
        recorder.putDetailParam("deviceName",  this.getCastDeviceName());
        // The event is recorded and flushed at once instead of waiting for a later batch.
        recorder.recordEvent();
        recorder.flushEvents();
    }

    /**
     * Skipped while casting; otherwise records one status event whose type depends on whether the
     * local video is playing.
     */
    public final void reportPlayerStatus(){

        //Do not report if casting is on
        if (this.playbackMode == PlaybackMode.REMOTE) return;

        int currentOrient = getResources().getConfiguration().orientation;
        AnalyticsEventRecorder recorder = getAnalyticsRecorder();
        if(this.videoView != null && this.videoView.isPlaying()){
            recorder.putHeadParam(AnalyticsEventType.VIDEO_PLAYING_STATUS.getValue(), "eventType");
        } else {
            recorder.putHeadParam(AnalyticsEventType.VIDEO_STREAM_PLAY_PAUSED.getValue(), "eventType");
        }

        // VOD streams are reported as VIDEO and every other type as LIVE.
        if (this.stream.getType() == StreamType.VOD) {
            recorder.putDetailParam("streamType", "VIDEO");
        } else {
            recorder.putDetailParam("streamType", "LIVE");
        }

        recorder.putDetailParam("streamId", this.stream.getId());
        recorder.putDetailParam("videoUrl", this.stream.getVideoUrl());
        recorder.putDetailParam("streamStatus", this.stream.getStatus().name());
        // Status is playing while the video plays, paused when it is stopped and the buffer bar is
        // not visible, and stays readyToPlay when the buffer bar is visible.
        String status = "readyToPlay";

        if(this.videoView != null){

            // Integer division gives whole seconds, for example 12345 ms reports as 12.
            recorder.putDetailParam("playTimeSec",this.videoView.getCurrentPosition()/1000);

            // Each report also updates savedPosition, so the last reported position is the one
            // onResume would seek back to.
            this.savedPosition = this.videoView.getCurrentPosition();
            if (this.videoView.isPlaying()){
                status = "playing";
            } else if (this.bufferProgressBar.getVisibility() != View.VISIBLE){
                status = "paused";
            }
        }

        recorder.putDetailParam("playerStatus", status);
        recorder.recordEvent();
    }
}
