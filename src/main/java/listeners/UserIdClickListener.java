/*
 * Copies a member id to the clipboard when its preference is tapped, then confirms with a short
 * toast; the fragment's activity supplies both the clipboard service and the toast's context.
 */
package listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.preference.Preference;

import settings.DeveloperSettingsFragment;

/**
 * The developer settings' user id entry (kind 22): a tap copies the member id to the clipboard.
 */
public final class UserIdClickListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final DeveloperSettingsFragment fragment;
    public final String memberId;

    public UserIdClickListener(int kind, DeveloperSettingsFragment fragment, String memberId) {
        this.kind = kind;
        this.fragment = fragment;
        this.memberId = memberId;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text labelled "id" and becomes the clipboard's primary clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("id", memberId));
        Toast.makeText(fragment.getActivity(), "Copied", Toast.LENGTH_SHORT).show();
        // Returning true reports the click as handled.
        return true;
    }
}
