/*
 * Handles clicks on several dialogs. The kind field picks the action, and target and argument
 * carry that action's data, with types that differ per kind. Kinds 0 and 1 record in the app
 * session's preferences that a rating prompt was handled, and kind 1 also opens the store page for
 * this package. Kind 2 closes a web view activity according to a status string. Any other kind
 * shows progress and sends a server request about an agreement. The two constructors take the same
 * three values in different orders.
 */
package com.albelix.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.myfitapplib.ActivityWebView;

import app.actions.MultiWebViewClient;
import agreements.AgreementCallback;
import app.network.request.MfRequest;
import app.auth2.MfaApiRequest;
import app.session.AppSession;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DialogClickHandler(int kind, Object target, String argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        Object target = this.target;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                AppSession appSession = AppSession.getInstance();
                // Kind 0 needs a String argument and an Integer target, or the casts throw; for
                // example, event "Login" with target 3 builds the key
                // "ShowedAppRatingControllerForEvent-Login-3".
                String event = (String) argument;
                String value = ((Integer) target).toString();
                String key = "ShowedAppRatingControllerForEvent-" + event + "-" + value;
                appSession.markRatingShown();
                appSession.getEditor().putInt(key, 0);
                appSession.getEditor().commit();
                return;
            case 1:
                BaseActivity baseActivity = (BaseActivity) argument;
                AppSession session = AppSession.getInstance();
                String value2 = ((Integer) target).toString();
                // With target 5 the key is "ShowedAppRatingController-5". It is written and
                // committed before the store is opened, so it is saved even when the package
                // lookup below fails.
                session.getEditor().putBoolean("ShowedAppRatingController-" + value2, true);
                session.getEditor().commit();
                try {
                    // The app looks up its own package name. A NameNotFoundException is only
                    // logged, and the click then does nothing more.
                    PackageInfo packageInfo = baseActivity.getApplicationContext().getPackageManager().getPackageInfo(baseActivity.getPackageName(), 0);
                    baseActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageInfo.packageName)));
                    return;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    return;
                }

            case 2:
                ActivityWebView activityWebView;
                MultiWebViewClient multiWebViewClient = (MultiWebViewClient) target;
                String status = (String) argument;
                int result;
                // A null status is mapped to the empty string so the string switch cannot throw
                // NullPointerException. That value then lands in default like any unrecognized
                // status.
                switch (status == null ? "" : status) {
                    case "Cancelled":
                        result = 0;
                        break;
                    case "Success":
                        result = 1;
                        break;
                    case "Failed":
                        result = 2;
                        break;
                    default:
                        result = -1;
                        break;
                }
                // Only "Success" sets RESULT_OK before finishing. "Cancelled" and "Failed" finish
                // without setting a result, and an unrecognized status (-1) leaves the activity
                // open.
                switch (result) {
                    case 0:
                        activityWebView = (ActivityWebView) multiWebViewClient.target;
                        break;
                    case 1:
                        ((ActivityWebView) multiWebViewClient.target).setResult(Activity.RESULT_OK);
                        ((ActivityWebView) multiWebViewClient.target).finish();
                        return;
                    case 2:
                        activityWebView = (ActivityWebView) multiWebViewClient.target;
                        break;
                    default:
                        return;
                }
                activityWebView.finish();
                return;
            default:
                MFAgreementsListActivity agreementsListActivity = (MFAgreementsListActivity) target;
                String agreementId = (String) argument;
                int tabIndex = MFAgreementsListActivity.initialTabIndex;
                agreementsListActivity.showProgress();
                // The agreement id goes both to the AgreementCallback that receives the response
                // and into the "agreementId" body parameter. The loading flag is set before
                // execute is called.
                MfRequest mfRequest = new MfRequest(new AgreementCallback(2, agreementsListActivity, agreementId), 6, false);
                agreementsListActivity.loading = true;
                mfRequest.putBodyParam("agreementId", agreementId);
                mfRequest.execute();
                return;
        }
    }

    /**
     * Takes an Integer target, matching kinds 0 and 1, which unbox it, and any Object as argument,
     * such as the BaseActivity that kind 1 expects.
     */
    public DialogClickHandler(Object argument, Integer target, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }
}
