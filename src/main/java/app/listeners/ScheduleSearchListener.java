/*
 * Feeds search text into the schedule list, marking the filter changed and rebuilding the list on
 * every edit and on submit. Both methods return true, which marks the event as handled.
 */
package app.listeners;

import android.text.TextUtils;

import androidx.appcompat.widget.SearchView;
import com.albelix.legend.LegendActivityScheduleList;

public final class ScheduleSearchListener implements SearchView.OnQueryTextListener {

	public ScheduleSearchListener(LegendActivityScheduleList scheduleList) {
		list = scheduleList;
	}

	public final LegendActivityScheduleList list;

	@Override
	public boolean onQueryTextChange(String s1) {
		this.list.filterChanged = true;

		// Empty or null text sets the query to null, so the list is not filtered by text.
		if (TextUtils.isEmpty(s1)) {
			this.list.searchQuery = null;
		} else {
			this.list.searchQuery = s1;
		}

		list.rebuildList();
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String s1) {
		// Unlike a text change, submit stores the text as given, even if empty, and then takes
		// focus away from the search view.
		list.searchQuery = s1;
		list.filterChanged = true;
		list.rebuildList();
		list.searchView.clearFocus();
		return true;
	}
}
