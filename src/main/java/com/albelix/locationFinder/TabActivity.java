/*
 * Shows a LocationTabFragment beneath a toolbar spinner of distance choices. The fragment is added
 * only on first creation, because the FragmentManager restores it when the activity is recreated.
 * Its arguments carry the module and source info, each wrapped by Parceler under its own key. The
 * spinner reads its entries from the distance_key array, starts at selectedPosition, and reports
 * choices through SelectionListener.
 */
package com.albelix.locationFinder;

import android.os.Bundle;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.legend.ui.MixedArrayAdapter;

import app.locationfinder.LocationTabFragment;
import app.locationfinder.SelectionListener;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.SourceInfo;

import org.parceler.Parcels;

import java.util.ArrayList;

public class TabActivity extends BaseActivity {
    /**
     * Index into distance_key. The default of 1 picks the second entry.
     */
    public int selectedPosition = 1;
    public final ArrayList items = new ArrayList();

    public TabActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.location_finder_tabs);
        ActivityUtils.configureActionBar(this, Boolean.TRUE);
        this.setUpToolbar();
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Fragment intentFragment = new LocationTabFragment();
            Bundle args = new Bundle();
            // Wrapping by the module's runtime class makes Parceler use that class's wrapper
            // rather than one for a declared supertype.
            args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(this.getModule().getClass(), this.getModule()));
            args.putParcelable("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, this.sourceInfo));
            intentFragment.setArguments(args);
            // Replaces whatever is in default_content_fragment, with no tag.
            fragmentTransaction.replace(R.id.default_content_fragment, intentFragment, (String)null);
            fragmentTransaction.commit();
        }

        String[] strings = this.getResources().getStringArray(R.array.distance_key);
        MixedArrayAdapter dataAdapter = new MixedArrayAdapter(this, android.R.layout.simple_list_item_1, strings);
        // The adapter is given this activity and the same string array it was built from.
        dataAdapter.data = this;
        dataAdapter.source = strings;
        dataAdapter.setDropDownViewResource(R.layout.action_bar_layout_drop_list);
        ((Spinner)this.findViewById(R.id.spinner_nav)).setAdapter(dataAdapter);
        ((Spinner)this.findViewById(R.id.spinner_nav)).setSelection(this.selectedPosition, false);
        ((Spinner)this.findViewById(R.id.spinner_nav)).setOnItemSelectedListener(new SelectionListener(this, 0));
    }
}
