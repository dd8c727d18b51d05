package com.albelix.legend;

import android.app.AlertDialog;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.splash.DeepLinkInfo;

/**
 * The Legend single sign-on page: it hands the login's AuthToken and Code back to the login
 * screen, or shows the error the page reports.
 */
public class LegendAzureLoginActivity extends ActivityWebView {

    public final void showAlert(String title, String message, DeepLinkInfo deepLinkInfo) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }
}
