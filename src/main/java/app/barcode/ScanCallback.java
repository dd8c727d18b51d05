package app.barcode;

import java.util.List;

/**
 * Receives decoded scan results; onResultPoints is optional and does nothing unless overridden.
 */
public interface ScanCallback {
    default void onResultPoints(List resultPoints) {
    }

    void onScanResult(ScanResult result);
}
