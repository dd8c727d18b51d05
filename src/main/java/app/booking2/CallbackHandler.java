package app.booking2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.data.k;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.GSTopUpCreditsActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.ResultListener;

import app.accounts.DisplayBlock;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.MfaApiRequest;
import app.welvetra.schedule.BookingSheet;
import app.welvetra.schedule.HostActivity;
import app.welvetra.schedule.OnItemClickListener;
import app.session.AppSession;

import app.zensalin.BLBaseActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import emoji.EmojiCallback;
import emoji.EmojiSpanInfo;

import factory.InstanceFactory;

import fetchers.FetcherFactory;

import grants.GrantActionHandler;

import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;

import app.animation.AwsCredentialsProvider;

import inject.LazyProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import layout.ChildBoundsCallback;
import layout.ChildLayoutManager;
import layout.ChildLayoutParams;

import loaders.AssetFetcherFactory;
import loaders.CompositeLoader;
import loaders.DataLoader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.UriDataLoader;
import loaders.UriFetcherFactory;

import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;

import menuview.MenuViewCallback;
import menuview.OverflowMenuPresenter;

import app.barcode.ScanCallback;
import app.barcode.ScanResult;

import app.binding.ScreenProvider;

import services.ServiceBundle;
import services.ServiceProvider;

import textview.TextViewHelper;

import app.theme.ThemeManager;

import home.RefreshableListFragment;

/**
 * One class that serves many callback roles. The meaning of target depends on kind and on which
 * interface method is called, and each method casts target to the type it expects.
 */
