package com.albelix.videoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The comment input; it reports when the back key closes the keyboard, so the comment bar can
 * shrink again.
 */
public class CustomEditText extends AppCompatEditText {
    public Runnable onKeyboardHidden;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardHidden(Runnable onKeyboardHidden) {
        this.onKeyboardHidden = onKeyboardHidden;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onKeyboardHidden != null) {
            onKeyboardHidden.run();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
