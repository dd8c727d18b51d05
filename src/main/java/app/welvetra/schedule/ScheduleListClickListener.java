/*
 * Handles clicks on the schedule list screen: mode 0 opens the BottomSheetFragment with the linked
 * members, and any other mode only sets pendingRefresh.
 */
package app.welvetra.schedule;

import android.view.View;

import com.albelix.welveTra.GSActivityScheduleList;

import java.util.ArrayList;

/**
 * View.OnClickListener for the schedule list screen. ({@code mode 0}: linked-member
 * bottom sheet; other modes: mark the list for refresh.)
 */
public final class ScheduleListClickListener implements View.OnClickListener {
    public final int mode;
    public final GSActivityScheduleList list;

    public ScheduleListClickListener(GSActivityScheduleList list, int mode) {
        this.mode = mode;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                GSActivityScheduleList list = this.list;
                try {
                    // The sheet gets the same list object loadLinkedMembers returns, often the
                    // activity's cache, so a non-empty list means the sheet's onAttach loads
                    // nothing more.
                    ArrayList bookingItems = list.loadLinkedMembers();
                    list.getModule();
                    BottomSheetFragment sheet = new BottomSheetFragment(bookingItems);
                    sheet.show(list.getSupportFragmentManager(), sheet.getTag());
                } catch (Exception e) {

                }
                break;
            default:
                this.list.pendingRefresh = true;
                break;
        }
    }
}
