/*
 * Serves a ViewPager's pages as fragments and its tab titles for two kinds of host. tabType 0
 * means the host is a LocationTabFragment and its fixed tabs list. Any other value means an
 * ActivityTabHost whose module supplies the tab names. During one update pass, instantiateItem
 * queues adds or re-attaches on a single pending transaction, and finishUpdate commits it at once.
 * setPrimaryItem moves menu visibility and the user-visible hint to the page being shown. Pages
 * are tagged by container id and position, and destroyItem removes nothing, so a page created once
 * is reused when it is needed again.
 */
package app.locationfinder;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import app.booking.callbacks.ActivityListFragment;
import app.booking.callbacks.ActivityTabHost;
import app.booking.callbacks.BookingsController;
import app.booking.callbacks.FavouritesFragment;
import app.booking2.ModuleFragment;
import org.parceler.Parcels;
import app.span.TabTitleSpan;

import com.albelix.home.LocationFinderModule;
import com.albelix.lambethcouncil.R;
import com.albelix.module.GSActivityModule;
import com.albelix.module.Module;

public final class TabPagerAdapter extends PagerAdapter {

    /**
     * Manager on which every page transaction runs; LocationTabFragment passes the activity's
     * support fragment manager.
     */
    public final FragmentManager fragmentManager;
    /**
     * Pending transaction for the current update pass. It is created lazily by instantiateItem and
     * cleared by finishUpdate.
     */
    public androidx.fragment.app.FragmentTransaction curTransaction = null;
    /**
     * Cast to LocationTabFragment or ActivityTabHost according to tabType; a host of the wrong
     * kind throws ClassCastException.
     */
    public final ModuleFragment host;

    /**
     * 0 selects the location branch; every other value falls to the switch default, the activity
     * branch.
     */
    public final int tabType;

    /**
     * Page currently shown, or null before the first setPrimaryItem call.
     */
    public Fragment primaryItem = null;
    /**
     * Set only while finishUpdate is committing, so a nested finishUpdate call skips its own
     * commit.
     */
    public boolean isCommitting;

