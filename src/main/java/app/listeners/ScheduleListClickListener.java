/*
 * Handles two schedule list controls. Mode 0 flips the available-only filter, relabels its toggle
 * and rebuilds the list, while any other mode only marks the filter as changed.
 */
package app.listeners;

import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityScheduleList;

public final class ScheduleListClickListener implements View.OnClickListener {
	public ScheduleListClickListener(LegendActivityScheduleList l, int i) {
		mode = i;
		this.list = l;
	}

	// Selects which view this listener handles
	public final int mode;

	public final LegendActivityScheduleList list;

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				LegendActivityScheduleList list = this.list;
				// The old value picks the label. Turning the filter on offers "show all" and
				// turning it off offers "show available only", so the label always names the
				// opposite state.
				boolean availablesOnly = list.availableOnly;
				list.availableOnly = !availablesOnly;
				if (!availablesOnly) {
					this.list.availableOnlyToggle.setText(R.string.mf_Show_all);
				} else {
					this.list.availableOnlyToggle.setText(R.string.mf_Show_available_only);
				}
				list.rebuildList();

				return;
			}

			default: {
				this.list.filterChanged = true;
				return;
			}
		}
	}

}
