/*
 * Dispatches clicks on the schedule details screen, with the mode naming the view. Modes 0 and 1
 * both run the main action, 2 shares, 3 adds to the calendar, 4 looks up the favourite, 5 opens
 * the strike sheet, 6 starts booking, 7 opens the facility picker, and any other mode opens the
 * debts sheet. The sheets and the picker take their data from the screen's fields, such as
 * currentItem, strikeHolder and debtItems, so those must be filled before the matching view is
 * clicked.
 */
package app.listeners;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.legend.ui.ListRefresher;
import app.repository.ActivityRepository;
import org.parceler.Parcels;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendDebtsSheet;
import com.albelix.legend.modal.LegendFacility;
import com.albelix.legend.modal.StrikeInfo;
import com.albelix.module.LegendModule;

import java.util.ArrayList;

public final class ScheduleDetailsClickListener implements View.OnClickListener {

	public ScheduleDetailsClickListener(LegendActivityScheduleDetails details, int i) {
		mode = i;
		this.details = details;
	}

	// Selects which view this listener handles
	public final int mode;

	public final LegendActivityScheduleDetails details;

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				details.didClickOnMainActionButton(view);

				return;
			}
			case 1: {
				details.didClickOnMainActionButton(view);

				return;
			}
			case 2: {
				this.details.didClickOnShareButton(null);

				return;
			}
			case 3:{
				this.details.didClickOnAddToCalender(null);
				return;
			}

			case 4: {
				// Without an activity id nothing happens. Otherwise the item is fetched
				// asynchronously with type argument 1, and the result goes to a
				// FavouriteActionConsumer together with the id.
				String activityId = details.getActivityId();

				if(activityId != null) {
					ActivityRepository.getByIdAndTypeAsync(activityId, 1).thenAccept(new FavouriteActionConsumer(1, details, activityId));
				}

				return;
			}
			case 5: {
				try {
					StrikeBottomSheet sheet = new StrikeBottomSheet();
					// Unboxing needsReset throws if it is null. That, and any other failure while
					// building or showing the sheet, is swallowed by the catch, so the sheet just
					// does not open.
					Boolean needsReset = (Boolean) ((StrikeInfo)details.strikeHolder.model).needsReset;

					// When a reset is flagged, the model's strikes list is emptied in place before
					// the sheet receives the same model.
					if(needsReset.booleanValue()) {
						((ArrayList) ((StrikeInfo)details.strikeHolder.model).strikes).clear();
					}

					sheet.strikeModel = ((StrikeInfo)details.strikeHolder.model);
					sheet.timeZone = details.currentItem.getSite().getTimeZone();
					sheet.show(details.getSupportFragmentManager(), sheet.getTag());
				} catch (Exception ex) {
				}

				return;
			}
			case 6: {
				LegendActivityScheduleDetails.startBookingFlow(details);

				return;
			}

			case 7: {
				// Replace any dialog that is already showing
				FragmentTransaction transaction = details.getSupportFragmentManager().beginTransaction();
				Fragment previous = details.getSupportFragmentManager().findFragmentByTag("LegendFacilityPickerDialog");
				if(previous != null) {
					transaction.remove(previous);
				}

				// With a back stack entry, pressing back reverses the whole transaction, both the
				// removal of any old picker and the showing of the new one.
				transaction.addToBackStack(null);
				ArrayList<LegendFacility> facilities = details.currentItem.getAvailableFacilities();
				ListRefresher picker = new ListRefresher();
				Bundle arguments = new Bundle();
				// The facility list is wrapped with Parceler so it can travel in the fragment
				// arguments under the key BookableItems, which any reader must use.
				arguments.putParcelable("BookableItems", Parcels.wrap(facilities));
				picker.setArguments(arguments);
				// show with a transaction commits that transaction, so the removal and back stack
				// entry above take effect together with the dialog.
				picker.show(transaction, "LegendFacilityPickerDialog");
				return;
			}
			default: {
				// Any exception while building or showing the debts sheet, including a null
				// currentItem or site during the time zone lookup, is caught, and the click then
				// does nothing.
				try {
					LegendDebtsSheet sheet = new LegendDebtsSheet();
					sheet.debts = this.details.debtItems;
					sheet.legendModule = (LegendModule)this.details.getModule();
					this.details.currentItem.getSite().getTimeZone();
					sheet.show(this.details.getSupportFragmentManager(), sheet.getTag());
				} catch (Exception ex) {
					return;
				}
			}
		}
	}
}
