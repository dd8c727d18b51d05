/*
 * Screen that waits for an NFC tag and opens the URL stored on it. onResume turns on foreground
 * dispatch, which brings tag intents back through onNewIntent, and reader mode, which calls
 * onTagDiscovered; onPause turns both off again. Both paths use the URI of the first record of the
 * first NDEF message. The intent path stores "NFC" as the scan type, opens the URL and records a
 * success or failure analytics event. The reader-mode path passes the URL to a TaskRunnable on the
 * UI thread.
 */
package com.albelix.home;

import app.session.AppSession;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.devspark.robototextview.widget.RobotoButton;
import com.gauravbhola.ripplepulsebackground.RipplePulseLayout;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventType;

import java.io.IOException;

import app.booking.callbacks.ItemClickListener;

import app.dispatch.TaskRunnable;

@SuppressLint("NewApi")
public class NFCReader extends BaseActivity implements NfcAdapter.ReaderCallback {

    public static final int DEFAULT_VALUE = 0;
    public NfcAdapter nfcAdapter;
    public RobotoButton scanButton;
    public RipplePulseLayout ripplePulseLayout;
    /**
     * Title passed in the launching intent as "moduleName" and shown on the toolbar.
     */
    public String moduleName = "";
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.nfc_scanning_layout);
        AppUtils.setKeepScreenOn(this,Boolean.TRUE);
        initViews();
        super.onCreate(savedInstanceState);
        try{
            // A failure here is only printed, so the screen still opens without a title.
            moduleName = getIntent().getStringExtra("moduleName");
            getToolbar().setTitle(moduleName);
        }catch (Exception e){
            e.printStackTrace();
        }
        scanButton = findViewById(R.id.scan_button);
        ripplePulseLayout = findViewById(R.id.layout_ripplepulse);
        scanButton.setOnClickListener(new ItemClickListener(this,15));

        // Null on devices without NFC, which is why onResume and onPause check it.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        // The failure event is prepared first and recorded whenever the intent carries no usable
        // URL.
        analyticsEvent.putHeadParam(EventType.NFC_SCAN_FAILURE.getValue(),"eventType");
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
                Parcelable[] rawMsgs = intent
                        .getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
                String scannedUrl = null;
                if (rawMsgs != null && rawMsgs.length > 0) {
                    NdefMessage msg = (NdefMessage) rawMsgs[0];
                    NdefRecord[] records = msg.getRecords();
                    // toUri returns null when the record holds no URI, and that case is recorded
                    // as a failed scan.
                    Uri uri = records[0].toUri();
                    scannedUrl = uri != null ? uri.toString() : null;
                }

            if (scannedUrl != null) {
                // Saves NFC as the scan type in shared preferences before the URL is opened.
                SharedPreferences.Editor spEdit = AppSession.getInstance().getPreferencesEditor();
                spEdit.putString("SHARED_PREFERENCE_SCAN_TYPE", "NFC");
                spEdit.apply();
                openUrl(scannedUrl);
                AnalyticsEvent healthSuccess = new AnalyticsEvent();
                healthSuccess.putHeadParam(EventType.NFC_SCAN_SUCCESS.getValue(),"eventType");
                healthSuccess.putDetailParam("url",scannedUrl);
                healthSuccess.recordAndFlush();
            }
            else
            {
                analyticsEvent.recordAndFlush();
            }
        }
        else
        {
            analyticsEvent.recordAndFlush();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
            nfcAdapter.disableReaderMode(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(!ripplePulseLayout.isRippleAnimationRunning()){
            ripplePulseLayout.startRippleAnimation();
        }
        // SINGLE_TOP sends the tag intent back to this running instance through onNewIntent
        // instead of starting a new copy; the immutable flag stops the receiver from altering the
        // intent.
        PendingIntent nfcCallback = PendingIntent.getActivity(this, 0, new Intent(this,
                getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                android.app.PendingIntent.FLAG_IMMUTABLE);

        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, nfcCallback, null, null);
            Bundle options = new Bundle();
            // Checks every 250 ms whether the tag is still in range.
            options.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 250);
            // Covers all the listed tag technologies, so tags of each of these types reach
            // onTagDiscovered.
            int flags = NfcAdapter.FLAG_READER_NFC_A |
                    NfcAdapter.FLAG_READER_NFC_B |
                    NfcAdapter.FLAG_READER_NFC_F |
                    NfcAdapter.FLAG_READER_NFC_V |
                    NfcAdapter.FLAG_READER_NFC_BARCODE;

            nfcAdapter.enableReaderMode(this, this, flags, options);
        }
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        // Reader mode calls this off the UI thread, hence runOnUiThread below. Ndef.get returns
        // null for tags without NDEF support, which are ignored. The message cached at discovery
        // is read, so no connection is opened.
        Ndef ndef = Ndef.get(tag);
        String scannedUrl;
        if (ndef != null) {
            NdefMessage ndefMessage = ndef.getCachedNdefMessage();
            scannedUrl = null;
            if (ndefMessage != null) {
                NdefRecord[] records = ndefMessage.getRecords();
                Uri uri = records[0].toUri();
                scannedUrl = uri != null ? uri.toString() : null;
            }

            if (scannedUrl != null) {
                runOnUiThread(new TaskRunnable(16,this,scannedUrl));

                try {
                    ndef.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
