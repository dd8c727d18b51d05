package com.albelix.gsActivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.booking.callbacks.ActivityTabHost;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

import org.parceler.Parcels;

/**
 * The GS activity module's screen: its tabs (ActivityTabHost), as TabActivity holds the location
 * finder's.
 */
public class GSActivityTabActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        setUpToolbar();
        // Added on first creation only; after a recreate the fragment manager restores it.
        if (savedInstanceState == null) {
            Fragment tabs = new ActivityTabHost();
            Bundle args = new Bundle();
            args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(getModule().getClass(), getModule()));
            args.putParcelable("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
            tabs.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.default_content_fragment, tabs).commit();
        }
    }
}
