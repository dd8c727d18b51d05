package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.eventTypeList.EventTypeListActivity;
import com.albelix.info.InfoListViewActivity;

import app.bradalor.holders.VideoHolder;

/**
 * What happens when a fade-out ends: kinds 14 and 17 hide a video's preview image once playback
 * shows (detail screen, list cell); kinds 2 and 3 show a list in its newly chosen layout and fade
 * it back in (event types, info).
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public AnimatorEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 14: {
                View thumbnail = ((PlayListActivityDetail) target).thumbnail;
                thumbnail.setVisibility(View.GONE);
                thumbnail.setAlpha(1.0f);
                return;
            }
            case 17: {
                View image = ((VideoHolder) target).image;
                image.setVisibility(View.GONE);
                image.setAlpha(1.0f);
                return;
            }
            case 2: {
                EventTypeListActivity activity = (EventTypeListActivity) target;
                EventTypeListActivity.applyLayoutManager(activity, true);
                activity.recyclerView.animate().alpha(1.0f).setDuration(100L).setListener(null);
                return;
            }
            case 3: {
                InfoListViewActivity activity = (InfoListViewActivity) target;
                InfoListViewActivity.applyLayout(activity, true);
                activity.recyclerView.animate().alpha(1.0f).setDuration(100L).setListener(null);
                return;
            }
            default:
        }
    }
}
