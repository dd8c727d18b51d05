package app.swipe2;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.albelix.swipe.SwipeLayout;

import java.lang.reflect.Method;

/**
 * A {@link View.OnLongClickListener} that passes long clicks on a closed {@link SwipeLayout} on to the
 * {@link AdapterView} holding it.
 */
public final class SwipeLongClickListener implements View.OnLongClickListener {
    public final SwipeLayout swipeLayout;
    public SwipeLongClickListener(SwipeLayout paramSwipeLayout) {
        this.swipeLayout = paramSwipeLayout;
    }
    /**
     * Called when {@link #swipeLayout} is long clicked. If the layout is closed and sits in an
     * {@link AdapterView}, the long press is run through that view.
     *
     * @param paramView The clicked {@link View}.
     *
     * @return Always true.
     */
    @Override
    public final boolean onLongClick(View paramView) {
        // An open layout consumes the long press without passing it to the list.
        if (swipeLayout.getOpenStatus() == SwipeLayout.OpenStatus.Close) {
            ViewParent localObject = swipeLayout.getParent();
            if ((localObject instanceof AdapterView)) {
                AdapterView localAdapterView = (AdapterView)localObject;
                int i = localAdapterView.getPositionForView(swipeLayout);
                // Views that are no longer bound to a row report INVALID_POSITION, and nothing is
                // dispatched for them.
                if (i != AdapterView.INVALID_POSITION) {
                    long l = localAdapterView.getItemIdAtPosition(i);
                    boolean performLongPress = false;
                    try {
                        // access the original performLongPress method in AbsListView
                        Method m = AbsListView.class.getDeclaredMethod("performLongPress", View.class, int.class, long.class);
                        m.setAccessible(true);
                        performLongPress = ((Boolean)m.invoke(localAdapterView, swipeLayout, i, l)).booleanValue();
                    } catch (Exception e){
                        e.printStackTrace();
                        // The fallback calls the item long-click listener directly. Haptic
                        // feedback is given only when that listener consumed the press.
                        AdapterView.OnItemLongClickListener onItemLongClickListener = localAdapterView.getOnItemLongClickListener();
                        if (onItemLongClickListener != null) {
                            performLongPress = onItemLongClickListener.onItemLongClick(localAdapterView, swipeLayout, i, l);
                        }
                        if (performLongPress) {
                            localAdapterView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        }
                    }
                }
            }
        }
        // Always true, so the event counts as handled even when nothing was dispatched.
        return true;
    }
}
