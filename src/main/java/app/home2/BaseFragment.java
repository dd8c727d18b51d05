/*
 * Builds a tiled home screen and opens the module behind a tapped tile. The fragment reads the
 * screen size, finds its views once created, and on each resume sends every dynamic tile's content
 * settings in one POST request. renderTiles rebuilds the content layout from the tiles list and
 * backgroundConfig, which are set from outside; while either is null it draws nothing. A tap on a
 * tile goes through onTileClicked to openTileModule. openTileModule picks between the licence
 * login flow, club switching, an SSO token request and a deep link. Request results, image loads
 * and clicks go to helper objects built with this fragment and a numeric kind.
 */
package app.home2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.SsoTokenRequest;
import app.auth2.MfaApiRequest;
import app.dispatch.CallbackAdapter;
import app.dispatch.ViewUpdateTask;
import app.hometile.HomeTileView;
import app.hometile.PressableView;
import app.hometile.TouchState;
import app.listeners.ClickDispatcher;
import app.listeners.ScheduleItemPredicate;
import header.HeaderProvider;
import app.network.request.MfRequest;
import app.session.AppSession;
import app.session.ClubService;
import app.util2.TaggedHolder;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.home.CustomScrollView;
import com.albelix.home.DynamicContentConfig;
import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.module.ClubSwitchModule;
import com.albelix.module.Module;
import com.albelix.module.NativeAppModule;
import com.albelix.module.ScreenModule;
import com.albelix.screen.ScreenActivity;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.LoginFlowController;
import com.albelix.views.CustomBottomNavigationBar;
import com.albelix.views.MFToolbar;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends com.albelix.utils.BaseFragment {

  /**
   * Passed to setLayoutDirection in renderTiles. 0 is View.LAYOUT_DIRECTION_LTR, so tile
   * leftMargin offsets count from the left edge.
   */
  public static final int START_INDEX = 0;
    public RelativeLayout contentLayout;

  public ImageView bgImage;
  public FrameLayout imageWrapper;
  public CustomScrollView bgScrollView;
    public View scrollView;
  /**
   * Stays -1 until initLayout runs from onCreateView; renderTiles uses it as the width of each
   * image and tile, so it needs initLayout to have run first.
   */
  public int screenWidth = -1;
  /**
   * Lower bound for the content and background heights in renderTiles.
   */
  public int minHeight = -1;

  public boolean needsReload = false;
  /**
   * Stays null until set from outside; loadDynamicContent and renderTiles do nothing while it is
   * null.
   */
  public ArrayList<HomeTile> tiles = null;
  public SwipeRefreshLayout swipeRefresh;
  /**
   * renderTiles draws nothing while this is null; its visibleContentHeight sets the scrolling
   * content's height.
   */
  public LayoutAttributes backgroundConfig;
  public FlashMessage flashMessage;
  public Integer count = 0;
  public ViewGroup rootLayout;
  /** The body the home layout is requested for: its measured size is sent as w and h. */
  public View contentView;
  public int contentWidth, contentHeight;
  /** Loads bypass the HTTP cache, except offline, where a cached answer is better than none. */
  public boolean cacheDisabled = true;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Runs before inflation, so screenWidth and minHeight are already set when onViewCreated calls
    // renderTiles.
    initLayout();
    return inflater.inflate(com.albelix.lambethcouncil.R.layout.home_fragment, container, false);
  }

  /** Tiles are laid out for the screen's width, and the content is at least the screen's height. */
  public void initLayout() {
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    screenWidth = metrics.widthPixels;
    minHeight = metrics.heightPixels;
  }

  /** Stops the refresh and shows the no-network message. */
  public void showNetworkError() {
    // finishRefresh uses swipeRefresh, so this needs onViewCreated to have run.
    finishRefresh();
    // flashMessage is null before onViewCreated or when the layout has no flash_message view; the
    // spinner still stops.
    if (flashMessage == null) return;
    flashMessage.setTitleText(getString(com.albelix.lambethcouncil.R.string.default_no_networks_error_title));
    flashMessage.setSubTitleText(getString(com.albelix.lambethcouncil.R.string.default_no_networks_error_message));
    flashMessage.show();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Each view field below stays null until this method runs; later methods dereference them
    // without checks.
    rootLayout = view.findViewById(com.albelix.lambethcouncil.R.id.root_view);
    flashMessage = view.findViewById(com.albelix.lambethcouncil.R.id.flash_message);
    scrollView = view.findViewById(com.albelix.lambethcouncil.R.id.home_screen_scrollview);
    contentLayout = view.findViewById(com.albelix.lambethcouncil.R.id.home_screen_content);
    bgImage = view.findViewById(com.albelix.lambethcouncil.R.id.bg_image);
    imageWrapper = view.findViewById(com.albelix.lambethcouncil.R.id.image_wrapper);
    bgScrollView = view.findViewById(com.albelix.lambethcouncil.R.id.bg_image_scroll);
    bgScrollView.setEnableScrolling(false);
    ViewGroup body = view.findViewById(com.albelix.lambethcouncil.R.id.body_container);
    contentView = body;
    swipeRefresh  = view.findViewById(com.albelix.lambethcouncil.R.id.swipe_container);
    // SwipeRefreshLayout's spinner cycles through these three colours.
    swipeRefresh.setColorSchemeResources(com.albelix.lambethcouncil.R.color.android_violet_dark, com.albelix.lambethcouncil.R.color.android_red, com.albelix.lambethcouncil.R.color.android_green_dark);
    if(swipeRefresh == null)
      return;

    // post defers the task until the current UI message is done, after the view is attached;
    // applyToolbarVisibility posts the same kind 16 task.
    swipeRefresh.post(new ViewUpdateTask(this, 16));
    // A new view of the home (Back from a drawer screen) shows the tiles already loaded.
    renderTiles();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
  }


  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so dynamic tiles are requested again each time the fragment comes
    // back; if tiles is still null, nothing is sent.
    loadDynamicContent();
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  /**
   * Requests live content for the current tiles in one POST whose body maps each selected tile's
   * id to its settings object.
   */
  public final void loadDynamicContent() {
    if(tiles != null && tiles.size() > 0) {

      // ScheduleItemPredicate of kind 19 picks the tiles this request covers.
      List<HomeTile> dynamicTiles = (List<HomeTile>) tiles.stream().filter(new ScheduleItemPredicate(19)).collect(Collectors.toList());
      // If no tile passes the filter, no request is made.
      if (dynamicTiles == null || dynamicTiles.size() <= 0) {
        return;
      }

      // The TaggedHolder carries this fragment and the filtered tile list, so the result can be
      // applied to these tiles.
      MfaApiRequest dynamicContentRequest = new MfRequest(new TaggedHolder(12, this, dynamicTiles, false), 9, false);
      dynamicContentRequest.httpMethod = "POST";

      // Every filtered tile adds a body entry keyed by its id, for example "42" with dataSet,
      // source, templateId and params. A banner, or a tile with no config, still gets an entry,
      // but with an empty object.
      for (HomeTile tile : dynamicTiles) {
          String itemId = String.valueOf(tile.getId());
          DynamicContentConfig dynamicContentConfig = tile.dynamicContent;

          JSONObject jsonObject = new JSONObject();
          if (itemId != null && dynamicContentConfig != null && !tile.isBanner) {
              try {
                  jsonObject.put("dataSet", dynamicContentConfig.dataSet);
                  jsonObject.put("source", dynamicContentConfig.source);
                  jsonObject.put("templateId", dynamicContentConfig.templateId);
                  // A tile whose params set deviceTimeRequired also gets the device's current
                  // time, in UTC, with milliseconds and a literal Z suffix.
                  if (dynamicContentConfig.params.optBoolean("deviceTimeRequired", false)) {
                      JSONObject params = dynamicContentConfig.params;
                      Date now = new Date();
                      DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                      format.setTimeZone(TimeZone.getTimeZone("UTC"));
                      String formattedNow = format.format(now);
                      // This writes into the tile's own params object, so deviceTime stays in the
                      // config and is replaced on the next load.
                      params.put("deviceTime", formattedNow);
                  }
                  jsonObject.put("params", dynamicContentConfig.params);
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }
          dynamicContentRequest.putBodyParam(itemId, jsonObject);
      }
      dynamicContentRequest.execute();
    }
  }


  /**
   * Stops the pull-to-refresh spinner and, when getActivity() is non-null, hides the host's progress
   * indicator.
   */
  public final void finishRefresh() {
    // Needs onViewCreated to have run, since swipeRefresh is dereferenced without a check.
    swipeRefresh.setRefreshing(false);
    if(getActivity() != null) {
      ((BaseActivity) getActivity()).hideProgress();
    }
  }

  public final void openClubSwitchModule(ClubSwitchModule module, String itemId) {

    // A switch type matching no case opens nothing, but the analytics below are still recorded.
    switch (module.getClubSwitchType()) {
      case FIXED:
        // Saves the club as the default, then restarts MainActivity in a new task that clears the
        // back stack.
        ClubService.setAsDefaultClub(module.club);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        break;
      case AUTO:
        // The spinner stays on until finishRefresh or another setRefreshing(false) call.
        swipeRefresh.setRefreshing(true);
        MfaApiRequest request = new MfRequest(new CallbackAdapter(this, 10), 0);
        // putQueryParam takes the value first and then the parameter name.
        request.putQueryParam(module.getId(), "moduleId");
        request.execute();
        break;
      case CLUB_SEARCH:
        String query = module.getSearchTerm();
        Intent searchIntent = new Intent(getActivity(), ClubSearchActivity.class);
        if (query != null) {
          // The search term is only passed when the module has one.
          searchIntent.putExtra("searchTerm", query);
        }
        getActivity().startActivity(searchIntent);
        break;
    }
    // Each call, whatever the switch did, records a MODULE_OPEN event with a NATURAL source and
    // logs it together with the current club id and the tile id.
    EventSourceType sourceType = EventSourceType.NATURAL;
    AnalyticsEventRecorder record = new AnalyticsEventRecorder();
    record.putHeadParam(Integer.valueOf(sourceType.getValue()), "sourceTypeId");
    record.putHeadParam(module.getProviderIdAsString(), "externalIdentityProvider");
    record.module = module;
    record.putHeadParam(AnalyticsEventType.MODULE_OPEN.getValue(), "eventType");
    record.putHeadParam(module.getId(), "sourceId");
    record.recordEvent();
    // Throws if the session has no current club; openTileModule catches that NullPointerException.
    AppUtils.logModuleEvent(ActivityEventType.MODULE_OPEN, module, AppSession.getInstance().getCurrentClub().clubId, sourceType, itemId, "", "");
  }
  /**
   * The licence check takes priority over every type-specific branch. In that case
   * TileActionHandler resumes opening once the login flow finishes.
   */
  public final void openTileModule(HomeTile tile) {
    // A tile without a linked module opens nothing.
    Module linkedModule = tile.getLinkedModule();
    if (linkedModule != null) {
      try {
        if (linkedModule.isLicenceCheckEnabled()) {
          LoginFlowController controller = LoginFlowController.getInstance();
          controller.start(getActivity(), "module.open", String.valueOf(linkedModule.getId()), null, new TileActionHandler(this, linkedModule, tile));
        } else if (linkedModule.getType() == Module.ModuleType.CLUB_SWITCH) {
          openClubSwitchModule((ClubSwitchModule) linkedModule, String.valueOf(tile.getId()));
        } else if(linkedModule instanceof NativeAppModule && ((NativeAppModule) linkedModule).getSsoSettingsId() != null && ((NativeAppModule) linkedModule).getSsoExtraParams().size() == 0) {
          ((BaseActivity) getActivity()).showProgress();
          // HeaderProvider keeps this fragment, the module and the tile for when the token request
          // completes.
          MfaApiRequest request = new SsoTokenRequest(new HeaderProvider(this, (NativeAppModule) linkedModule, tile));
          request.putQueryParam(((NativeAppModule) linkedModule).getSsoSettingsId(), "settingsId");
          request.execute();
        } else {
          DeepLinkIntentFactory.openModule(getActivity(), linkedModule, AppSession.getInstance().getCurrentClub().clubId, EventSourceType.NATURAL, String.valueOf(tile.getId()));
        }
      } catch (NullPointerException e) {
        // A NullPointerException, for example getActivity() returning null after detach, stops the
        // open, and the stack trace is printed.
        e.printStackTrace();
      }
    }
  }
  /**
   * Prepares a tapped tile's module and then opens it through openTileModule.
   */
  public final void onTileClicked(HomeTile tile) {
    Activity host = getActivity();
    if (host instanceof ScreenActivity) {
      ScreenActivity activity = (ScreenActivity) host;
      // Inside a ScreenActivity, a ScreenModule opened from a tile is marked as not a tab root and
      // keeps the activity's selected tab index.
      if (tile != null && tile.getLinkedModule() != null) {
        Module linkedModule = tile.getLinkedModule();
        if (linkedModule instanceof ScreenModule) {
          ScreenModule m = (ScreenModule) linkedModule;
          m.setIsTabRoot(false);
          m.setSelectedTabIndex(activity.selectedTabIndex);
        }
      }
    }

    // tile is dereferenced here without a check, so callers must pass a non-null tile.
    if (tile.getLinkedModule() instanceof NativeAppModule) {
      NativeAppModule tileModule = (NativeAppModule) tile.getLinkedModule();
      // Clearing these params lets openTileModule take the SSO token branch whenever the module
      // has an SSO settings id.
      tileModule.getSsoExtraParams().clear();
    }
    openTileModule(tile);

  }

  /**
   * Rebuilds every tile view from tiles and backgroundConfig; each call removes the views from the
   * previous call first.
   */
  public final void renderTiles() {
    if (getActivity() != null) {
      // Has the host rebuild its options menu.
      getActivity().invalidateOptionsMenu();
    }
    if (tiles != null && backgroundConfig != null) {
      scrollView.setVisibility(View.VISIBLE);
      int imageHeight;
      try {
        if (backgroundConfig.backgroundImageUrl != null && backgroundConfig.backgroundImageUrl.length() > 0) {
          if (backgroundConfig.backgroundImageMode.equalsIgnoreCase("aspectFill")) {
            // The wrapper height is the larger of visibleContentHeight and the screen height: 1200
            // against a 1920 screen gives 1920, and 2500 gives 2500.
            FrameLayout.LayoutParams imgConstraints = new FrameLayout.LayoutParams(screenWidth, (imageHeight = (int) backgroundConfig.visibleContentHeight) < minHeight ? minHeight : imageHeight);
            imageWrapper.setLayoutParams(imgConstraints);
            bgImage.setVisibility(View.VISIBLE);
            imageWrapper.setVisibility(View.VISIBLE);
            // Glide throws when a load starts for a destroyed activity, so the load is skipped
            // then.
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
              FragmentActivity activity = getActivity();
              // TileImageTarget of kind 0 receives the aspect-fill bitmap; the other mode uses
              // kind 1.
              Glide.with(activity).asBitmap().load(backgroundConfig.backgroundImageUrl).into(new TileImageTarget(this, 0));
            }
            // The content is made transparent, so the background image behind it shows through.
            contentLayout.setBackgroundResource(android.R.color.transparent);
          } else {
            bgImage.setVisibility(View.GONE);
            imageWrapper.setVisibility(View.GONE);
            if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
              FragmentActivity activity = getActivity();
              Glide.with(activity).asBitmap().load(backgroundConfig.backgroundImageUrl).into(new TileImageTarget(this, 1));
            }
          }
        } else {
          contentLayout.setBackgroundResource(android.R.color.transparent);
        }
      } catch(NullPointerException t) {
      }
      rootLayout.setBackgroundColor(backgroundConfig.backgroundColor);
      // This local shadows the backgroundConfig field; the field is read through this.
      ViewGroup.LayoutParams backgroundConfig;
      (backgroundConfig = contentLayout.getLayoutParams()).height = imageHeight = (int) this.backgroundConfig.visibleContentHeight;
      // The same rule as the image: the content is never shorter than the screen.
      if (imageHeight < minHeight) backgroundConfig.height = minHeight;
      // Clearing first keeps repeated renders from stacking duplicate views.
      contentLayout.removeAllViews();
      contentLayout.setLayoutDirection(START_INDEX);
      contentLayout.setContentDescription(null);
      // The containers are hidden from accessibility services, so only the tiles' own descriptions
      // are announced.
      contentLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      bgScrollView.setContentDescription(null);
      bgScrollView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      for (HomeTile tile : tiles) {
        // Null and invisible tiles are skipped, and so is every tile while getActivity() returns null.
        if (tile != null && tile.visible && getActivity()!=null) {
          try {
            if (tile.isBanner()) {
              Context context = getContext();
              // A banner without dynamic content is skipped, and the tiles after it are still
              // added.
              if(tile.dynamicContent == null) continue;
              // If there is no context or the fragment is not added, the banner is skipped.
              if (context != null && isAdded()) {
                // Banner tiles are rendered by a BannerView.
                BannerView bannerView = new BannerView(context);
                bannerView.setTile(tile);
                // A banner tap goes straight to openTileModule, without onTileClicked's
                // preparation.
                bannerView.setBannerClickListener(models -> {
                  openTileModule(models);
                });
                // Banners are placed at the tile's x and y by margins, at the tile's width and
                // height.
                RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(tile.getWidth(), tile.getHeight());
                bannerLayoutParams.leftMargin = tile.x;
                bannerLayoutParams.topMargin = tile.y;
                bannerView.setContentDescription(tile.getLinkedModule() != null ? tile.getLinkedModule().getName() : "");
                contentLayout.addView(bannerView, bannerLayoutParams);
              }
            } else {
              // A HomeTileView gets the screen width for laying itself out.
              HomeTileView tileView = new HomeTileView(getActivity(), tile, screenWidth);
              contentLayout.addView(tileView);
            }

            // A type 2 tile with HTML dynamic content gets a WebView over the tile's rectangle,
            // showing that HTML.
            if(tile.type == 2 && !tile.isBanner && tile.dynamicContent !=null && tile.dynamicContent.isHtml) {
              try {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tile.getWidth(), tile.getHeight());
                params.leftMargin = (tile.x);
                params.topMargin = (tile.y);
                WebView wv = new WebView(getActivity());
                // The tile id is cast to int for the view id.
                wv.setId((int) tile.id);
                wv.setOverScrollMode(View.OVER_SCROLL_NEVER);
                wv.setBackgroundColor(Color.TRANSPARENT);
                wv.setClickable(false);
                wv.getSettings().setJavaScriptEnabled(true);
                wv.getSettings().setBuiltInZoomControls(false);
                wv.getSettings().setSupportZoom(false);
                // With a null base URL the HTML loads against about:blank, so relative links
                // inside it have no base.
                wv.loadDataWithBaseURL(null,tile.dynamicContent.html,"text/html","UTF-8",null);
                contentLayout.addView(wv,params);
              } catch (Exception ex) {
              }
            }

          } catch (OutOfMemoryError memoryError5) {
            memoryError5.printStackTrace();
          }
          // The press overlay is added after the tile's views, so it is drawn above them and
          // receives the tile's taps.
          if (tile.isSelectable()&& !tile.isBanner) {
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rp.alignWithParent = true;
            PressableView pressable = new PressableView(getActivity());
            RelativeLayout.LayoutParams pressableParams = new RelativeLayout.LayoutParams(tile.getWidth(), tile.getHeight());
            pressableParams.leftMargin = tile.x;
            pressableParams.topMargin = tile.y;
            pressable.setLayoutParams(pressableParams);
            pressable.state = TouchState.DEFAULT;
            pressable.pressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Alpha 126 of 255 darkens the tile by about half while it is pressed.
            pressable.pressPaint.setColor(Color.argb(126, 0, 0, 0));
            pressable.bounds = new RectF(0, 0, tile.getWidth(), tile.getHeight());
            pressable.cornerRadius = (int) tile.cornerRadius;
            pressable.setContentDescription(tile.getLinkedModule() != null ? tile.getLinkedModule().getName() : "");
            contentLayout.addView(pressable);
            // ClickDispatcher of kind 20 gets this fragment and the tile for the tap.
            pressable.setOnClickListener(new ClickDispatcher( 20, this, tile));
          }
        }
      }
    }
  }

  /**
   * Shows or hides the toolbar, drawer and bottom bar for full-screen mode; it only acts when the
   * host is a MainActivity.
   */
  public final void applyToolbarVisibility() {
    Activity activity = getActivity();
    if (activity == null || !(activity instanceof MainActivity)) return;

    boolean isFullScreen = AppSession.getInstance().isFullScreen();
    MainActivity mainActivity = (MainActivity) activity;

    // Full screen hides the toolbar, locks the drawer closed and sets up bottom navigation.
    if (isFullScreen) {
      MFToolbar mfToolbar=mainActivity.findViewById(com.albelix.lambethcouncil.R.id.toolbar);
      mfToolbar.setVisibility(View.GONE);
      DrawerLayout drawerLayout = mainActivity.drawerLayout;
      if (drawerLayout != null) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
      mainActivity.setupBottomNavigation();
    } else {
      // Otherwise the toolbar is shown, the drawer is unlocked, and the bottom bar is stored on
      // the activity and hidden.
      MFToolbar mfToolbar=mainActivity.findViewById(com.albelix.lambethcouncil.R.id.toolbar);
      mfToolbar.setVisibility(View.VISIBLE);
      DrawerLayout drawerLayout = mainActivity.drawerLayout;
      if (drawerLayout != null) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
      mainActivity.applyNavigationIcon();
      CustomBottomNavigationBar fullBar = mainActivity.findViewById(com.albelix.lambethcouncil.R.id.customBottomNav);
      mainActivity.bottomNavBar = fullBar;
      if (fullBar != null) fullBar.setVisibility(View.GONE);
    }

    mainActivity.refreshUi();
    if (swipeRefresh != null) {
      // Posts the same kind 16 task as onViewCreated after the chrome changes.
      swipeRefresh.post(new ViewUpdateTask(this, 16));
    }
  }





}
