/*
 * Click listener whose action depends on variant. Variant 0 sends the owning fragment to the
 * unified login destination. Any other variant asks the fragment's view model to show the
 * account-delete dialog.
 */
package com.albelix.v2.userProfile.view;

import android.view.View;

import com.albelix.v2.userProfile.viewmodel.UserProfileViewModel;

public final class UserProfileClickListener implements View.OnClickListener {
    public final int variant;
    public final UserProfileFragment owner;

    public UserProfileClickListener(UserProfileFragment userProfileFragment, int variant) {
        this.variant = variant;
        this.owner = userProfileFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                this.owner.navigate("unified.login");
                return;
            // The cast assumes getViewModel returns a UserProfileViewModel.
            default:
                ((UserProfileViewModel) this.owner.getViewModel()).showAccountDeleteDialog();
                return;
        }
    }
}
