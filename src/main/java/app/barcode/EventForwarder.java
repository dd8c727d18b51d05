/*
 * Dispatches preview lifecycle events through a kind fixed at construction, casting target to the
 * matching type on every call, so a target of the wrong type for its kind throws
 * ClassCastException. Kind 0 fans each event out by calling the same method on every element of
 * the BarcodeView's u list. Kind 1 finishes the session's activity on close when finishOnClose is
 * set and shows a fixed message on error. Other kinds react only to refresh.
 */
package app.barcode;

import android.graphics.Rect;

import com.albelix.lambethcouncil.R;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;

/**
 * Handles preview state events by kind: 0 forwards them to the listeners of a BarcodeView,
 * 1 reacts on behalf of a ScanSessionManager, any other kind updates a ViewfinderView.
 */
public final class EventForwarder {

    /**
     * Selects the branch in every event method and never changes after construction.
     */
    public final int kind;
    /**
     * Its concrete type must match kind: BarcodeView for 0, ScanSessionManager for 1,
     * ViewfinderView for anything else.
     */
    public final Object target;

    public EventForwarder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void refresh() {
        switch (this.kind) {
            case 0:
                ArrayList listeners = ((BarcodeView) this.target).u;
                // Size is read once before the loop, so an element added during dispatch is not
                // reached on this pass.
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((EventForwarder) listeners.get(i)).refresh();
                }
                break;
            case 1:
                break;
            default:
                final ViewfinderView viewfinderView = (ViewfinderView) this.target;
                if (viewfinderView.t != null) {
                    Rect cameraFrame = viewfinderView.t.getFramingRect();
                    FrameSize cameraPreviewSize = viewfinderView.t.getPreviewSize();
                    // The values are copied only when both are non-null, so an incomplete state
                    // keeps the previous frame and size.
                    if (cameraFrame != null && cameraPreviewSize != null) {
                        viewfinderView.u = cameraFrame;
                        viewfinderView.v = cameraPreviewSize;
                    }
                }
                // Runs even when t is null, so every refresh of this kind triggers a redraw.
                viewfinderView.invalidate();
        }
    }

    private void onDestroy() { }
    private void onDetach() { }
    private void onPause() { }
    private void onResume() { }

    /**
     * Only kind 0 reacts, by passing the halt on; other kinds ignore it.
     */
    public void halt() {
        switch (this.kind) {
            case 0:
                ArrayList listeners = ((BarcodeView) this.target).u;
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((EventForwarder) listeners.get(i)).halt();
                }
                break;
        }
    }

    private void onStop() { }

    public void close() {
        switch (this.kind) {
            case 0:
                ArrayList listeners = ((BarcodeView) this.target).u;
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((EventForwarder) listeners.get(i)).close();
                }
                break;
            case 1:
                final ScanSessionManager sessionManager = (ScanSessionManager) this.target;
                // When finishOnClose is false, closing leaves the activity running.
                if (sessionManager.finishOnClose) {
                    sessionManager.activity.finish();
                    return;
                }
                break;
            default:
        }
    }

    private void onStart() { }

    /**
     * Only kind 0 forwards begin; kind 1 and the viewfinder kind ignore it.
     */
    public void begin() {
        switch (this.kind) {
            case 0:
                ArrayList listeners = ((BarcodeView) this.target).u;
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((EventForwarder) listeners.get(i)).begin();
                }
                break;
            default:
        }
    }

    /**
     * Kind 0 passes the exception on unchanged; kind 1 ignores its details and shows a fixed
     * string resource instead.
     */
    public void reportError(Exception ex) {
        switch (this.kind) {
            case 0:
                ArrayList listeners = ((BarcodeView) this.target).u;
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    ((EventForwarder) listeners.get(i)).reportError(ex);
                }
                break;
            case 1:
                final ScanSessionManager sessionManager = (ScanSessionManager) this.target;
                sessionManager.showError(sessionManager.activity.getString(R.string.zxing_msg_camera_framework_bug));
                break;
            default:
        }
    }

    private void onFailure(Exception e) { }
}
