/*
 * Runs a camera barcode scanner with an optional NFC alternative and a family-member banner.
 * onCreate inflates the layout first, then initScanner does the base setup, asks for camera
 * permission and starts continuous decoding with settings taken from the launching intent. After
 * that, onCreate picks which NFC controls to show and, when a stored licence flag is set, starts a
 * "scan.open" auth request. onPause and onResume pause and resume the camera, and resume also
 * resets the scan state and refreshes the banner. A decoded code ends in onCodeScanned; a failed
 * app link resumes scanning.
 */
package com.albelix.qrcodescanner;

import app.session.AppSession;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.google.zxing.client.android.DecodeFormatManager;
import com.google.zxing.client.android.DecodeHintManager;

import com.devspark.robototextview.widget.RobotoButton;
import com.google.zxing.ResultPoint;
import com.albelix.welveTra.belroLor.LinkedMemberBooking;
import com.albelix.home.NFCReader;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.module.QRCodeScanner;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import gl.AppLinkListener;

import java.util.Map;
import java.util.List;
import java.util.Set;

import app.barcode.ScanResult;
import app.booking2.CallbackHandler;
import app.helpers.MultiTypeCallback;

import app.dispatch2.AgreementsCallback;

import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import app.api.ApiException;

import app.animation.AwsCredentialsProvider;

import org.json.JSONObject;

import ri.ScanClickListener;
import ri.NfcSwitchListener;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.belrolor.BookingListener;
import app.belrolor.DataService;
import app.belrolor.BelroLorManager;

/**
 * Implements AppLinkListener so that a failed app link, reported through didFailedToOpenAppLink,
 * can restart the camera.
 */
public class QRCodeScannActivity extends BaseActivity implements AppLinkListener {
    private static final int MY_PERMISSIONS_REQUEST_CODE = 100;
    public DecoratedBarcodeView barcodeScannerView;
    public long lastScanTime = 0;
    /**
     * Cleared to null by resumeScanning and by openScanner.
     */
    public String scanResult;
    public FlashMessage flashMessage;
    /**
     * Reset to false on every resume, in openScanner and after a failed app link, so each of these
     * lets a new code be handled.
     */
    public boolean scanInProgress = false;
    public NfcAdapter nfcAdapter;
    public RobotoButton scanButton, moreInfoButton;
    public Switch nfcSwitch;
    public LinearLayout nfcSwitchView, llBelroLorInfo, orLayoutView, nfcTitleView, alwaysUseLayout;
    public ImageView nfcButtonImage;
    /**
     * Becomes true only when the device returns a default NFC adapter.
     */
    public Boolean nfcSupported = Boolean.FALSE;
    /**
     * Taken from the module, but forced to true when the screen is opened from the drawer.
     */
    public Boolean nfcEnabledSetting = Boolean.FALSE;
    public Boolean fromDrawer = Boolean.FALSE;
    public String moreInfoUrl;

    public boolean belroLor = false;
    public TextView tvScanDetails, tvScanPosition;
    public BelroLorManager belroLorManager;
    public ProgressBar progressBar;

