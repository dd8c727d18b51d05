package com.albelix.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.ModuleLoaderActivity;

import org.parceler.Parcels;

/**
 * The base of the app's screens: it holds the module and the source the screen was opened with
 * (the intent's "Module_PARCEL_KEY" and "SourceInfo_PARCEL_KEY"), shows the toolbar and a progress
 * wheel, opens deep links through the module loader and builds the screen's analytics events.
 */
public class BaseActivity extends AppCompatActivity {

    /** Request code of the screens started for a result from a base activity. */
    public static final int REQUEST_CODE = 1001;

    public Module module;
    public SourceInfo sourceInfo;
    /** Told when the answer to a permission request of the screen comes. */
    public Refreshable permissionResultListener;
    /** The activity event the screen records when it opens (set before super.onCreate). */
    public ActivityEventType eventType;
    public ActivityEventType activityEventType;
    /** The screen's flash message (R.id.flash_message), once inflateViews found it. */
    public FlashMessage flashMessage;
    /** Where the deep links this screen opens come from. */
    public SourceInfo deepLinkContext;
    public SourceInfo deepLinkSource;
    /** The tab of the screen's bottom navigation that is selected. */
    public int navigationIndex;
    private View progressView;

    public BaseActivity() {
    }

    /** The variant number some screens pass; the base screen is the same for each. */
    public BaseActivity(int variant) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            if (module == null) {
                module = (Module) Parcels.unwrap(intent.getParcelableExtra("Module_PARCEL_KEY"));
            }
            if (sourceInfo == null) {
                sourceInfo = (SourceInfo) Parcels.unwrap(intent.getParcelableExtra("SourceInfo_PARCEL_KEY"));
            }
            if (sourceInfo == null) {
                // A screen opened from another one within the app: a natural source.
                sourceInfo = new SourceInfo(intent.getIntExtra("SOURCE_TYPE", EventSourceType.NATURAL.getValue()), intent.getStringExtra("SOURCE_ID"));
            }
        }
        // The module's name is the title until the screen sets its own, before or after its bar is set up.
        if (module != null && module.getName() != null) setTitle(module.getName());
        ActivityEventType openEvent = eventType != null ? eventType : activityEventType;
        if (openEvent != null && savedInstanceState == null) {
            ActivityUtils.logActivity(sourceInfo, openEvent, module);
        }
    }

    /** Finds the views every screen may have: its flash message. */
    public void inflateViews() {
        View view = findViewById(R.id.flash_message);
        if (view instanceof FlashMessage) flashMessage = (FlashMessage) view;
    }

    public void initViews() {
        inflateViews();
    }

    /** The toolbar and status bar of the screen's layout. */
    public void setupBaseLayout() {
        setupToolbar();
        setupStatusBar();
    }

    /** Puts the screen's module and source in an intent for the next screen. */
    public void addModuleExtras(Intent intent) {
        if (module != null) intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(module.getClass(), module));
        if (sourceInfo != null) intent.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionResultListener != null) permissionResultListener.refresh();
    }

    public Module getModule() {
        // Log-in screens read their module before onCreate: it comes from the intent then.
        if (module == null && getIntent() != null) {
            module = (Module) Parcels.unwrap(getIntent().getParcelableExtra("Module_PARCEL_KEY"));
        }
        return module;
    }

    public void setModule(Module module) {
        this.module = module;
    }

    public SourceInfo getSourceInfo() {
        return sourceInfo;
    }

    // ---------------------------------------------------------------- toolbar

    /** Whether the bar shows the back arrow; a screen's choice through ActivityUtils.setupToolbar stands. */
    Boolean showHome;

    /** Makes the layout's toolbar (R.id.toolbar) the action bar, unless the window has one; with the back arrow unless the screen chose none. */
    public void setupToolbar() {
        View view = findViewById(R.id.toolbar);
        if (view instanceof Toolbar && getSupportActionBar() == null) {
            setSupportActionBar((Toolbar) view);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showHome == null || showHome);
        }
    }

    public void initToolbar() {
        setupToolbar();
    }

    public void setUpToolbar() {
        setupToolbar();
    }

    public void establishToolBar() {
        setupToolbar();
    }

    public void configureActionBar() {
        setupToolbar();
    }

    private actionbar.ActionBarController actionBarController;

    /** The controller of this screen's action bar. */
    public actionbar.ActionBarController getActionBarController() {
        if (actionBarController == null) actionBarController = new actionbar.ActionBarController(this);
        return actionBarController;
    }

    public void setBackButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public Toolbar getToolbar() {
        View view = findViewById(R.id.toolbar);
        return view instanceof Toolbar ? (Toolbar) view : null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Colours the menu's icons like the toolbar's text. */
    public void tintMenu(Menu menu) {
        Toolbar toolbar = getToolbar();
        if (toolbar == null || menu == null) return;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) item.getIcon().setTint(ActivityUtils.getToolbarTextColor(this));
        }
    }

    /** The app's theme on the screen's toolbar and status bar; screens colour their own views after it. */
    public void applyTheme() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) toolbar.setTitleTextColor(ActivityUtils.getToolbarTextColor(this));
        setupStatusBar();
    }

    public void setupStatusBar() {
        ActivityUtils.applyStatusBarStyle(this, true);
    }

    public void setupWindow() {
        setupStatusBar();
    }

    /** Pads the view by the system bars, the screen being drawn behind them. */
    public void enableEdgeToEdge(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

    /** Styles a screen's pull-to-refresh spinner. */
    public void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        if (swipeRefreshLayout == null) return;
        // The spinner in the theme's primary colour; the screen sets its own refresh listener.
        swipeRefreshLayout.setColorSchemeColors(app.theme.ThemeManager.getTheme().getPrimary().getColor());
    }

    /** Loads the screen's data again; the screens with data to load override it. */
    public void reloadData() {
    }

    // ---------------------------------------------------------------- progress

    /** Shows a progress wheel over the screen. */
    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
            return;
        }
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null) return;
        FrameLayout overlay = new FrameLayout(this);
        overlay.setClickable(true);
        ProgressBar wheel = new ProgressBar(this);
        overlay.addView(wheel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        progressView = overlay;
    }

    public void hideProgress() {
        if (progressView != null) progressView.setVisibility(View.GONE);
    }

    /** Shows the progress wheel when show is true, hides it otherwise. */
    public void showProgress(Boolean show) {
        if (Boolean.TRUE.equals(show)) showProgress();
        else hideProgress();
    }

    public void showLoading() { showProgress(); }
    public void setLoaderVisibility(int visibility) {
        if (visibility == View.VISIBLE) showProgress();
        else hideProgress();
    }
    public void onContentLoaded() { hideProgress(); }
    public void prepareView() { hideProgress(); }

    /** Tells the member what went wrong, in a dialog with the title and message. */
    public void showError(String title, String message, Object extra) {
        if (isFinishing()) return;
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** A short message at the given place of the screen (a Gravity value). */
    public void showErrorMessage(int messageRes, int gravity) {
        android.widget.Toast toast = android.widget.Toast.makeText(this, messageRes, android.widget.Toast.LENGTH_LONG);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void showError(String title, String message) {
        showError(title, message, null);
    }

    /** A dialog with the title and message whose OK opens the deep link, when one is given. */
    public void showAlert(String title, String message, DeepLinkInfo deepLinkInfo) {
        if (isFinishing()) return;
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (deepLinkInfo != null) openDeepLink(deepLinkInfo, null);
                })
                .show();
    }

    /** A link of the app that could not be opened: the member is told so. */
    public void didFailedToOpenAppLink(app.api.ApiException error) {
        hideProgress();
        showError(getString(R.string.DEEP_LINK_API_ERROR_TITLE), getString(R.string.DEEP_LINK_API_ERROR_DESCRIPTION), null);
    }

    public void setNavigationIndex(int index) {
        navigationIndex = index;
    }

    public void refreshNavigationMenu() {
        invalidateOptionsMenu();
    }

    public void refreshUi() {
        invalidateOptionsMenu();
        reloadData();
    }

    public void onFragmentResumed() {
        invalidateOptionsMenu();
    }
    public void hideLoading() { hideProgress(); }
    public void showProgressWheel() { showProgress(); }
    public void hideProgressWheel() { hideProgress(); }
    public void showProgressBar() { showProgress(); }
    public void dismissProgress() { hideProgress(); }

    // ---------------------------------------------------------------- links

    /** Opens an app deep link (for example "module/12") through the module loader. */
    public void openDeepLink(String path) {
        Intent intent = new Intent(this, ModuleLoaderActivity.class);
        intent.putExtra("DEEP_LINK_PARCEL_KEY", path);
        if (sourceInfo != null) intent.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
        startActivity(intent);
    }

    /**
     * Opens a deep link made by the server; the second argument is where it was opened from (a
     * SourceInfo) or the module of the screen that opened it.
     */
    public void openDeepLink(DeepLinkInfo info, Object source) {
        if (info == null || info.getDeepLinkUrl() == null) return;
        if (source instanceof SourceInfo) sourceInfo = (SourceInfo) source;
        String link = info.getDeepLinkUrl();
        if (ActivityUtils.isDeepLink(link)) openDeepLink(link);
        else openAppLink(link);
    }

    /** Opens a deep link the app was handed (a push, a tile, a log-in result), from that source. */
    public void handleDeepLink(DeepLinkInfo info, SourceInfo source) {
        openDeepLink(info, source);
    }

    /**
     * Opens a link that the server resolved (MFAnimationHolder 18) or a module link: a module's
     * info is loaded and the module opened (ActivityCallbackHandler, the link in the request's
     * tag); a link that names no module opens its own screen. A failure reaches
     * didFailedToOpenAppLink.
     */
    public void handleDeepLink(DeepLinkInfo info) {
        Long moduleId = DeepLinkIntentFactory.parseModuleId(info.getAppUrl() != null ? info.getAppUrl() : info.getDeepLinkUrl());
        if (moduleId == null) {
            prepareView();
            openModule(new Module(), info, deepLinkContext, false);
            return;
        }
        api.ApiRequest request = new api.ApiRequest(new ActivityCallbackHandler(this), moduleId);
        request.tag = info;
        request.execute();
    }

    /** Opens a web page in the app's web screen. */
    public void openLink(String url) {
        if (url == null) return;
        com.albelix.module.WebModule page = new com.albelix.module.WebModule();
        page.setWebViewUrl(url);
        Intent intent = new Intent(this, com.albelix.myfitapplib.ActivityWebView.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(com.albelix.module.WebModule.class, page));
        startActivity(intent);
    }

    /** Opens an address read from a tag or a page: a link of the app as such, a web address in the web screen. */
    public void openUrl(String url) {
        if (ActivityUtils.isDeepLink(url)) openAppLink(url);
        else openLink(url);
    }

    /**
     * What a log-in or licence check's WebActionListener.openExternalUrl hands on (as other
     * listeners do with showAlert): the refusal's title and message, in the error alert.
     */
    public void openLink(String title, String message, Object extra) {
        hideProgress();
        showError(title, message, extra);
    }

    public void openUrl(String title, String message, Object extra) {
        openLink(title, message, extra);
    }

    public void openUrlInBrowser(String title, String message, Object extra) {
        openLink(title, message, extra);
    }

    public void openExternalUrl(String title, String message, Object extra) {
        openLink(title, message, extra);
    }

    /**
     * Opens a link of the app that was scanned or tapped, from this screen: a module link opens its
     * module; any other link the server resolves first (deep link info, OneShotHandler 14). Where
     * the link can't be opened, didFailedToOpenAppLink tells the member.
     */
    public void openAppLink(String url) {
        if (url == null) return;
        showProgress();
        if (ActivityUtils.isDeepLink(url)) {
            handleDeepLink(new DeepLinkInfo(url));
            return;
        }
        api.ApiRequest request = new api.ApiRequest(new com.albelix.mfClass.OneShotHandler(14, this, url), 17, (byte) 0);
        request.putStringParam("url", url);
        request.execute();
    }

    /**
     * Opens the module (for a deep link, at the link's item), from the given source; with
     * finishAfter this screen closes once the module's screen is started.
     */
    public void openModule(Module module, DeepLinkInfo info, Object source, boolean finishAfter) {
        boolean clearTop = info != null && Boolean.TRUE.equals(info.clearTop);
        java.util.ArrayList<Intent> intents = DeepLinkIntentFactory.buildDeepLinkIntents(this, module, info, source, clearTop);
        startActivities(intents.toArray(new Intent[0]));
        if (finishAfter) finish();
    }

    // ---------------------------------------------------------------- analytics

    /** A new analytics event of this screen: its module and source are set on it. */
    public AnalyticsEvent createAnalyticsEvent() {
        AnalyticsEvent event = new AnalyticsEvent();
        event.module = module;
        if (sourceInfo != null) event.putSourceInfo(sourceInfo);
        return event;
    }

    public AnalyticsEvent analyticsRecorder() { return createAnalyticsEvent(); }
    public AnalyticsEvent getAnalyticsRecorder() { return createAnalyticsEvent(); }
    public AnalyticsEvent getAnalytics() { return createAnalyticsEvent(); }
    public AnalyticsEvent newAnalyticsEvent() { return createAnalyticsEvent(); }
    public AnalyticsEvent newEventRecorder() { return createAnalyticsEvent(); }
    public AnalyticsEventRecorder createEventBuilder() { return createAnalyticsEvent(); }
    public AnalyticsEventRecorder createTrackingEvent() { return createAnalyticsEvent(); }
    public AnalyticsEventRecorder createAnalyticsData() { return createAnalyticsEvent(); }
    public AnalyticsEventRecorder createRequestParams() { return createAnalyticsEvent(); }
    public AnalyticsEvent getAnalyticsEvent() { return createAnalyticsEvent(); }
    public AnalyticsEvent eventRecorder() { return createAnalyticsEvent(); }
    public AnalyticsEvent getEventRecorder() { return createAnalyticsEvent(); }
    public AnalyticsEvent createRecorder() { return createAnalyticsEvent(); }

    /** Records a screen event (such as "dismissed") with what the screen was handed back. */
    public void firebaseLog(String event, Intent data) {
        AnalyticsEvent record = createAnalyticsEvent();
        record.putDetailParam("event", event);
        if (data != null && data.getExtras() != null) {
            for (String key : data.getExtras().keySet()) record.putDetailParam(key, String.valueOf(data.getExtras().get(key)));
        }
        record.recordEvent();
    }

    /** Records a trigger of the screen (such as "AFTER_SUCCESSFULL_BOOKING") as an analytics event. */
    public void handleTrigger(BaseActivity activity, String trigger) {
        AnalyticsEvent event = activity.createAnalyticsEvent();
        event.putDetailParam("trigger", trigger);
        event.recordEvent();
    }

    public void triggerEvent(BaseActivity activity, String trigger) {
        handleTrigger(activity, trigger);
    }

    /** Records the opening of a shared link: the link made, or the error. */
    public void sendDeepLinkLog(String url, app.api.ApiRequest request, DeepLinkInfo info, app.api.ApiException error) {
        AnalyticsEvent event = createAnalyticsEvent();
        event.putDetailParam("url", url);
        if (info != null) event.putDetailParam("deepLinkUrl", info.getDeepLinkUrl());
        if (error != null) event.putErrorParams(error);
        event.putHeadParam(error == null, "success");
        event.recordEvent();
    }

    /** Records that the screen of the module was viewed. */
    public void logScreenView() {
        AnalyticsEvent event = createAnalyticsEvent();
        event.putHeadParam(ActivityEventType.MODULE_OPEN.getValue(), "eventType");
        event.recordEvent();
    }
}
