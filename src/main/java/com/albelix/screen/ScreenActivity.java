/*
 * Hosts one ScreenFragment in fragment_container and arranges the toolbar, floating back button
 * and bottom navigation bar around it. onCreate reads the screen id, the tab-root flag and the tab
 * index from the ScreenModule when the base class supplies a module. It falls back to an intent
 * extra for the screen id, then hands the module to the fragment as a Parceler-wrapped parcelable.
 * refreshLayout picks one of three arrangements; it runs at the end of onCreate and again in every
 * onResume, so the session's bottom-navigation setting is re-read whenever the activity resumes.
 * Activity results are passed on to the hosted fragment.
 */
package com.albelix.screen;

import app.session.AppSession;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.compose.BottomBarTabListener;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.albelix.lambethcouncil.R;
import com.albelix.module.ScreenModule;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.views.CustomBottomNavigationBar;
import com.albelix.views.MFToolbar;

import org.parceler.Parcels;

import home.ScreenFragment;

public class ScreenActivity extends BaseActivity {

    public String screenId;
    public CustomBottomNavigationBar bottomNavigationBar;
    public Boolean isTabRoot = false;
    public final Integer defaultTabIndex = 0;
    /**
     * Starts at 0 and is replaced by the module's index when a module exists.
     */
    public Integer selectedTabIndex = defaultTabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the value is already in place while BaseActivity's
        // onCreate runs.
        this.eventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_activity);

        ActivityUtils.setupWindow(this,true);

        if(this.getModule() != null){
            // Assumes the module is a ScreenModule. Any other module type throws
            // ClassCastException here.
            ScreenModule screenModule = (ScreenModule) this.getModule();
            screenId = screenModule.getScreenId();
            isTabRoot = screenModule.getIsTabRoot();
            selectedTabIndex = screenModule.getSelectedTabIndex();

        }

        // The intent extra is used only when there is no module or the module gave a null id.
        if(screenId == null) {

            Intent intent = getIntent();
            screenId = intent.getStringExtra("detail_view_article_id");
        }

        if (this.getModule() != null) {
            getSupportActionBar().setTitle(this.getModule().getName());
        }
        setupToolbar();
        initViews();

        Fragment screenFragment = new ScreenFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

        Bundle moduleBundle = new Bundle();
        // Parcels.wrap lets the module travel in the Bundle without implementing Parcelable
        // itself.
        moduleBundle.putParcelable("Module_PARCEL_KEY", Parcels.wrap(this.module));

        screenFragment.setArguments(moduleBundle);

        // fade in/out, no pop animations
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0);

        // replace removes whatever fragment the container already holds, so running onCreate again
        // leaves only one ScreenFragment.
        transaction.replace(R.id.fragment_container, screenFragment, null);

        transaction.commit();
        // On a first start this runs, and then onResume runs it again.
        refreshLayout();
    }

    /**
     * Tab root: hides the toolbar and back button and shows the bottom bar at selectedTabIndex.
     * Not a tab root, with bottom navigation in the session: hides the toolbar, shows a floating
     * back button and also shows the bottom bar. Otherwise: shows the toolbar and hides both the
     * back button and the bottom bar.
     */
    public void refreshLayout(){

        if(isTabRoot) {

            MFToolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);

            ImageView floatingBackButton = findViewById(R.id.btnFloatingBack);
            floatingBackButton.setVisibility(View.GONE);

            setupBottomNavigation(selectedTabIndex);
        }
        else {

            if (AppSession.getInstance().hasBottomNavigation()) {

                MFToolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setVisibility(View.GONE);

                ImageView floatingBackButton = findViewById(R.id.btnFloatingBack);
                floatingBackButton.setVisibility(View.VISIBLE);
                // super here reaches BaseActivity's onBackPressed.
                floatingBackButton.setOnClickListener(v -> super.onBackPressed());

                // If the view has no layout params, new 34dp-square params are built; otherwise
                // the existing ones are resized. At a density of 2.0, 34dp becomes 68px, 12dp
                // becomes 24px and 48dp becomes 96px, with each result truncated by the int cast.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) floatingBackButton.getLayoutParams();
                if (params == null) {
                    params = new RelativeLayout.LayoutParams(
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics()),
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics()));
                } else {
                    params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
                    params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, getResources().getDisplayMetrics());
                }


                int leftMarginPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        12,
                        getResources().getDisplayMetrics()
                );

                int topMarginPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        48,
                        getResources().getDisplayMetrics()
                );

                params.setMargins(leftMarginPx, topMarginPx, 0, 0);
                // The start margin is set as well, and RTL layouts resolve it to the right side.
                params.setMarginStart(leftMarginPx);
                floatingBackButton.setLayoutParams(params);

                setupBottomNavigation(selectedTabIndex);
            } else {

                MFToolbar toolbar = findViewById(R.id.toolbar);
                toolbar.setVisibility(View.VISIBLE);

                ImageView floatingBackButton = findViewById(R.id.btnFloatingBack);
                floatingBackButton.setVisibility(View.GONE);

                // May be null if the layout has no customBottomNav, which is why the next line
                // checks it.
                bottomNavigationBar = findViewById(R.id.customBottomNav);

                if (bottomNavigationBar != null) {
                    bottomNavigationBar.setVisibility(View.GONE);
                }

                setupToolbar();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshLayout();
    }


    /**
     * Does nothing when the layout lacks customBottomNav. Because it runs on each refresh, every
     * onResume sets up a fresh tab listener.
     */
    public void setupBottomNavigation(int position) {
        bottomNavigationBar = findViewById(R.id.customBottomNav);

        if (bottomNavigationBar != null) {
            bottomNavigationBar.setVisibility(View.VISIBLE);
            bottomNavigationBar.selectTab(position);
            bottomNavigationBar.initWithActivity(this);


            bottomNavigationBar.setOnTabSelectedListener(new BottomBarTabListener(this, 20));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Sends the result to whichever fragment is in the container. An empty container
            // causes a NullPointerException, which is ignored, and so is any NullPointerException
            // thrown inside the fragment's own handler.
            getSupportFragmentManager().findFragmentById(R.id.fragment_container).onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException ignored) {}
    }


}
