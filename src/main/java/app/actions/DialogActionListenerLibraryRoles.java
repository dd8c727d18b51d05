// First-commit code that R8 merged into DialogActionListener
// (app/actions/DialogActionListener.java) and that the rebuilt DialogActionListener no longer
// carries: bodies that compile only against the private code of the libraries they came from (the
// libraries, served by the build, provide these roles themselves) and cases that no app code
// constructs. Kept here unchanged, in first-commit order, with the line numbers they had; this file
// stays out of the build (build/excluded/merged-dispatchers.txt) and DialogActionListener keeps the app's
// roles.
package app.actions;

// ---- DialogActionListener.java, first commit lines 7-7
import app.dialogs.DialogHostFragment;
// ---- DialogActionListener.java, first commit lines 145-148
         case 8: {
            ((com.albelix.myfitapplib.PDFViewerActivity) this.target).finish();
            break;
         }
// ---- DialogActionListener.java, first commit lines 159-168
            break;
         }
         case 10: {
            DialogHostFragment cD = (DialogHostFragment) this.target;
            // Clearing activeDialog after cancel keeps a later click from cancelling the same
            // dialog twice.
            if (cD.activeDialog != null) {
                cD.activeDialog.cancel();
                cD.activeDialog = null;
            }
// ---- DialogActionListener.java, first commit lines 188-195
            break;
         }
         case 15: {
            m4.d_2 d2 = (m4.d_2) this.target;
            // Stores the chosen index and resets I0 to -1 before closing the dialog.
            d2.J0 = which;
            d2.I0 = -1;
            dialog.dismiss();
