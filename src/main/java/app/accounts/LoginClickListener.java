/*
 * Handles three click actions on the accounts screen, chosen by mode. Mode 0 shows a
 * delete-account confirmation built from the fragment's trainerNotice setup. Mode 1 starts a load
 * unless one is already running. Any other mode starts the unified.login flow through
 * AuthRequestManager, with a LoginCallback in mode 3.
 */
package app.accounts;

import android.view.View;

import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AuthRequestManager;

import callbacks.FragmentCallback;
import app.config.AccountDeleteSetup;
import app.session.AppSession;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final AccountsFragment fragment;

    public LoginClickListener(AccountsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AccountsFragment fragment = this.fragment;
                AccountDeleteSetup setup = fragment.trainerNotice;
                // A null setup skips this branch and is handled by the null test below.
                if (setup != null && setup.defaultDeleteConfirmationMessage != null) {
                    String httpResponse = setup.defaultDeleteConfirmationMessage;
                    String message = this.fragment.trainerNotice.acknowledgementMessage;
                    String st =this.fragment.trainerNotice.deleteButtonTitle;
                    fragment.showDeleteAccountConfirmation(httpResponse, message, st);
                    return;
                }

                // Reached when setup is null or has no default message; the text is picked for the
                // session language, falling back to English, so with language fr and only an en
                // entry, the en text is shown.
                AppSession session = AppSession.getInstance();
                String useLangCode = session.getLanguageCode();
                if (fragment.trainerNotice != null) {
                    // An en entry is required even when another language is in use; without it
                    // nothing is shown, yet the click still returns.
                    if (fragment.trainerNotice.deleteConfirmationMessage != null && fragment.trainerNotice.deleteConfirmationMessage.get("en") != null) {

                        String st = (String) fragment.trainerNotice.deleteConfirmationMessage.get(useLangCode);
                        if (st == null) {
                            st = (String) fragment.trainerNotice.deleteConfirmationMessage.get("en");
                        }
                        String message = this.fragment.trainerNotice.acknowledgementMessage;
                        String buttonText = fragment.trainerNotice.deleteButtonTitle;
                        fragment.showDeleteAccountConfirmation(st, message, buttonText);
                    }
                    return;
                }

                // Only a null trainerNotice gets here, and then the click does nothing.
                break;
            }
            case 1: {
                AccountsFragment fragment = this.fragment;
                // loadingInProgress blocks a second load from repeated taps; it is set before the
                // request, so another load can start only once something clears it.
                if (!fragment.loadingInProgress) {
                    fragment.loadingInProgress = true;

                    fragment.showProgressWheel(this.fragment.container);

                    ActivityUtils.execute(null, new FragmentCallback(8, this.fragment, Boolean.FALSE));
                }
                break;
            }
            default:
                // The LoginCallback gets mode 3, so each of its mode-dependent methods takes its
                // default branch.
                AuthRequestManager.getInstance().start(this.fragment.getActivity(), "unified.login", null, null, new LoginCallback(this.fragment, 3));
        }
    }
}
