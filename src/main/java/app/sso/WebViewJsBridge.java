/*
 * Its methods carry @JavascriptInterface, so once the object is added to a WebView, page script
 * can call them; the WebView runs such calls on one of its own background threads. The getters
 * report app, session and device details as strings. The send methods start email, SMS and
 * WhatsApp intents from the webView activity. There is no constructor, so webView, moduleId and
 * clubName must be assigned before the page calls in; a null moduleId makes getModuleId throw
 * NullPointerException.
 */
package app.sso;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import app.device.DeviceIdentity;
import app.session.AppSession;
import users.ExternalUser;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;

import java.util.Locale;

public final class WebViewJsBridge {

    public ActivityWebView webView;
    public Long moduleId;
    public String clubName;

    @JavascriptInterface
    public String getAppBuildVersion() {
        return App.instance.getVersionCode();
    }

    @JavascriptInterface
    public String getAppDisplayName() {
        return App.instance.getAppLabel();
    }

    @JavascriptInterface
    public String getAppId() {
        return AppSession.getAppId();
    }

    @JavascriptInterface
    public String getAppIdentifier() {
        return App.instance.getString(R.string.app_identifier);
    }

    @JavascriptInterface
    public String getAppVersion() {
        return App.instance.getVersionName();
    }

    @JavascriptInterface
    public String getClubId() {
        // The session's club id is converted to text with String.valueOf.
        return String.valueOf(AppSession.getInstance().getClubId());
    }

    @JavascriptInterface
    public String getClubName() {
        return this.clubName;
    }

    @JavascriptInterface
    public String getDeviceLocale() {
        // Example: English with country GB gives "en_GB". An empty country gives "en_".
        return Locale.getDefault().getLanguage()+"_"+Locale.getDefault().getCountry();
    }

    @JavascriptInterface
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @JavascriptInterface
    public String getDeviceSystemName() {
        // This method and getDeviceVersion both return the release string, for example "14".
        return Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    @JavascriptInterface
    public String getModuleId() {
        return this.moduleId.toString();
    }

    @JavascriptInterface
    public String getModuleName() {
        return "";
    }

    @JavascriptInterface
    public String getPlatform() {
        return "Android";
    }

    @JavascriptInterface
    public String getUid() {
        // A DeviceIdentity is built with the activity before the static lastUserId is read; a null
        // lastUserId makes toString throw.
        new DeviceIdentity(webView);
        return DeviceIdentity.lastUserId.toString();
    }

    @JavascriptInterface
    public String getUserId() {
        ExternalUser currentUser = AppSession.getInstance().getCurrentUser();
        // Returns an empty string when no user is signed in.
        return currentUser != null ? currentUser.getMemberId() : "";
    }

    @JavascriptInterface
    public void sendEmail(String recipient, String cc, String bcc, String message, String subject, Boolean html, String sender) {
        // ACTION_SENDTO with a bare mailto: URI limits the targets to email apps. Address lists
        // are split on commas without trimming, so "a@x, b@y" gives "a@x" and " b@y". An empty
        // list adds no extra, and a null list throws NullPointerException.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        if (recipient.length() > 0) {
            intent.putExtra(Intent.EXTRA_EMAIL, recipient.split(","));
        }
        if (cc.length() > 0) {
            intent.putExtra(Intent.EXTRA_CC, cc.split(","));
        }
        if (bcc.length() > 0) {
            intent.putExtra(Intent.EXTRA_BCC, bcc.split(","));
        }
        this.webView.startActivity(Intent.createChooser(intent, App.instance.getString(R.string.WEBVIEW_SEND_EMAIL_CHOOSER_TITLE).trim()));
    }

    @JavascriptInterface
    public void sendSMS(String recipient, String body, String sender) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.putExtra("sms_body", body);
        // Example: "123,456" becomes "123 ; 456".
        intent.putExtra("address", recipient.replace(",", " ; ").trim());
        intent.setData(Uri.parse("sms:"));
        this.webView.startActivity(intent);
    }

    @JavascriptInterface
    public void sendWhatsApp(String text, String authRequired) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // setPackage limits the share to that one app; the chooser then shows the title resource.
        intent.setPackage("com.whatsapp");
        intent.putExtra("android.intent.extra.TEXT", text);
        this.webView.startActivity(Intent.createChooser(intent, App.instance.getString(R.string.WEBVIEW_SEND_WHATSAPP_CHOOSER_TITLE).trim()));
    }

}