    public TabPagerAdapter(ModuleFragment frag, FragmentManager fm, int tabType) {
        this.tabType = tabType;
        host = frag;
        fragmentManager = fm;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The default label is written first, but a switch still sends 0 to case 0; the order of
        // labels does not affect matching.
        switch (tabType){
            default:
                ActivityTabHost activityTabHostFragment = (ActivityTabHost) host;
                // A position beyond the module's tab list throws IndexOutOfBoundsException.
                String tabName= ((GSActivityModule)activityTabHostFragment.getModule()).getActivityTabs().get(position);

                Drawable drawable = null;
                String titleString="";

                // The string and drawable lookups sit in try blocks because getActivity() can be null when
                // no activity is attached; the defaults then stay empty and null.
                if (tabName.equals("DISCOVERY")) {
                    try {
                        titleString=activityTabHostFragment.getActivity().getResources().getString(R.string.gs_tab_discover);
                        drawable = activityTabHostFragment.getActivity().getDrawable(2131231374);
                    } catch (NullPointerException npe) {
                        // no activity attached; the defaults stay
                    }
                } else if (tabName.equals("FAVS")) {
                    try {
                        titleString=activityTabHostFragment.getActivity().getResources().getString(R.string.gs_tab_favourites);
                        drawable = activityTabHostFragment.getActivity().getDrawable(2131231392);
                    } catch (NullPointerException npe) {
                        // no activity attached; the defaults stay
                    }
                } else if (tabName.equals("MYBOOKINGS")) {
                    try {
                        titleString=activityTabHostFragment.getActivity().getResources().getString(R.string.gs_tab_my_bookings);
                        drawable = activityTabHostFragment.getActivity().getDrawable(2131231395);
                    } catch (NullPointerException npe) {
                        // no activity attached; the defaults stay
                    }
                }

                // An unmatched tab name or a missing activity leaves drawable null; the plain title
                // is returned then.
                if (drawable == null) {
                    return titleString;
                }
                // getActivity() is outside any try block here, but a non-null drawable means the
                // activity was there when the icon was loaded. SRC_IN keeps the icon's shape and
                // replaces its colour with the resource colour.
                drawable.setColorFilter(activityTabHostFragment.getActivity().getColor(R.color.gs_activity_details_clock_bg), PorterDuff.Mode.SRC_IN);
                // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic
                // size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                // Character 0 is a placeholder for the icon, and the newline puts the title below
                // it. For example, a title "Map" gives " \nMap", of length 5.
                SpannableString sb = new SpannableString(" \n"+titleString);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                // The icon replaces only the placeholder range [0,1). In the "Map" example,
                // TabTitleSpan then covers [0,5).
                sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(new TabTitleSpan(activityTabHostFragment.getActivity()), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return sb;
            case 0:
                LocationTabFragment  locationTabFragment = (LocationTabFragment) host;
                // The list is raw, so get returns Object and the entry is cast to String.
                String tabNameLoc= (String) locationTabFragment.tabs.get(position);

                Drawable drawableLoc = null;
                String titleStringLoc="";

                // The MAP tab is titled with the Search string resource.
                if (tabNameLoc.equals("MAP")) {
                    try {
                        titleStringLoc=locationTabFragment.getActivity().getResources().getString(R.string.Search);
                        drawableLoc = locationTabFragment.getActivity().getDrawable(2131231374);
                    } catch (NullPointerException npe) {
                        // no activity attached; the defaults stay
                    }
                } else if (tabNameLoc.equals("FAVOURITES")) {
                    try {
                        titleStringLoc=locationTabFragment.getActivity().getResources().getString(R.string.location_tab_favourites);
                        drawableLoc = locationTabFragment.getActivity().getDrawable(2131231392);
                    } catch (NullPointerException npe) {
                        // no activity attached; the defaults stay
                    }
                }

                // A tab other than MAP or FAVOURITES, or a missing activity, leaves drawableLoc null;
                // the plain title is returned then.
                if (drawableLoc == null) {
                    return titleStringLoc;
                }
                drawableLoc.setColorFilter(locationTabFragment.getActivity().getColor(R.color.gs_activity_details_clock_bg), PorterDuff.Mode.SRC_IN);
                drawableLoc.setBounds(0, 0, drawableLoc.getIntrinsicWidth(), drawableLoc.getIntrinsicHeight());
                SpannableString sbLoc = new SpannableString(" \n"+titleStringLoc);
                ImageSpan imageSpanLoc = new ImageSpan(drawableLoc, ImageSpan.ALIGN_BOTTOM);
                sbLoc.setSpan(imageSpanLoc, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sbLoc.setSpan(new TabTitleSpan(locationTabFragment.getActivity()), 0, sbLoc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return sbLoc;

        }


    }



    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state of its own. Pages are found again by tag
        // in instantiateItem after the fragment manager restores them.
        return null;
    }


    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is part of every page tag and is the target of curTransaction.add, so a
        // pager without an id is rejected up front.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // Tags depend only on the container id and position. If the tab order changes, the
        // fragment already stored at a position is re-attached there.
        final long itemId = position;

        // Do we already have this fragment?
        String name = "android:switcher:" + container.getId() + ":" + itemId;
        // Example: container id 7 and position 1 give the tag "android:switcher:7:1".
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            // An existing fragment is re-attached instead of being created again.
            curTransaction.attach(fragment);
        } else {
            switch (tabType){
                default:
                    ActivityTabHost activityTabHostFragment = (ActivityTabHost) host;
                    String tabName= ((GSActivityModule)activityTabHostFragment.getModule()).getActivityTabs().get(position);

                    // DISCOVERY and any unrecognised name both get an ActivityListFragment built
                    // from the module.
                    if (tabName.equals("DISCOVERY")) {
                        fragment = ActivityListFragment.newInstance(((GSActivityModule)activityTabHostFragment.getModule()));

                    } else if (tabName.equals("FAVS")) {

                        fragment = new FavouritesFragment();

                        Bundle args = new Bundle();

                        // FAVS wraps the module as Module.class, while MYBOOKINGS below wraps it
                        // as GSActivityModule.class. Each receiving fragment must unwrap with a
                        // type that matches.
                        args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(Module.class, (Module)(((GSActivityModule)activityTabHostFragment.getModule()))));
                        args.putInt("ModelHomeScreen_PARCEL_KEY", 0);
                        fragment.setArguments(args);
                    } else if (tabName.equals("MYBOOKINGS")) {

                        fragment = new BookingsController();

                        Bundle args = new Bundle();

                        args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(GSActivityModule.class, (GSActivityModule)(((GSActivityModule)activityTabHostFragment.getModule()))));
                        args.putInt("ModelHomeScreen_PARCEL_KEY", 0);
                        fragment.setArguments(args);
                    }else {
                        fragment = ActivityListFragment.newInstance(((GSActivityModule)activityTabHostFragment.getModule()));

                    }
                    break;
                case 0:
                    LocationTabFragment  locationTabFragment = (LocationTabFragment) host;
                     // tabName, declared under the default label, is in scope here because the
                     // switch body is one block, and it is assigned before use.
                     tabName= (String) locationTabFragment.tabs.get(position);

                    if (tabName.equals("MAP")) {
                        LocationFinderModule module = (LocationFinderModule) locationTabFragment.getModule();
                        fragment = new LocationFinderFragment();
                        Bundle args = new Bundle();
                        // The map page wraps the module by its runtime class, while the favourites
                        // page below wraps it as Module.class.
                        args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(module.getClass(), module));
                        fragment.setArguments(args);

                    } else {

                        fragment = new LocationFavouritesFragment();

                        Bundle args = new Bundle();

                        args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(Module.class, (LocationFinderModule)locationTabFragment.getModule()));
                        fragment.setArguments(args);
                    }
                    break;
            }

            // The tag uses the same format as the lookup above, so later passes find this fragment
            // instead of creating another.
            curTransaction.add(container.getId(),
                    fragment, "android:switcher:" + container.getId() + ":" + itemId);
        }
        // New and re-attached pages start hidden from the options menu and the user-visible hint,
        // and setPrimaryItem turns them on for the page shown.
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Both cases do nothing, so pages are neither detached nor removed. Every fragment created
        // stays in the fragment manager.
        switch (tabType){

            case 1:
                break;
            case 0: break;
        }

    }

    private void restoreItem(int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page owns a view when that view is the fragment's root view.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // commitNowAllowingStateLoss runs the queued operations before returning and tolerates
        // state that is already saved. The finally block clears the flag even if the commit
        // throws. The pending transaction is dropped even when a nested call skipped the commit.
        if (curTransaction != null) {

            if (!isCommitting) {
                try {
                    isCommitting = true;
                    curTransaction.commitNowAllowingStateLoss();
                } finally {
                    isCommitting = false;
                }
            }

            curTransaction = null;
        }
    }

    private void releaseItem(int position, Object object) {
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only a change of page toggles flags. The previous page is switched off before the new
        // one is switched on and recorded.
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primaryItem = fragment;
        }
    }


    @Override
    public int getCount() {
        // Any exception from the host cast or the module lookup leaves the count at 0, so the
        // pager shows no pages.
        int size = 0;

        switch (tabType){
            default:
                try {
                    ActivityTabHost activityTabHostFragment = (ActivityTabHost) host;
                    size=((GSActivityModule)activityTabHostFragment.getModule()).getActivityTabs().size();
                } catch (Exception e) {
                    // the count stays 0
                }
                break;

            case 0:
                try {
                    LocationTabFragment locationTabFragment = (LocationTabFragment) host;
                    size=locationTabFragment.tabs.size();
                } catch (Exception e) {
                    // the count stays 0
                }

                break;
        }

        return size;
    }


}
