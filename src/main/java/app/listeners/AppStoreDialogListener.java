/*
 * Handles a dialog button click by switching on the mode fixed at construction, ignoring the
 * button index it is given. Mode 21 opens the store listing for one fixed app id. Modes 22 to 26
 * cancel the dialog. Modes 0 to 20 and any other value leave the dialog untouched. The private
 * onPromptAction methods have empty bodies and are not reached from onClick.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.albelix.myfitapplib.App;

public final class AppStoreDialogListener implements DialogInterface.OnClickListener {
	/**
	 * The mode is stored with no range check, so an unknown value reaches the default branch and
	 * the click has no effect.
	 */
	public AppStoreDialogListener(int i) {
		mode = i;
	}

	// Selects which dialog button action this listener performs
	public final int mode;

	private final void onPromptAction10(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction11(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction12(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction13(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction14(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction15(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction16(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction17(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction18(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction19(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction2(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction20(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction21(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction22(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction23(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction24(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction3(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction4(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction5(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction6(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction7(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction8(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction9(DialogInterface dialogInterface, int i) {
	}

	private final void onPromptAction1(DialogInterface dialogInterface, int i) {
	}

	@Override
	public final void onClick(DialogInterface dialogInterface0, int i) {
		// One listener instance gives the same result for every button it is attached to, because
		// only the mode is consulted.
		switch (mode) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20: {
				break;
			}

			case 21: {
				// Open the store app, falling back to the web store page
				try {
					// The market: scheme is resolved only when an installed store app handles it,
					// and the package id is fixed here rather than taken from the dialog.
					Intent marketIntent = (new Intent("android.intent.action.VIEW")).setData(Uri.parse("market://details?id=com.technogym.mywellness"));
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
					// application object rather than an Activity context, and Android rejects such
					// a start without it.
					marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.instance.startActivity(marketIntent);
				} catch (ActivityNotFoundException ex) {
					Intent webIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.technogym.mywellness"));
					webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					App.instance.startActivity(webIntent);
				}

				break;
			}

			case 22: {
				// cancel() runs the dialog's OnCancelListener, if one is set, before dismissing
				// it, unlike a plain dismiss.
				dialogInterface0.cancel();
				return;
			}

			case 23: {
				dialogInterface0.cancel();
				return;
			}

			case 24: {
				dialogInterface0.cancel();
				return;
			}

			case 25: {
				dialogInterface0.cancel();
				return;
			}

			case 26: {
				dialogInterface0.cancel();
				return;
			}

			default: {
				return;
			}
		}
	}
}
