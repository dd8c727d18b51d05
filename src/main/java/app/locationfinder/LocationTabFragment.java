/*
 * Hosts a location screen with two fixed pages, a map and favourites, behind a tab strip.
 * onCreateView only inflates the layout. onViewCreated gives the pager a TabPagerAdapter of type
 * 0, which reads this fragment's tabs list back through its host reference. It then turns swiping
 * off, opens the page named by the module's default tab, and binds the tab strip to the pager. The
 * tab list and the adapter must agree on order, because a page index is used both as the tab key
 * and as the fragment slot.
 */
package app.locationfinder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.booking2.ModuleFragment;

import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.gsActivity.views.GSViewPager;
import com.albelix.home.LocationFinderModule;
import com.albelix.lambethcouncil.R;

import java.util.Arrays;
import java.util.List;

public class LocationTabFragment extends ModuleFragment {

    /**
     * Tab keys in page order: index 0 is the map page and index 1 the favourites page.
     * TabPagerAdapter type 0 reads this list for the page count, the titles and the choice of
     * fragment for each page.
     */
    public final List tabs = Arrays.asList("MAP","FAVOURITES");

    public GSViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public final EmptyPageChangeListener pageListener = new EmptyPageChangeListener();





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments() must be non-null here; a fragment created without arguments throws
        // NullPointerException before any view is inflated.
        int homeType = getArguments().getInt("ModelHomeScreen_PARCEL_KEY");
        View v = inflater.inflate(R.layout.activity_tab_fragment, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = (GSViewPager) view.findViewById(R.id.viewpager);
        // Type 0 selects the location branch in the adapter, which casts this fragment to
        // LocationTabFragment.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this,getActivity().getSupportFragmentManager(),0);
        viewPager.setAdapter(pagerAdapter);
        // With paging off, pages change only through the tab strip or setCurrentItem.
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);

        // The default tab is applied only when a module is present, it names a default, and it
        // lists more than one tab. For example, a default of "FAVOURITES" matches a module tab and
        // resolves to index 1 in the local list.
        if(getModule() != null && ((LocationFinderModule)getModule()).getTabDefault() !=null){
            if(((LocationFinderModule)getModule()).getTabs().size() > 1){
                // looks up the default tab and opens the pager on its page
                for(String tb : ((LocationFinderModule)getModule()).getTabs()) {
                    if(tb.equals(((LocationFinderModule)getModule()).getTabDefault())){
                        viewPager.setCurrentItem(tabs.indexOf(tb));
                        break;
                    }
                }
            }
        }

        // Bind the tabs to the ViewPager
        SlidingTabLayout slidingTabs = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        // The same shared listener instance is kept in the final field, so it is not recreated
        // when the view is rebuilt.
        slidingTabs.setOnPageChangeListener(pageListener);
        // The strip is looked up a second time and kept in the field so other code can reach it.
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        tabLayout.tabViewLayoutId = R.layout.activity_tab_layout;
        tabLayout.setViewPager(viewPager);

        try {
            // The list is fixed at two entries, so the strip stays visible unless that list is
            // changed to a single tab.
            if(tabs.size() == 1){
                tabLayout.setVisibility(View.GONE);
            }



        } catch (NullPointerException npe) {
            // the tab strip stays visible
        }
    }


}
