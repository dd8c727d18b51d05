/*
 * Shows a week of courses as seven pager tabs, Monday to Sunday, with a banner for the visible day
 * above them. onCreate builds the pager, tabs, theme colours and swipe refresh, and posts a start
 * action onto the refresh layout. loadCourseItems sends a CourseItemsRequest whose outcome goes to
 * the loader listener. setCourseItems splits items into dayLists and tells the pager to rebuild;
 * on the first call it also jumps to today's tab. The pager adapter reads dayLists and share from
 * this activity whenever it builds a page, so those fields must be current before
 * notifyDataSetChanged runs.
 */
package com.albelix.courses;

import app.actions.ActionRunnable;
import app.actions.ClickDispatcher;
import app.cart.ui.ClickListener;
import app.cart.ui.EventDispatcher;
import app.listeners.PageChangeAdapter;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.gsActivity.views.GSViewPager;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import share.ShareData;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursesListActivity extends BaseActivity {

    /**
     * Index i is both the pager position and the dayLists slot, so index 0 is Monday and 6 is
     * Sunday. The day mappings in this activity and in CourseItemsRequest rely on this order.
     */
    public static final int dayLabels[] = {
        R.string.Mon,
        R.string.Tue,
        R.string.Wed,
        R.string.Thu,
        R.string.Fri,
        R.string.Sat,
        R.string.Sun
    };

    public String bannerLink = null;
    public TextView bannerText;
    public RelativeLayout banner;
    public GSViewPager viewPager;
    public ArrayList courseItems = null;
    public ShareData share = null;
    public ArrayList[] dayLists = new ArrayList[7];
    public CoursesPagerAdapter pagerAdapter;
    public JSONObject banners = new JSONObject();
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Set in onCreate and cleared after the first setCourseItems, so later reloads leave the user
     * on the tab they chose.
     */
    public boolean pendingInitialDay;
    public SlidingTabLayout tabLayout;
    public FlashMessage flashMessage;

    public static void setCourseItems( CoursesListActivity c, ArrayList courseItems) {
        c.courseItems = courseItems;

        // New lists are built each time instead of being cleared, so the previous set is not
        // changed in place.
        c.dayLists = new ArrayList[7];
        for(int i = 0; i < 7 ; i++) {
            c.dayLists[i] = new ArrayList<CourseItem>();
        }

        for(Object entry : courseItems) {
            CourseItem item = (CourseItem)entry;
            // dowInt 1 goes to slot 0 (Monday) and dowInt 0 to slot 6. Values above 7 fall past
            // the seven slots and throw.
            int dayIndex = item.dowInt - 1;
            if (dayIndex == -1)
                dayIndex = 6;

            c.dayLists[dayIndex].add(item);
        }

        if (c.pendingInitialDay) {
            // Calendar numbers Sunday as 1 through Saturday as 7. Subtracting 2 maps Monday (2) to
            // 0 and Saturday (7) to 5, and Sunday (1) gives -1, which becomes 6.
            int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            int index = dow - 2; // DOW number relative to calendar
            if (index < 0) index = 6;
            c.viewPager.setCurrentItem(index);
            c.updateBanner(index);
            c.pendingInitialDay = false;
        }
        // If setCourseItems runs before the pager adapter exists, the NullPointerException is
        // caught and the lists are used once the adapter builds pages.
        try {
            // Tell the pager that the day lists have changed
            c.pagerAdapter.notifyDataSetChanged();
        }
        catch (NullPointerException ex) {
        }
    }

    public final void updateBanner(int index) {
        CourseBanner currentBanner = null;

        // JSONObject.get throws when the day has no key, so currentBanner stays null and the
        // banner is hidden.
        try {
            currentBanner = (CourseBanner)banners.get(String.valueOf(index));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (currentBanner == null || currentBanner.text.length() <= 0) {
            banner.setVisibility(View.GONE);
            return;
        }


        //--------Banner------------
        String bannerTextString = currentBanner.text;
        String bannerLinkString = currentBanner.link;

        // With text present but no link, visibility is left as it was, so a banner shown for
        // another day can stay visible.
        if(bannerTextString!=null && bannerLinkString!=null) {
            banner.setVisibility(View.VISIBLE);
            bannerLink = bannerLinkString;
            bannerText.setText(bannerTextString);

        }
    }




    /**
     * The same listener receives the result of every request sent by loadCourseItems.
     */
    public final ClickListener loader = new ClickListener(this, 26);

    /** Loads the courses again, the spinner showing meanwhile (the banner's tap does this). */
    public final void refresh() {
        swipeRefresh.setRefreshing(true);
        loadCourseItems();
    }

    public final void loadCourseItems() {
        long moduleId = (long) getModule().getId();
        // The module id forms the last path segment; for example, id 42 gives
        // ".../proxy/json/courseItems/42".
        String url = Preferences.getBaseUrl(App.instance) + "/proxy/json/courseItems/" + Long.toString(moduleId);

        CourseItemsRequest req = new CourseItemsRequest(loader);
        // Each request gets fresh containers, because its success handler appends items and puts
        // banners into whatever it was given.
        req.courseItems =  new ArrayList();
        req.banners = new JSONObject();
        req.share = null;
        req.url = url;
        req.execute();
    }

    // ====================================================
    // Lifecycle
    // ====================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.courses_list_activity);

        getSupportActionBar().setTitle(this.getModule().getName());
        ActivityUtils.setupActivity(this, true);

        setupToolbar();

        viewPager = (GSViewPager) findViewById(R.id.viewpager);
        banner = (RelativeLayout) findViewById(R.id.banner);
        bannerText = (TextView) findViewById(R.id.banner_text);

        // With a limit of 1, the pages on each side of the current day are kept built.
        viewPager.setOffscreenPageLimit(1);
        // The CoursesListActivity constructor puts the adapter in mode 0, which serves course
        // days.
        this.pagerAdapter = new CoursesPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(this.pagerAdapter);

        tabLayout = (SlidingTabLayout)findViewById(R.id.sliding_tabs);

        // Banner background uses the stored light theme colour, falling back to the resource default
        AppCapabilities capabilities = AppCapabilities.getInstance();
        String defaultLightColor = App.instance.getString(R.string.themeLightColor);
        int lightColor;
        // A stored colour that Color.parseColor cannot read falls back to the resource default
        // instead of failing.
        try {
            lightColor = Color.parseColor(capabilities.getPreferences().getString("themeLightColor", defaultLightColor));
        } catch (Exception e) {
            lightColor = Color.parseColor(defaultLightColor);
        }
        banner.setBackgroundColor(lightColor);
        TextView bannerTextViev =   (TextView) findViewById(R.id.banner_text);
        bannerTextViev.setTextColor(AppCapabilities.getInstance().getTextColor());


        ImageView arrowImageView = (ImageView) findViewById(R.id.arrow_icon);
        arrowImageView.setColorFilter(AppCapabilities.getInstance().getTextColor());



        // Give the SlidingTabLayout the ViewPager, this must be done AFTER the ViewPager has had
        // it's PagerAdapter set.

        tabLayout.tabViewLayoutId = R.layout.course_custom_tab;

        tabLayout.setBackgroundColor(AppCapabilities.getInstance().getPrimaryColor());
        tabLayout.setCustomTabColorizer(position -> AppCapabilities.getInstance().getSecondaryColor());

        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(new PageChangeAdapter(this, 1));

        // Set after setViewPager so the first data load, not the initial page setup, chooses
        // today's tab.
        this.pendingInitialDay = true;

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);

        swipeRefresh.setOnRefreshListener(new EventDispatcher(this, 27));

        swipeRefresh.post(new ActionRunnable(this, 16));


        flashMessage = (FlashMessage) findViewById(R.id.flash_message);

        banner.setOnClickListener(new ClickDispatcher(this, 9));

        //Also blend the text into the tab colour
        LinearLayout tabRow = (LinearLayout) tabLayout.getChildAt(0);
        for(int i=0; i < tabRow.getChildCount(); i++){
            try {
                TextView tab = ( (TextView ) tabRow.getChildAt(i) );
                tab.setTextColor(AppCapabilities.getInstance().getTabTextColor());
            }

            catch(Exception e){

            }
        }

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.schedule_list, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.refresh:
                // Same as refresh(): the spinner shows first, then a new request is sent.
                swipeRefresh.setRefreshing(true);
                loadCourseItems();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }


}
