/*
 * Holds the view for one home tile in the list and listens to that view's touches. Every touch
 * event goes to a GestureDetector driven by TapGestureListener. When a press ends or is cancelled,
 * the banner pager held by the adapter is unlocked and its autoplay restarted.
 */
package app.home2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.swipe2.TapGestureListener;
import app.legend.ui.ListAdapter;

import com.albelix.home.HomeTile;
import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class HomeTileTouchHandler extends ViewHolder implements View.OnTouchListener {
    public final ListAdapter host;
    public HomeTile tile;
    public boolean isPressed = false;
    public final GestureDetector gestureDetector;
    public final ImageView image;

    public HomeTileTouchHandler(ListAdapter host, View v) {
        super(v);
        this.host = host;
        image = v.findViewById(R.id.image);

        v.setOnTouchListener(this);
        gestureDetector = new GestureDetector(host.context, new TapGestureListener(this, 1));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);

        // Runs only while isPressed is true and clears it first, so one press restarts autoplay
        // once. host.extra must be a BannerView or null.
        if ((event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) && isPressed) {
            isPressed = false;
            BannerView pagerView = (BannerView) host.extra;

            if (pagerView != null) {
                ViewPager2 pager = pagerView.pager;
                if (pager != null) {
                    pager.setUserInputEnabled(true);
                }
                pagerView.startAutoPlay();
            }

        }
        // Returns true for every event, so the view keeps receiving the rest of each gesture.
        return true;
    }

}
