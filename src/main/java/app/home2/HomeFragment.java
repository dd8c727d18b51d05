/*
 * Drives the home screen. loadHomeScreen either refreshes the token first, or reports that the
 * device is offline, or sends a home screen request sized to the measured content view. The same
 * call may re-authenticate a stale login and prompt for push notification consent. Lifecycle
 * callbacks tie it together: onResume and onPause post DelayedRefresh, which calls loadHomeScreen,
 * and onStart subscribes the unread-count stream to the toolbar badge until onStop clears it.
 * authenticate picks a provider login from the first external user's provider type and writes into
 * the shared authToken and activeModule fields.
 */
package app.home2;

import app.listeners.ClickDispatcher;
import app.account2.AccountApiRequest;
import app.accounts.DialogActionHandler;
import app.http.HttpRequest;
import club.Club;
import io.reactivex.disposables.CompositeDisposable;
import app.ralrilix.GSTokenRequest;
import app.helpers.MultiTypeCallback;
import app.legend.LegendLoginRequest;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.plugins.RxJavaPlugins;
import app.session.AppSession;
import api.ApiRequest;
import com.google.android.material.snackbar.Snackbar;
import app.sso.ProviderSettingsRequest;
import app.util.StringUtils;
import users.ExternalUser;
import mf.UserStore;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.compose.runtime.AppHelpers;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.personalComm.ConversationsListActivity;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AppSyncSubscriptionManager;
import com.albelix.utils.BaseActivity;
import com.albelix.views.CommentPanel;
import com.nex3z.notificationbadge.NotificationBadge;

import java.util.ArrayList;
import java.util.Calendar;

public class HomeFragment extends BaseFragment {

    public static final int DEFAULT_CODE = 0;
    /**
     * Null until onCreateOptionsMenu finds it in the action view; until then updateBadge drops
     * counts.
     */
    public NotificationBadge badge;
    /**
     * Empty means no provider token yet; authenticate only attempts a provider login while it is
     * empty, and ClearTokenTask empties it again.
     */
    public String authToken = "";
    /**
     * Holds the unread-count observer added in onStart; clear() in onStop disposes it but keeps
     * the container usable for the next onStart.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * While this is null and an external user exists, authenticate requests provider settings
     * instead of logging in; the bl branch casts it to BLModule to read base URL, identity
     * provider id and api key.
     */
    public Module activeModule;

