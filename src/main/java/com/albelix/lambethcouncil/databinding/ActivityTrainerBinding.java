/*
 * Holds direct references to the views of activity_trainer, looked up once when the binding is
 * built. The constructor is private, so a binding comes only from inflate. The layout's root view
 * must be a LinearLayout, or the cast throws ClassCastException.
 */
package com.albelix.lambethcouncil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

/**
 * View binding of activity_trainer (the staff log-in screen).
 */
public final class ActivityTrainerBinding {
    public final LinearLayout root;
    public final ImageView backButton;
    public final LinearLayout loggedOutSection;
    public final LinearLayout loggedInSection;
    public final Button staffLogin;
    public final TextView profileInitial;
    public final TextView userName;
    public final TextView userEmail;
    public final LinearLayout signOutButtonContainer;

    /**
     * findViewById gives null for any id absent from the layout, and the final fields keep that
     * null.
     */
    private ActivityTrainerBinding(View view) {
        root = (LinearLayout) view;
        backButton = view.findViewById(R.id.back_button);
        loggedOutSection = view.findViewById(R.id.logged_out_section);
        loggedInSection = view.findViewById(R.id.logged_in_section);
        staffLogin = view.findViewById(R.id.staff_login);
        profileInitial = view.findViewById(R.id.profile_initial);
        userName = view.findViewById(R.id.user_name);
        userEmail = view.findViewById(R.id.user_email);
        signOutButtonContainer = view.findViewById(R.id.sign_out_button_container);
    }

    public static ActivityTrainerBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the inflated root comes back detached; the caller
        // must put binding.root on screen itself, for example through setContentView.
        return new ActivityTrainerBinding(inflater.inflate(R.layout.activity_trainer, null, false));
    }
}
