package com.albelix.accounts;

import android.os.Bundle;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.BaseActivity;

import app.accounts.LinkedAccountsFragment;
import app.ui.binding.ViewBindingHolder;

/**
 * The accounts screen of the profile tab: the member's linked accounts (LinkedAccountsFragment)
 * under a header with a back button and the delete-account button, which the fragment wires up.
 */
public class AccountsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewBindingHolder binding = ViewBindingHolder.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findViewById(R.id.backButtonContainer).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LinkedAccountsFragment())
                    .commit();
        }
    }
}
