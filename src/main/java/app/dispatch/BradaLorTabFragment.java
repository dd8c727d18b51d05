/*
 * Builds three bradalor tab screens: an ActivityCommand, a PlayListFragment and a TagListFragment.
 * Each one gets this fragment's module and homeScreenKey. They are handed, with the activity's
 * fragment manager, to a DependencyResolver that listens for bottom-navigation selections. The bar
 * is then hidden and the featured item is selected in code, so in this code that selection is the
 * only one the listener receives.
 */
package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.booking2.ModuleFragment;
import app.navigation.DependencyResolver;
import org.parceler.Parcels;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;

/**
 * Hosts the bradalor tab fragments behind a bottom navigation that is kept hidden.
 */
public class BradaLorTabFragment extends ModuleFragment {

    public BottomNavigationView bottomNav;
    /**
     * Passed unchanged as the ModelHomeScreen_PARCEL_KEY argument, which ActivityCommand reads as
     * its bradalor id. It is null unless it is assigned before onViewCreated.
     */
    public String homeScreenKey;
    public boolean featuredEnabled = true;
    public boolean filterEnabled   = true;
    public boolean historyEnabled  = true;
    /** Which history lists the server offers for this bradalor (its load sets them). */
    public boolean showCompletedWorkouts;
    public boolean showFavourites;
    public boolean showRecentlyViewed;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shop_front_activity_tab_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        bottomNav = view.findViewById(R.id.bot_nav);

        // The manager comes from the host activity, not from this fragment's child fragment
        // manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        BradaLorModule module = (BradaLorModule) getModule();
        String key = this.homeScreenKey;

        ActivityCommand activityFragment = new ActivityCommand();
        Bundle activityArgs = new Bundle();
        // Each fragment gets its own Bundle, with the module wrapped by Parceler under
        // Module_PARCEL_KEY.
        activityArgs.putParcelable("Module_PARCEL_KEY",
                Parcels.wrap(BradaLorModule.class, module));
        activityArgs.putString("ModelHomeScreen_PARCEL_KEY", key);
        activityFragment.setArguments(activityArgs);

        PlayListFragment tagsFragment = new PlayListFragment();
        Bundle tagsArgs = new Bundle();
        tagsArgs.putParcelable("Module_PARCEL_KEY",
                Parcels.wrap(BradaLorModule.class, module));
        tagsArgs.putString("ModelHomeScreen_PARCEL_KEY", key);
        tagsFragment.setArguments(tagsArgs);

        TagListFragment bookingsFragment = TagListFragment.newInstance(module, this.homeScreenKey);
        bookingsFragment.hostedInTab = true;

        // The listener is set before setSelectedItemId below, which behaves like a tap. This order
        // makes the featured selection reach DependencyResolver.
        bottomNav.setOnNavigationItemSelectedListener(
                new DependencyResolver(this, tagsFragment, activityFragment, bookingsFragment, fm));

        bottomNav.setVisibility(View.GONE);
        bottomNav.setSelectedItemId(R.id.action_featured);

        // hide the filter and history tabs
        bottomNav.getMenu().findItem(R.id.action_filter).setVisible(false);
        bottomNav.getMenu().findItem(R.id.action_history).setVisible(false);
    }
}
