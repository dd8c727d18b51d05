/*
 * A MediaController whose rewind and fast-forward buttons are restyled as 10-second replay and
 * forward buttons with their own touch and click listeners. The swap happens in setAnchorView,
 * after the base class has built its control views, by walking the child layout tree.
 */
package com.albelix.videoPlayer;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.albelix.lambethcouncil.R;

public final class SeekMediaController extends MediaController {
    public VideoPlayerActivity activity;

    public SeekMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    @Override
    public void setAnchorView(View view) {
        // Must come first: the controls searched below exist only after the base class has
        // attached to the anchor.
        super.setAnchorView(view);

        // Swap the built-in rewind and fast-forward buttons for 10 second seek buttons
        for (int outerIdx = 0; outerIdx < getChildCount(); outerIdx++) {
            View childVie = getChildAt(outerIdx);
            if (childVie instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout)childVie;

                for (int middleIdx = 0; middleIdx < linearLayout.getChildCount(); middleIdx++) {
                    // Only the first child of each top-level LinearLayout is examined, as the
                    // button row.
                    if (middleIdx == 0) {
                        View lin = linearLayout.getChildAt(middleIdx);
                        if (lin instanceof LinearLayout) {
                            LinearLayout innerLinearLayout = (LinearLayout)linearLayout.getChildAt(middleIdx);


                            // innerIdx is the row's child count, not an index. With five children
                            // the buttons at 1 and 3 are replaced; with two, those at 1 and 0;
                            // fewer than two leave the row unchanged.
                            int innerIdx = innerLinearLayout.getChildCount();
                            if (innerIdx > 1) {
                                if (innerLinearLayout.getChildAt(1) instanceof ImageButton) {
                                    ((ImageButton) innerLinearLayout.getChildAt(1)).setImageDrawable(getContext().getDrawable(R.drawable.baseline_replay_10_white_24dp));
                                    // Code 0 goes to the backward button and 1 to the forward one
                                    // below, for both listener types.
                                    innerLinearLayout.getChildAt(1).setOnTouchListener(new SeekOrPreviewTouchListener(0));
                                    innerLinearLayout.getChildAt(1).setOnClickListener(new SeekClickListener(this, 0));
                                }

                                View childAt = innerLinearLayout.getChildAt(innerIdx - 2);
                                if (childAt instanceof ImageButton) {
                                    ((ImageButton) innerLinearLayout.getChildAt(innerIdx - 2)).setImageDrawable(getContext().getDrawable(R.drawable.baseline_forward_10_white_24dp));
                                    innerLinearLayout.getChildAt(innerIdx - 2).setOnTouchListener(new SeekOrPreviewTouchListener(1));
                                    innerLinearLayout.getChildAt(innerIdx - 2).setOnClickListener(new SeekClickListener(this, 1));
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
