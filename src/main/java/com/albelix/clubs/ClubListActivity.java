package com.albelix.clubs;

import android.os.Bundle;

import com.albelix.utils.BaseActivity;

import app.clubs.ClubListNewFragment;

/**
 * The member's clubs ("my clubs", from the profile): the club list in a screen of its own.
 */
public class ClubListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ClubListNewFragment())
                    .commit();
        }
    }
}
