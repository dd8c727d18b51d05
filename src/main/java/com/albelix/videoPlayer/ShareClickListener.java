/*
 * Click handler for the cast device bottom sheet, with each button's role set by an action code.
 * Code 0 and the default branch log an event and switch the sheet to a share-method screen, and
 * codes 1 to 3 only dismiss the sheet. Code 4 opens a web view of the TV adapter list. Code 5
 * shares a player link for the current stream through the system share chooser.
 */
package com.albelix.videoPlayer;

import android.content.Intent;
import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;

import app.session.AppSession;

public final class ShareClickListener implements View.OnClickListener {
    public final int action;
    public final CastDeviceBottomSheet sheet;

    public ShareClickListener(CastDeviceBottomSheet castDeviceBottomSheet, int action) {
        this.action = action;
        this.sheet = castDeviceBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        // Codes above 5 and negative codes take the default branch, which selects ShareToLap.
        switch (this.action) {
            case 0:
                this.sheet.logCastEvent("Cable");
                this.sheet.shareMethod = ShareMethod.ShareViaCable;
                this.sheet.showScreen();
                return;
            case 1:
                this.sheet.dismiss();
                return;
            case 2:
                this.sheet.dismiss();
                return;
            case 3:
                this.sheet.dismiss();
                return;
            case 4: {
                this.sheet.dismiss();
                Intent intent = new Intent(this.sheet.getActivity(), ActivityWebView.class);
                WebModule webModule = new WebModule();
                AppSession session = AppSession.getInstance();
                // The URL is cached on the session. It is read from preferences only when the
                // cached value is null, and becomes an empty string if it was never saved.
                if (session.tvAdapterListUrl == null) {
                    session.tvAdapterListUrl = session.getPreferences().getString("tvAdapterListUrl", "");
                }
                webModule.setWebViewUrl(session.tvAdapterListUrl);
                // The module is passed to the web view screen as a Parceler-wrapped extra under
                // the Module_PARCEL_KEY key.
                intent.putExtra("Module_PARCEL_KEY", org.parceler.Parcels.wrap(WebModule.class, webModule));
                this.sheet.getActivity().startActivity(intent);
                return;
            }
            case 5: {
                this.sheet.dismiss();
                // The sheet is dismissed in every case, but nothing is shared unless both a stream
                // and a selected device name are set.
                if (this.sheet.stream != null && this.sheet.selectedDeviceName != null) {
                    // atHomeUrl here holds the localized message with the stream title filled in.
                    // It is used both as the start of the shared text and as the chooser title.
                    String atHomeUrl = String.format(this.sheet.getString(R.string.LIVE_STREAM_SHARE_SHARE_TO_LAP_MESSAGE), this.sheet.stream.getTitle());
                    AppSession session = AppSession.getInstance();
                    if (session.atHomeUrl == null) {
                        session.atHomeUrl = session.getPreferences().getString("atHomeUrl", "");
                    }
                    // Example: with base B, stream id 42 and device name D, the link is
                    // B/player/42?token=D. The selected device name serves as the token.
                    String shareLink = session.atHomeUrl + "/player/" + this.sheet.stream.getId() + "?token=" + this.sheet.selectedDeviceName;
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    // The message and the link are joined with no separator between them.
                    shareIntent.putExtra("android.intent.extra.TEXT", atHomeUrl.concat(shareLink));
                    this.sheet.startActivity(Intent.createChooser(shareIntent, atHomeUrl));
                    return;
                }
                return;
            }
            default:
                this.sheet.logCastEvent("MagicLink");
                this.sheet.shareMethod = ShareMethod.ShareToLap;
                this.sheet.showScreen();
                return;
        }
    }
}
