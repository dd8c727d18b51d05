package com.albelix.module;

import org.json.JSONObject;

/**
 * The membership card: the banner image and the barcode kind (a BarcodeType name) that the
 * module sets over those of the member's profile.
 */
@org.parceler.Parcel
public class MembershipCardModule extends Module {
    private String bannerImage;
    private String codeDisplayType;

    public MembershipCardModule() {
        super(ModuleType.MEMBERSHIP_CARD);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        bannerImage = optString(json, "bannerImage");
        codeDisplayType = optString(json, "codeDisplayType");
    }

    public String getBannerImage() { return bannerImage; }
    public String getCodeDisplayType() { return codeDisplayType; }
}
