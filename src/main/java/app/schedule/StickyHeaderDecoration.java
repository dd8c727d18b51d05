/*
 * Draws sticky section headers over a recycler list. getItemOffsets reserves room for a header
 * before each item that starts a new header: on top when orientation is 1, on the left otherwise.
 * onDrawOver then draws a header for each visible child that starts one or touches the sticky
 * header, at bounds computed by stickyController. The provider, controller and state built in the
 * constructor all share one CountdownGate instance.
 */
package app.schedule;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.decoration.StickyHeaderAdapter;

import app.device.DeviceIdentity;

import header.HeaderProvider;

import orientation.CountdownGate;

import recycler.BaseItemDecoration;
import recycler.RecyclerState;

import sticky.StickyHeaderController;

public final
class StickyHeaderDecoration extends BaseItemDecoration {
    public final StickyHeaderAdapter adapterSource;
    public final HeaderProvider headerProvider;
    public final CountdownGate orientationHelper;
    public final DecorationState state;
    public final StickyHeaderController stickyController;
    /**
     * Header bounds per adapter position, reused across frames; an entry is created the first time
     * a position draws a header, and this class never removes entries.
     */
    public final SparseArray<Rect> headerCache = new SparseArray<Rect>();

    public
    StickyHeaderDecoration(StickyHeaderAdapter
                                   adapterSource) {
        CountdownGate orientationHelper = new CountdownGate(26);
        DeviceIdentity offsetCalculator = new DeviceIdentity(24);
        // Variant 0 is passed; the state's bounds rectangle later serves as the clip area in
        // onDrawOver.
        DecorationState state = new DecorationState(orientationHelper, 0);
        HeaderProvider headerProvider = new HeaderProvider(adapterSource, orientationHelper);
        StickyHeaderController stickyController = new StickyHeaderController(adapterSource, headerProvider, orientationHelper, offsetCalculator);
        new Rect();
        this.adapterSource = adapterSource;
        this.headerProvider = headerProvider;
        this.orientationHelper = orientationHelper;
        this.state = state;
        this.stickyController = stickyController;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerState state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = RecyclerView.J(view);
        // When J yields -1, only the base class offsets apply.
        if (pos == -1) {
            return;
        }

        boolean reverseLayout = CountdownGate.isReverseLayout(parent);
        // Only items for which hasNewHeader is true get extra space; for example, a 40 px high
        // header with 8 px top and bottom margins gives outRect.top = 56 in orientation 1.
        if (stickyController.hasNewHeader(pos, reverseLayout)) {
            View header = headerProvider.getHeader(parent, pos);
            Rect margins = new Rect();
            DeviceIdentity.initMargins(header, margins);
            if (CountdownGate.getOrientation(parent) == 1) {
                outRect.top = header.getHeight() + margins.top + margins.bottom;
            } else {
                outRect.left = header.getWidth() + margins.left + margins.right;
            }
        }
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent) {
        int childCount = parent.getChildCount();
        // With no children or an empty adapter there is nothing to draw over.
        if (childCount <= 0 || adapterSource.getItemCount() <= 0) {
            return;
        }
        int i2;
        for (i2 = 0; i2 < childCount; i2++) {
            View child = parent.getChildAt(i2);
            int adapterPosition = RecyclerView.J(child);
            if (adapterPosition == -1) {
                continue;
            }

            int orientation = CountdownGate.getOrientation(parent);
            boolean childInContact = stickyController.hasStickyHeader(child, orientation, adapterPosition);
            // A child is skipped unless it touches the sticky header or starts a new header.
            if (!childInContact && !stickyController.hasNewHeader(adapterPosition, CountdownGate.isReverseLayout(parent))) {
                continue;
            }
            View header = headerProvider.getHeader(parent, adapterPosition);
            // The cached rectangle for this position is reused, so no new Rect is allocated each
            // frame after the first.
            Rect outRect = this.headerCache.get(adapterPosition);
            if (outRect == null) {
                outRect = new Rect();
                this.headerCache.put(adapterPosition, outRect);
            }
            // The controller fills outRect with the position where this header should be drawn.
            stickyController.initHeaderBounds(outRect, parent, header, child, childInContact);
            DecorationState headerState = state;
            Rect bounds = headerState.bounds;
            // save and restore bracket the clip and translate, so each header's changes don't
            // carry over to the next header or later drawing.
            canvas.save();

            int orientation2 = 0;

            // When x() is true the header is clipped to the parent's padded area, trimmed by the
            // header's right margin in orientation 1 or its bottom margin otherwise; for example,
            // width 1080, right padding 16 and right margin 8 give a right edge of 1056.
            if (parent.getLayoutManager().x()) {
                // bounds first holds the header's margins; the set call below reads bounds.right
                // or bounds.bottom as an argument before overwriting the rectangle.
                DeviceIdentity.initMargins(header, bounds);

                orientation2 = CountdownGate.getOrientation(parent);
                if (orientation2 == 1) {
                    bounds.set(parent.getPaddingLeft(),
                            parent.getPaddingTop(),
                            parent.getWidth() - parent.getPaddingRight() - bounds.right,
                            parent.getHeight() - parent.getPaddingBottom());
                } else {
                    bounds.set(parent.getPaddingLeft(),
                            parent.getPaddingTop(),
                            parent.getWidth() - parent.getPaddingRight(),
                            parent.getHeight() - parent.getPaddingBottom() - bounds.bottom);
                }

                canvas.clipRect(bounds);
            }

            // Shifting the canvas to the computed top-left lets the header draw at its own origin
            // in the right place.
            canvas.translate(outRect.left, outRect.top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
