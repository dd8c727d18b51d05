/*
 * A Runnable that sets a toggle button's checked state from whether an activity item is present.
 * All three branches behave the same: the button is checked exactly when item is non-null, so kind
 * has no effect on the result. Because it changes a widget, Android requires it to run on the main
 * thread, for example through runOnUiThread.
 */
package app.listeners;

import android.widget.ToggleButton;

import favourites.ActivityItem;

public final class ToggleCheckTask implements Runnable {
    public final ActivityItem item;
    public final int kind;
    public final ToggleButton button;

    public ToggleCheckTask(final ToggleButton button, final ActivityItem item, final int kind) {
        this.kind = kind;
        this.button = button;
        this.item = item;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final ToggleButton button = this.button;
        final ActivityItem item = this.item;
        boolean checked = false;
        switch (kind) {
            default:
                if (item != null) {
                    checked = true;
                }
                button.setChecked(checked);
                return;
            case 1:
                if (item != null) {
                    checked = true;
                }
                button.setChecked(checked);
                return;
            case 0:
                if (item != null) {
                    checked = true;
                }
                button.setChecked(checked);
        }
    }
}
