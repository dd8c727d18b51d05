/*
 * Tints the given button by whether the watched text is empty: ios_tint when it holds at least one
 * character, white when empty. The other two callbacks do nothing.
 */
package com.albelix.videoPlayer;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;

import com.albelix.lambethcouncil.R;

public final class TintTextWatcher implements TextWatcher {
    public final ImageButton button;
    public final VideoPlayerActivity activity;

    public TintTextWatcher(ImageButton button, VideoPlayerActivity activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This check runs on every change, so deleting the last character turns the button white
        // again.
        if (charSequence.length() != 0) {
            button.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.ios_tint)));
        } else {
            button.setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.white)));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