public final class CallbackHandler implements RequestListener, MenuCallback, MenuViewCallback, EmojiCallback,
        ChildBoundsCallback, FetcherFactory, ResultListener, GrantActionHandler, OnApplyWindowInsetsListener,
        ScanCallback, OnRefreshListener, FlashMessageListener, OnItemClickListener, LoaderFactory,
        AssetFetcherFactory, UriFetcherFactory, InstanceFactory {
    /**
     * Set by the two-argument constructor or by the special constructors. Any method reached with
     * the wrong target type fails with ClassCastException.
     */
    public Object target ;
    public final int kind ;

    public CallbackHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Both failure hooks are intentionally empty. Request failures routed here are dropped.
     */
    private final void skipRequestFailure(ApiRequest request, ApiException exception) {
    }

    private final void ignoreRequestFailure(ApiRequest request, ApiException exception) {
    }

    @Override
    public void onButtonClick(FlashMessage message) {
        // Here target is a ResponseTask whose source is a BookingSheet. The button shows the
        // spinner and then reloads the sheet's fragment.
        BookingSheet bookingSheet = (BookingSheet) ((app.booking.callbacks.ResponseTask) this.target).source;
        bookingSheet.fragment.swipeRefreshLayout.setRefreshing(true);
        bookingSheet.fragment.reload();
        bookingSheet.fragment.fetchViewHelper.setLoading(true);
    }

    @Override
    public View getChildAt(int index) {
        return ((ChildLayoutManager)this.target).getChildAt(index) ;
    }

    @Override
    public int getChildEnd(View view) {
        // The end edge includes the decoration inset and the right margin. For example, right=300,
        // inset 8 and margin 16 give 324.
        ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return view.getRight() + ((ChildLayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public int getChildStart(View view) {
        // This mirrors getChildEnd. For example, left=40, inset 8 and margin 16 give 16.
        ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ChildLayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    /**
     * Kind 20 wraps an AssetManager, kind 21 wraps Resources over a Uri-to-AssetFileDescriptor
     * loader, and every other kind builds a Uri loader that uses this as its factory.
     */
    @Override
    public DataLoader build(LoaderRegistry registry) {
        switch (this.kind) {
            case 20:
                return new CompositeLoader(0, (AssetManager)this.target, this);
            case 21:
                return new CompositeLoader((Resources)this.target, registry.build(Uri.class, AssetFileDescriptor.class));
            default:
            return new UriDataLoader(this);
        }
    }


    @Override
    public com.bumptech.glide.load.data.e buildUriFetcher(Uri data) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver)this.target, data, 0);

    }


    @Override
    public boolean handleEmoji(CharSequence charSequence, int start, int end, EmojiSpanInfo info) {
        if (TextUtils.equals(charSequence.subSequence(start, end), (String) this.target)) {
            // Keeps the low two flag bits, clears the rest and sets bit 4. For example, flags 7
            // becomes 7. Returning false stops the scan at the first span that equals target.
            info.flags = (info.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public com.bumptech.glide.load.data.e buildAssetFetcher(AssetManager am, String filename) {
        return new k(am, filename, 0);
    }


    @Override
    public void onItemsLoaded(List list) {

    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public void onValueChanged(final Object param) {

        // Anything other than Boolean.TRUE, including null, counts as off. The theme is applied
        // before the preference is saved.
        boolean state =  Boolean.TRUE.equals(param) ;
        settings.DeveloperSettingsFragment developerSettingsFragment = (settings.DeveloperSettingsFragment)this.target;
        ThemeManager.init(developerSettingsFragment.i(), state);
        SharedPreferences.Editor edit = AppSession.getInstance().getPreferencesEditor();
        edit.putBoolean("SHARED_PREFERENCE_DARK_THEME_ENABLED", state);
        edit.apply();

    }

    @Override
    public void onResult(Boolean success, ApiException ex) {
        MfaApiRequest mfaApiRequest = (MfaApiRequest) this.target ;
        // Null for success unboxes and throws. On failure the response is marked as a failed
        // forced logout with status 1013, and either way it goes to the error handler.
        if(!success) {
            mfaApiRequest.getResponse().isForceLogoutFailed = true ;
            mfaApiRequest.getResponse().setStatusCode(1013);
        }
        mfaApiRequest.handleErrorResponse(mfaApiRequest.getResponse());
    }

    @Override
    public boolean performDismiss(View v) {
        if (((SwipeDismissBehavior) this.target).w(v)) {
            WeakHashMap weakHashMap = ViewCompat.a;
            // Slides the view a full width toward the dismiss side. Mode 0 in RTL and mode 1 in
            // LTR go left, and all other cases go right.
            v.offsetLeftAndRight(((((SwipeDismissBehavior) this.target).p == 0) && (v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)) || (((SwipeDismissBehavior) this.target).p == 1 && (v.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL)) ? -v.getWidth() : v.getWidth() );
            v.setAlpha(0.0f);
            AwsCredentialsProvider dismissListener = ((SwipeDismissBehavior) this.target).d;
            if (dismissListener != null) {
                dismissListener.onDismiss(v);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu also closes its root menu before the outer callback is told.
        if(menu instanceof SubMenuModel){
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback onMenuItemSelectedListener = ((OverflowMenuPresenter)this.target).callback;
        if (onMenuItemSelectedListener != null) {
            onMenuItemSelectedListener.onCloseMenu(menu, allMenusAreClosing);
        }

    }

    @Override
    public Object create() {
        final ScreenProvider screenProvider = (ScreenProvider)this.target;
        return new ServiceBundle(
                (LazyProvider) screenProvider.contextProvider,
                (LazyProvider) screenProvider.registrationStatus,
                (LazyProvider) screenProvider.serviceProvider,
                (LazyProvider) screenProvider.url,
                (ServiceProvider) screenProvider.expiresInSecs,
                (ServiceProvider) screenProvider.tokenCreationEpochInSecs,
                (DisplayBlock) screenProvider.token
        );
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        // The presenter's own root menu is not treated as a submenu. Anything else is cast to
        // SubMenuModel and its item id is recorded as the open submenu.
        if (menu == ((OverflowMenuPresenter) this.target).menu) {
            return false;
        }

        OverflowMenuPresenter presenter = ((OverflowMenuPresenter) this.target);
        presenter.openSubMenuId = ((SubMenuModel) menu).menuItem.id;
        MenuCallback onMenuItemSelectedListener = presenter.callback;
        if (onMenuItemSelectedListener != null) {
            return onMenuItemSelectedListener.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View child, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout)this.target;
        WeakHashMap weakHashMap = ViewCompat.a;
        WindowInsetsCompat lastInsets = null;
        // The insets are kept only when the app bar fits system windows, and null otherwise.
        // Layout is requested only when the kept value changes.
        if (appBarLayout.getFitsSystemWindows()) {
            lastInsets = insets;
        }
        if (!Objects.equals(appBarLayout.r, lastInsets)) {
            appBarLayout.r = lastInsets;
            // The view draws only when something is set in G and there is a top inset.
            appBarLayout.setWillNotDraw(!(appBarLayout.G != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public int getParentStart() {
        return ((ChildLayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public int getParentEnd() {
        ChildLayoutManager layoutManager = (ChildLayoutManager) this.target;
        // width minus right padding. For example, 1080 - 24 = 1056.
        return layoutManager.width - layoutManager.getPaddingRight();
    }

    @Override
    public void onRefresh() {
        // Kind 15 reloads the schedule, and 26 flags and reloads the list. Kind 28 and the default
        // restart paging at page 1 with the refreshing flag set.
        switch (this.kind) {
            case 15:
                {
                    GSActivityScheduleList scheduleList = (GSActivityScheduleList) this.target;
                    String memberId = GSActivityScheduleList.linkedMemberId;
                    scheduleList.reloadSchedule();
                    return;
                }
            case 26:
                {
                    RefreshableListFragment listFragment = (RefreshableListFragment) this.target;
                    listFragment.refreshRequested = true;
                    RefreshableListFragment.reload(listFragment);
                    return;
                }
            case 28:
                {
                    CompletedWorkoutsActivity workoutsActivity = (CompletedWorkoutsActivity) this.target;
                    workoutsActivity.page = 1;
                    workoutsActivity.refreshing = true;
                    CompletedWorkoutsActivity.loadPage(workoutsActivity);
                    return;
                }
            default:
                {
                    FavListActivity favListActivity = (FavListActivity) this.target;
                    favListActivity.page = 1;
                    favListActivity.refreshing = true;
                    FavListActivity.loadPage(favListActivity);
                    return;
                }
        }
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        // Kind 0 reports the profile-token failure to the fragment and then records and flushes an
        // analytics event. Kind 19 posts the error to the UI thread, and other kinds ignore it.
        switch (this.kind) {
            case 0:
                BookingFragment bookingFragment = (BookingFragment) this.target;
                bookingFragment.onRefreshFailed();
                AnalyticsEventRecorder eventRecorder = bookingFragment.addRequestParams((GSBaseRequest) apiRequest);
                eventRecorder.putHeadParam(AnalyticsEventType.GS_TOKEN_FAILURE.getValue(), "eventType");
                eventRecorder.putHeadParam("fetchTokenForProfile", "sourceId");
                eventRecorder.putErrorParams(apiException);
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                return;
            case 17:
                return;
            case 19:
                ((GSTopUpCreditsActivity) this.target).runOnUiThread(new app.booking.callbacks.ResponseTask(this, apiException, apiRequest, 28));
                return;
            default:
        }
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, final Object obj) {
        switch (this.kind) {
            case 0:
                // The cast checks that the result is a GSTokenRequest. Kind 0 retries the profile
                // sync after the token arrives and then records a success event.
                GSTokenRequest tokenRequest = (GSTokenRequest) obj;
                BookingFragment bookingFragment = (BookingFragment) this.target;
                bookingFragment.syncProfile();
                AnalyticsEventRecorder eventRecorder = bookingFragment.addRequestParams((GSBaseRequest) apiRequest);
                eventRecorder.putHeadParam(AnalyticsEventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                eventRecorder.putHeadParam("fetchTokenForProfile", "sourceId");
                androidx.compose.runtime.b_2.u(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");

                break;
            case 17:
                ((HostActivity) this.target).runOnUiThread(new app.booking.callbacks.ActivityAdapterHolder(this, 23));
                return;
            case 19:
                final ArrayList arrayList = (ArrayList) obj;
                ((GSTopUpCreditsActivity) this.target).runOnUiThread(new app.booking.callbacks.ResponseTask(this, arrayList, apiRequest, 27));
                return;

            default:
                ((BLBaseActivity) this.target).runOnUiThread(new app.booking.callbacks.ActivityAdapterHolder(this, 27));
                return;

        }
    }

    /**
     * Unlinks the child through the RecyclerView and stops its animation, then removes the slot by
     * index. removeViewAt runs even when no child sat there.
     */
    public void removeRecyclerViewChild(int which) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(which);

        if (childAt != null) {

            recyclerView.p(childAt);

            childAt.clearAnimation();


        }
        recyclerView.removeViewAt(which);
    }


    public CallbackHandler(Object handle, int kind) {
        this.kind = kind;
        this.target = handle;
    }

    /**
     * Kind 24 wraps the appid preferences. When the no-backup marker file is first created, any
     * existing prefs are cleared. This matters after a restore, where backed-up prefs come back
     * without the marker.
     */
    public CallbackHandler(Context context) {
        this.kind = 24;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = sharedPreferences;
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        synchronized (this) {
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException exception) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    exception.getMessage();
                }
            }
        }
    }

    public CallbackHandler(TextView handler) {
        this.kind = 10;
        this.target = new TextViewHelper(handler);
    }

    public CallbackHandler() {
        this.kind = 11;
        this.target = new ArrayDeque();
    }

    @Override
    public void onScanResult(ScanResult result)  {
        final QRCodeScannActivity qrCodeScannActivity = (QRCodeScannActivity)this.target;
        // Ignored while a scan screen is being opened. A new value restarts the stability timer.
        if( result.result.a != null  && !qrCodeScannActivity.scanOpenRequested){
            if (!result.result.a.equals(qrCodeScannActivity.scanResult))
            {
                qrCodeScannActivity.lastScanTime = System.currentTimeMillis();
            }
            qrCodeScannActivity.scanResult =  result.result.a ;
            // A code must stay the same for over 200 ms and no scan may be in progress. Then the
            // code is delivered once, the camera pauses, and the phone vibrates for 400 ms.
            if (System.currentTimeMillis() - qrCodeScannActivity.lastScanTime > 200 && !qrCodeScannActivity.scanInProgress) {
                qrCodeScannActivity.scanInProgress = true;
                qrCodeScannActivity.lastScanTime = 0;
                qrCodeScannActivity.onCodeScanned(qrCodeScannActivity.scanResult );
                qrCodeScannActivity.barcodeScannerView.pause();
                ((Vibrator) qrCodeScannActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
            }
        }
    }
}
