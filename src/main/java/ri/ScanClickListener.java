/*
 * One listener class serves both scanner buttons, with kind fixed at construction, and onClick
 * calls back into the activity it was built with.
 */
package ri;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.albelix.qrcodescanner.QRCodeScannActivity;

/**
 * Buttons of the scanner screen: 0 opens the NFC reader, 1 opens the module's more-info page.
 */
public final class ScanClickListener implements View.OnClickListener {
    public final QRCodeScannActivity activity;
    public final int kind;

    public ScanClickListener(QRCodeScannActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 opens moreInfoUrl in a viewing app.
        if (kind == 0) {
            activity.openNfcReader();
        } else {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.moreInfoUrl)));
        }
    }
}
