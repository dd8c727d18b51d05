/*
 * Draws sticky section headers over a RecyclerView and reserves room for them in the item layout.
 * The constructor builds one CountdownGate and one DeviceIdentity and hands the same instances to
 * the header provider, the controller and the draw state. getItemOffsets asks the controller
 * whether a position needs a header and, if so, pushes that item down or right by the measured
 * header size. onDraw walks the visible children, asks the controller for each header's bounds and
 * paints the provider's header view there, clipped to the padded area when the layout manager's
 * x() is true.
 */
package app.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.schedule.DecorationState;

import sticky.StickyHeaderController;

import util.CountdownGate;

import app.device.DeviceIdentity;

import header.HeaderProvider;

import support.SendEventsTask;
import support.AppUtils;

public final class StickyHeaderDecoration extends SendEventsTask {
    public final StickyHeaderAdapter adapter;
    public final StickyHeaderController stickyLayout;
    public final HeaderProvider headerProvider;
    public final CountdownGate orientationUtil;
    public final DecorationState drawHelper;
    public final DeviceIdentity viewMeasurer;
    /**
     * One Rect per adapter position, created the first time that position's header is drawn and
     * reused on later frames; calculateBounds overwrites its contents each time.
     */
    public final SparseArray rectCache = new SparseArray();
    /**
     * Scratch rect that measureView fills in getItemOffsets, reused on every call instead of
     * allocating one per item.
     */
    public final Rect tmpRect = new Rect();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        CountdownGate orientationUtil = new CountdownGate(26);
        DeviceIdentity viewMeasurer = new DeviceIdentity(24);
        DecorationState drawHelper = new DecorationState(orientationUtil, 1);
        HeaderProvider headerProvider = new HeaderProvider(adapter, orientationUtil);
        StickyHeaderController stickyLayout = new StickyHeaderController(adapter, headerProvider, orientationUtil, viewMeasurer);
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientationUtil = orientationUtil;
        this.drawHelper = drawHelper;
        this.viewMeasurer = viewMeasurer;
        this.stickyLayout = stickyLayout;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, AppUtils state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        // Views for which J returns -1 are skipped, since no header can be matched to them.
        int position = RecyclerView.J(view);
        if (position != -1) {
            boolean isReverseLayout = CountdownGate.isReverseLayout(recyclerView);
            if (this.stickyLayout.needsOffset(position, isReverseLayout)) {
                View headerView = this.headerProvider.getHeaderView(recyclerView, position);
                int orientation = CountdownGate.getOrientation(recyclerView);
                DeviceIdentity deviceIdentity = this.viewMeasurer;
                Rect rect = this.tmpRect;
                deviceIdentity.getClass();
                // measureView writes extra insets into tmpRect, and they are added to the header's
                // own size below.
                DeviceIdentity.measureView(headerView, rect);
                // With orientation 1 the space goes above the item, otherwise to its left; e.g. a
                // header 48px high with insets top 8 and bottom 4 gives outRect.top = 60.
                if (orientation == 1) {
                    outRect.top = headerView.getHeight() + rect.top + rect.bottom;
                } else {
                    outRect.left = headerView.getWidth() + rect.left + rect.right;
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent) {
        View headerView;
        Rect rect;
        int childCount = parent.getChildCount();
        if (childCount > 0 && this.adapter.getItemCount() > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                int position = RecyclerView.J(childAt);
                if (position != -1) {
                    this.orientationUtil.getClass();
                    int orientation = CountdownGate.getOrientation(parent);
                    StickyHeaderController stickyLayout = this.stickyLayout;
                    boolean isHeaderStuck = stickyLayout.isHeaderStuck(childAt, orientation, position);
                    // A header is drawn when it is stuck, or when its position passes the same
                    // needsOffset test that getItemOffsets uses to reserve space.
                    if (isHeaderStuck || stickyLayout.needsOffset(position, CountdownGate.isReverseLayout(parent))) {
                        View headerView2 = this.headerProvider.getHeaderView(parent, position);
                        Rect rect2 = (Rect) this.rectCache.get(position);
                        if (rect2 == null) {
                            rect = new Rect();
                            this.rectCache.put(position, rect);
                            headerView = headerView2;
                        } else {
                            headerView = headerView2;
                            rect = rect2;
                        }
                        // Fills the cached rect with where this child's header goes, passing
                        // whether the header is stuck.
                        this.stickyLayout.calculateBounds(rect, parent, headerView2, childAt, isHeaderStuck);
                        DecorationState decorationState = this.drawHelper;
                        Rect rect3 = decorationState.bounds;
                        // save and restore bracket the clip and translate so neither carries over
                        // to the next header or to later drawing on the canvas.
                        c.save();
                        if (parent.getLayoutManager().x()) {
                            decorationState.offsetCalculator.getClass();
                            DeviceIdentity.measureView(headerView, rect3);
                            decorationState.helper.getClass();
                            if (CountdownGate.getOrientation(parent) == 1) {
                                // The clip is the padded area minus the measured right inset; e.g.
                                // width 1080, both paddings 16 and rect3.right 8 give a right edge
                                // of 1080 - 16 - 8 = 1056.
                                rect3.set(parent.getPaddingLeft(), parent.getPaddingTop(), (parent.getWidth() - parent.getPaddingRight()) - rect3.right, parent.getHeight() - parent.getPaddingBottom());
                            } else {
                                rect3.set(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), (parent.getHeight() - parent.getPaddingBottom()) - rect3.bottom);
                            }
                            c.clipRect(rect3);
                        }
                        // The header view draws at its own origin, so the canvas is first moved to
                        // the computed top-left corner.
                        c.translate(rect.left, rect.top);
                        headerView.draw(c);
                        c.restore();
                    }
                }
            }
        }
    }
}
