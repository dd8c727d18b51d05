/*
 * Routes a cart list click to the owning activity by mode. Mode 0 dismisses the activity's dialog,
 * 1 calls the checkout handler and any other mode calls the credit handler. Both handlers receive
 * a null View, so they must not read their argument.
 */
package app.listeners;

import android.view.View;

import com.albelix.legend.LegendCartListActivity;

public final class CartListClickListener implements View.OnClickListener {
	public CartListClickListener(LegendCartListActivity activity1, int i) {
		mode = i;
		activity = activity1;
	}

	// Selects which button this listener handles
	public final int mode;

	public final LegendCartListActivity activity;

	@Override
	public final void onClick(View view) {
		switch (mode) {
			case 0: {
				// This reads the activity's dialog field directly, so that field must be set
				// before the button is clicked.
				activity.dialog.dismiss();
				return;
			}
			case 1: {
				this.activity.didClickCheckoutButton(null);
				return;
			}
			default: {
				this.activity.didClickCreditButton(null);
			}
		}
	}
}
