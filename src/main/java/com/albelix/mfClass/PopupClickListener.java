/*
 * Dismisses the attendance popup fragment on a click; the close button passes mode 0 and the done
 * button mode 1, and both modes do the same thing.
 */
package com.albelix.mfClass;

import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
    public final int mode;
    public final MFRecordAttendancePopupFragment fragment;

    public PopupClickListener(MFRecordAttendancePopupFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.dismiss();
                return;
            default:
                this.fragment.dismiss();
                return;
        }
    }
}
