/*
 * Opens a web page for a signed-in trainer, taking the trainer's username and password from local
 * storage. With autoLogin set, it posts them to the page as form fields. Otherwise it sends them
 * through an account API request. If autoLogin is set and no trainer is stored, it opens the
 * trainer log-in screen, and it reopens the page when a result code of 5 comes back. The
 * awaitingLogin flag stops onStop from finishing this activity while that log-in screen is in
 * front. modalView comes from the launching intent and decides whether the close menu appears.
 */
package com.albelix.trainer;

import app.account2.AccountApiRequest;
import app.ui.binding.ViewBindingHolder;
import app.session.AppSession;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.trainer.model.Trainer;

import org.parceler.Parcels;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CockpitWebViewActivity extends ActivityWebView {

    /**
     * Picks the branch openUrl takes: true posts the stored credentials to the page as a form,
     * false sends them through an account API request.
     */
    public boolean autoLogin = false;
    public boolean modalView = true;
    /**
     * True only while the log-in screen started by openUrl is open, so that onStop leaves this
     * activity alive under it.
     */
    private boolean awaitingLogin = false;

    @Override
    public final void openUrl(String url) {
        if (autoLogin) {
            Trainer trainer=Trainer.getFromLocalStore();
            if (trainer != null) {
                try {
                    // Both values are URL-encoded as UTF-8, so an & or = in the password cannot
                    // split the form body; for example, a password a&b is sent as a%26b.
                    String postData = "j_username=" + URLEncoder.encode(trainer.getUsername(),"UTF-8");
                    postData = postData + "&j_password=" + URLEncoder.encode(trainer.getPassword(),"UTF-8");
                    // postUrl loads the page with a POST request, so the page receives the
                    // j_username and j_password form fields in the request body.
                    webView.postUrl(url, postData.getBytes());
                } catch (UnsupportedEncodingException e) {
                }
            } else {
                Intent trainerLogin = new Intent(this, TrainerLoginActivity.class);
                trainerLogin.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, new Module()));
                // The flag is set before the log-in screen starts, because starting it stops this
                // activity, and onStop would otherwise finish this activity at once.
                awaitingLogin = true;
                startActivityForResult(trainerLogin, 112);
            }
        } else {
            // Without auto-login, nothing is loaded when no trainer is stored.
            Trainer trainer=Trainer.getFromLocalStore();
            if(trainer!=null) {
                String email = trainer.getUsername();
                String pass = trainer.getPassword();
                showProgress();
                AccountApiRequest apiRequest = new AccountApiRequest(new ViewBindingHolder(11,this,email));
                // The password is also set as the request's entityId, the same way
                // TrainerLoginActivity.performLogin does it.
                apiRequest.entityId =pass;

                apiRequest.putBodyParam("username",email);
                apiRequest.putBodyParam("password",pass);
                String accountId = AppSession.getCurrentAccountId();
                // The account ID is added to the body only when the session has a current account.
                if (accountId != null){
                    apiRequest.putBodyParam("accountId",accountId);

                }
                apiRequest.execute();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared on any result for request 112, including a cancelled log-in, so that
        // the next onStop finishes this activity again.
        if (requestCode == 112) {
            awaitingLogin = false;
        }
        // A result code of 5 from any request retries openUrl with the stored webViewUrl, which
        // can now find the trainer saved by the log-in.
        if (resultCode == 5) {
            openUrl(webViewUrl);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true when the launching intent does not carry the extra.
        modalView = getIntent().getBooleanExtra("isModalView", true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // When the view is not modal, no menu is inflated, but the method still returns true.
        if (modalView) {

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().show();
            }

            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.cockpit_webview_nav, menu);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.close:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The result is set on every stop, so the caller gets RESULT_OK whenever this activity
        // finishes.
        setResult(Activity.RESULT_OK, new Intent());
        if (!awaitingLogin) {
            finish();
        }
    }
}
