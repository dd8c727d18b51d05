package com.albelix.accounts;

import android.os.Bundle;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.BaseActivity;

import app.accounts.LinkedAccountsFragment;

/**
 * The accounts screen of the profile tab: the member's linked accounts (LinkedAccountsFragment),
 * with the delete-account button in the toolbar, which the fragment wires up.
 */
public class AccountsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        setupToolbar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.SET_ACCOUNTS_SECTION_TITLE));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LinkedAccountsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
