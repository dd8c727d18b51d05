// First-commit code that R8 merged into ClickDispatcher (app/actions/ClickDispatcher.java) and that
// the rebuilt ClickDispatcher no longer carries: bodies that compile only against the private code
// of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// ClickDispatcher keeps the app's roles.
package app.actions;

// ---- ClickDispatcher.java, first commit lines 19-24
import app.state.NavigationMenuItemView2;
import app.state.MenuBarView;
import app.bottomnav.BottomMenuBarView;
import app.navigation.NavigationItemPresenter;
import app.navigation.AgreementsAdapter;
import app.menu.MenuItemImpl;
// ---- ClickDispatcher.java, first commit lines 41-41
import android.os.Message;
// ---- ClickDispatcher.java, first commit lines 49-50
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.internal.NavigationMenuItemView;
// ---- ClickDispatcher.java, first commit lines 302-311
                }
                return;

            case 8:
                final MaterialCalendar picker = (MaterialCalendar) target;
                // Toggles between year and day views; any other selector state is left as it is.
                if (picker.calendarSelector == MaterialCalendar.CalendarSelector.YEAR) {
                    picker.setSelector(MaterialCalendar.CalendarSelector.DAY);
                } else if (picker.calendarSelector == MaterialCalendar.CalendarSelector.DAY) {
                    picker.setSelector(MaterialCalendar.CalendarSelector.YEAR);
// ---- ClickDispatcher.java, first commit lines 492-518
            case 24:
                final NavigationMenuItemView itemView = (NavigationMenuItemView) v;
                final NavigationItemPresenter presenter = (NavigationItemPresenter) target;
                // flag records that a checkable item was accepted, so the menu closes only after
                // updates are turned back on.
                boolean flag = false;
                AgreementsAdapter adapter24 = presenter.adapter;
                if (adapter24 != null) {
                    // Adapter updates are paused while the selection is handled and then resumed.
                    adapter24.disableUpdate = true;
                }
                MenuItemImpl item = itemView.getItemData();
                boolean result = presenter.menu.onItemSelected(item, presenter, 0);
                if (item != null && item.isCheckable() && result) {
                    AgreementsAdapter agreementsAdapter = presenter.adapter;
                    agreementsAdapter.setCheckedItem(item);
                    flag = true;
                }
                adapter24 = presenter.adapter;
                if (adapter24 != null) {
                    adapter24.disableUpdate = false;
                }
                if (flag) {
                    presenter.closeMenu(false);
                }
                return;

// ---- ClickDispatcher.java, first commit lines 522-555
                return;

            case 26:
                final PopupMenuHelper helper26 = (PopupMenuHelper) target;

                Message msg26;
                // A button gets its own message only when one was set; the dismiss message is
                // always sent afterwards.
                if (v == helper26.positiveButton && helper26.positiveMessage != null) {
                    // The stored message is copied with obtain, since a Message cannot be sent
                    // twice.
                    msg26 = Message.obtain(helper26.positiveMessage);
                } else if (v == helper26.negativeButton && helper26.negativeMessage != null) {
                    msg26 = Message.obtain(helper26.negativeMessage);
                } else if (v == helper26.neutralButton && helper26.neutralMessage != null) {
                    msg26 = Message.obtain(helper26.neutralMessage);
                } else
                    msg26 = null;

                if (msg26 != null)
                    msg26.sendToTarget();

                helper26.handler.obtainMessage(1, helper26.what).sendToTarget();
                return;

            case 27:
                final NavigationMenuItemView2 itemView2 = (NavigationMenuItemView2) v;
                final MenuItemImpl item2 = itemView2.getItemData();
                MenuBarView target27 = (BottomMenuBarView) this.target;
                boolean result27 = target27.presenter.onItemSelected(item2, target27.menu, 0);
                // The item is checked only when the presenter did not handle the selection.
                if (!result27) {
                    item2.setChecked(true);
                }
