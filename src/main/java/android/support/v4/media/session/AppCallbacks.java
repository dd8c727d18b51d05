package android.support.v4.media.session;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.albelix.mfClass.CallbackRouter;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.LocationPermissionCallback;
import com.albelix.utils.LocationReportCallback;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import app.account.ApiErrorException;
import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Small app callbacks that keep what they act on (first, second, third), chosen by kind:
 * 13 and 14 confirm a schedule / cart button's alert (run the button's actions), 21 and 26 resume
 * a waiting coroutine with the answer of an account request (profile sync, account deletion).
 * Made with (16, 0) it is the location helper: requestLocation(context, router) asks for one
 * location fix and hands it to the router; recordLocationEvent(...) records a location analytics
 * event.
 */
public final class AppCallbacks implements DialogButtonListener, ApiCallback {
    /** The location helper, made on first use. */
    public static AppCallbacks locationHelper;

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;
    /** Location helper: the location client and the callback of the pending request. */
    public Object locationClient;
    public Object locationCallback;

    public AppCallbacks(Object first, Object second, Object third, int kind, boolean unused) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    public AppCallbacks(Object first, Object second, Object third, int kind) {
        this(first, second, third, kind, false);
    }

    public AppCallbacks(Object first, Object second, Object third) {
        this(first, second, third, 0, false);
    }

    public AppCallbacks(int kind, byte unused) {
        this(null, null, null, kind, false);
    }

    @Override
    public void onButtonClick() {
        switch (kind) {
            case 13: {
                MFActivityScheduleDetail activity = (MFActivityScheduleDetail) first;
                ((AlertDialogBuilder) third).dismiss();
                ((MFEventScheduleButtons) second).createActions();
                activity.refreshDetail();
                return;
            }
            case 14: {
                MFCartListActivity activity = (MFCartListActivity) first;
                ((AlertDialogBuilder) third).dismiss();
                ((MFEventScheduleButtons) second).createActions();
                activity.handleNextAction();
                return;
            }
            default:
                ((AlertDialogBuilder) third).dismiss();
        }
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        Continuation continuation = (Continuation) third;
        continuation.resumeWith(Unit.INSTANCE);
    }

    @Override
    public void onError(MfaApiRequest request, ApiException ex) {
        Continuation continuation = (Continuation) third;
        continuation.resumeWith(ResultKt.createFailure(new ApiErrorException(ex)));
    }

    /**
     * Asks for one location fix, which the router gets. Without permission a screen asks for it
     * first (LocationPermissionCallback asks again once it is granted); elsewhere the router gets
     * no fix.
     */
    public void requestLocation(Context context, CallbackRouter router) {
        long startTimeMillis = System.currentTimeMillis();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof BaseActivity) {
                BaseActivity activity = (BaseActivity) context;
                activity.permissionResultListener = new LocationPermissionCallback(this, activity, context, router);
                ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                return;
            }
            recordLocationEvent(context, AnalyticsEventType.MF_GET_LOCATION_FAILURE.getValue(), 0.0, 0.0, null, 0L);
            router.putLocation(null);
            return;
        }
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        LocationCallback callback = new LocationReportCallback(this, context, startTimeMillis, router);
        locationClient = client;
        locationCallback = callback;
        LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).setMaxUpdates(1).build();
        client.requestLocationUpdates(request, callback, Looper.getMainLooper());
    }

    /** Records a location event: where (or 0, 0), how precise, and how long the fix took. */
    public static void recordLocationEvent(Context context, int eventType, double latitude, double longitude, Float accuracy, long durationMillis) {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.putHeadParam(eventType, "eventType");
        recorder.putDetailParam("latitude", latitude);
        recorder.putDetailParam("longitude", longitude);
        recorder.putDetailParam("accuracy", accuracy);
        recorder.putDetailParam("duration", durationMillis);
        recorder.recordEvent();
    }
}
