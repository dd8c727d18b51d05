/*
 * Same web page flow as WebFragment, but it uses the webview_fragment_new layout and selector 3
 * for MultiWebViewClient and DisplayBlock. It does no toolbar title or menu setup.
 * SessionExpiredTask hides its progress after a language request.
 */
package app.navigation;

import app.actions.MultiWebViewClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.WebModule;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseFragment;

import app.accounts.DisplayBlock;

public class WebFragmentAlt extends BaseFragment {
    public WebFragmentAlt() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.webview_fragment_new, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        final FlashMessage flashMessage = (FlashMessage) view.findViewById(R.id.flash_message);
        flashMessage.hide(true);
        webView.setWebViewClient(new MultiWebViewClient(this, 3));
        if (AppUtils.isNetworkAvailable()) {
            // Progress is shown before the load starts, and the root view must be a ViewGroup for
            // this cast.
            this.showProgress((ViewGroup) view);
            webView.loadUrl(((WebModule) this.getModule()).getWebViewUrl());
        } else {
            flashMessage.setTitleText(getString(R.string.default_error_title_no_networks));
            flashMessage.setSubTitleText(getString(R.string.default_error_description_no_networks));
            flashMessage.setReTryButtonText(getString(R.string.re_try));
            // The handler gets the same fragment, WebView and message set up above, along with the
            // selector 3 that the web client also uses.
            flashMessage.setOnButtonClickListener(new DisplayBlock(this, webView, flashMessage, 3));
            flashMessage.show();
        }

    }
}
