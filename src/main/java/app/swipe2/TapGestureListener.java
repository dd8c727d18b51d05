/*
 * Handles gestures for two kinds of owner. Kind 0 means the owner is a SwipeLayout, which closes
 * on a single tap and consumes double taps. Kind 1 means a HomeTileTouchHandler for a banner: a
 * long press stops automatic paging and sets isPressed, and a single tap reports the tile to the
 * banner's click listener only while isPressed is false. Gestures a kind does not handle fall
 * through to the base listener.
 */
package app.swipe2;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager2.widget.ViewPager2;

import com.albelix.home.HomeTile;
import com.albelix.swipe.SwipeLayout;

import app.home2.BannerClickListener;
import app.home2.BannerView;
import app.home2.HomeTileTouchHandler;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final Object owner;
    public final int kind;

    public TapGestureListener(Object owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onLongPress(final MotionEvent paramMotionEvent) {
        switch (kind) {
            case 1:
                HomeTileTouchHandler o = (HomeTileTouchHandler) owner;
                BannerView view = (BannerView) o.host.bannerView;
                // isPressed is set only when a banner view exists; with no banner, the long press
                // changes nothing.
                if (view != null) {
                    view.autoPlay = false;
                    Handler handler = view.handler;
                    handler.removeCallbacks(view.advanceTask);
                    ViewPager2 pager = view.pager;
                    if (pager != null) {
                        pager.setUserInputEnabled(false);
                    }
                    o.isPressed = true;
                }
                break;
            default:
                super.onLongPress(paramMotionEvent);
        }
    }
    @Override
    public final boolean onSingleTapUp(MotionEvent paramMotionEvent) {
        switch (kind) {
            case 0:
                SwipeLayout swipeLayout = (SwipeLayout) owner;
                if ((swipeLayout.clickToClose) && (swipeLayout.isTouchOnSurface(paramMotionEvent))) {
                    swipeLayout.close(true, true);
                }
                // The base listener returns false, so the tap is not reported as consumed even
                // after the layout closes.
                return super.onSingleTapUp(paramMotionEvent);
            default:
                HomeTileTouchHandler o = (HomeTileTouchHandler) owner;
                // Once the long-press branch has set isPressed, taps are ignored here, and a tile
                // without a linked module is also skipped. The tap counts as handled either way.
                if (!o.isPressed) {
                    BannerView bannerView = (BannerView) o.host.bannerView;
                    if (bannerView != null) {
                        BannerClickListener listener = bannerView.bannerClickListener;
                        if (listener != null) {
                            HomeTile tile = o.tile;
                            if (tile != null && (tile.getLinkedModule() != null)) {
                                listener.onBannerClicked(tile);
                            }
                        }
                    }
                }
                return true;
        }
    }
    @Override
    public boolean onDoubleTap(final MotionEvent paramMotionEvent) {
        switch (kind) {
            case 0:
                SwipeLayout swipeLayout = (SwipeLayout) owner;
                swipeLayout.getClass();
                return true;
            default:
                return super.onDoubleTap(paramMotionEvent);
        }
    }
}
