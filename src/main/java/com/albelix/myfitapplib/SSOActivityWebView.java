/*
 * Opens a single-sign-on page in the web view. Before the page loads, openUrl downloads any
 * injectable script and then any stylesheet. It then reads the module's SSO template to find the
 * identity provider and gets a token, either from the stored user or by a server request. The
 * token and the caller's ssoParams are substituted into the template, and the template's headers,
 * cookies and query parameters are applied to the URL. Server requests, and the retry paths in
 * showSettingsResult and onActivityResult, end by calling openUrl again with webViewUrl. State
 * shared between these passes is kept in the public fields.
 */
package com.albelix.myfitapplib;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import androidx.compose.runtime.AppHelpers;

import account.DeleteAccountAction;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;

import app.scroll.ScrollerTimingException;

import app.sso.ExerpPaymentBridge;
import app.sso.ProviderSettingsRequest;
import app.sso.SsoWebViewCallback;
import app.sso.SsoWebViewLoginCallback;
import app.sso.SsoWebViewTaskRunner;
import app.sso.WebViewException;

import app.api.ApiException;
import app.api.SsoTokenRequest;

import app.device.PartnerTokenRequest;

import app.ui.binding.ViewBindingHolder;

import app.config.IdentityProviderType;

import mf.UserStore;

