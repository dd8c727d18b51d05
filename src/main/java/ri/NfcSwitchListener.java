package ri;

import android.widget.CompoundButton;

import app.session.AppSession;

/**
 * The scanner's "always use NFC" switch: the choice is stored (isNfcChosenBydefault) and read the
 * next time the scanner opens.
 */
public final class NfcSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppSession.getInstance().getEditor().putBoolean("isNfcChosenBydefault", isChecked).apply();
    }
}
