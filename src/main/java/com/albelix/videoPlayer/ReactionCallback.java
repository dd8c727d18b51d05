package com.albelix.videoPlayer;

import com.albelix.mfClass.MFActionRunnable;

import java.util.Objects;

public final class ReactionCallback extends s6.a_2 {
    public final CommentPanel owner;
    public final Reaction reaction;

    public ReactionCallback(CommentPanel owner, Reaction reaction) {
        this.owner = owner;
        this.reaction = reaction;
    }

    @Override
    public final void a(y6.b_2 error) {
        Objects.toString(error);
        owner.activity.runOnUiThread(new MFActionRunnable(25, this, error));
    }

    @Override
    public final void b(y6.d_2 errorResponse) {
        // An error response is first passed to a, so both the 25 and the 26 runnables are posted
        // for it.
        a(errorResponse);

        Objects.toString(errorResponse);
        owner.activity.runOnUiThread(new MFActionRunnable(26, this, errorResponse));
    }

    @Override
    public final void c(t6.m_2 response) {
        // The response is handled on the UI thread because the runnable updates views and the
        // panel's lists.
        owner.activity.runOnUiThread(new ReactionCountUpdateRunnable(this, response));
    }
}
