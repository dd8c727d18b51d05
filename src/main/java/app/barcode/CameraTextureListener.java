/*
 * Feeds a TextureView's size into a ScannerPreview: first availability and later resizes share one
 * path, which stores the width and height as a FrameSize and refreshes the preview.
 */
package app.barcode;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class CameraTextureListener implements TextureView.SurfaceTextureListener {
    public final ScannerPreview preview;

    public CameraTextureListener(ScannerPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Availability is handled as a first size change, so the preview gets a size without
        // waiting for a resize callback.
        onSurfaceTextureSizeChanged(surfaceTexture, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        this.preview.surfaceSize = new FrameSize(width, height);
        preview.refreshPreview();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells TextureView not to release the SurfaceTexture itself when it is
        // destroyed.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
