// Library code that R8 merged into CallbackTask (app/accounts/CallbackTask.java) in the first
// commit: WorkManager's scheduling, the Cast device and application status handler, and Play
// services' service connection and request timeout. The libraries provide these themselves, so
// this file stays out of the build (build/excluded/login-accounts-profile.txt); CallbackTask keeps the app's kinds.
package app.accounts;

import android.os.IBinder;
import android.os.RemoteException;
import androidx.work.o0_2;
import com.google.android.gms.internal.cast.j0_2;
import app.cast.AppStatus;
import app.cast.DeviceStatus;
import app.cast.Logger;
import app.cast.StatusHandler;
import app.cast.StatusUtils;
import app.castmodel.DeviceAddress;
import app.castmodel.DeviceConfig;
import app.service.ConnectTask;
import app.service.ErrorResponse;
import app.service.PendingRequest;
import app.service.ServiceConnector;
import app.work.WorkDispatcher;
import java.util.concurrent.ScheduledExecutorService;

final class CallbackTaskLibraryRoles {
    /**
     * The kind picks the branch, and each branch casts first and second to its own types. Any kind
     * other than 22, 23, 24 and 28 falls to the default branch, which treats first as a pending
     * request and second as its connector.
     */
    void run(int kind, Object first, Object second) {
        switch (kind) {
            case 22: {
                o0_2.a();
                // The single spec passed in as second is wrapped in a one-element array because
                // the host's schedule call takes an array.
                androidx.work.impl.model.w_2[] workSpecs = {(androidx.work.impl.model.w_2) second};
                ((WorkDispatcher) first).host.schedule(workSpecs);
                break;
            }
            case 23: {
                // The status in first is compared field by field with the state cached in the
                // handler. Each changed field is copied into that state, and the listener is
                // called for a change or on the handler's first status.
                StatusHandler sh = (StatusHandler) second;
                DeviceStatus s = (DeviceStatus) first;
                DeviceAddress address = s.address;
                DeviceConfig config = s.config;
                j0_2 mListener = sh.listener;
                // A new address is stored and passed to the listener's e before the volume checks
                // run.
                if (!StatusUtils.equal(address, sh.currentAddress)) {
                    sh.currentAddress = address;
                    mListener.e(address);
                }
                boolean hasVolumeChanged;
                // A NaN volume carries no value and is skipped. Differences of 1E-7 or less are
                // ignored, so a cached 0.5 against an incoming 0.50000005 (a 5E-8 gap) counts as
                // unchanged.
                if (!Double.isNaN(s.volume) && (Math.abs(s.volume - sh.volume) > 1E-7d)) {
                    sh.volume = s.volume;
                    hasVolumeChanged = true;
                } else {
                    hasVolumeChanged = false;
                }

                // A mute toggle sets the same flag as a volume change, so either one leads to the
                // listener's k call.
                if (s.muted != sh.muted) {
                    sh.muted = s.muted;
                    hasVolumeChanged = true;
                }
                Double.isNaN(s.volumeRange);
                Logger logger = StatusHandler.logger;
                logger.debug("hasVolumeChanged=%b, mFirstDeviceStatusUpdate=%b", hasVolumeChanged, sh.firstDeviceStatusUpdate);
                if (mListener != null && (hasVolumeChanged || sh.firstDeviceStatusUpdate)) {
                    mListener.k();
                }
                boolean hasActiveInputChanged = s.activeInput != sh.activeInput;
                if (hasActiveInputChanged) {
                    sh.activeInput = s.activeInput;
                }
                logger.debug("hasActiveInputChanged=%b, mFirstDeviceStatusUpdate=%b", hasActiveInputChanged, sh.firstDeviceStatusUpdate);
                if (mListener != null && (hasActiveInputChanged || sh.firstDeviceStatusUpdate)) {
                    mListener.a(sh.activeInput);
                }
                boolean hasStandbyStateChanged = s.standbyState != sh.standbyState;
                if (hasStandbyStateChanged) {
                    sh.standbyState = s.standbyState;
                }
                logger.debug("hasStandbyStateChanged=%b, mFirstDeviceStatusUpdate=%b", hasStandbyStateChanged, sh.firstDeviceStatusUpdate);
                if (mListener != null && (hasStandbyStateChanged || sh.firstDeviceStatusUpdate)) {
                    mListener.i(sh.standbyState);
                }
                // A changed config is stored, but no listener call follows it.
                if (!StatusUtils.equal(sh.config, config)) {
                    sh.config = config;
                }
                // The first-update flag is cleared only after all three checks, so on the first
                // status each of them calls the listener, even when nothing changed.
                sh.firstDeviceStatusUpdate = false;
                break;
            }
            case 24: {
                StatusHandler sh = (StatusHandler) second;
                AppStatus p = (AppStatus) first;
                boolean hasChanged;
                String appStatus = p.applicationStatus;
                // The same rule applies to the application status: the listener's g is called when
                // the status text differs from the cached one, or on the first application status.
                if (!StatusUtils.equal(appStatus, sh.applicationStatus)) {
                    sh.applicationStatus = appStatus;
                    hasChanged = true;
                } else {
                    hasChanged = false;
                }
                StatusHandler.logger.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", hasChanged,
                        sh.firstApplicationStatusUpdate);
                j0_2 mListener = sh.listener;
                if (mListener != null && (hasChanged || sh.firstApplicationStatusUpdate)) {
                    mListener.g();
                }
                sh.firstApplicationStatusUpdate = false;
                break;
            }
            case 28:
                // The connector is locked, so setting its proxy and state does not interleave with
                // the timeout branch, which locks the same connector.
                synchronized (((ServiceConnector) second)) {
                    if (((IBinder) first) == null) {
                        ((ServiceConnector) second).fail("Null service connection");
                    } else {
                        // The state becomes 2 and a ConnectTask with 0 is queued on the host's
                        // executor only after the proxy is built.
                        try {
                            ((ServiceConnector) second).proxy = new ServiceProxy((IBinder) first);
                        } catch (RemoteException e) {
                            ((ServiceConnector) second).fail(e.getMessage());
                            // A RemoteException fails the connector and returns here, so neither
                            // the state change nor the ConnectTask happens.
                            return;
                        }
                        ((ServiceConnector) second).state = 2;
                        ((ScheduledExecutorService) ((ServiceConnector) second).host.executor).execute(new ConnectTask(((ServiceConnector) second), 0));
                    }
                }
                break;
            default: {
                int requestId = ((PendingRequest) first).requestId;
                // The request is looked up by its id under the connector's lock.
                synchronized (((ServiceConnector) second)) {
                    PendingRequest request = (PendingRequest) ((ServiceConnector) second).pendingRequests.get(requestId);
                    // If the id is no longer pending, the timeout does nothing. Otherwise the
                    // request is removed before it is completed, so this path completes a request
                    // only once. The connector's cleanup runs afterwards.
                    if (request != null) {
                        ((ServiceConnector) second).pendingRequests.remove(requestId);
                        request.complete(new ErrorResponse("Timed out waiting for response", null));
                        ((ServiceConnector) second).cleanup();
                    }
                }
                break;
            }
        }
    }
}
