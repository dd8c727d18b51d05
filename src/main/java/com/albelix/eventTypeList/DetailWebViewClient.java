/*
 * Intercepts link clicks inside a detail screen's WebView and decides where each one goes. Links
 * that ActivityUtils.isUrl accepts are passed back to the hosting detail activity's openUrl, and
 * activityType decides which activity class detailHost is cast to. Every other link goes to
 * handleUrl, which turns tel:, mailto: and .pdf links into system intents and opens the rest in
 * ActivityWebView. shouldOverrideUrlLoading always returns true, so the WebView never loads a
 * clicked link itself.
 */
package com.albelix.eventTypeList;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albelix.info.InfoDetailActivity;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.news.NewsDetailActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;

import org.parceler.Parcels;

public final class DetailWebViewClient extends WebViewClient {
    /**
     * 0 means EventTypeDetailActivity, 1 InfoDetailActivity, 2 NewsDetailActivity, and any other
     * value RewardDetailActivity. It must match the real class of detailHost, or the cast in
     * shouldOverrideUrlLoading throws ClassCastException on the first web link.
     */
    public final int activityType;
    public final BaseActivity detailHost;

    public DetailWebViewClient(BaseActivity detailHost, int type) {
        this.activityType = type;
        this.detailHost = detailHost;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The four branches run the same isUrl test and differ only in the class detailHost is
        // cast to.
        switch (this.activityType) {
            case 0:
                if (!ActivityUtils.isUrl(url)) {
                    handleUrl(view, url);
                    break;
                } else {
                    ((EventTypeDetailActivity) this.detailHost).openUrl(url);
                    break;
                }
            case 1:
                if (!ActivityUtils.isUrl(url)) {
                    handleUrl(view, url);
                    break;
                } else {
                    ((InfoDetailActivity) this.detailHost).openUrl(url);
                    break;
                }
            case 2:
                if (!ActivityUtils.isUrl(url)) {
                    handleUrl(view, url);
                    break;
                } else {
                    ((NewsDetailActivity) this.detailHost).openUrl(url);
                    break;
                }
            // Any value other than 0, 1 or 2, for example 3 or -1, lands here, so such hosts must
            // be RewardDetailActivity.
            default:
                if (!ActivityUtils.isUrl(url)) {
                    handleUrl(view, url);
                    break;
                } else {
                    ((RewardDetailActivity) this.detailHost).openUrl(url);
                    break;
                }
        }
        // Returning true tells the WebView that the app has handled the link, so the current page
        // stays loaded.
        return true;
    }

    /**
     * Tests run in a fixed order: a tel: prefix, then a mailto: prefix, then a .pdf suffix, and
     * anything else opens in the app's own web view. All four paths return true. The prefix and
     * suffix tests are case-sensitive, so "TEL:" or ".PDF" falls through to the web view.
     */
    public final boolean handleUrl(WebView view, String url) {
        if (url.startsWith("tel:")) {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started from the application context, which is why the new-task flag is set on the
            // line above.
            App.instance.startActivity(intent);
            return true;
        } else if (url.startsWith("mailto:")) {
            MailTo mt = MailTo.parse(url);
            // The intent's data is a bare mailto: and the recipients travel as extras. The To
            // field is split on commas, so two addresses joined by a comma become a two-element
            // array.
            Intent emailIntent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
            if (mt.getTo() != null) {
                emailIntent.putExtra("android.intent.extra.EMAIL", mt.getTo().split(","));
            }
            // Body and subject are put even when the mailto link has none, in which case the
            // extras hold null.
            emailIntent.putExtra("android.intent.extra.TEXT", mt.getBody());
            emailIntent.putExtra("android.intent.extra.SUBJECT", mt.getSubject());
            if (mt.getCc() != null) {
                emailIntent.putExtra("android.intent.extra.CC", mt.getCc().split(","));
            }
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(emailIntent);
            return true;
        } else if (url.endsWith(".pdf")) {
            Intent target = new Intent("android.intent.action.VIEW");
            target.setDataAndType(Uri.parse(url), "application/pdf");
            Intent chooser = Intent.createChooser(target, "Open File");
            // FLAG_ACTIVITY_NEW_TASK is needed for the application context.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                App.instance.startActivity(chooser);
            } catch (ActivityNotFoundException e) {
                // No app can open the PDF; ignored.
            }
            return true;
        } else {
            // Unlike the other branches, this one starts from the WebView's own context and sets
            // no new-task flag.
            Intent webViewIntent = new Intent(view.getContext(), ActivityWebView.class);
            WebModule module = new WebModule();
            module.setWebViewUrl(url);
            // The URL travels inside a WebModule wrapped with Parceler under Module_PARCEL_KEY.
            webViewIntent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, module));
            view.getContext().startActivity(webViewIntent);
            return true;
        }
    }
}
