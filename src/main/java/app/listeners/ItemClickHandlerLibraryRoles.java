// First-commit code that R8 merged into ItemClickHandler (app/listeners/ItemClickHandler.java) and
// that the rebuilt ItemClickHandler no longer carries: bodies that compile only against the private
// code of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// ItemClickHandler keeps the app's roles.
package app.listeners;

// ---- ItemClickHandler.java, first commit lines 10-10
import androidx.appcompat.widget.SearchView;
// ---- ItemClickHandler.java, first commit lines 47-47
import p.a2_2;
// ---- ItemClickHandler.java, first commit lines 195-212
            case 4: {
                p.l0_2 dropdown = (p.l0_2) target;
                AdapterView owner = dropdown.R;
                // The selection is set before performItemClick, so the owner's listener sees the
                // new position.
                owner.setSelection(pos);
                if (owner.getOnItemClickListener() != null) {
                    // The click is forwarded only when the owner has a listener, using the
                    // adapter's id for that position.
                    owner.performItemClick(vi, pos, dropdown.O.getItemId(pos));
                }
                dropdown.dismiss();
                return;
            }
            case 5:

                ((SearchView) target).n(pos);
                return;
// ---- ItemClickHandler.java, first commit lines 236-260
                return;
            }
            case 7: {

                tc.q_2 spinner = (tc.q_2) target;
                a2_2 popup = spinner.p;

                // A negative pos means no row was clicked; the current popup selection is used if
                // the popup is showing, otherwise null.
                tc.q_2.a(spinner, pos < 0 ? !popup.K.isShowing() ? null : popup.e.getSelectedItem()
                        : spinner.getAdapter().getItem(pos));

                AdapterView.OnItemClickListener userListener = spinner.getOnItemClickListener();
                if (userListener != null) {
                    // Without a clicked view or position, the values are taken from the popup;
                    // when it is hidden they become null, -1 and Long.MIN_VALUE.
                    if (vi == null || pos < 0) {
                        vi =  !popup.K.isShowing() ? null : popup.e.getSelectedView();
                        pos =  !popup.K.isShowing() ? -1 : popup.e.getSelectedItemPosition();
                        resId =  !popup.K.isShowing() ? -9223372036854775808L : popup.e.getSelectedItemId();
                    }
                    userListener.onItemClick(popup.e, vi, pos, resId);
                }
                // The popup is dismissed only after the user listener has run.
                popup.dismiss();
