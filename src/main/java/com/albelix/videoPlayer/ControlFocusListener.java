/*
 * Switches the comment panel between idle and compose layouts as the watched view gains or loses
 * focus. Gaining focus shows the button and hides the timer label, then darkens the input in
 * landscape or narrows it in portrait. Losing focus reverses this, using the panel's muted state
 * and reaction count.
 */
package com.albelix.videoPlayer;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.albelix.lambethcouncil.R;

public final class ControlFocusListener implements View.OnFocusChangeListener {
    public final CommentPanel owner;
    public final ImageButton button;
    public final VideoPlayerActivity activity;
    /**
     * Pixel width used only in portrait, where the focused input is sized to this width minus 60
     * dp.
     */
    public final int width;

    public ControlFocusListener(CommentPanel owner, ImageButton button, VideoPlayerActivity activity, int width) {
        this.owner = owner;
        this.button = button;
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (!b) {
            button.setVisibility(View.GONE);

            owner.messageInput.setLayoutParams(
                    new LinearLayout.LayoutParams(owner.heartCount, LinearLayout.LayoutParams.WRAP_CONTENT));

            if (owner.isMuted)
                owner.messageInput.setBackgroundResource(R.drawable.comment_transparent);
            else
                owner.messageInput.setBackgroundResource(R.drawable.their_comment);

            owner.commentList.setVisibility(View.VISIBLE);
            // The timer label comes back only when there are no reactions and the panel is not
            // muted.
            if (owner.reactions.size() == 0 && !owner.isMuted)
                owner.timerLabel.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
            owner.timerLabel.setVisibility(View.GONE);

            // landscape only changes the background, portrait narrows the input
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                owner.messageInput.setBackgroundResource(R.drawable.black_corner_bg);
            } else {
                // For example, a width of 1080 with dpToPx(60) returning 180 gives an input 900
                // pixels wide.
                int w = width - owner.dpToPx(60);
                owner.messageInput.setLayoutParams(
                        new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // INVISIBLE hides the muted comment list but keeps its layout space.
            if (owner.isMuted) owner.commentList.setVisibility(View.INVISIBLE);
            else owner.commentList.setVisibility(View.VISIBLE);
        }
    }
}
