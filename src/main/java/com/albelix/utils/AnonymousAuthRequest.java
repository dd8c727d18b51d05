/*
 * Requests an anonymous token from the /auth/anonymous endpoint and stores it encrypted in the
 * session. configure adds the form parameters. These include an HMAC-SHA256 signature over the
 * timestamp and request id, keyed by a value derived from the app key, and a device id that is
 * saved on first use. On success the token is encrypted with a key held in the Android Keystore
 * and written to preferences, and only then is the listener told of success. Any failure in
 * parsing, key handling or storage reports getError() to the listener instead.
 */
package com.albelix.utils;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.security.KeyStore;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.api.ApiException;
import app.api.AuthenticatedRequest;
import app.api.RequestListener;
import app.device.DeviceIdentity;
import app.session.AppSession;

public final class AnonymousAuthRequest extends AuthenticatedRequest {

    public AnonymousAuthRequest(RequestListener requestListener) {

        super(requestListener);
        // Set after the superclass constructor runs, so the value chosen here overrides its
        // default.
        this.authRequired = false;

        this.url = Preferences.getBaseUrl(App.instance).concat("/auth/anonymous");
        this.prefix = "MFA1000";
        this.method = 1;
    }

    @Override
    public final void handleErrorResponse(ApiException error) {


        // The listener is read once into a local; when none is set, the error is dropped.
        RequestListener listener = this.listener;
        if(listener != null) {
            listener.onError(this, getError());
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {

        RequestListener listener = this.listener;
        try {


            // A missing token throws JSONException, which the outer catch turns into an error
            // callback.
            String token = response.getString("token");


            try {

                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                // The Android Keystore must be loaded before it can be queried; the null argument
                // means no input stream is read.
                ks.load(null);

                // The key is generated only when the alias is absent, so later responses reuse the
                // stored key.
                if(!ks.containsAlias("MF_Proxy_AccessTokenkey")) {

                    AppUtils.generateAccessTokenKey();

                }


                // The keystore is loaded again, after the possible key generation, before the key
                // is read.
                ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                SecretKey secretKey = (SecretKey) ks.getKey("MF_Proxy_AccessTokenkey", null);

                String encToken = AppUtils.encrypt(token, secretKey);

                AppSession session = AppSession.getInstance();
                session.getEditor().putString("SHARED_PREFERENCE_ANONYMOUS_TOKEN", encToken);
                // The encrypted token is committed before the success callback below runs.
                session.getEditor().commit();
            }
            catch (Exception exc) {

                exc.printStackTrace();
                if(listener != null) {
                    listener.onError(this, getError());
                }
                // Returning here keeps a key or storage failure from also reporting success.
                return;
            }



            if(listener != null) {
                listener.onSuccess(this, response);
            }
            
        }
        catch(Exception exc) {
            exc.printStackTrace();

            if(listener != null) {
                listener.onError(this, getError());
            }
        }
    }

    @Override
    public final void configure() {

        super.configure();

        wrapperKey = null;


        putStringParam("platform", "Android");
        String timeStamp = String.valueOf(System.currentTimeMillis());
        putStringParam("timeStamp", timeStamp);
        String requestId = UUID.randomUUID().toString();
        putStringParam("requestId", requestId);

        String key = Preferences.getAppKey(App.instance);

        // keyPass, not the raw app key, is what keys the HMAC below.
        String keyPass = StorageType.Companion.switchAndProcess(key);
        // For example, timeStamp 123 and requestId u1 give the signed text 123-u1.
        String combined = timeStamp + "-" + requestId;

        String signature = null;
        try {

            Mac hashGen = Mac.getInstance("HmacSHA256");
            hashGen.init(new SecretKeySpec(keyPass.getBytes("UTF-8"), "HmacSHA256"));
            byte[] sigBytes = hashGen.doFinal(combined.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();

            int hex;
            for(hex = 0; hex < sigBytes.length; ++hex) {
                byte vl = sigBytes[hex];
                // Masking with 255 turns a negative byte such as -1 into 255, so toHexString gives
                // ff rather than ffffffff.
                int result = vl & 255;
                String hexString = Integer.toHexString(result);
                // Single-digit values get a leading zero (10 becomes 0a), so each byte is two hex
                // characters and the 32-byte digest becomes 64 characters.
                if(hexString.length() == 1) {
                    b.append('0');
                }

                b.append(hexString);
            }

            signature =  b.toString();

        }
        catch (Exception exc) {
            // On failure the signature stays null and is still put as appKeyHash below.
            exc.printStackTrace();
        }

        putStringParam("appKeyHash", signature);
        String appVersion = App.instance.getVersionName();
        putStringParam("appVersion", appVersion);
        String deviceInfo = "test";
        putStringParam("deviceInfo", deviceInfo);

        AppSession session = AppSession.getInstance();
        // The stored device id is reused for every request; only when it is absent is a new one
        // created and saved.
        String deviceId = session.getPreferences().getString("SHARED_PREFERENCE_DEVICE_UUID_FOR_ALL_REQUEST", null);

        if(deviceId == null) {
            // constructing DeviceIdentity fills its static id
            new DeviceIdentity(App.instance);

            // The id is saved before it is used, so later requests send the same value.
            session.getEditor().putString(
                    "SHARED_PREFERENCE_DEVICE_UUID_FOR_ALL_REQUEST",
                    DeviceIdentity.lastUserId.toString());
            session.getEditor().commit();

            deviceId = DeviceIdentity.lastUserId.toString();
        }

        putStringParam("deviceId", deviceId);

        // The x-mfa-aid header is added only when the session holds a value.
        if(AppSession.getMfaAid() != null) {
            putHeader("x-mfa-aid", AppSession.getMfaAid());
        }

    }

}
