package com.albelix.extend;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view of its layouts and of the screens that build text views in code (video
 * player, tag list, in-app messages).
 */
public class MFRobotoTextView extends AppCompatTextView {

    public MFRobotoTextView(Context context) {
        super(context);
    }

    public MFRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFRobotoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
