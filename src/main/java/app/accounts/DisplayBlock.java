package app.accounts;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.albelix.module.WebModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import org.json.JSONObject;

/**
 * Two small things under one name. Built from a profile's "display" object, it holds the name and
 * initials the profile screens show. Built with a web fragment (kind 2: WebFragment, kind 3:
 * WebFragmentAlt), it is the offline banner's retry button: once the network is back it hides the
 * banner and loads the module's page.
 */
public final class DisplayBlock implements FlashMessageListener {
    public Object name;
    public Object initials;
    public final int kind;
    public final BaseFragment fragment;
    public final WebView webView;
    public final FlashMessage flashMessage;

    public DisplayBlock(JSONObject display) {
        this.kind = 0;
        this.fragment = null;
        this.webView = null;
        this.flashMessage = null;
        this.name = display.optString("name", null);
        this.initials = display.optString("initials", null);
    }

    public DisplayBlock(BaseFragment fragment, WebView webView, FlashMessage flashMessage, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.webView = webView;
        this.flashMessage = flashMessage;
    }

    @Override
    public void show(FlashMessage message) {
        if (!AppUtils.isNetworkAvailable()) {
            flashMessage.show();
            return;
        }
        flashMessage.hide(true);
        fragment.showProgress((ViewGroup) fragment.getView());
        webView.loadUrl(((WebModule) fragment.getModule()).getWebViewUrl());
    }
}
