/*
 * Shows a module's web page in a WebView with JavaScript on, and titles the toolbar with the
 * module's name. When the network is up, it shows progress, loads the module URL and hands page
 * events to MultiWebViewClient. Otherwise it shows a no-network message whose retry button runs
 * DisplayBlock with the same WebView and message. LogoutTask later hides this fragment's progress.
 */
package app.navigation;

import app.actions.MultiWebViewClient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.WebModule;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseFragment;

import app.accounts.DisplayBlock;

public class WebFragment extends BaseFragment {
    public WebFragment() {
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        setToolbarTitle(((WebModule) getModule()).getName());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        configureMenu();
        return inflater.inflate(R.layout.webview_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        WebView webView = (WebView) view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        final FlashMessage flashMessage = (FlashMessage) view.findViewById(R.id.flash_message);
        // The message starts hidden and is shown again only on the no-network path.
        flashMessage.hide(true);
        webView.setWebViewClient(new MultiWebViewClient(this, 2));
        if (AppUtils.isNetworkAvailable()) {
            // The root view must be a ViewGroup for this cast. The progress stays visible until it
            // is hidden later, for example by LogoutTask.
            this.showProgress((ViewGroup) view);
            webView.loadUrl(((WebModule) this.getModule()).getWebViewUrl());
        } else {
            flashMessage.setTitleText(getString(R.string.default_error_title_no_networks));
            flashMessage.setSubTitleText(getString(R.string.default_error_description_no_networks));
            flashMessage.setReTryButtonText(getString(R.string.re_try));
            flashMessage.setOnButtonClickListener(new DisplayBlock(this, webView, flashMessage, 2));
            flashMessage.show();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureMenu();
    }
}
