/*
 * Handles the debts sheet buttons. Mode 0 queues cart creation and then a debt item fetch on the
 * sheet and starts processing them, and any other mode dismisses the sheet.
 */
package app.listeners;

import android.view.View;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendDebtsSheet;

import java.util.ArrayList;

public final class DebtsSheetClickListener implements View.OnClickListener {

	public DebtsSheetClickListener(LegendDebtsSheet sheet, int i) {
		mode = i;
		paymentScreen = sheet;
	}

	// Selects which button this listener handles
	public final int mode;

	public final LegendDebtsSheet paymentScreen;

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				LegendDebtsSheet sheet = this.paymentScreen;
				ArrayList actions = sheet.pendingActions;
				// Clearing first drops actions left from an earlier run, so only these two are
				// processed, with the cart created before the debt item is requested.
				actions.clear();
				actions.add(LegendActivityScheduleDetails.ScheduleAction2.CreateCart);
				actions.add(LegendActivityScheduleDetails.ScheduleAction2.GetDebtItem);
				sheet.processPendingActions();
				return;
			}
			default: {
				this.paymentScreen.dismissSheet();
			}
		}
	}
}
