/*
 * One click listener for LinkedAccountsFragment whose kind picks the action. Kind 0 opens the
 * delete confirmation, 1 signs out, and any other value starts the unified login. Sign-out results
 * go to AccountCallbacksTwo kind 2 and login results go to AccountCallbacks kind 3.
 */
package app.accounts;

import android.view.View;

import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AuthRequestManager;

import app.session.AppSession;

public final class AccountClickHandler implements View.OnClickListener {
    public final int kind;
    public final LinkedAccountsFragment owner;
    public AccountClickHandler(LinkedAccountsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            LinkedAccountsFragment patched = owner;
            // A null memberState falls through to the null check below, which returns.
            if (patched.memberState != null && patched.memberState.defaultDeleteConfirmationMessage != null) {
                patched.showDeleteConfirmation(
                        patched.memberState.defaultDeleteConfirmationMessage,
                        patched.memberState.acknowledgementMessage,
                        patched.memberState.deleteButtonTitle
                );
            } else {
                String transactionId = AppSession.getInstance().getLanguage();
                
                // The map must hold an English entry even when the current language has its own,
                // or nothing opens.
                if (
                        patched.memberState == null
                        || patched.memberState.deleteConfirmationMessage == null
                        || patched.memberState.deleteConfirmationMessage.get("en") == null
                ) {
                    return;
                }
                
                // The session language picks the text, falling back to English. For example, with
                // language "fr" and only "en" in the map, the English text is shown.
                String title = (String) patched.memberState.deleteConfirmationMessage.get(transactionId);
                if (title == null) {
                    title = (String) patched.memberState.deleteConfirmationMessage.get("en");
                }
                
                patched.showDeleteConfirmation(
                        title,
                        patched.memberState.acknowledgementMessage,
                        patched.memberState.deleteButtonTitle
                );
                
            }
            
        } else if (this.kind == 1) {
            LinkedAccountsFragment ownerPatched = owner;
            // hasPendingLoad blocks a second sign-out while one is running; AccountCallbacksTwo
            // clears it when the result arrives.
            if (!ownerPatched.hasPendingLoad) {
                ownerPatched.hasPendingLoad = true;
                ownerPatched.showProgressWheel(ownerPatched.parentContainer);
                ActivityUtils.signOut(null, new AccountCallbacksTwo(ownerPatched, 2));
            }
            
        } else {
            LinkedAccountsFragment ownerPatched = owner;
            AuthRequestManager.getInstance().start(
                    ownerPatched.getActivity(),
                    "unified.login",
                    null,
                    null,
                    new AccountCallbacks(ownerPatched, 3)
            );
            
        }
        
    }


}
