/*
 * Keeps a BarcodeView's stored surface size in step with its SurfaceHolder: each size change
 * stores the new width and height and asks the view to refresh its preview, and destroying the
 * surface clears the size.
 */
package app.barcode;

import android.view.SurfaceHolder;

import com.journeyapps.barcodescanner.BarcodeView;

public final class BarcodeSurfaceCallback implements SurfaceHolder.Callback {

    public final BarcodeView barcodeView;

    public BarcodeSurfaceCallback(BarcodeView barcodeView) {
        this.barcodeView = barcodeView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) { }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder == null) {
            return;
        }

        this.barcodeView.surfaceSize = new FrameSize(width, height);
        this.barcodeView.refreshPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A null size marks that no surface exists until surfaceChanged runs again.
        this.barcodeView.surfaceSize = null;
    }
}
