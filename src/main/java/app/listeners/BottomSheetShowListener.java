/*
 * Fully expands a bottom sheet dialog once it is shown. Every mode, including unknown ones, runs
 * the same step: it finds the sheet container by the Material design_bottom_sheet id, gets its
 * BottomSheetBehavior and sets the expanded state. The mode therefore only records which dialog
 * built the listener and never changes the outcome.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albelix.lambethcouncil.R;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {

	/**
	 * Any int is accepted, since every branch of onShow does the same thing.
	 */
	public BottomSheetShowListener(int i) {
		mode = i;
	}

	// Identifies the dialog this listener was created for
	public final int mode;

	@Override
	public final void onShow(DialogInterface inter) {
		switch (mode) {
			case 0: {
				// State 3 is BottomSheetBehavior.STATE_EXPANDED; the cast fails unless the dialog
				// is a BottomSheetDialog.
				BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog)inter).findViewById(R.id.design_bottom_sheet)).setState(3);
				return;
			}
			case 1: {
				BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog)inter).findViewById(R.id.design_bottom_sheet)).setState(3);
				return;
			}
			case 2: {
				BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog)inter).findViewById(R.id.design_bottom_sheet)).setState(3);
				return;
			}
			case 3: {
				BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog)inter).findViewById(R.id.design_bottom_sheet)).setState(3);
				return;
			}

			case 4: {
				BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog)inter).findViewById(R.id.design_bottom_sheet)).setState(3);
				return;
			}

			case 5: {
				BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog)inter).findViewById(R.id.design_bottom_sheet)).setState(3);
				return;
			}

			default: {
				// BottomSheetBehavior.from throws IllegalArgumentException when the view is not
				// inside a CoordinatorLayout or has no BottomSheetBehavior, and a null view from
				// findViewById also fails here.
				BottomSheetBehavior.from((FrameLayout) ((BottomSheetDialog)inter).findViewById(R.id.design_bottom_sheet)).setState(3);
			}
		}
	}
}
