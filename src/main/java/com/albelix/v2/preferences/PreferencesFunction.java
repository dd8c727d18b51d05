package com.albelix.v2.preferences;

import app.ui.profile.ProfileMenuAdapter;
import kotlin.jvm.functions.Function0;

// Returns one of several values for the activity, selected by index.
public final class PreferencesFunction implements Function0 {
    public final int index;
    public final PreferencesActivity activity;

    public PreferencesFunction(final PreferencesActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Index 0 builds the list adapter; 1 to 3 delegate to factory methods on the activity. Any
        // index above 2 falls through to the state factory, so an unknown index never throws.
        switch (this.index) {
            case 0: {
                // The read of this static has no use for its value; it forces the activity class
                // to be initialised before the view holder is built.
                final int x = PreferencesActivity.classInitMarker;
                return new ProfileMenuAdapter(this.activity);
            }
            case 1: {
                return PreferencesActivity.createLazyDependency(this.activity);
            }
            case 2: {
                return PreferencesActivity.createLazyController(this.activity);
            }
            default: {
                return PreferencesActivity.createLazyState(this.activity);
            }
        }
    }
}
