/*
 * Reads member and card fields from a JSON object, one lookup at a time, so a missing key leaves
 * only that field null and does not stop the constructor. getFullName and getStatusLabel then
 * build display strings from these fields and cope with nulls.
 */
package app.membership;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Membership card model parsed from a JSON object.
 */

public final class MembershipCard  {

    public String firstName;
    public String lastName;
    public String userImage;
    public String bannerImage;
    public String memberId;
    public String cardName;
    public String status;
    public String cardId;
    /**
     * This default keeps the field non-null when cardReadType is absent.
     */
    public BarcodeType barcodeType = BarcodeType.BARCODE39;

    /**
     * A null jsonObject throws NullPointerException at the first lookup, and the JSONException
     * catches do not handle it.
     */
    public MembershipCard(JSONObject jsonObject) {

        try {
            jsonObject.getString("salutation");
        } catch (JSONException e) {}

        try {
            firstName = jsonObject.getString("fName");
        } catch (JSONException e) {}

        try {
            lastName = jsonObject.getString("lName");
        } catch (JSONException e) {}

        try {
            jsonObject.getString("email");
        } catch (JSONException e) {}

        try {
            jsonObject.getString("address");
        } catch (JSONException e) {}

        try {
            userImage = jsonObject.getString("userImage");
        } catch (JSONException e) {}

        try {
            bannerImage = jsonObject.getString("bannerImage");
        } catch (JSONException e) {}

        try {
            jsonObject.getString("userName");
        } catch (JSONException e) {}

        try {
            memberId = jsonObject.getString("memberId");
        } catch (JSONException e) {}

        try {
            cardName = jsonObject.getString("cardName");
        } catch (JSONException e) {}

        try {
            status = jsonObject.getString("status");
        } catch (JSONException e) {}

        try {
            cardId = jsonObject.getString("cardId");
        } catch (JSONException e) {}

        try {
            jsonObject.getString("encode");
        } catch (JSONException e) {}

        // Barcode type stays Code 39 when missing or not recognised
        try {
            String barcodeType = jsonObject.getString("cardReadType");
            try {
                // valueOf needs an exact, case-sensitive constant name, so "QRCODE" maps but
                // "qrcode" ends up as BARCODE39.
                this.barcodeType = BarcodeType.valueOf(barcodeType);
            } catch (Exception e){
                this.barcodeType = BarcodeType.BARCODE39;
            }
        } catch (JSONException ignored) {
        }

    }

    /**
     *  Returns the full name of the member
     * @return full name eg: Jon Snow
     */
    public final String getFullName() {
        // First name Jon alone gives "Jon". Last name Snow alone gives " Snow", with a leading
        // space. With neither name the result is an empty string.
        String fullName = "";

        if (firstName != null) {
            fullName += firstName;
        }

        if (lastName != null) {
            fullName += " " + lastName;
        }

        return fullName;
    }

    /**
     *  Returns the status label of the member
     * @return status label eg: Status: Active
     */
    public final String getStatusLabel() {
        // Gives an empty string, not null, when status is null.
        String statusLabel = "";

        if (status != null) {
            statusLabel += "Status: " + status;
        }

        return statusLabel;
    }

}
