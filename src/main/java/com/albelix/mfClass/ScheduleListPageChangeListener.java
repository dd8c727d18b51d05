/*
 * Page listener for the schedule list's ViewPager that acts only on scroll-state changes. While
 * the fragment uses layout style 2, each change snaps the pager back to page 0 without animation,
 * so the flat list stays on a single page. Scroll and selection events are ignored.
 */
package com.albelix.mfClass;

public final class ScheduleListPageChangeListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    public final ScheduleListFragment listController;
    public final MFActivityScheduleList scheduleList;

    public ScheduleListPageChangeListener(ScheduleListFragment listController, MFActivityScheduleList scheduleList) {
        this.listController = listController;
        this.scheduleList = scheduleList;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (listController.layoutStyle == 2) {
            scheduleList.viewPager.setCurrentItem(0, false);
        }
    }
}
