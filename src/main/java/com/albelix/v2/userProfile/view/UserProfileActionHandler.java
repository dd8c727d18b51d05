/*
 * Zero-argument callback for a UserProfileFragment whose behaviour is chosen by variant. Variant 0
 * builds a UserProfileViewModelFactory from the host activity's repository. Every other variant
 * closes the host activity and returns Unit.
 */
package com.albelix.v2.userProfile.view;

import android.app.Activity;

import com.albelix.v2.userProfile.UserProfileActivity;
import com.albelix.v2.userProfile.viewmodel.UserProfileViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class UserProfileActionHandler implements Function0 {
    public final int variant;
    public final UserProfileFragment owner;

    public UserProfileActionHandler(UserProfileFragment userProfileFragment, int variant) {
        this.variant = variant;
        this.owner = userProfileFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // requireActivity throws if the fragment has no activity, and the cast assumes the
                // host is a UserProfileActivity.
                return new UserProfileViewModelFactory(((UserProfileActivity) this.owner.requireActivity()).getUserProfileRepository());
            case 1:
                Activity activity = this.owner.getActivity();
                // getActivity may return null once the fragment is detached, and finishing is then
                // skipped.
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            default:
                Activity activity2 = this.owner.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