    public static void loadHomeScreen(HomeFragment home) {
        // A needed token refresh takes priority: the request reports to retryTask and nothing else
        // in this call runs.
        if (AppSession.getInstance().needsTokenRefresh() && ActivityUtils.isNetworkAvailable()) {
            new ApiRequest(home.retryTask, 0, (byte) 0).execute();
        } else {
            if (!ActivityUtils.isNetworkAvailable()) {
                // Offline with tiles already shown: show a snackbar if attached, end the refresh
                // and keep the current screen; with no tiles yet, clear cacheDisabled and continue
                // to the request below.
                if (home.tiles != null) {
                    if (home.isAdded()) {
                        String errorMessage = home.getString(R.string.home_screen_no_network_toast_message);
                        ViewGroup viewGroup = home.rootLayout;
                        if (viewGroup != null) {
                            Snackbar.make(viewGroup, errorMessage, 0).show();
                        }
                    }
                    home.finishRefresh();
                    return;
                }
                home.cacheDisabled = false;
            }
            AppSession appSession = AppSession.getInstance();
            // Log in again when the last login is older than ten minutes.
            if ((System.currentTimeMillis() / 1000) - appSession.getPreferences().getLong(appSession.lastLoginTimeKey, 0) > 600L && AppSession.getInstance().isLoggedIn()) {
                home.authenticate();
            }
            // Measured sizes are 0 if the view has not been measured yet; they are sent as the w
            // and h parameters.
            home.contentWidth = home.contentView.getMeasuredWidth();
            home.contentHeight = home.contentView.getMeasuredHeight();
            // The request reports to responseHandler; its tiles list must exist before execute
            // because the success handler appends into it.
            HomeScreenResponseHandler homeScreenResponseHandler = new HomeScreenResponseHandler(home.responseHandler);
            homeScreenResponseHandler.tiles = new ArrayList<>();
            new ArrayList();
            // E.g. account id 42 gives the API base URL followed by /proxy/mob/homeScreen/42.
            homeScreenResponseHandler.url = StringUtils.newBuilder(Preferences.getApiBaseUrl(App.instance), "/proxy/mob/homeScreen/").append(AppSession.getInstance().getAccountId()).toString();
            homeScreenResponseHandler.putIntParam(home.contentWidth, "w");
            homeScreenResponseHandler.putIntParam(home.contentHeight, "h");
            if (home.getActivity() != null) {
                homeScreenResponseHandler.putIntParam(CommentPanel.getStatusBarHeight(home.getActivity()), "topinset");
            }
            homeScreenResponseHandler.cacheDisabled = home.cacheDisabled;
            homeScreenResponseHandler.execute();
            // The consent dialog appears while push is enabled and consent has not been recorded;
            // its wording uses the enabled strings only when system notifications are on and the
            // app was not opened by install.
            if (AppSession.getInstance().isPushNotificationsEnabled() && !AppHelpers.getBooleanPreference("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT_GIVEN", false)) {
                String notNowText = App.currentContext().getString(R.string.push_notification_ask_me_later);
                String dialogMessageText;
                String dialogPositiveButtonText;
                String dialogNegativeButtonText;
                AppSession.getInstance();
                if (ActivityUtils.areNotificationsEnabled() && !AppHelpers.getBooleanPreference("SHARED_PREFERENCE_APP_OPENED_BY_INSTALL", false)) {
                    dialogMessageText = App.currentContext().getString(R.string.push_notification_enabled_user_message);
                    dialogPositiveButtonText = App.currentContext().getString(R.string.push_notification_enabled_positive_button_text);
                    dialogNegativeButtonText = App.currentContext().getString(R.string.push_notification_enabled_negative_button_text);
                } else {
                    dialogMessageText = App.currentContext().getString(R.string.push_notification_disabled_user_message);
                    dialogPositiveButtonText = App.currentContext().getString(R.string.push_notification_disabled_positive_button_text);
                    dialogNegativeButtonText = App.currentContext().getString(R.string.push_notification_disabled_negative_button_text);
                }
                // The shown timestamp is committed synchronously before the visibility check, so
                // it is recorded even when the fragment is not visible and no dialog appears.
                AppSession.getInstance().getEditor().putLong("SHARED_PREFERENCE_NOTIFICATION_SHOWN_TIMESTAMP", Calendar.getInstance().getTimeInMillis());
                AppSession.getInstance().getEditor().commit();
                if (home.getActivity() != null && home.isVisible()) {
                    // Positive goes to NotificationPermissionListener mode 0, neutral and negative
                    // to DialogActionHandler codes 9 and 8; with cancelable false the user must
                    // press one of them.
                    AlertDialog dialog = new AlertDialog.Builder(home.getActivity()).setTitle(App.currentContext().getString(R.string.push_notification_tittle)).setMessage(dialogMessageText).setPositiveButton(dialogPositiveButtonText, new NotificationPermissionListener(home, 0)).setNeutralButton(notNowText, new DialogActionHandler(home, 9)).setNegativeButton(dialogNegativeButtonText, new DialogActionHandler(home, 8)).setCancelable(false).create();
                    dialog.show();
                    // After show, each button's parent is turned vertical and the button
                    // right-aligned (gravity 5 is Gravity.RIGHT); the buttons are -1 positive, -2
                    // negative and -3 neutral. Each sits in its own try so a failed cast on one
                    // leaves the others unaffected.
                    try {
                        View positiveButton = dialog.getButton(-1);
                        LinearLayout parent = (LinearLayout) positiveButton.getParent();
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                        layoutParams.gravity = 5;
                        parent.setOrientation(LinearLayout.VERTICAL);
                        positiveButton.setLayoutParams(layoutParams);
                    } catch (Exception ignored) {
                    }
                    try {
                        View negativeButton = dialog.getButton(-2);
                        LinearLayout parent1 = (LinearLayout) negativeButton.getParent();
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                        parent1.setOrientation(LinearLayout.VERTICAL);
                        layoutParams1.gravity = 5;
                        negativeButton.setLayoutParams(layoutParams1);
                    } catch (Exception ignored) {
                    }
                    try {
                        View neutralButton = dialog.getButton(-3);
                        LinearLayout parent2 = (LinearLayout) neutralButton.getParent();
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) neutralButton.getLayoutParams();
                        layoutParams2.gravity = 5;
                        parent2.setOrientation(LinearLayout.VERTICAL);
                        neutralButton.setLayoutParams(layoutParams2);
                    } catch (Exception ignored) {
                    }
                }
            } else if (AppSession.getInstance().isPushNotificationsEnabled() && AppHelpers.getBooleanPreference("SHARED_PREFERENCE_NOTIFICATION_USER_CONSENT", false) && !ActivityUtils.areNotificationsEnabled()) {
                home.showSettingsPrompt();
            }
        }
    }

    /**
     * Shown only while attached to an activity; records the same shown timestamp as the consent
     * dialog. OK goes to NotificationPermissionListener mode 1, and later goes to
     * DialogActionHandler code 10.
     */
    public final void showSettingsPrompt() {
        if (isAdded() && getActivity() != null) {
            AlertDialog.Builder alertDialog;
            AppSession.getInstance().getEditor().putLong("SHARED_PREFERENCE_NOTIFICATION_SHOWN_TIMESTAMP", Calendar.getInstance().getTimeInMillis());
            AppSession.getInstance().getEditor().commit();
            alertDialog = new AlertDialog.Builder(getActivity())
                    .setTitle("Configure Settings")
                    .setMessage(getString(R.string.push_notification_enable_settings_message))
                    .setPositiveButton("OK", new NotificationPermissionListener(this, 1));
            alertDialog.setNegativeButton("Remind me later", new DialogActionHandler(10));
            alertDialog.setCancelable(false).show();
        }
    }

    /**
     * Callback for the token refresh request in loadHomeScreen, created once per fragment.
     */
    public final HomeRequestCallback retryTask = new HomeRequestCallback(this, 2);

    /**
     * Listener for the home screen request built in loadHomeScreen.
     */
    public final FeedFragment responseHandler = new FeedFragment(this, 2);

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
        menuInflater.inflate(R.menu.conversation, menu);
        final MenuItem conversationItem = menu.findItem(R.id.conversation_action_button);
        View unreadCountActionView = conversationItem.getActionView();
        badge = unreadCountActionView.findViewById(R.id.message_badge);
        unreadCountActionView.setContentDescription("conversation");
        unreadCountActionView.setOnClickListener(new ClickDispatcher(21, this, conversationItem));
        updateBadge(AppSyncSubscriptionManager.getInstance().lastUpdatedTotalUnreadCount);
        try {
            menu.findItem(R.id.conversation_action_button).setVisible(AppSession.getInstance().isPersonalCommsEnabled());
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.disposables.clear();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the conversation button is handled; returning false lets other handlers take other
        // items.
        if (menuItem.getItemId() != R.id.conversation_action_button) return false;
        Intent intent = new Intent(getActivity(), ConversationsListActivity.class);
        getActivity().startActivity(intent);
        return true;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        try {
            menu.findItem(R.id.conversation_action_button).setVisible(AppSession.getInstance().isPersonalCommsEnabled());
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A Handler created here uses the current thread's looper; mode 0 reloads after 1000 ms
        // only if a home refresh is pending.
        new Handler().postDelayed(new DelayedRefresh(this, 0), 1000);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Asks for a fresh count, shows the last known one at once, then subscribes so later
        // counts update the badge.
        AppSyncSubscriptionManager.getInstance().fetchUnreadCount();
        updateBadge(AppSyncSubscriptionManager.getInstance().lastUpdatedTotalUnreadCount);
        // Subscribe to unread count updates and keep the subscription for disposal.
        io.reactivex.Observable<Integer> unreadCountSource = AppSyncSubscriptionManager.getInstance().unreadCountFlowable;
        io.reactivex.functions.Function<Integer, Integer> mapper = Functions.identity();
        io.reactivex.functions.Consumer<Integer> onUnreadCount = count -> updateBadge(count);
        // ON_ERROR_MISSING hands stream errors to RxJavaPlugins instead of this fragment.
        LambdaObserver<Integer> observer = new LambdaObserver<>(onUnreadCount, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // This mirrors RxJava's subscribe contract: a NullPointerException is rethrown as is,
        // fatal errors propagate, and any other failure is reported to RxJavaPlugins and then
        // rethrown wrapped in a NullPointerException.
        try {
            unreadCountSource.map(mapper).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            wrapped.initCause(e);
            throw wrapped;
        }
        // The observer is itself the Disposable, so onStop's clear() ends this subscription and
        // repeated starts do not stack observers.
        disposables.add(observer);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no current club the NullPointerException is logged and the title is left unchanged;
        // pull-to-refresh is handled by HomeRequestCallback mode 1.
        Club currentClub = AppSession.getInstance().getCurrentClub();
        try {
            setToolbarTitle(currentClub.getName());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        swipeRefresh.setOnRefreshListener(new HomeRequestCallback(this, 1));
    }

    /**
     * Needs a current user and an attached activity. With an external user but no activeModule it
     * only requests provider settings. With a known provider type and an empty token it runs that
     * provider's login and returns. In every other case, including an unknown type or a token
     * already held, it requests the member's account with the current token.
     */
    public final void authenticate() {
        ExternalUser externalUser = AppSession.getInstance().getCurrentUser();
        if (externalUser == null || getActivity() == null) {
            return;
        }
        ExternalUser firstExternalUser = UserStore.getFirstExternalUserForCurrentAccount();
        if (firstExternalUser != null && activeModule == null) {
            String idProviderId = firstExternalUser.getProviderId();
            ProviderSettingsRequest providerSettingsRequest = new ProviderSettingsRequest(idProviderId, new FeedFragment(this, 1));
            providerSettingsRequest.execute();
            return;
        }
        if (firstExternalUser != null && firstExternalUser.getProviderType() != null && authToken.isEmpty()) {
            if (firstExternalUser.getProviderType().equals("legend")) {
                LegendModule legendModule = (LegendModule) activeModule;
                LegendLoginRequest legendLoginRequest = new LegendLoginRequest(AppSession.getInstance().getLegendBaseUrl(), new FeedFragment(this, 0));
                legendLoginRequest.putStringParam("username", firstExternalUser.getUserName());
                legendLoginRequest.putStringParam("password", firstExternalUser.getPassword());
                legendLoginRequest.providerId = firstExternalUser.getProviderId();
                legendLoginRequest.execute();
                return;
            }
            if (firstExternalUser.getProviderType().equals("gs")) {
                GSActivityModule gsActivityModule = (GSActivityModule) activeModule;
                GSTokenRequest gsLoginRequest = new GSTokenRequest(new HomeRequestCallback(this, 0));
                gsLoginRequest.providerId = firstExternalUser.getProviderId();
                gsLoginRequest.execute();
                return;
            }
            if (firstExternalUser.getProviderType().equals("bl")) {
                BLModule blModule = (BLModule) activeModule;
                HttpRequest blLoginRequest = new HttpRequest(blModule.getBaseUrl(), new ResultCallback(this), 0);
                blLoginRequest.method = 1;
                blLoginRequest.userName = firstExternalUser.getUserName();
                blLoginRequest.password = firstExternalUser.getPassword();
                blLoginRequest.identityProviderId = String.valueOf(blModule.getIdentityProviderId());
                blLoginRequest.addHeader("apikey", blModule.getApiKey());
                blLoginRequest.execute();
                return;
            }
            if (firstExternalUser.getProviderType().equals("ES")) {
                // The ES provider needs no network login; a fixed token value is stored so the
                // next call goes straight to the account request.
                authToken = "token";
                return;
            }
        }
        // Reached with no external user, with a token already held, or with an unrecognised
        // provider type; the token header may be empty.
        AccountApiRequest accountApiRequest = new AccountApiRequest(externalUser.getMemberId(), 1, new HomeRequestCallback(this, 3));
        accountApiRequest.putHeader("token", authToken);
        if (firstExternalUser != null) {
            accountApiRequest.putHeader("providertype", UserStore.getProviderName(firstExternalUser));
        }
        accountApiRequest.execute();
    }

    /**
     * E.g. 5 shows "5" and 150 shows "99+"; 0 or a negative count clears the badge.
     */
    public final void updateBadge(int unreadCount) {
        if (badge == null) {
            return;
        }

        if (unreadCount <= 0) {
            badge.clear(true);
        } else {
            String badgeCount = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
            badge.setText(badgeCount, true);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ((BaseActivity) getActivity()).refreshNavigationMenu();
        new Handler().postDelayed(new DelayedRefresh(this, 1), 1000);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this the fragment's menu callbacks are not invoked.
        setHasOptionsMenu(true);
    }
}
