/*
 * One listener class serves many screens: the constructor's kind number picks what each callback
 * does, and target holds the object it acts on, cast to the type that kind expects. Token requests
 * from BookingFragment (kind 0) resume the profile sync on success and report a failure, recording
 * analytics in both cases. Other kinds reload schedules and lists on pull-to-refresh, pass top-up
 * and activity results to the UI thread, and switch the dark theme. Still others pick the member
 * to book for, debounce QR scans and finish forced-logout errors.
 */
package app.booking2;

import android.view.View;

import android.content.Context;

import androidx.preference.Preference;
import android.content.SharedPreferences;
import android.os.Vibrator;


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

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.MfaApiRequest;
import app.welvetra.schedule.ScheduleListCallbacks;
import app.welvetra.schedule.BottomSheetFragment;
import com.albelix.welveTra.modal.BookingItem;
import app.welvetra.schedule.HostActivity;
import app.welvetra.schedule.OnItemClickListener;
import app.session.AppSession;

import app.zensalin.BLBaseActivity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;





import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;



import java.util.ArrayList;





import app.barcode.ScanCallback;
import app.barcode.ScanResult;




import app.theme.ThemeManager;

import home.ScreenFragment;

public final class CallbackHandler implements RequestListener, ResultListener,
        ScanCallback, OnRefreshListener, FlashMessageListener, OnItemClickListener,
        Preference.OnPreferenceChangeListener {
    /**
     * Set by the two-argument constructor; each callback casts it without a check, so a target of
     * the wrong type for the kind throws ClassCastException.
     */
    public Object target ;
    /**
     * Chooses the branch in onRefresh, onError and onSuccess; the other callbacks ignore it.
     */
    public final int kind ;

    public CallbackHandler(int kind) {
        this.kind = kind;
    }

    private final void skipRequestFailure(ApiRequest request, ApiException exception) {
    }

    private final void ignoreRequestFailure(ApiRequest request, ApiException exception) {
    }

    @Override
    public void show(FlashMessage message) {
        // Kind 16: target is the ResponseTask of a failed GS schedule load, whose owner is the
        // list's callbacks. The retry button shows the spinner and then reloads the schedule.
        GSActivityScheduleList scheduleList = ((ScheduleListCallbacks) ((app.booking.callbacks.ResponseTask) this.target).owner).list;
        scheduleList.flashMessage.hide(true);
        scheduleList.swipeRefreshLayout.setRefreshing(true);
        scheduleList.reloadSchedule();
    }

    /**
     * Kind 9: the dark theme switch of the developer settings changed.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, final Object param) {

        // Anything other than Boolean.TRUE, null included, turns the theme off. The choice is
        // stored in shared preferences so that it persists, and returning true lets the preference
        // keep the new value.
        boolean state =  Boolean.TRUE.equals(param) ;
        settings.DeveloperSettingsFragment developerSettingsFragment = (settings.DeveloperSettingsFragment)this.target;
        ThemeManager.init(developerSettingsFragment.requireContext(), state);
        SharedPreferences.Editor edit = AppSession.getInstance().getPreferencesEditor();
        edit.putBoolean("SHARED_PREFERENCE_DARK_THEME_ENABLED", state);
        edit.apply();
        return true;
    }

    @Override
    public void onResult(Boolean success, ApiException ex) {
        MfaApiRequest mfaApiRequest = (MfaApiRequest) this.target ;
        // A failed step marks the response as a failed forced logout with code 1013 before the
        // usual error handling runs; on success the response is passed on unchanged.
        if(!success) {
            mfaApiRequest.getResponse().isForceLogoutFailed = true ;
            mfaApiRequest.getResponse().setCode(1013);
        }
        mfaApiRequest.handleErrorResponse(mfaApiRequest.getResponse());
    }

    @Override
    public void onRefresh() {
        // Kinds 15, 26 and 28 have their own screens; every other kind is treated as the
        // favourites list.
        switch (this.kind) {
            case 15:
                {
                    GSActivityScheduleList scheduleList = (GSActivityScheduleList) this.target;
                    scheduleList.reloadSchedule();
                    return;
                }
            case 26:
                {
                    ScreenFragment listFragment = (ScreenFragment) this.target;
                    ScreenFragment.loadScreen(listFragment);
                    return;
                }
            case 28:
                {
                    CompletedWorkoutsActivity workoutsActivity = (CompletedWorkoutsActivity) this.target;
                    // The page counter goes back to 1 so that the refresh reloads from the first
                    // page, and the spinner is shown before loading.
                    workoutsActivity.pageNo = 1;
                    workoutsActivity.swipeRefresh.setRefreshing(true);
                    CompletedWorkoutsActivity.loadPage(workoutsActivity);
                    return;
                }
            default:
                {
                    FavListActivity favListActivity = (FavListActivity) this.target;
                    // Same reset as kind 28, for the favourites list.
                    favListActivity.pageNo = 1;
                    favListActivity.swipeRefresh.setRefreshing(true);
                    FavListActivity.loadPage(favListActivity);
                    return;
                }
        }
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        switch (this.kind) {
            case 0:
                BookingFragment bookingFragment = (BookingFragment) this.target;
                // A failed token fetch ends the profile sync through onRefreshFailed. A
                // GS_TOKEN_FAILURE event with the request details and the error is then recorded
                // and flushed at once.
                bookingFragment.onRefreshFailed();
                AnalyticsEventRecorder eventRecorder = bookingFragment.addRequestParams((GSBaseRequest) apiRequest);
                eventRecorder.putHeadParam(AnalyticsEventType.GS_TOKEN_FAILURE.getValue(), "eventType");
                eventRecorder.putHeadParam("fetchTokenForProfile", "sourceId");
                eventRecorder.putErrorParams(apiException);
                eventRecorder.recordEvent();
                eventRecorder.flushEvents();
                return;
            // Kind 17 ignores errors.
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
                GSTokenRequest tokenRequest = (GSTokenRequest) obj;
                BookingFragment bookingFragment = (BookingFragment) this.target;
                // With the new token stored, syncProfile runs again; its retry counter stops a
                // second expiry from looping.
                bookingFragment.syncProfile();
                // The success record gets the request details, the GS_TOKEN_SUCCESS type and the
                // profile-fetch source id.
                AnalyticsEventRecorder eventRecorder = bookingFragment.addRequestParams((GSBaseRequest) apiRequest);
                eventRecorder.putHeadParam(AnalyticsEventType.GS_TOKEN_SUCCESS.getValue(), "eventType");
                eventRecorder.putHeadParam("fetchTokenForProfile", "sourceId");
                androidx.compose.runtime.AppHelpers.putRequestParams(eventRecorder, "success", Boolean.TRUE, 200, "httpStatus");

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

    public CallbackHandler(Object handle, int kind) {
        this.kind = kind;
        this.target = handle;
    }

    /**
     * Kind 18, the GS "book for" sheet: the tapped member becomes the one bookings are made for
     * (null for the account holder), and closing the sheet tells the host to reload.
     */
    @Override
    public void onItemClick(View view, int position) {
        final BottomSheetFragment sheet = (BottomSheetFragment) this.target;
        final BookingItem item = sheet.adapter.getItem(position);
        // A position without an item is ignored, leaving the sheet open and the choice unchanged.
        if (item == null) {
            return;
        }
        GSActivityScheduleList.linkedMemberId = item.primary ? null : item.id;
        sheet.profileSwitched = true;
        sheet.dismiss();
    }

    @Override
    public void onScanResult(ScanResult result)  {
        // A code fires only after the same text has been reported for more than 200 ms, while no
        // scan is being handled and no open was requested.
        final QRCodeScannActivity qrCodeScannActivity = (QRCodeScannActivity)this.target;
        if( result.result.getText() != null  && !qrCodeScannActivity.scanOpenRequested){
            // A new text restarts the timer: A seen at 1000 ms is stamped, A again at 1150 gives
            // 150 ms and waits, and A at 1250 gives 250 ms and fires.
            if (!result.result.getText().equals(qrCodeScannActivity.scanResult))
            {
                qrCodeScannActivity.lastScanTime = System.currentTimeMillis();
            }
            qrCodeScannActivity.scanResult =  result.result.getText() ;
            if (System.currentTimeMillis() - qrCodeScannActivity.lastScanTime > 200 && !qrCodeScannActivity.scanInProgress) {
                qrCodeScannActivity.scanInProgress = true;
                // With lastScanTime at 0, the next matching read would pass the 200 ms test at
                // once, so scanInProgress is what blocks a repeat. The scanner is then paused and
                // the phone vibrates for 400 ms.
                qrCodeScannActivity.lastScanTime = 0;
                qrCodeScannActivity.onCodeScanned(qrCodeScannActivity.scanResult );
                qrCodeScannActivity.barcodeScannerView.pause();
                ((Vibrator) qrCodeScannActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400);
            }
        }
    }
}
