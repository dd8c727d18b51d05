/*
 * Shows the rooted-device layout and leaves the app on back.
 */
package com.albelix.home;

import android.os.Bundle;

import com.albelix.lambethcouncil.R;

import base.ThemedActivity;

public class RootedDeviceActivity extends ThemedActivity {

    @Override
    public final void onBackPressed() {
        // Finishes this activity and those beneath it in the task, so back cannot return into the
        // app.
        finishAffinity();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rooted);
    }
}
