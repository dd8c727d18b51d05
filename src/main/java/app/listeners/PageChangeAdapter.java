/*
 * Syncs a screen's day strip and related state to its ViewPager when the page changes, choosing
 * the screen by kind: 0 for the slot picker, 1 for the courses list, and any other value for the
 * schedule list. Only onPageSelected acts on the change. For the slot picker and the schedule list
 * it marks the new position in the day adapter, redraws it, scrolls the strip to that position and
 * stores the position on the activity.
 */
package app.listeners;

import app.legend.ui.ScheduleAdapter;
import com.albelix.courses.CoursesListActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.mfClass.MFActivityScheduleList;
import app.session.AppSession;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeAdapter implements ViewPager.OnPageChangeListener {
    // Selects which screen this listener serves.
    public final int kind;
    /**
     * Cast to the concrete screen for the kind, so kind and activity type must match or the cast
     * fails.
     */
    public final com.albelix.utils.BaseActivity activity;

    private final void scrollStateChangedForSlotPicker(int state) {
    }

    private final void scrollStateChangedForCourses(int state) {
    }

    private final void pageScrolledForSlotPicker(float positionOffset, int position, int positionOffsetPixels) {
    }

    private final void pageScrolledForCourses(float positionOffset, int position, int positionOffsetPixels) {
    }

    private final void pageScrolledForScheduleList(float positionOffset, int position, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int kind = this.kind;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (this.kind) {
            case 0:
            case 1:
                break;
            default:
                MFActivityScheduleList mFActivityScheduleList = (MFActivityScheduleList) this.activity;
                mFActivityScheduleList.getClass();
                break;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) this.activity;
                ScheduleAdapter scheduleAdapter = legendSlotPickerActivity.adapter;
                // The position is set before notifyDataSetChanged so the redraw shows the new
                // selection. The pager page index is used as the strip index, so there must be one
                // page per day entry.
                scheduleAdapter.selectedPosition = position;
                scheduleAdapter.notifyDataSetChanged();
                legendSlotPickerActivity.dayListView.scrollToPosition(position);
                // Stored so the slot picker can return to this page later.
                legendSlotPickerActivity.initialPosition = position;
                return;
            case 1:
                ((CoursesListActivity) this.activity).updateBanner(position);
                return;
            default:
                MFActivityScheduleList mFActivityScheduleList = (MFActivityScheduleList) this.activity;
                // A non-empty search query is emitted again on each page change so listeners can
                // filter the newly shown page. A null query would throw here.
                if (mFActivityScheduleList.query.length() > 0) {
                    AppSession.getInstance().querySubject.onNext(mFActivityScheduleList.query);
                }
                ScheduleAdapter scheduleAdapter2 = mFActivityScheduleList.dayAdapter;
                scheduleAdapter2.selectedPosition = position;
                scheduleAdapter2.notifyDataSetChanged();
                mFActivityScheduleList.monthScrollView.scrollToPosition(position);
                // The same position becomes the screen's selected index, matching the strip and
                // the pager.
                mFActivityScheduleList.selectedIndex = position;
                return;
        }
    }

    public PageChangeAdapter(com.albelix.utils.BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }
}
