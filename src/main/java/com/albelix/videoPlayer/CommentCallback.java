package com.albelix.videoPlayer;

import com.albelix.mfClass.MFActionRunnable;

import java.util.Objects;

public final class CommentCallback extends s6.a_2 {
    public final CommentPanel owner;
    public final CommentItem comment;
    public final String itemId;

    public CommentCallback(CommentPanel owner, CommentItem comment, String itemId) {
        this.owner = owner;
        this.comment = comment;
        this.itemId = itemId;
    }

    @Override
    public final void a(y6.b_2 error) {
        Objects.toString(error);
        owner.activity.runOnUiThread(new MFActionRunnable(27, this, error));
    }

    @Override
    public final void b(y6.d_2 errorResponse) {
        // An error response is first passed to a, so both the 27 and the 28 runnables are posted
        // for it.
        a(errorResponse);

        Objects.toString(errorResponse);
        owner.activity.runOnUiThread(new MFActionRunnable(28, this, errorResponse));
    }

    @Override
    public final void c(t6.m_2 response) {
        // The response is handled on the UI thread because AddCommentRunnable updates pending
        // flags and views.
        owner.activity.runOnUiThread(new AddCommentRunnable(this, response));
    }
}
