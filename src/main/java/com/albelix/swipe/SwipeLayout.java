/*
 * A ViewDragHelper built around SwipeDragCallback moves the surface under the finger and runs the
 * slides of open and close, and computeScroll advances those slides frame by frame. Each onLayout
 * takes dragDistance from the current bottom view, then places the surface and that view from the
 * open status read off the surface's position. open and close go through moveSurface, which either
 * starts a slide or lays the views out at once and reports the move. dispatchSwipeEvent compares
 * the new status with lastStatus to tell listeners when opening or closing starts and when it
 * ends. Both touch entry points feed the gesture detector and the drag helper, and keep the parent
 * from intercepting while a row is being swiped.
 */
package com.albelix.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

import app.swipe2.SwipeLongClickListener;
import app.swipe2.TapGestureListener;

/**
 * A list row whose surface (the last child) can be dragged aside to reveal a bottom view (the
 * child before it), as the club and location lists use it for their bin button. The drag follows
 * dragEdge (Right by default: the surface moves left); releasing past a quarter of dragDistance
 * opens it, otherwise it springs back (SwipeDragCallback decides). A tap on an open surface closes
 * it when clickToClose is set.
 *
 * swipeListeners and layoutListeners hold SwipeListener and OnLayout objects (the row managers of
 * app.swipe add theirs); every open, close and layout is reported to them.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Top, Right, Bottom }

    /** LayDown: the bottom view stays put under the moving surface; PullOut: it moves in with it. */
    public enum ShowMode { LayDown, PullOut }

    /**
     * Middle is any surface position that is neither the closed nor a fully open one, as
     * getOpenStatus works it out.
     */
    public enum OpenStatus { Middle, Open, Close }

    /** Told as the surface starts opening, opens, starts closing, closes, moves and is let go. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        /**
         * Offsets are relative to the padded closed position: with dragEdge Right and dragDistance
         * 200, a fully open surface reports leftOffset -200.
         */
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    /** Told after every layout pass, so a recycled row can restore its open or closed state. */
    public interface OnLayout {
        void onLayout(SwipeLayout layout);
    }

    public DragEdge dragEdge = DragEdge.Right;
    public ShowMode showMode = ShowMode.PullOut;
    /**
     * Set in each onLayout from the bottom view's measured width (Left, Right) or height (Top,
     * Bottom); 0 until a layout with a bottom view.
     */
    public int dragDistance;
    public boolean clickToClose = true;
    public boolean swipeEnabled = true;
    public final ViewDragHelper dragHelper;
    /**
     * Raw lists: entries that are not of the expected listener type are skipped when events are
     * dispatched.
     */
    public final ArrayList swipeListeners = new ArrayList();
    /**
     * Null unless assigned; onLayout then notifies no one.
     */
    public ArrayList layoutListeners;

    private final GestureDetector gestureDetector;
    /**
     * The last settled status, against which dispatchSwipeEvent detects a start of opening or
     * closing; it is only set to Open or Close.
     */
    private OpenStatus lastStatus = OpenStatus.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
        gestureDetector = new GestureDetector(context, new TapGestureListener(this, 0));
        setOnLongClickListener(new SwipeLongClickListener(this));
    }

    /** The surface: the top-most (last) child. */
    public View getSurfaceView() {
        // Null with no children; with one child, that child is the surface and there is no bottom
        // view.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Every child under the surface. */
    public List<View> getBottomViews() {
        ArrayList<View> views = new ArrayList<>();
        // Stops before the last index, so the surface is excluded; with one child the list is
        // empty.
        for (int i = 0; i < getChildCount() - 1; i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    /** The bottom view revealed by the drag edge: the one just under the surface. */
    public View getCurrentBottomView() {
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 2);
    }

    public OpenStatus getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) {
            return OpenStatus.Close;
        }
        // With no padding, dragEdge Right and dragDistance 200: left 0 reads Close, left -200
        // reads Open, left -80 reads Middle.
        int left = surface.getLeft();
        int top = surface.getTop();
        // Closed is tested first, so with dragDistance 0 a resting surface always reads Close.
        if (left == getPaddingLeft() && top == getPaddingTop()) {
            return OpenStatus.Close;
        }
        // Both signs on both axes count as open, whatever dragEdge is.
        if (left == getPaddingLeft() - dragDistance || left == getPaddingLeft() + dragDistance
                || top == getPaddingTop() - dragDistance || top == getPaddingTop() + dragDistance) {
            return OpenStatus.Open;
        }
        return OpenStatus.Middle;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View bottomView = getCurrentBottomView();
        if (bottomView != null) {
            // Recomputed before the status is read, so if the bottom view changed size while the
            // row was open, the old offset no longer matches and the row is laid out closed.
            dragDistance = dragEdge == DragEdge.Left || dragEdge == DragEdge.Right
                    ? bottomView.getMeasuredWidth() : bottomView.getMeasuredHeight();
        }
        OpenStatus status = getOpenStatus();
        View surface = getSurfaceView();
        if (surface != null) {
            // Only Open keeps the surface open through layout; Close and Middle both place it
            // closed, so a layout pass during a drag snaps it shut.
            Rect rect = surfaceRect(status == OpenStatus.Open);
            surface.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
        if (bottomView != null) {
            Rect rect = bottomRect(status == OpenStatus.Open);
            bottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
        // Runs after both views are placed, so listeners see the final positions.
        if (layoutListeners != null) {
            for (Object listener : layoutListeners) {
                if (listener instanceof OnLayout) {
                    ((OnLayout) listener).onLayout(this);
                }
            }
        }
    }

    /**
     * The surface always fills the padded area and is only shifted away from the drag edge. For
     * example, width 1000, no padding, Right, dragDistance 200: open gives left -200 and right
     * 800.
     */
    private Rect surfaceRect(boolean open) {
        int l = getPaddingLeft();
        int t = getPaddingTop();
        if (open) {
            switch (dragEdge) {
                case Left: l += dragDistance; break;
                case Right: l -= dragDistance; break;
                case Top: t += dragDistance; break;
                default: t -= dragDistance; break;
            }
        }
        return new Rect(l, t, l + getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), t + getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
    }

    /**
     * The bottom view is dragDistance wide (or tall) along the drag edge. In PullOut it sits just
     * outside that edge while closed and comes in with the surface; otherwise it stays inside.
     * With Right, width 1000 and dragDistance 200, closed PullOut starts at 1000 and open at 800.
     */
    private Rect bottomRect(boolean open) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int l = getPaddingLeft();
        int t = getPaddingTop();
        switch (dragEdge) {
            case Left:
                l = showMode == ShowMode.PullOut && !open ? l - dragDistance : l;
                return new Rect(l, t, l + dragDistance, height - getPaddingBottom());
            case Right:
                l = showMode == ShowMode.PullOut && !open ? width : width - dragDistance;
                return new Rect(l, t, l + dragDistance, height - getPaddingBottom());
            case Top:
                t = showMode == ShowMode.PullOut && !open ? t - dragDistance : t;
                return new Rect(l, t, width - getPaddingRight(), t + dragDistance);
            default:
                t = showMode == ShowMode.PullOut && !open ? height : height - dragDistance;
                return new Rect(l, t, width - getPaddingRight(), t + dragDistance);
        }
    }

    public void open(boolean smooth, boolean notify) {
        moveSurface(true, smooth, notify);
    }

    public void close(boolean smooth, boolean notify) {
        moveSurface(false, smooth, notify);
    }

    private void moveSurface(boolean open, boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        Rect target = surfaceRect(open);
        // Only starts the slide; the surface moves over later frames through computeScroll, the
        // bottom view is not placed here, and notify is not used.
        if (smooth) {
            dragHelper.smoothSlideViewTo(surface, target.left, target.top);
        } else {
            // Taken before the relayout, so their sign tells dispatchSwipeEvent whether this move
            // opens or closes.
            int dx = target.left - surface.getLeft();
            int dy = target.top - surface.getTop();
            surface.layout(target.left, target.top, target.right, target.bottom);
            View bottomView = getCurrentBottomView();
            if (bottomView != null) {
                Rect rect = bottomRect(open);
                bottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
            if (notify) {
                dispatchRevealEvent(target.left, target.top, target.right, target.bottom);
                dispatchSwipeEvent(dx, dy);
            } else {
                // Even unreported, lastStatus is brought up to date, so later start events compare
                // against the surface's real position.
                lastStatus = getOpenStatus();
            }
        }
        // Asks for a redraw, which for a slide leads to computeScroll on the next frame.
        invalidate();
    }

    /** Reveal callbacks of the original library; this port reports only through the swipe events. */
    public void dispatchRevealEvent(int surfaceLeft, int surfaceTop, int surfaceRight, int surfaceBottom) {
    }

    /** Tells the swipe listeners where the surface is going and whether it arrived. */
    public void dispatchSwipeEvent(int dx, int dy) {
        OpenStatus status = getOpenStatus();
        // Movement toward the open side counts as opening. With Right, dx -15 opens and dx +15
        // closes; dx 0 on Left or Right counts as closing.
        boolean opening = dragEdge == DragEdge.Left ? dx > 0 : dragEdge == DragEdge.Right ? dx < 0
                : dragEdge == DragEdge.Top ? dy > 0 : dy < 0;
        // Iterates a copy, so a listener may add or remove listeners while being told.
        for (Object entry : new ArrayList<Object>(swipeListeners)) {
            if (!(entry instanceof SwipeListener)) {
                continue;
            }
            SwipeListener listener = (SwipeListener) entry;
            // Start events fire only on leaving a settled state in the matching direction, and at
            // most one of the two per call.
            if (lastStatus == OpenStatus.Close && status != OpenStatus.Close && opening) {
                listener.onStartOpen(this);
            } else if (lastStatus == OpenStatus.Open && status != OpenStatus.Open && !opening) {
                listener.onStartClose(this);
            }
            View surface = getSurfaceView();
            listener.onUpdate(this, surface.getLeft() - getPaddingLeft(), surface.getTop() - getPaddingTop());
            // Fired on every call made at a settled position, so a listener can be told of the
            // same open or close more than once.
            if (status == OpenStatus.Close) {
                listener.onClose(this);
            } else if (status == OpenStatus.Open) {
                listener.onOpen(this);
            }
        }
        // Middle leaves lastStatus at the last settled state, so a drag that turns back before
        // settling raises no new start event.
        if (status != OpenStatus.Middle) {
            lastStatus = status;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances a slide by one step; while it returns true another frame is requested, so the
        // slide runs to its end.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** Whether the touch falls on the surface's current bounds. */
    public boolean isTouchOnSurface(MotionEvent event) {
        View surface = getSurfaceView();
        if (surface == null) {
            return false;
        }
        Rect rect = new Rect();
        surface.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        // A touch starting on an open or half-open row keeps the parent from intercepting, so the
        // parent does not take over a gesture that moves the row.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getOpenStatus() != OpenStatus.Close) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // ViewDragHelper decides on interception, taking over once the movement passes its touch
        // slop.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            // With swiping off, touches get FrameLayout's default handling.
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        int action = event.getActionMasked();
        // Once a drag is under way, the parent is kept from intercepting, so its scrolling does
        // not cancel the swipe.
        if (action == MotionEvent.ACTION_MOVE && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        // Always consumed, so this view keeps getting the rest of the gesture, MOVE and UP
        // included.
        return true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }
}
