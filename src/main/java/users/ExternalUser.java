/*
 * Holds one account's identifiers, credentials, tokens and name fields in mutable fields, set
 * through the constructors, the chaining with-methods or fromJson. toJson and fromJson use the
 * same sixteen keys, so a user written by one reads back with the same values through the other,
 * nulls included. Two getters work out their values rather than return a field: the back-end id
 * falls back to the member id, and the token expiry is read from the token's decoded payload.
 */
package users;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user account of the app's own back end ("mf") or of a booking provider (legend, gs, bl, ES,
 * staff, ...), as UserStore keeps it: one per provider id. The with-methods set a value and
 * return the same user.
 */
public class ExternalUser {
    private String providerId;
    private String memberId;
    /**
     * Kept exactly as set, possibly null; the member-id fallback happens only in getMfUserId, and
     * toJson writes this raw value.
     */
    private String mfUserId;
    private String providerType;
    private String accountId;
    private String userName;
    private String password;
    private String token;
    private String accessToken;
    private String metaData;
    private String cardId;
    private String email;
    private String firstName;
    private String lastName;
    /** The member's number and home location at the provider (Customer Clever's page needs them). */
    public String accessId;
    public String locationId;

    /**
     * Leaves every field null: getFullName then gives an empty string and getMfUserId gives null.
     */
    public ExternalUser() {
    }

    public ExternalUser(String providerId) {
        this.providerId = providerId;
    }

    public ExternalUser(String providerId, String memberId) {
        this.providerId = providerId;
        this.memberId = memberId;
    }

    public String getProviderId() { return providerId; }
    public String getMemberId() { return memberId; }
    public String getProviderType() { return providerType; }
    public String getAccountId() { return accountId; }
    public String getUserName() { return userName; }
    public String getPassword() { return password; }
    public String getToken() { return token; }
    public String getAccessToken() { return accessToken; }
    public String getMetaData() { return metaData; }
    public String getCardId() { return cardId; }
    public String getEmail() { return email; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }

    /** The user's id at the app's own back end: the one set for it, else the member id. */
    public String getMfUserId() { return mfUserId != null ? mfUserId : memberId; }

    /** When the user's token (or access token) runs out, in seconds since 1970; null when unknown. */
    public Long getTokenExpiry() {
        // The token is preferred; the access token is used only when the token is null.
        String jwt = token != null ? token : accessToken;
        String payload = com.albelix.utils.ActivityUtils.decodeToken(jwt);
        if (payload == null) return null;
        try {
            JSONObject json = new JSONObject(payload);
            // A payload without "exp" gives null instead of a number; a payload of
            // {"exp":1700000000} gives 1700000000.
            return json.has("exp") ? json.getLong("exp") : null;
        } catch (JSONException e) {
            // A payload that is not a JSON object also yields null rather than an exception.
            return null;
        }
    }

    /** First and last name with a space between, leaving out the ones not known. */
    public String getFullName() {
        StringBuilder name = new StringBuilder();
        if (firstName != null) name.append(firstName);
        if (lastName != null) {
            // The space goes in only when something precedes it: first "A" with last null gives
            // "A", first null with last "B" gives "B", and both null give "".
            if (name.length() > 0) name.append(' ');
            name.append(lastName);
        }
        return name.toString();
    }

    /**
     * Each with-method sets one field and returns this same object, so calls chain and the
     * caller's reference sees every change.
     */
    public ExternalUser withProviderId(String providerId) { this.providerId = providerId; return this; }
    public ExternalUser withMemberId(String memberId) { this.memberId = memberId; return this; }
    public ExternalUser withMfUserId(String mfUserId) { this.mfUserId = mfUserId; return this; }
    public ExternalUser withProviderType(String providerType) { this.providerType = providerType; return this; }
    public ExternalUser withAccountId(String accountId) { this.accountId = accountId; return this; }
    public ExternalUser withUserName(String userName) { this.userName = userName; return this; }
    public ExternalUser withPassword(String password) { this.password = password; return this; }
    public ExternalUser withToken(String token) { this.token = token; return this; }
    public ExternalUser withAccessToken(String accessToken) { this.accessToken = accessToken; return this; }
    public ExternalUser withMetaData(String metaData) { this.metaData = metaData; return this; }
    public ExternalUser withCardId(String cardId) { this.cardId = cardId; return this; }
    public ExternalUser withEmail(String email) { this.email = email; return this; }
    public ExternalUser withFirstName(String firstName) { this.firstName = firstName; return this; }
    public ExternalUser withLastName(String lastName) { this.lastName = lastName; return this; }
    public ExternalUser withAccessId(String accessId) { this.accessId = accessId; return this; }
    public ExternalUser withLocationId(String locationId) { this.locationId = locationId; return this; }

    /** The user as UserStore writes it. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // With org.json a null value removes the key rather than storing JSON null, so fields
            // that are null are simply absent from the output.
            json.put("providerId", providerId);
            json.put("memberId", memberId);
            json.put("mfUserId", mfUserId);
            json.put("providerType", providerType);
            json.put("accountId", accountId);
            json.put("userName", userName);
            json.put("password", password);
            json.put("token", token);
            json.put("accessToken", accessToken);
            json.put("metaData", metaData);
            json.put("cardId", cardId);
            json.put("email", email);
            json.put("firstName", firstName);
            json.put("lastName", lastName);
            json.put("accessId", accessId);
            json.put("locationId", locationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static ExternalUser fromJson(JSONObject json) {
        // Fields are assigned directly after the two-argument constructor, so no with-method runs
        // while reading.
        ExternalUser user = new ExternalUser(string(json, "providerId"), string(json, "memberId"));
        user.mfUserId = string(json, "mfUserId");
        user.providerType = string(json, "providerType");
        user.accountId = string(json, "accountId");
        user.userName = string(json, "userName");
        user.password = string(json, "password");
        user.token = string(json, "token");
        user.accessToken = string(json, "accessToken");
        user.metaData = string(json, "metaData");
        user.cardId = string(json, "cardId");
        user.email = string(json, "email");
        user.firstName = string(json, "firstName");
        user.lastName = string(json, "lastName");
        user.accessId = string(json, "accessId");
        user.locationId = string(json, "locationId");
        return user;
    }

    private static String string(JSONObject json, String key) {
        // A missing key and an explicit JSON null both give null; any other value comes back as a
        // string, so the number 42 reads as "42".
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