import users.ExternalUser;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SSOActivityWebView extends ActivityWebView {
    /**
     * Set from the template's "identityProviderType" only when that value is non-zero. openUrl
     * runs the SSO steps only when both this and providerId are non-null.
     */
    public IdentityProviderType identityProviderType;
    /**
     * Once set, openUrl skips the server token request on later passes and goes straight to
     * substitution.
     */
    public String ssoToken;
    public String providerId;
    /**
     * Keys are stored as "##name##", as built by setSsoParams, so each key is itself the
     * placeholder to replace.
     */
    public JSONObject ssoParams;

    /**
     * Every occurrence in the serialized template is replaced by ssoToken before the template is
     * parsed again.
     */
    public final String tokenPlaceholder = "##TOKEN##";
    /**
     * Used only for EASYSOLUTION: when true, a user without a token resolves to null instead of
     * throwing WebViewException.
     */
    public Boolean allowExpiredToken = false;
    /**
     * Used only for BRIGHTLIME: the stored token is returned only when this is true; otherwise
     * WebViewException is thrown.
     */
    public Boolean allowStoredToken = false;
    public final SsoWebViewLoginCallback webViewClient;

    public SSOActivityWebView() {
        webViewClient = new SsoWebViewLoginCallback(this);
        // The final field declared further down is assigned here, bound to this activity.
        settingsResultListener = new SsoWebViewTaskRunner(this);
    }

    @Override
    public final void addJsInterface() {
        super.addJsInterface();
        // The Exerp bridge is exposed only to payment pages. Any exception while registering it is
        // swallowed, so the page still loads without it.
        if (fromPayment && webView != null){
            try {
                webView.addJavascriptInterface(new ExerpPaymentBridge(this), "ExerpBridge");
            }
            catch (Exception e)
            {
            }

        }
    }
    /**
     * Inserts one encoded name=value pair into the query, keeping any fragment at the end.
     * Example: "a/p?x=1#top" with "b" and "c d" gives "a/p?x=1&b=c+d#top". Example: "a/p" gives
     * "a/p?b=c+d".
     */
    public static String appendQueryParam(String url, String paramName, String paramValue) {
        // Check if the URL contains a hash fragment
        int hashIndex = url.indexOf('#');
        // Only the part before '#' is searched, so a '?' inside the fragment does not count as an
        // existing query.
        int questionMarkIndex = (hashIndex == -1 ? url : url.substring(0, hashIndex)).indexOf('?');

        // Determine the separator for the query parameter
        char separator = questionMarkIndex == -1 ? '?' : '&';

        // Encode the parameters
        String encodedParamName;
        String encodedParamValue;
        try {
            encodedParamName = URLEncoder.encode(paramName, "UTF-8");
            encodedParamValue = URLEncoder.encode(paramValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset that every Java platform must support, so this branch is not
            // reached in practice.
            throw new IllegalArgumentException(e);
        }

        // Construct the updated URL
        StringBuilder updatedUrl = new StringBuilder();
        updatedUrl.append(separator)
                .append(encodedParamName)
                .append('=')
                .append(encodedParamValue);

        // If a hash fragment exists, insert the query string before it
        if (hashIndex == -1) {
            updatedUrl = new StringBuilder(AppHelpers.concat(url, updatedUrl.toString()));
        } else {
            String baseUrl = url.substring(0, hashIndex);
            String hashFragment = url.substring(hashIndex);
            updatedUrl = new StringBuilder(baseUrl + updatedUrl + hashFragment);
        }

        return updatedUrl.toString();
    }

    @Override
    public final void replacePlaceholders() {
        // Nothing is replaced until a JS template has been downloaded. The superclass handles its
        // own placeholders first.
        if (this.injectJsTemplate != null) {
            super.replacePlaceholders();
            String userNamePlaceholder = "##USERNAME##";
            String passwordPlaceholder = "##PASSWORD##";
            String gymIdPlaceholder = "##STUDIO_ID##";
            try {
                // providerId is taken from the SSO template in openUrl. With no stored user, the
                // placeholders stay in the template.
                ExternalUser user = UserStore.getUserByProviderId(providerId);
                if (user != null) {
                    String jsTemplate = this.injectJsTemplate.replace(userNamePlaceholder, user.getUserName());
                    // Escaped for a JavaScript string in either quote; a missing password is empty.
                    String quotedPassword = JSONObject.quote(user.getPassword()).replace("'", "\\'");
                    // The surrounding quotes added by quote are stripped. Example: a password it's
                    // becomes it\'s in the script.
                    jsTemplate = jsTemplate.replace(passwordPlaceholder, quotedPassword.substring(1, quotedPassword.length() - 1));
                    jsTemplate = jsTemplate.replace(gymIdPlaceholder, UserStore.getESUserGymId(user));
                    // The template is written back only after every replacement succeeds. An
                    // exception leaves it unchanged.
                    this.injectJsTemplate = jsTemplate;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void openUrl(String url) {
        // Order matters: the JS template is fetched first, then the CSS template, and only when
        // neither is still needed does SSO handling run. Each fetch happens only while its
        // template is null and its URL is valid.
        if (getWebModule().getInjectJsUrl() != null && URLUtil.isValidUrl(getWebModule().getInjectJsUrl()) && injectJsTemplate == null) {
            downloadScript("js", getWebModule().getInjectJsUrl());
        } else if (getWebModule().getInjectCssUrl() != null && URLUtil.isValidUrl(getWebModule().getInjectCssUrl()) && injectCssTemplate == null) {
            downloadScript("css", getWebModule().getInjectCssUrl());
        } else {
            JSONObject jsonObject = getWebModule().getSSOTemplate();
            JSONObject headers = new JSONObject();
            JSONObject cookies = new JSONObject();
            JSONObject params = new JSONObject();

            try {
                // getInt throws when the key is missing. The exception is logged and the previous
                // field value is kept, as it is for a value of 0.
                int idpTypeValue = jsonObject.getInt("identityProviderType");
                if (idpTypeValue != 0) {
                    identityProviderType = IdentityProviderType.fromInt(idpTypeValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                int idpId = jsonObject.getInt("identityProviderId");
                if (idpId != 0) {
                    providerId = Integer.toString(idpId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (this.providerId != null && this.identityProviderType != null) {
                Boolean getFromServer = false;
                try {
                    JSONObject template = getWebModule().getSSOTemplate();
                    // A missing key leaves getFromServer false, which selects local token
                    // resolution.
                    getFromServer = template.getBoolean("getTokenFromServer");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getFromServer) {
                    // The server is asked only when no token is held yet. Once a token is set, the
                    // same pass continues to substitution.
                    if (ssoToken == null) {
                        // optInt returns 0 for a missing key, which selects the partner token
                        // request below instead of the settings-based one.
                        int settingsId = jsonObject.optInt("settingsId");
                        if (settingsId != 0) {
                            showProgress();
                            SsoTokenRequest tokenRequest = new SsoTokenRequest(new ViewBindingHolder(4, this, providerId));
                            tokenRequest.putQueryParam(settingsId, "settingsId");
                            tokenRequest.putQueryParam(providerId, "providerId");
                            // The module id is added only when both the module and its id are
                            // non-null.
                            tokenRequest.execute();
                        } else {
                            showProgress();
                            PartnerTokenRequest tokenRequest = new PartnerTokenRequest(new SsoWebViewTaskRunner(this));
                            tokenRequest.putBodyParam("providerId", providerId);

                            Module module = getWebModule();
                            if (module != null) {
                                Long moduleId = module.id;
                                if (moduleId != null) {
                                    tokenRequest.putBodyParam("moduleId", moduleId);
                                }
                            }
                            tokenRequest.execute();
                        }
                        // The page is not loaded in this pass; loading waits for the token request
                        // to finish.
                        return;
                    }
                } else {
                    // How resolution fails selects the fallback. WebViewException calls
                    // fetchServerToken with onError true, ScrollerTimingException calls it with
                    // false, and any other exception is logged and falls through to the null check
                    // below.
                    try {
                        this.ssoToken = this.resolveToken(identityProviderType, providerId);
                    } catch (Exception e) {
                        if (e instanceof WebViewException) {
                            fetchServerToken(providerId, true);
                            return;
                        } else if (e instanceof ScrollerTimingException) {
                            fetchServerToken(providerId, false);
                            return;
                        } else {
                            e.printStackTrace();
                        }
                    }
                    if (ssoToken == null) {
                        fetchServerToken(providerId, false);
                        return;
                    }

                }

                String jsonString = jsonObject.toString();
                // Substitution works on the serialized text. If the result no longer parses, the
                // original template, still holding its placeholders, is used.
                jsonString = jsonString.replaceAll(tokenPlaceholder, ssoToken);
                JSONObject replacedObject = null;
                try {
                    replacedObject = new JSONObject(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (replacedObject != null) {
                    jsonObject = replacedObject;
                }
                jsonString = jsonObject.toString();
                if (ssoParams != null) {
                    Iterator<String> keys = ssoParams.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            String quotedValue = JSONObject.quote(ssoParams.getString(key));
                            // Each value is JSON-escaped without its quotes, so it stays valid
                            // inside a JSON string. Example: key "##club##" with value a"b inserts
                            // a\"b. A non-string value that fails getString is skipped.
                            jsonString = jsonString.replace(key, quotedValue.substring(1, quotedValue.length() - 1));
                        } catch (JSONException e) {

                        }
                    }

                    try {
                        replacedObject = new JSONObject(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // If this second parse fails, replacedObject still holds the token-substituted
                // object from the first parse.
                if (replacedObject != null) {
                    jsonObject = replacedObject;
                }
                try {
                    // A missing "ssoUrl", or the literal text "null", keeps the URL passed in.
                    String newUrl = jsonObject.getString("ssoUrl");
                    if (newUrl != null && !newUrl.equals("null")) {
                        url = newUrl;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // A missing section keeps the empty object created above, so its loop below
                    // does nothing.
                    headers = jsonObject.getJSONObject("headers");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    cookies = jsonObject.getJSONObject("cookies");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    params = jsonObject.getJSONObject("params");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Iterator<String> keys = headers.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        String value = headers.getString(key);
                        extraHeaders.put(key, value);
                    } catch (JSONException e) {

                    }
                }
                keys = cookies.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    try {
                        String value = cookies.getString(key);
                        try {
                            // Cookies are scoped to the host of the chosen URL. If that URL is
                            // malformed, the cookie is skipped.
                            String urlProvider = new URL(url).getHost();
                            CookieManager.getInstance().setCookie(urlProvider, key + "=" + value);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {

                    }
                }

                keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value;
                    try {
                        value = params.getString(key);
                        // Each call looks for the separator again, so the first pair gets '?' when
                        // the URL has no query and the later pairs get '&'.
                        url = appendQueryParam(url, key, value);
                    } catch (JSONException e) {

                    }
                }

                super.openUrl(url);

            } else {
                super.openUrl(url);
            }

        }
    }

    /**
     * Replaces any previous parameters completely, wrapping each key as a placeholder. Example:
     * {"club":"12"} becomes {"##club##":"12"}. The argument must be non-null, because keys() is
     * called on it.
     */
    public final void setSsoParams(JSONObject newSsoParams) {
        ssoParams = new JSONObject();
        Iterator<String> keys = newSsoParams.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = newSsoParams.get(key);
                String formatted = "##" + key + "##";
                ssoParams.put(formatted, value);
            } catch (JSONException e) {
            }
        }
    }

    public final SsoWebViewTaskRunner settingsResultListener;

    /**
     * A network error shows a flash message whose retry button uses SsoWebViewCallback. Any other
     * result hides progress and runs openUrl again on webViewUrl.
     */
    public final void showSettingsResult(ApiException result){
        if (result.isNetworkError()) {
            flashMessage.setTitleText(result.getErrorTitle());
            flashMessage.setSubTitleText(result.getDescription());
            if (result.isNetworkError()) {
                // These SSO-specific strings overwrite the title and subtitle just taken from the
                // exception.
                flashMessage.setTitleText(getString(R.string.provider_type_settings_api_failed_in_sso_context_title));
                flashMessage.setSubTitleText(getString(R.string.provider_type_settings_api_failed_in_sso_context_message));

            }
            flashMessage.setReTryButtonText(getString(R.string.re_try));
            flashMessage.setOnButtonClickListener(new SsoWebViewCallback(this, 0));
            flashMessage.show();
        } else {
            hideProgress();
            openUrl(webViewUrl);
        }

    }


    /**
     * Returns the stored token, or null so that openUrl fetches one from the server. The
     * exceptions tell openUrl which kind of server fetch to use. Provider types not listed, and
     * providers with no stored user, return null.
     */
    public final String resolveToken(IdentityProviderType identityProviderType, String providerId) throws ScrollerTimingException, WebViewException, JSONException {
        final ExternalUser user ;
        switch (identityProviderType) {
            case BRIGHTLIME:
                user = UserStore.getUserByProviderId(providerId);
                if (user != null) {
                    if (allowStoredToken) {
                        return user.getToken();
                    } else {
                        throw new WebViewException("");
                    }
                }
                break;
            case EASYSOLUTION:
                user = UserStore.getUserByProviderId(providerId);
                if (user != null) {
                    if (user.getToken() != null){
                        String esPassword = user.getPassword();
                        // A password of exactly 32 hex characters is reported as an analytics
                        // event. Null is then returned, so a server token is fetched instead of
                        // using the stored one.
                        if (esPassword != null &&esPassword.matches("^[a-fA-F0-9]{32}$")){
                            AnalyticsEventRecorder eventBuilder = createEventBuilder();
                            eventBuilder.putHeadParam(AnalyticsEventType.ES_OLD_PASSWORD_FOUND.getValue(),"eventType");
                            eventBuilder.recordEvent();
                            eventBuilder.flushEvents();
                            return  null;
                        }
                        return user.getToken();
                    } else if (allowExpiredToken) {
                        return null;
                    }
                    throw new WebViewException("");
                }
                break;
            case LEGEND:
                user = UserStore.getUserByProviderId(providerId);
                if (user != null) {
                    if (user.getPassword() == null) {
                        // A missing password leads openUrl to call fetchServerToken with onError
                        // false.
                        throw new ScrollerTimingException("");
                    } else {
                        JSONObject jsonPayload;
                        String encodedPayload;
                        // A payload that does not parse, or has no "exp", throws JSONException.
                        // openUrl logs it and then fetches a server token with onError false.
                        encodedPayload = AppUtils.decodeJwtPayload(user.getToken());

                        jsonPayload = new JSONObject(encodedPayload);

                        long exp = jsonPayload.getLong("exp");
                        long currentTime = new Date().getTime() / 1000;
                        // Both values are in seconds, and expiry is inclusive. Example: exp 1000
                        // with a current time of 1000 is already expired.
                        if (exp <= currentTime) {
                            // The saved token is cleared using the field providerId, not the
                            // parameter. openUrl passes the field, so the two match there.
                            ExternalUser savedUser = UserStore.getUserByProviderId(this.providerId);
                            if (savedUser != null) {
                                savedUser = savedUser.withToken(null);
                                UserStore.save(savedUser);
                            }
                            throw new WebViewException("");
                        }

                        return user.getToken();
                    }
                }
                break;

        }
        return null;
    }

    /**
     * Shows progress and requests the provider's settings. The result is handled by the
     * DeleteAccountAction, which receives the onError flag and the provider id.
     */
    public final void fetchServerToken(String identityProviderId, boolean onError) {

        showProgress();
        DeleteAccountAction akSnapshotOwner =  new DeleteAccountAction(this,onError, identityProviderId, 7);
        ProviderSettingsRequest getSettings = new ProviderSettingsRequest(identityProviderId,akSnapshotOwner);
        getSettings.execute();
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 5 and 4 hide the message and reload the SSO page. Any other result prompts
        // for login, with a button handled by SsoWebViewCallback.
        if (requestCode == 112) {
            if (resultCode == 5 || resultCode == 4) {
                flashMessage.hide(true);
                openUrl(webViewUrl);
            } else {
                flashMessage.setTitleText(getString(R.string.sso_web_login_request_title));
                flashMessage.setSubTitleText(getString(R.string.sso_web_login_request_message));
                flashMessage.setReTryButtonText(getString(R.string.login));
                flashMessage.setOnButtonClickListener(new SsoWebViewCallback(this, 2));
                flashMessage.show();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reserved = true;
    }
}
