/*
 * Holds the scanner settings that Module.getModule fills: read takes the base values, then whether
 * NFC reading is on (off when the key is absent) and an optional link for more information.
 */
package com.albelix.module;

import org.json.JSONObject;

/**
 * The QR code and barcode scanner, with NFC reading where enabled.
 */
@org.parceler.Parcel
public class QRCodeScanner extends Module {
    private boolean nfcEnabled;
    private String moreInfoUrl;

    public QRCodeScanner() {
        super(ModuleType.QR_CODE_SCANNER);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        nfcEnabled = json.optBoolean("nfcEnabled", false);
        moreInfoUrl = optString(json, "moreInfoUrl");
    }

    public boolean getNfcEnabled() { return nfcEnabled; }
    public String getMoreInfoUrl() { return moreInfoUrl; }
}
