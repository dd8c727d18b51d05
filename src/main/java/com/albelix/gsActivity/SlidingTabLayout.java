/*
 * A sideways-scrolling strip of tabs, one per page of a ViewPager, that follows the pager's
 * selected page. setViewPager rebuilds the tabs from the adapter's page titles and hooks an
 * internal listener onto the pager. That listener marks the selected tab and passes every page
 * event on to the listener given by setOnPageChangeListener. tabViewLayoutId is read only while
 * tabs are built, so it must be set before setViewPager. The colorizer and the outer listener are
 * read at each event, so they can be set at any time.
 */
package com.albelix.gsActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.booking.callbacks.ItemClickListener;

/**
 * A row of tabs, one a page of a view pager, that scrolls sideways when they do not fit. A tab is
 * inflated from tabViewLayoutId when one is set (its TextView with id android:id/text1, or the
 * view itself, takes the title) and is a plain TextView otherwise.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Colours the selected tab of a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * The single child a HorizontalScrollView allows; every tab lives here.
     */
    public final LinearLayout tabStrip;
    public ViewPager viewPager;
    public int tabViewLayoutId;
    /**
     * The outer listener; page events reach it only through internalListener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private TabColorizer tabColorizer;
    /**
     * Kept so a later setViewPager can detach it from the old pager.
     */
    private ViewPager.OnPageChangeListener internalListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        // setFillViewport stretches this strip to at least the viewport width, so weighted tabs
        // share the space when they fit.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        tabColorizer = colorizer;
    }

    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        // Unhooks the old pager so it no longer moves the selection of this strip.
        if (viewPager != null && internalListener != null) {
            viewPager.removeOnPageChangeListener(internalListener);
            internalListener = null;
        }
        viewPager = pager;
        // A null pager leaves the strip empty and unhooked.
        if (pager == null) {
            return;
        }
        internalListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                markSelected(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(internalListener);
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter there are no tabs. Tabs are built only here, so later adapter changes
        // need another setViewPager call.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                View text = tab.findViewById(android.R.id.text1);
                // The title goes to the android:id/text1 TextView, or else to the root if that is
                // a TextView; with neither, the tab shows no title.
                title = text instanceof TextView ? (TextView) text : tab instanceof TextView ? (TextView) tab : null;
            } else {
                title = new TextView(getContext());
                tab = title;
            }
            if (title != null) {
                title.setText(adapter.getPageTitle(i));
            }
            tab.setOnClickListener(new ItemClickListener(this, 2));
            // Width 0 with weight 1 gives each tab an equal share of the strip.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Marks the current page now, since onPageSelected fires only on later changes.
        markSelected(pager.getCurrentItem());
    }

    /**
     * With a colorizer, the selected tab takes its indicator colour and every other tab loses its
     * background; without one, only the selected state changes. For example, position 2 of 4 tabs
     * colours tab 2 and clears tabs 0, 1 and 3.
     */
    private void markSelected(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            if (tabColorizer != null && i == position) {
                tab.setBackgroundColor(tabColorizer.getIndicatorColor(i));
            } else if (tabColorizer != null) {
                tab.setBackground(null);
            }
        }
        // An out-of-range position, such as on an empty strip, skips scrolling; otherwise the
        // selected tab's left edge scrolls towards the view's left.
        if (position >= 0 && position < tabStrip.getChildCount()) {
            smoothScrollTo(tabStrip.getChildAt(position).getLeft(), 0);
        }
    }
}
