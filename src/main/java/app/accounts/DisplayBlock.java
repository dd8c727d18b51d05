package app.accounts;

import android.support.v4.media.session.AccountDeleteHolder;

import com.albelix.videoPlayer.UiDispatchTask;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.albelix.module.WebModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

import org.json.JSONObject;

/**
 * Three small things under one name. Built from a profile's "display" object, it holds the name and
 * initials the profile screens show. Built with a web fragment (kind 2: WebFragment, kind 3:
 * WebFragmentAlt), it is the offline banner's retry button: once the network is back it hides the
 * banner and loads the module's page. Built with an accounts screen, a provider and a user, it is
 * the account deletion request's callback: kind 0 for LinkedAccountsFragment (CallbackTask kind 2
 * on success), kind 1 for AccountsFragment (UiDispatchTask kind 22 on success).
 */
public final class DisplayBlock implements FlashMessageListener, ApiCallback {
    public String name;
    public String initials;
    public final int kind;
    public final BaseFragment fragment;
    public final WebView webView;
    public final FlashMessage flashMessage;
    public Object providerId;
    public Object userId;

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

    public DisplayBlock(BaseFragment fragment, String providerId, String userId, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.webView = null;
        this.flashMessage = null;
        this.providerId = providerId;
        this.userId = userId;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (kind == 1) {
            fragment.getActivity().runOnUiThread(
                    new UiDispatchTask(22, new AccountDeleteHolder(fragment, providerId, userId), request));
        } else {
            fragment.getActivity().runOnUiThread(new CallbackTask(2, this, request));
        }
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            FlashMessage message;
            if (kind == 1) {
                AccountsFragment accounts = (AccountsFragment) fragment;
                accounts.hideProgressWheel(true);
                message = accounts.flashMessage;
            } else {
                LinkedAccountsFragment accounts = (LinkedAccountsFragment) fragment;
                accounts.hideProgress();
                message = accounts.flashMessage;
            }
            message.setTitleText(error.getErrorTitle());
            message.setSubTitleText(error.getDescription());
            message.show();
        });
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