    /**
     * Decoding is continuous, so this can fire repeatedly while the camera is running. Results
     * without text are dropped; the others go to CallbackHandler.onScanResult, which hands a code
     * on once it has stayed the same, and then pauses the camera.
     */
    public final BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() == null) {
                return;
            }
            new CallbackHandler(QRCodeScannActivity.this, 20).onScanResult(new ScanResult(result.getResult()));
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };
    /**
     * Set only on the non-isBelroLor path, just before its "scan.open" request starts.
     */
    public boolean scanOpenRequested = false;
    public AlertDialog permissionDialog;

    public final void onCodeScanned(String result) {
        // The scan type is saved as "QR" before the link is opened. apply() writes it in the
        // background, so the call does not block.
        SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
        editor.putString("SHARED_PREFERENCE_SCAN_TYPE", "QR");
        editor.apply();
        openAppLink(result);
        // The log entry goes through getModule, which casts the module to QRCodeScanner.
        ActivityUtils.logActivity(new SourceInfo(6, result), ActivityEventType.CODE_SCAN, (QRCodeScanner) getModule());
    }

    /**
     * GONE collapses the "or" divider, the switch and the NFC title, so they take no space.
     * INVISIBLE hides the NFC image, the scan and more-info buttons and the always-use row, but
     * keeps their space in the layout.
     */
    public final void hideNfcViews() {
        orLayoutView.setVisibility(View.GONE);
        nfcButtonImage.setVisibility(View.INVISIBLE);
        nfcSwitch.setVisibility(View.GONE);
        scanButton.setVisibility(View.INVISIBLE);
        moreInfoButton.setVisibility(View.INVISIBLE);
        alwaysUseLayout.setVisibility(View.INVISIBLE);
        nfcTitleView.setVisibility(View.GONE);
    }

    /**
     * This method calls the base onCreate itself, so it must run only once, from onCreate, after
     * setContentView; the views it looks up have to exist already. Decoding starts whether or not
     * camera permission has been granted yet.
     */
    public final void initScanner(Bundle savedInstanceState) {
        activityEventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        ActivityUtils.setKeepScreenOn(this, true);
        // On denial, if the system asks for a rationale the flash message is shown instead of the
        // dialog. Otherwise the permission is requested directly, and the answer comes back to
        // onRequestPermissionsResult with code 100.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showCameraPermissionMessage();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CODE);
            }
        }

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        barcodeScannerView.decodeContinuous(barcodeCallback);
        final Intent intent = getIntent();
        final Set formats = DecodeFormatManager.parseDecodeFormats(intent);
        final Map hints = DecodeHintManager.parseDecodeHints(intent);
        final String characterSet = intent.getStringExtra("CHARACTER_SET");
        // If the intent carries no SCAN_TYPE extra, 2 is passed to DefaultDecoderFactory.
        final int scanType = intent.getIntExtra("SCAN_TYPE", 2);
        barcodeScannerView.setDecoderFactory(new DefaultDecoderFactory(formats, hints, characterSet, scanType));

        TextView titleView = findViewById(R.id.title_view);
        titleView.setText(R.string.mf_qr_scan_alert_message);
    }

    /**
     * onPause delegates here, so the base onPause is called from this method and not from onPause.
     */
    public final void pauseScanning() {
        super.onPause();
        barcodeScannerView.pause();
    }

    /**
     * onResume delegates here, so the base onResume runs first. The camera then resumes with an
     * empty scan state, ready for the next code.
     */
    public final void resumeScanning() {
        super.onResume();
        barcodeScannerView.resume();
        scanInProgress = false;
        scanResult = null;
        // flashMessage is assigned only in showCameraPermissionMessage. So this hides a permission
        // message that was shown earlier, and only once the camera permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && flashMessage != null) {
            flashMessage.hide(true);
        }
    }

    /**
     * The scan licence was granted (the "scan.open" check): the camera scanner decodes again, and
     * the next code read is handled.
     */
    public void openScanner(QRCodeScannActivity activity) {
        // This method works on the activity it is given, not on this one.
        activity.barcodeScannerView.resume();
        activity.scanInProgress = false;
        activity.scanResult = null;
    }

    /**
     * The moduleName extra falls back to the generic scanner string when there is no module or the
     * module has no name.
     */
    public final void openNfcReader() {
        Intent intent = new Intent(QRCodeScannActivity.this, NFCReader.class);
        if (getModule() != null && ((QRCodeScanner) getModule()).getName() != null) {
            intent.putExtra("moduleName", ((QRCodeScanner) getModule()).getName());
        } else {
            intent.putExtra("moduleName", getString(R.string.scanner));
        }
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // setContentView runs before initScanner because initScanner looks up the scanner view and
        // the title view.
        setContentView(R.layout.qr_code_scanning_activity);
        initScanner(savedInstanceState);
        DataService dataService = new DataService();
        // The manager must exist before onResume, which dereferences it in updateBelroLorInfo.
        belroLorManager = new BelroLorManager(dataService);

        ActivityUtils.setKeepScreenOn(this, true);

        if (getModule() != null && ((QRCodeScanner) getModule()).getName() != null) {
            getSupportActionBar().setTitle(((QRCodeScanner) getModule()).getName());
        } else {
            getSupportActionBar().setTitle(getString(R.string.scanner));
        }
        configureActionBar();

        try {
            fromDrawer = getIntent().getBooleanExtra("isFromDrawer", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            belroLor = getIntent().getBooleanExtra("isBelroLor", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        alwaysUseLayout = findViewById(R.id.always_use_layout);
        nfcButtonImage = findViewById(R.id.nfc_button_img);
        scanButton = findViewById(R.id.scan_button);
        nfcSwitchView = findViewById(R.id.nfc_switch_view);
        nfcSwitch = findViewById(R.id.nfc_switch);
        moreInfoButton = findViewById(R.id.more_info);
        orLayoutView = findViewById(R.id.or_layout_view);
        nfcTitleView = findViewById(R.id.nfc_title_view);

        WebView contentWebView;
        try {
            contentWebView = findViewById(R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            nfcAdapter = NfcAdapter.getDefaultAdapter(QRCodeScannActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null adapter means the device has no NFC hardware, and then every NFC control is
        // hidden.
        nfcSupported = nfcAdapter != null;

        if (getModule() != null) {
            QRCodeScanner qrCodeScanner = (QRCodeScanner) getModule();

            if (qrCodeScanner != null) {
                try {
                    nfcEnabledSetting = qrCodeScanner.getNfcEnabled();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    moreInfoUrl = qrCodeScanner.getMoreInfoUrl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Opening from the drawer turns the NFC option on whatever the module says, but hardware
        // support is still checked below.
        if (this.fromDrawer)
            nfcEnabledSetting = Boolean.TRUE;

        if (nfcSupported && nfcEnabledSetting) {

            nfcButtonImage.setVisibility(View.VISIBLE);
            alwaysUseLayout.setVisibility(View.VISIBLE);
            // If NFC is present but switched off in the system, the screen looks the same as on a
            // device without NFC.
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                orLayoutView.setVisibility(View.VISIBLE);
                nfcSwitchView.setVisibility(View.VISIBLE);

                if (moreInfoUrl != null) {
                    moreInfoButton.setVisibility(View.VISIBLE);
                    moreInfoButton.setOnClickListener(new ScanClickListener(this, 1));
                }
                // If the stored preference picks NFC by default, the switch is shown checked and
                // the NFC reader opens at once.
                if (androidx.compose.runtime.AppHelpers.getBooleanPreference("isNfcChosenBydefault", false)) {
                    nfcSwitch.setChecked(true);
                    openNfcReader();
                } else {
                    nfcSwitch.setChecked(false);
                }

                nfcSwitch.setOnCheckedChangeListener(new NfcSwitchListener());
            } else {
                hideNfcViews();
            }
        } else {
            hideNfcViews();
        }

        // The scan button listener is set in every case, even when hideNfcViews has made the
        // button invisible.
        scanButton.setOnClickListener(new ScanClickListener(this, 0));

        llBelroLorInfo = findViewById(R.id.llBelroLorInfo);
        tvScanDetails = findViewById(R.id.tvScanDetails);
        tvScanPosition = findViewById(R.id.tvScanPosition);

        // The "scan.open" request is made only when the stored licence flag is true. Otherwise
        // scanning is not gated here.
        boolean licenceScanOpenKey = androidx.compose.runtime.AppHelpers.getBooleanPreference("LICENCE_CHECK_SCAN_OPEN_KEY", false);
        if (licenceScanOpenKey) {
            if (belroLor) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // On the isBelroLor path, the request carries ignoreBookingList set to true
                    // and is handled by a MultiTypeCallback.
                    jsonObject.put("ignoreBookingList", true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AuthRequestManager.getInstance().start(this, "scan.open", null, jsonObject,
                        new MultiTypeCallback(22));
            } else {
                scanOpenRequested = true;
                AuthRequestManager.getInstance().start(this, "scan.open", null, null,
                        new AgreementsCallback(this, 26));
            }
        }
    }

    @Override
    public final void onPause() {
        pauseScanning();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        if (requestCode == MY_PERMISSIONS_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // A denial shows the flash message. A cancelled request gives empty arrays and shows
            // nothing.
            showCameraPermissionMessage();
        }
    }

    /**
     * Looking up and keeping the flash message here is what lets resumeScanning hide it once
     * permission is granted. Its button is labelled with the open_settings string, and clicks go
     * to an AwsCredentialsProvider listener.
     */
    public final void showCameraPermissionMessage() {
        flashMessage = findViewById(R.id.flash_message);
        flashMessage.setSubTitleText(getString(R.string.qr_code_scanner_grand_permission_suggestion));
        flashMessage.showButton();
        flashMessage.setButtonText(getString(R.string.open_settings));
        flashMessage.setOnButtonClickListener(new AwsCredentialsProvider(this, 12));
        flashMessage.show();
    }


    @Override
    public final void onResume() {
        resumeScanning();
        updateBelroLorInfo();
    }

    /**
     * AppSession.scannedMember is overwritten on every resume, with null when the manager has no
     * member, even when the screen is not in isBelroLor mode.
     */
    public final void updateBelroLorInfo() {
        LinkedMemberBooking userForScan = belroLorManager.getUserForScan();
        AppSession.getInstance().scannedMember = userForScan;
        if (belroLor && userForScan != null) {
            llBelroLorInfo.setVisibility(View.VISIBLE);
            String name = userForScan.getName();
            String template = String.format(getString(R.string.family_access_info), name);
            // begin and end mark where the member name sits inside the formatted text.
            int begin = template.indexOf(name);
            int end = begin + name.length();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(template);
            // The whole text up to the end of the name is first made dark grey at 0.85 size. Then
            // the name's own range is overridden. For example, with the name at characters 13 to
            // 16, characters 0 to 16 turn grey and small, and 13 to 16 become black, bold and 1.25
            // size.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.android_gray_dark)), 0, end, 0);
            builder.setSpan(new RelativeSizeSpan(.85f), 0, end, 0);
            if (begin >= 0 && end >= 0) {
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), begin, end, 0);
                // name font style
                builder.setSpan(new StyleSpan(Typeface.BOLD), begin, end, 0);
                // text size
                builder.setSpan(new RelativeSizeSpan(1.25f), begin, end, 0);
            }
            tvScanDetails.setText(builder);
            Integer pos = userForScan.getPos();
            // getPos is zero-based, so the display adds one. Position 0 of 3 members shows as 1
            // and 3.
            int currPos = pos + 1;
            int maxMember = belroLorManager.countAllMembers();
            // With one member or none, the position line is hidden and its text is cleared.
            if (maxMember > 1) {
                tvScanPosition.setVisibility(View.VISIBLE);
                tvScanPosition.setText(String.format(getString(R.string.family_access_position), currPos, maxMember));
            } else {
                tvScanPosition.setVisibility(View.GONE);
                tvScanPosition.setText("");
            }
        } else {
            llBelroLorInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public final void didFailedToOpenAppLink(ApiException e) {
        super.didFailedToOpenAppLink(e);
        barcodeScannerView.resume();
        scanInProgress = false;
    }

    @Override
    public final Module getModule() {
        return (QRCodeScanner) super.getModule();
    }

    @Override
    public final void onDestroy() {
        belroLorManager.clearCachedData();
        BookingListener.bookingListLoaded = false;
        super.onDestroy();
    }

}
