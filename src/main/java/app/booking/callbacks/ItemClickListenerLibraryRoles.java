// Library code that R8 merged into ItemClickListener (app/booking/callbacks/ItemClickListener.java)
// in the first commit (its cases 3, 6, 7 and 12: library click handlers), kept here as the lead
// asked, out of the build (build/excluded/bookings-appointments.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (ItemClickListener.java); this file stays out of the build.
package app.booking.callbacks;

// ---- first commit, from line 123 ----
            case 3: {
                Preference preference = (Preference) this.target;
                preference.u(view);
                return;
            }

// ---- first commit, from line 170 ----
                }
                return;
            }
            case 6: {
                ((n.a_2) this.target).a();
                return;
            }
            case 7: {
                b3_2 presenter = ((Toolbar) this.target).a0;
                o.m_2 menuItem = presenter == null ? null : presenter.d;
                if (menuItem != null) {
                    menuItem.collapseActionView();

// ---- first commit, from line 214 ----
            case 12: {
                wb.d_2 dialog = (wb.d_2) this.target;
                // Closes only when r is set and the dialog is showing. The
                // windowCloseOnTouchOutside attribute is read once, cached in s (default true),
                // and t marks it as cached.
                if (dialog.r && dialog.isShowing()) {
                    if (!dialog.t) {
                        TypedArray typedArray = dialog.getContext()
                                .obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.s = typedArray.getBoolean(0, true);
                        typedArray.recycle();
                        dialog.t = true;
                    }
                    if (dialog.s) {
                        dialog.cancel();
                    }
                }
                return;
            }

// ---- moved from ItemClickListener.java: its case 5 as the first commit wrote it (a popup.FooterPopup
// with a ConfirmAction, neither of which exists; DialogPlus, the class that uses kind 5, only closes) ----
            case 5: {
                FooterPopup popup = (FooterPopup) this.target;
                ConfirmAction confirmAction = popup.confirmAction;
                if (confirmAction != null) {
                    // Only the confirm button sends the request, but any click dismisses the
                    // popup. With no confirmAction the popup stays open.
                    if (view.getId() == R.id.footer_confirm_button) {
                        BaseActivity baseActivity = (BaseActivity) confirmAction.target;
                        int actionType = confirmAction.actionType;
                        RequestHandler requestHandler = baseActivity.requestHandler;
                        new ApiRequest(requestHandler, actionType).execute();
                    }
                    popup.dismiss();
                }
                return;
            }
