/*
 * Runs one piece of post-request work, picked by an integer task type, against a screen or
 * callback object (target) with a result object (payload). Each branch of run() casts target and
 * payload to the types that task expects, so a mismatched pair fails with a ClassCastException.
 * The work includes filling a playlist detail screen from a loaded stream and pushing live values
 * into home-tile WebViews. It also covers handling SSO tokens, finishing a home screen load,
 * turning on the developer setting, and reacting to an NFC scan. Several branches show an error
 * flash message whose retry button gets a new dispatcher object built with a numeric code. The
 * splash-screen branches (20–23 and default) each end by moving startup forward through
 * continueStartup or a further account request.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.account2.AccountApiRequest;
import mf.UserStore;
import com.google.android.material.snackbar.Snackbar;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.SsoTokenRequest;
import app.auth2.MfaApiRequest;
import club.Club;
import app.club.search.ClubSearchCallbacks;
import app.ralrilix.GSTokenRequest;
import helpers.EventHelpers;
import app.home2.BaseFragment;
import app.home2.FeedFragment;
import app.home2.HomeFragment;
import app.home2.HomeRequestCallback;
import app.home2.HomeScreenResponseHandler;
import app.home2.PushNotificationCallback;
import app.home2.ResultCallback;
import membership.PartnerProfileRequest;
import app.home2.PasswordDialogFragment;
import header.HeaderProvider;
import app.util2.TaggedHolder;
import app.session.AppSession;
import app.session.ClubService;
import app.splash.SplashEventListener;
import app.splash.SplashFlashListener;
import app.adapter.StartupCallback;
import users.ExternalUser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.chip.ChipGroup;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.home.DynamicContentConfig;
import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.home.NFCReader;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.ImageLoadCallback;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.PermissionResponse;
import com.albelix.v2.profile.ProfileActivity;
import com.albelix.videoPlayer.CompletionListener;
import com.albelix.videoPlayer.MFVideoView;
import com.albelix.videoPlayer.MediaErrorListener;
import com.albelix.videoPlayer.MediaPreparedListener;
import com.albelix.videoPlayer.Stream;
import com.albelix.videoPlayer.SeekOrPreviewTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds an immutable triple and does all its work in run(). Most branches touch views, so under
 * Android's threading rules it has to run on the main thread.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run(). Cases 0 to 23 have their own code, and any other value falls
     * through to the default profile-sync branch.
     */
    public final int taskType;
    /**
     * What this is depends on taskType: a StartupCallback wrapping an activity (0, 1, 14, 17), a
     * HeaderProvider (3, 4), a TaggedHolder (2, 23), a SplashEventListener (20–22), and so on.
     */
    public final Object target;
    /**
     * The result handed over by the finished operation: a Stream, an ApiException, a token holder,
     * a club list, a module, a JSONObject, or a badge count, depending on taskType.
     */
    public final Object payload;

    /**
     * Stores the arguments without checking them, so a wrong pairing of type, target and payload
     * only shows up later as a cast failure inside run().
     */
    public TaskRunnable(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Copies the fields into locals once; every branch reads these rather than the fields.
        int type = this.taskType;
        Object payload = this.payload;
        Object target = this.target;
        switch (type) {
            // Stream loaded for the playlist detail screen. The activity comes from
            // StartupCallback.source, and the payload is used only for the action bar title.
            case 0:
                PlayListActivityDetail playListActivityDetail = (PlayListActivityDetail) ((StartupCallback) target).source;
                // getSupportActionBar() returns null when the activity has no action bar. The
                // NullPointerException is swallowed, so the title is skipped and the rest of the
                // screen still builds.
                try {
                    playListActivityDetail.getSupportActionBar().setTitle(((Stream) payload).getTitle());
                } catch (NullPointerException e) {
                }
                playListActivityDetail.hideProgressWheel();
                NestedScrollView nestedScrollView = (NestedScrollView) playListActivityDetail.findViewById(R.id.nested_view);
                // The screen width read here sets the video frame height further down.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                playListActivityDetail.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int widthPixels = displayMetrics.widthPixels;
                // This checks the activity's own stream field, not the payload. With no stream the
                // content stays invisible, and a reload starts only when an articleId is known.
                if (playListActivityDetail.stream == null) {
                    nestedScrollView.setVisibility(View.INVISIBLE);
                    if (playListActivityDetail.articleId != null) {
                        playListActivityDetail.loadStream();
                        return;
                    }
                    return;
                } else {
                    nestedScrollView.setVisibility(View.VISIBLE);
                    // The play button and its progress wheel are looked up fresh here. The wheel
                    // is hidden and the button shown, so the button is usable as soon as a stream
                    // exists.
                    playListActivityDetail.playButton = (ImageButton) playListActivityDetail.findViewById(R.id.fav_button);
                    playListActivityDetail.progressWheel = (MFProgressWheel) playListActivityDetail.findViewById(R.id.fav_progress_wheel);
                    playListActivityDetail.progressWheel.setVisibility(View.GONE);
                    playListActivityDetail.playButton.setVisibility(View.VISIBLE);
                    playListActivityDetail.playButton.setImageDrawable(playListActivityDetail.getResources().getDrawable(playListActivityDetail.stream.getFavorite().booleanValue() ? 2131231393 : 2131231391, playListActivityDetail.getTheme()));
                    // The click listener gets the activity and a numeric code. The same listener
                    // class may serve other codes elsewhere.
                    playListActivityDetail.playButton.setOnClickListener(new PlayListClickListener(playListActivityDetail, 1));
                    playListActivityDetail.thumbnail = (ImageView) playListActivityDetail.findViewById(R.id.mf_palyitem_image);
                    FrameLayout frameLayout = (FrameLayout) playListActivityDetail.findViewById(R.id.mf_video_outer);
                    // Width -1 is MATCH_PARENT, and the height is 56% of the screen width rounded
                    // up. For example, a 1080 px wide screen gives 1080 × 0.56 = 604.8, which
                    // becomes a 605 px frame.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) Math.ceil(((double) widthPixels) * 0.56d));
                    if (frameLayout != null) {
                        frameLayout.setLayoutParams(layoutParams);
                    }
                    // A poster value that is null or at most 5 characters long counts as absent
                    // and hides the frame. For example, an empty string or a short placeholder
                    // does not trigger an image load.
                    if (playListActivityDetail.stream.getPosterImage() == null || playListActivityDetail.stream.getPosterImage().length() <= 5) {
                        frameLayout.setVisibility(View.GONE);
                    } else {
                        frameLayout.setVisibility(View.VISIBLE);
                        String posterImage = playListActivityDetail.stream.getPosterImage();
                        Uri posterUri = Uri.parse(posterImage);
                        // Glide rejects loads for an activity that is finishing or destroyed, so
                        // the request is only started while the activity is still alive.
                        if (!playListActivityDetail.isFinishing() && !playListActivityDetail.isDestroyed()) {
                            RequestBuilder<Bitmap> requestBuilder = Glide.with(playListActivityDetail).asBitmap().load(posterUri);
                            // The bitmap is delivered to an ImageLoadCallback bound to the
                            // activity, not set directly on a view here.
                            requestBuilder.into(new ImageLoadCallback(playListActivityDetail, 1));
                        }
                    }
                    // Preview mode wires every listener before setVideoURI, so prepared,
                    // completion, info and error events from the first load are not missed.
                    if (playListActivityDetail.previewMode) {
                        playListActivityDetail.videoView = (MFVideoView) playListActivityDetail.findViewById(R.id.video_view);
                        playListActivityDetail.videoView.setOnPreparedListener(new MediaPreparedListener(playListActivityDetail, 1));
                        playListActivityDetail.videoView.setOnCompletionListener(new CompletionListener(playListActivityDetail, 1));
                        playListActivityDetail.videoView.setOnInfoListener(new NoOpInfoListener(0));
                        playListActivityDetail.videoView.setOnErrorListener(new MediaErrorListener(playListActivityDetail, 1));
                        playListActivityDetail.videoView.setOnTouchListener(new SeekOrPreviewTouchListener(5));
                        // A new map is built on every run and sent with the video URI. Each key is
                        // added only when its value is non-null, so the map may end up empty.
                        playListActivityDetail.extraParams = new HashMap<>();
                        if (playListActivityDetail.stream.getId() != null) {
                            playListActivityDetail.extraParams.put("x-stream-id", playListActivityDetail.stream.getId());
                        }
                        if (AppSession.getAccountId() != null) {
                            playListActivityDetail.extraParams.put("x-mfa-aid", AppSession.getAccountId());
                        }
                        ExternalUser mfUser = UserStore.getMFUserForCurrentAccount();
                        if (mfUser != null) {
                            playListActivityDetail.extraParams.put("x-mfa-id", mfUser.getMemberId());
                        }
                        // The preview URL is parsed as given. startPlayback follows immediately
                        // after the URI and headers are set.
                        playListActivityDetail.videoView.setVideoURI(Uri.parse(playListActivityDetail.stream.getPreviewVideoUrl()), playListActivityDetail.extraParams);
                        playListActivityDetail.startPlayback();
                    }
                    ((TextView) playListActivityDetail.findViewById(R.id.mf_playitem_title)).setText(playListActivityDetail.stream.getTitle());
                    ChipGroup chipGroup = (ChipGroup) playListActivityDetail.findViewById(R.id.chipGroup);
                    // Clearing the group first means running this again rebuilds the chips rather
                    // than appending duplicates.
                    chipGroup.removeAllViews();
                    ArrayList<TagGroupListItem> tagItems = playListActivityDetail.stream.items;
                    int size = tagItems.size();
                    int index = 0;
                    while (index < size) {
                        TagGroupListItem listItem = tagItems.get(index);
                        index++;
                        TagGroupListItem tagGroupListItem = listItem;
                        // The chip is inflated without a parent. addView on the ChipGroup supplies
                        // its layout params.
                        View chipView = LayoutInflater.from(chipGroup.getContext()).inflate(R.layout.tag_chip, null, false);
                        LinearLayout itemContainer = (LinearLayout) chipView.findViewById(R.id.item_container);
                        TextView titleView = (TextView) chipView.findViewById(R.id.title);
                        // The corner radius is 18 dp converted to pixels, while the stroke is a
                        // fixed 3 px. For example, a density of 2.0 gives a 36 px radius with a 3
                        // px border.
                        float density = playListActivityDetail.getResources().getDisplayMetrics().density;
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(tagGroupListItem.bgColor());
                        gradientDrawable.setCornerRadius(density * 18.0f);
                        gradientDrawable.setStroke(3, tagGroupListItem.borderColor());
                        itemContainer.setBackground(gradientDrawable);
                        titleView.setText(tagGroupListItem.titleText());
                        titleView.setTextColor(tagGroupListItem.textColor());
                        chipGroup.addView(chipView);
                    }
                    TextView subView = (TextView) playListActivityDetail.findViewById(R.id.sub_view);
                    // The text is set before the emptiness check. An empty subtext then hides the
                    // view instead of leaving a blank line.
                    subView.setText(playListActivityDetail.stream.getSubTextWithDuration());
                    if (playListActivityDetail.stream.getSubTextWithDuration().isEmpty()) {
                        subView.setVisibility(View.GONE);
                    }
                    TextView descriptionView = (TextView) playListActivityDetail.findViewById(R.id.description_view);
                    Stream stream = playListActivityDetail.stream;
                    // A null or empty description hides its view. Otherwise the text is filled in,
                    // and in both cases the branch ends here.
                    if (stream == null || stream.getDescription() == null || playListActivityDetail.stream.getDescription().length() <= 0) {
                        descriptionView.setVisibility(View.GONE);
                        return;
                    } else {
                        descriptionView.setText(playListActivityDetail.stream.getDescription());
                        return;
                    }
                }
            // Loading the playlist stream failed. The flash message shows the error title, adds
            // the description only when it is non-null, and offers a retry.
            case 1:
                PlayListActivityDetail detailActivity = (PlayListActivityDetail) ((StartupCallback) target).source;
                ApiException apiException = (ApiException) payload;
                String errorTitle = apiException.getErrorTitle();
                String description = apiException.getDescription();
                // The flash message view is looked up and stored on the activity, so later code on
                // the activity can reach it.
                detailActivity.flashMessage = (FlashMessage) detailActivity.findViewById(R.id.flash_message);
                detailActivity.flashMessage.setTitleText(errorTitle);
                if (description != null) {
                    detailActivity.flashMessage.setSubTitleText(description);
                }
                detailActivity.flashMessage.setReTryButtonText(detailActivity.getString(R.string.re_try));
                // The retry listener is a CallbackDispatcher for the same activity with code 2.
                detailActivity.flashMessage.setOnButtonClickListener(new CallbackDispatcher(detailActivity, 2));
                detailActivity.flashMessage.show();
                // The progress wheel is hidden after the message is shown, so the error replaces
                // the loading state.
                detailActivity.hideProgressWheel();
                return;
            // Dynamic tile content has arrived. The target's primary is the tile list and its
            // secondary is the fragment. The payload is a JSONObject keyed by tile id as a string.
            case 2:
                TaggedHolder tilesTask = (TaggedHolder) target;
                for (HomeTile homeTile : (List<HomeTile>) tilesTask.primary) {
                    // The tile id serves both as the JSON key and as the view id of the tile's
                    // WebView. For example, tile 42 reads payload key "42" and finds the view with
                    // id 42.
                    int tileId = (int) homeTile.getId();
                    JSONObject tileContent = new JSONObject();
                    try {
                        // If the payload has no entry for this tile, tileContent stays an empty
                        // object, and every key below uses its fallback value.
                        tileContent = ((JSONObject) payload).getJSONObject(String.valueOf(tileId));
                    } catch (Exception e) {
                    }
                    WebView webView = (WebView) ((BaseFragment) tilesTask.secondary).contentLayout.findViewById(tileId);
                    if (webView != null) {
                        DynamicContentConfig dynamicContentConfig = homeTile.dynamicContent;
                        JSONObject fallbackContent = dynamicContentConfig != null ? dynamicContentConfig.fallbackContent : null;
                        // Only keys listed in the tile's fallbackContent are pushed. Keys that
                        // appear only in the payload are ignored, and tiles without dynamic config
                        // are skipped.
                        if (fallbackContent != null) {
                            Iterator<String> keys = fallbackContent.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String fallbackValue = "";
                                try {
                                    fallbackValue = fallbackContent.getString(key);
                                } catch (Exception e) {
                                }
                                String value = "";
                                try {
                                    value = tileContent.getString(key);
                                } catch (Exception e) {
                                }
                                // Values are passed as quoted JavaScript string literals
                                if (value == null || value.length() <= 0) {
                                    if (fallbackValue != null) {
                                        // JSONObject.quote wraps the text in double quotes and
                                        // escapes quotes and backslashes. For example, key title
                                        // with value He said "hi" becomes populate("title", "He
                                        // said \"hi\"").
                                        webView.loadUrl("javascript:populate(" + JSONObject.quote(key) + ", " + JSONObject.quote(fallbackValue) + ")");
                                    }
                                } else {
                                    webView.loadUrl("javascript:populate(" + JSONObject.quote(key) + ", " + JSONObject.quote(value) + ")");
                                }
                            }
                        }
                    }
                }
                return;
            // SSO token result for opening a tile module. The HeaderProvider carries the tile, the
            // module and the fragment.
            case 3:
                HeaderProvider provider = (HeaderProvider) target;
                HomeTile tile = (HomeTile) provider.tile;
                NativeAppModule nativeModule = (NativeAppModule) provider.module;
                BaseFragment fragment = (BaseFragment) provider.fragment;
                ((BaseActivity) fragment.getActivity()).hideProgressWheel();
                SsoTokenRequest ssoTokenRequest = (SsoTokenRequest) payload;
                JSONObject extraData = ssoTokenRequest.extraData;
                // Any extra SSO data is stored on the module even if no token came back.
                if (extraData != null) {
                    nativeModule.setSsoExtraParams(extraData);
                }
                String token = ssoTokenRequest.token;
                // With no token, a tokenInfo hands control to AuthRequestManager with a callback
                // holding code 13, the fragment and the tile. With neither, the branch ends
                // without opening anything.
                if (token == null || token.length() <= 0) {
                    PermissionResponse permissionResponse = ssoTokenRequest.tokenInfo;
                    if (permissionResponse != null) {
                        AuthRequestManager.getInstance().callback = new TaggedHolder(13, fragment, tile, false);
                        AuthRequestManager.getInstance().handleAction(permissionResponse, false);
                        return;
                    }
                    return;
                }
                // The token is added under "TOKEN" before openTileModule, so the module has it
                // when it opens.
                nativeModule.addExtraParams("TOKEN", ssoTokenRequest.token);
                fragment.openTileModule(tile);
                return;
            // SSO token request failed. The title and description are always shown, but only error
            // codes other than 1005 get a retry label and listener here.
            case 4:
                HeaderProvider provider2 = (HeaderProvider) target;
                BaseFragment fragment2 = (BaseFragment) provider2.fragment;
                ((BaseActivity) fragment2.getActivity()).hideProgressWheel();
                FlashMessage flashMessage = fragment2.flashMessage;
                ApiException apiException2 = (ApiException) payload;
                flashMessage.setTitleText(apiException2.getErrorTitle());
                fragment2.flashMessage.setSubTitleText(apiException2.getDescription());
                // For code 1005, the flash message keeps whatever button text and listener it
                // already had.
                if (apiException2.getCode() != 1005) {
                    fragment2.flashMessage.setReTryButtonText(fragment2.getString(R.string.re_try));
                    fragment2.flashMessage.setOnButtonClickListener(new CallbackDispatcher(this, 13));
                }
                fragment2.flashMessage.show();
                return;
            // Error from a request made by a fragment. Code 1005 opens club search instead of
            // showing the error. Other codes hide the progress indicator and show a Snackbar,
            // where duration 0 is Snackbar.LENGTH_LONG.
            case 5:
                CallbackAdapter callbackAdapter = (CallbackAdapter) target;
                BaseFragment baseFragment = (BaseFragment) callbackAdapter.target;
                ApiException apiException3 = (ApiException) payload;
                if (apiException3.getCode() == 1005) {
                    baseFragment.getActivity().startActivity(new Intent(baseFragment.getActivity(), ClubSearchActivity.class));
                } else {
                    baseFragment.hideProgress();
                    Snackbar.make(baseFragment.getView(), apiException3.getDescription(), 0).show();
                }
                return;
            // The owner's token is set before authenticate(), and authenticate() runs right after
            // on the same owner.
            case 6:
                FeedFragment feedFragment = (FeedFragment) target;
                feedFragment.owner.authToken = ((ExternalUser) payload).getToken();
                feedFragment.owner.authenticate();
                return;
            // The GS token's JWT becomes the home fragment's auth token before authenticate(). A
            // success event is then built with source fetchTokenForProfile and HTTP status 200.
            case 7:
                HomeFragment homeFragment2 = ((HomeRequestCallback) target).owner;
                homeFragment2.authToken = ((GSTokenRequest) payload).jwtToken;
                homeFragment2.authenticate();
                AnalyticsEventRecorder tokenRecorder = new AnalyticsEventRecorder();
                tokenRecorder.putHeadParam(AnalyticsEventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                tokenRecorder.putHeadParam("fetchTokenForProfile", "sourceId");
                androidx.compose.runtime.AppHelpers.putRequestParams(tokenRecorder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            // Same token-then-authenticate order as case 6, reached through a ResultCallback
            // owner.
            case 8:
                ResultCallback homeCallbacks = (ResultCallback) target;
                homeCallbacks.owner.authToken = ((ExternalUser) payload).getToken();
                homeCallbacks.owner.authenticate();
                return;
            // The loaded module is stored as the home fragment's active module before
            // authenticate() runs.
            case 9:
                HomeFragment homeFragment3 = ((FeedFragment) target).owner;
                homeFragment3.activeModule = (Module) payload;
                homeFragment3.authenticate();
                return;
            // The payload is unboxed to update the badge, so it is expected to be a non-null
            // Integer.
            case 10:
                ((ResultCallback) target).owner.updateBadge((Integer) payload);
                return;
            // Home screen request failed. When a club is selected, the session is reset and the
            // home screen reloads, with no error shown. Only without a club does the retry flash
            // message appear.
            case 11:
                ApiException apiException4 = (ApiException) payload;
                HomeFragment homeFragment4 = ((HomeRequestCallback) target).owner;
                if (AppSession.getInstance().getCurrentClub() != null) {
                    AppSession.getInstance().resetSession();
                    HomeFragment.loadHomeScreen(homeFragment4);
                    return;
                }
                homeFragment4.finishRefresh();
                homeFragment4.flashMessage.setTitleText(apiException4.getErrorTitle());
                homeFragment4.flashMessage.setSubTitleText(apiException4.getDescription());
                homeFragment4.flashMessage.setReTryButtonText(homeFragment4.getString(R.string.re_try));
                homeFragment4.flashMessage.setOnButtonClickListener(new StartupCallback(this, 25));
                homeFragment4.flashMessage.show();
                return;
            // The home screen response has arrived. The tiles and layout are stored before
            // applyToolbarVisibility and renderTiles, which read them.
            case 12:
                HomeFragment homeFragment5 = ((FeedFragment) target).owner;
                HomeScreenResponseHandler homeScreenResponseHandler = (HomeScreenResponseHandler) payload;
                homeFragment5.tiles = homeScreenResponseHandler.tiles;
                homeFragment5.backgroundConfig = homeScreenResponseHandler.layoutAttributes;
                homeFragment5.applyToolbarVisibility();
                // Marks the theme as loaded under a per-app key. For example, app id 7 writes
                // isThemeColorLoaded7 = true. apply() saves asynchronously.
                AppSession session = AppSession.getInstance();
                String appId = String.valueOf(AppSession.getInstance().getAppId());
                SharedPreferences.Editor themeEditor = session.getPreferencesEditor();
                themeEditor.putBoolean("isThemeColorLoaded" + appId, true);
                themeEditor.apply();
                // Tiles are rendered after the toolbar is configured from the stored response. The
                // refresh indicator is cleared and the needsReload flag reset right after.
                homeFragment5.renderTiles();
                homeFragment5.finishRefresh();
                homeFragment5.needsReload = false;
                // getActivity() returns null for a detached fragment. The NullPointerException is
                // swallowed, so the rest of this branch still runs.
                try {
                    ((BaseActivity) homeFragment5.getActivity()).refreshUi();
                } catch (NullPointerException e) {
                }
                Club currentClub = AppSession.getInstance().getCurrentClub();
                if (currentClub != null) {
                    // The toolbar shows the current club's name only when a club is set. Otherwise
                    // it keeps its existing title.
                    homeFragment5.setToolbarTitle(currentClub.getName());
                }
                // Dynamic content is requested only after tiles are rendered, and the success
                // analytics event then records the homeScreenId.
                homeFragment5.loadDynamicContent();
                AnalyticsEventRecorder homeRecorder = new AnalyticsEventRecorder();
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.HOME_SCREEN_API_SUCCESS, homeRecorder, "eventType", "sourceId", null);
                EventHelpers.putDetail(homeRecorder, "homeScreenId", homeScreenResponseHandler.homeScreenId);
                return;
            // Home screen request failed. The try block covers the UI updates only, so the failure
            // event below is recorded even if the fragment is detached and getString throws.
            case 13:
                ApiException apiException5 = (ApiException) payload;
                HomeFragment homeFragment6 = ((FeedFragment) target).owner;
                try {
                    homeFragment6.finishRefresh();
                    homeFragment6.flashMessage.setTitleText(apiException5.getErrorTitle());
                    homeFragment6.flashMessage.setSubTitleText(apiException5.getDescription());
                    homeFragment6.flashMessage.setReTryButtonText(homeFragment6.getString(R.string.re_try));
                    homeFragment6.applyToolbarVisibility();
                    homeFragment6.flashMessage.setOnButtonClickListener(new CallbackAdapter(this, 11));
                    // For codes 1002, 1006 and 1004, the refresh label overwrites the retry label
                    // set a few lines earlier. Any other code keeps the retry label.
                    if (apiException5.getCode() == 1002 || apiException5.getCode() == 1006 || apiException5.getCode() == 1004) {
                        homeFragment6.flashMessage.setReTryButtonText(homeFragment6.getString(R.string.HOME_ERR_VIEW_BTN_REFRESH));
                    }
                    homeFragment6.flashMessage.show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The failure event gets a null sourceId and is recorded and flushed right away.
                AnalyticsEventRecorder failureRecorder = new AnalyticsEventRecorder();
                failureRecorder.putHeadParam(AnalyticsEventType.HOME_SCREEN_API_FAILURE.getValue(), "eventType");
                failureRecorder.putErrorParams(apiException5);
                failureRecorder.putHeadParam(null, "sourceId");
                failureRecorder.recordEvent();
                failureRecorder.flushEvents();
                return;
            // The badge count is unboxed into the conversation badge. The static lastRefreshMillis
            // read just before does not affect the result.
            case 14:
                MainActivity mainActivity = (MainActivity) ((StartupCallback) target).source;
                Integer badgeCount = (Integer) payload;
                Long lastRefreshMillis = MainActivity.lastRefreshMillis;
                mainActivity.updateConversationBadge(badgeCount.intValue());
                return;
            // Developer console password accepted from the main screen. The setting is saved with
            // commit(), which writes synchronously, before the drawer menu is rebuilt.
            case 15:
                MainActivity mainActivity2 = ((PushNotificationCallback) target).activity;
                mainActivity2.hideProgressWheel();
                Context applicationContext = App.instance.getApplicationContext();
                SharedPreferences.Editor edit = applicationContext.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit();
                edit.putInt("settings_developer", 1);
                edit.commit();
                mainActivity2.updateDrawerMenu();
                AnalyticsEventRecorder consoleRecorder = mainActivity2.getEventRecorder();
                consoleRecorder.putHeadParam(AnalyticsEventType.DEVELOPER_CONSOLE_LOGIN_SUCCESS.getValue(), "eventType");
                ApiRequest apiRequest = (ApiRequest) payload;
                consoleRecorder.putRequestParam(apiRequest.url, "url");
                consoleRecorder.putRequestParam(apiRequest.responseTime, "duration");
                // Method 1 logs the request params under "body" and sets "params" to null. Any
                // other method logs them under "params" with "body" set to null.
                if (apiRequest.method == 1) {
                    consoleRecorder.putRequestParam(apiRequest.params, "body");
                    consoleRecorder.putRequestParam(null, "params");
                } else {
                    consoleRecorder.putRequestParam(null, "body");
                    consoleRecorder.putRequestParam(apiRequest.params, "params");
                }
                // One Boolean.TRUE is reused for the success flag and both detail flags.
                Boolean enabled = Boolean.TRUE;
                consoleRecorder.putRequestParam(enabled, "success");
                consoleRecorder.putRequestParam(200, "httpStatus");
                consoleRecorder.putDetailParam("passwordCorrect", enabled);
                consoleRecorder.putDetailParam("appConsoleEnabled", enabled);
                consoleRecorder.recordEvent();
                consoleRecorder.flushEvents();
                return;
            // NFC tag read. A 200 ms one-shot vibration uses amplitude -1,
            // VibrationEffect.DEFAULT_AMPLITUDE, and is skipped on devices without a vibrator.
            // "vibrator" is the value of Context.VIBRATOR_SERVICE.
            case 16:
                NFCReader nfcReader = (NFCReader) target;
                Vibrator vibrator = (Vibrator) nfcReader.getSystemService("vibrator");
                if (vibrator != null && vibrator.hasVibrator()) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200L, -1));
                }
                // The scan type is saved as NFC before the scanned URL is opened.
                SharedPreferences.Editor scanEditor = AppSession.getInstance().getPreferencesEditor();
                scanEditor.putString("SHARED_PREFERENCE_SCAN_TYPE", "NFC");
                scanEditor.apply();
                nfcReader.openUrl((String) payload);
                return;
            // Same developer console success as case 15, but from the profile screen. If
            // activityRef yields null, nothing happens, including saving the developer setting.
            case 17:
                ApiRequest apiRequest2 = (ApiRequest) payload;
                ProfileActivity profileActivity = (ProfileActivity) ((PasswordDialogFragment) ((StartupCallback) target).source).activityRef.get();
                if (profileActivity != null) {
                    profileActivity.hideProgressWheel();
                    Context applicationContext2 = App.instance.getApplicationContext();
                    SharedPreferences.Editor edit2 = applicationContext2.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit();
                    edit2.putInt("settings_developer", 1);
                    edit2.commit();
                    // Notifying the profile adapter after commit() lets the list rebind once the
                    // developer setting is on disk.
                    profileActivity.getProfileAdapter().notifyDataSetChanged();
                    AnalyticsEventRecorder profileConsoleRecorder = profileActivity.getEventRecorder();
                    profileConsoleRecorder.putHeadParam(AnalyticsEventType.DEVELOPER_CONSOLE_LOGIN_SUCCESS.getValue(), "eventType");
                    profileConsoleRecorder.putRequestParam(apiRequest2.url, "url");
                    profileConsoleRecorder.putRequestParam(apiRequest2.responseTime, "duration");
                    if (apiRequest2.method == 1) {
                        profileConsoleRecorder.putRequestParam(apiRequest2.params, "body");
                        profileConsoleRecorder.putRequestParam(null, "params");
                    } else {
                        profileConsoleRecorder.putRequestParam(null, "body");
                        profileConsoleRecorder.putRequestParam(apiRequest2.params, "params");
                    }
                    Boolean enabled2 = Boolean.TRUE;
                    profileConsoleRecorder.putRequestParam(enabled2, "success");
                    profileConsoleRecorder.putRequestParam(200, "httpStatus");
                    profileConsoleRecorder.putDetailParam("passwordCorrect", enabled2);
                    profileConsoleRecorder.putDetailParam("appConsoleEnabled", enabled2);
                    profileConsoleRecorder.recordEvent();
                    profileConsoleRecorder.flushEvents();
                    return;
                }
                return;
            // Club search request failed. Both the progress view and the pull-to-refresh spinner
            // are stopped before the retry flash message appears.
            case 18:
                ClubSearchActivity clubSearchActivity = ((ClubSearchCallbacks) target).activity;
                clubSearchActivity.hideProgress();
                clubSearchActivity.swipeContainer.setRefreshing(false);
                FlashMessage flashMessage2 = clubSearchActivity.flashMessage;
                ApiException apiException6 = (ApiException) payload;
                flashMessage2.setTitleText(apiException6.getErrorTitle());
                clubSearchActivity.flashMessage.setSubTitleText(apiException6.getDescription());
                clubSearchActivity.flashMessage.setReTryButtonText(clubSearchActivity.getString(R.string.re_try));
                clubSearchActivity.flashMessage.setOnButtonClickListener(new StartupCallback(this, 28));
                clubSearchActivity.flashMessage.show();
                return;
            // Module resolved on the loader screen. When both sourceInfo and the module's club id
            // exist, the club id is copied into sourceInfo meta1 before opening.
            case 19:
                Module module = (Module) payload;
                ModuleLoaderActivity moduleLoaderActivity = (ModuleLoaderActivity) ((CallbackAdapter) target).target;
                moduleLoaderActivity.hideProgressWheel();
                if (!(moduleLoaderActivity.sourceInfo == null || module.getClubId() == null)) {
                    moduleLoaderActivity.sourceInfo.setMeta1(module.getClubId().toString());
                }
                // A DeepLinkInfo is built from deepLinkParam only when none exists yet, so an
                // existing one is kept as is.
                if (moduleLoaderActivity.deepLinkInfo == null) {
                    String deepLinkUrl = moduleLoaderActivity.deepLinkParam;
                    if (deepLinkUrl != null) {
                        moduleLoaderActivity.deepLinkInfo = new DeepLinkInfo(deepLinkUrl);
                    }
                }
                DeepLinkInfo deepLinkInfo = moduleLoaderActivity.deepLinkInfo;
                // deepLinkInfo stays null when there is neither deep link info nor a URL. The
                // clearTop flag is then not set.
                if (deepLinkInfo != null) {
                    deepLinkInfo.clearTop = Boolean.TRUE;
                }
                // openModule may receive a null deep link, and it gets the same sourceInfo that
                // was updated above.
                moduleLoaderActivity.openModule(module, deepLinkInfo, moduleLoaderActivity.sourceInfo, true);
                return;
            // Splash request failed. The error shows the exception's getMessage() as its body, not
            // getDescription().
            case 20:
                SplashActivity splashActivity = ((SplashEventListener) target).activity;
                splashActivity.hideProgressWheel();
                ApiException apiException7 = (ApiException) payload;
                SplashActivity.showErrorMessage(splashActivity, apiException7.getErrorTitle(), apiException7.getMessage());
                return;
            // Club list fetched during startup. The clubs are stored and the fetch flag set before
            // continueStartup, so the next startup step sees them.
            case 21:
                ArrayList clubList = (ArrayList) payload;
                ActivityUtils.storeClubs(clubList, false);
                SplashActivity splashActivity2 = ((SplashEventListener) target).activity;
                splashActivity2.clubsFetchDone = true;
                splashActivity2.continueStartup();
                return;
            // For every fetched club whose id matches a stored club but whose name differs
            // ignoring case, the current club is cleared and the stored name updated. For example,
            // "Gym A" versus "gym a" changes nothing, while "Gym A" versus "Gym B" renames.
            case 22:
                ArrayList<Club> all = ClubService.getAll();
                ArrayList fetchedClubs = (ArrayList) payload;
                if (fetchedClubs.size() > 0) {
                    for (int i = 0; i < fetchedClubs.size(); i++) {
                        Club club = (Club) fetchedClubs.get(i);
                        for (int j = 0; j < all.size(); j++) {
                            Club storedClub = all.get(j);
                            if (club.id == storedClub.id && !club.getName().equalsIgnoreCase(storedClub.getName())) {
                                AppSession.getInstance().currentClub = null;
                                ClubService.updateClubName(storedClub, club.getName());
                            }
                        }
                    }
                }
                ((SplashEventListener) target).activity.continueStartup();
                return;
            // Partner profile fetched. It is sent as the partnerProfile body field of an account
            // request for the user's id. That request reports back through a SplashFlashListener
            // with code 2.
            case 23:
                MfaApiRequest profileRequest = (MfaApiRequest) payload;
                JSONObject partnerProfile = ((PartnerProfileRequest) profileRequest).profileJson;
                TaggedHolder profileTask = (TaggedHolder) target;
                SplashActivity splashActivity3 = (SplashActivity) profileTask.secondary;
                String mfUserId = ((ExternalUser) profileTask.primary).getMfUserId();
                MfaApiRequest accountApiRequest = new AccountApiRequest(mfUserId, 5, new SplashFlashListener(splashActivity3, 2));
                accountApiRequest.putBodyParam("partnerProfile", partnerProfile);
                accountApiRequest.execute();
                // The success event is recorded right after the account request starts, without
                // waiting for that request to finish.
                AnalyticsEventRecorder profileRecorder = splashActivity3.getEventRecorder();
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_PROFILE_SUCCESS, profileRecorder, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(profileRecorder, profileRequest, true);
                return;
            // Every unmatched taskType lands here, as the profile-sync success step. The last sync
            // time is stored in whole seconds, so for example 12,345 ms becomes 12.
            default:
                SharedPreferences.Editor syncEditor = AppSession.getInstance().getPreferencesEditor();
                syncEditor.putLong("SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT", System.currentTimeMillis() / 1000L);
                syncEditor.apply();
                SplashActivity splashActivity4 = ((SplashFlashListener) target).activity;
                // Startup continues before the sync success event is built, so the analytics work
                // does not delay it.
                splashActivity4.continueStartup();
                AnalyticsEventRecorder syncRecorder = splashActivity4.getEventRecorder();
                androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_PROFILE_SYNC_SUCCESS, syncRecorder, "eventType", "sourceId", null);
                androidx.compose.runtime.AppHelpers.putResponseParams(syncRecorder, (MfaApiRequest) payload, true);
                return;
        }
    }
}
