/*
 * Listener for animator frames that does nothing with the frame. The type chosen at construction
 * decides which static field, or companion object, it reads.
 */
package com.albelix.mfClass;

import android.animation.ValueAnimator;

import com.albelix.inappMessage.InAppMessageActivity;

public final class ActionAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    /**
     * Selects the branch: 0 reads MFActivityScheduleDetail.defaultCode, 1 reads
     * MFCartListActivity.defaultCode, and any other value only loads
     * InAppMessageActivity.Companion.
     */
    public final int type;


    public ActionAnimatorListener(int type)
    {
        this.type = type;
    }


    @Override
    public final void onAnimationUpdate( ValueAnimator valueAnimator)
    {
        // only reads the owning class's static field; the update itself is ignored
        int it;
        switch (this.type) {
            case 0:
                 it = MFActivityScheduleDetail.defaultCode;

                break;
            case 1:
                it = MFCartListActivity.defaultCode;

                break;
            default:
                InAppMessageActivity.Companion companion = InAppMessageActivity.Companion;



        }
    }
}
