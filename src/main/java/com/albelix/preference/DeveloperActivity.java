/*
 * Shows the developer settings screen. It applies the current theme, inflates the layout, makes
 * the back arrow work through a BackButtonListener, and then places a new
 * DeveloperSettingsFragment in the fragment container.
 */
package com.albelix.preference;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import bl.BackButtonListener;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.BaseActivity;

import app.theme.ThemeManager;

import settings.DeveloperSettingsFragment;

public final class DeveloperActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the views inflated from the layout are
        // styled with it.
        setTheme(ThemeManager.getThemeStyleId());
        setContentView(R.layout.activity_developer);
        setupToolbar();
        setupStatusBar();

        ImageView backButtonView = findViewById(R.id.backButton);
        backButtonView.setOnClickListener(new BackButtonListener(this, 8));

        // Show the developer settings inside the fragment container
        DeveloperSettingsFragment settingsFragment = new DeveloperSettingsFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Replace removes any fragment already in the container before adding this one. The null
        // tag means the fragment can only be found later by its container id.
        transaction.replace(R.id.fragment_container, settingsFragment, null);
        transaction.commit();
    }
}
