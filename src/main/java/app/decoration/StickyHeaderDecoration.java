package app.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Item decoration that reserves space for section headers and draws them, keeping the current one
 * stuck at the list edge.
 */
public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public final StickyHeaderAdapter adapter;
    /**
     * Header views by header id, created and laid out once each.
     */
    public final LongSparseArray<View> headerViews = new LongSparseArray<>();
    /**
     * Per-position header bounds, reused across frames to avoid allocating a Rect on every draw.
     */
    public final SparseArray rectCache = new SparseArray();
    public final Rect tmpRect = new Rect();
    public final Rect clipRect = new Rect();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        int position = recyclerView.getChildAdapterPosition(view);
        // -1 means the view has no adapter position, such as during removal animations, so no
        // offset is added.
        if (position != -1) {
            boolean isReverseLayout = isReverseLayout(recyclerView);
            if (needsOffset(position, isReverseLayout)) {
                View headerView = getHeaderView(recyclerView, position);
                int orientation = getOrientation(recyclerView);
                Rect rect = this.tmpRect;
                measureView(headerView, rect);
                // Orientation 1 is vertical: the header goes above the item; otherwise it goes to
                // its left, with the measured margins added in both cases.
                if (orientation == 1) {
                    outRect.top = headerView.getHeight() + rect.top + rect.bottom;
                } else {
                    outRect.left = headerView.getWidth() + rect.left + rect.right;
                }
            }
        }
    }

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View headerView;
        Rect rect;
        int childCount = parent.getChildCount();
        // Without children or items there is nothing to draw headers for.
        if (childCount > 0 && this.adapter.getItemCount() > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(childAt);
                if (position != -1) {
                    int orientation = getOrientation(parent);
                    boolean isHeaderStuck = isHeaderStuck(childAt, orientation, position);
                    // A header is drawn when it is stuck to the edge or when this item starts a
                    // new header group.
                    if (isHeaderStuck || needsOffset(position, isReverseLayout(parent))) {
                        View headerView2 = getHeaderView(parent, position);
                        Rect rect2 = (Rect) this.rectCache.get(position);
                        if (rect2 == null) {
                            rect = new Rect();
                            this.rectCache.put(position, rect);
                            headerView = headerView2;
                        } else {
                            headerView = headerView2;
                            rect = rect2;
                        }
                        // Bounds are recomputed every frame because the stuck header moves as the
                        // list scrolls.
                        calculateBounds(rect, parent, headerView2, childAt, isHeaderStuck);
                        Rect rect3 = this.clipRect;
                        // The save and restore pair undoes both the clip and the translation
                        // before the next child is handled.
                        c.save();
                        // Clipping keeps the header inside the list padding, minus the measured
                        // margin on the side the layout scrolls along.
                        if (parent.getLayoutManager().getClipToPadding()) {
                            measureView(headerView, rect3);
                            if (getOrientation(parent) == 1) {
                                rect3.set(parent.getPaddingLeft(), parent.getPaddingTop(), (parent.getWidth() - parent.getPaddingRight()) - rect3.right, parent.getHeight() - parent.getPaddingBottom());
                            } else {
                                rect3.set(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), (parent.getHeight() - parent.getPaddingBottom()) - rect3.bottom);
                            }
                            c.clipRect(rect3);
                        }
                        c.translate(rect.left, rect.top);
                        headerView.draw(c);
                        c.restore();
                    }
                }
            }
        }
    }

    /** The layout's orientation: 1 vertical, 0 horizontal. */
    public static int getOrientation(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).getOrientation() : LinearLayout.VERTICAL;
    }

    public static boolean isReverseLayout(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

    /** The view's margins, or zeros when it has none. */
    public static void measureView(View view, Rect margins) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            margins.set(marginParams.leftMargin, marginParams.topMargin, marginParams.rightMargin, marginParams.bottomMargin);
        } else {
            margins.set(0, 0, 0, 0);
        }
    }

    /**
     * Whether the item at position starts a new header group: the first item, or one whose header
     * id differs from the item before it. A negative header id means no header.
     */
    public final boolean needsOffset(int position, boolean isReverseLayout) {
        int itemCount = this.adapter.getItemCount();
        if (position < 0 || position >= itemCount) {
            return false;
        }
        long headerId = this.adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        int previous = position + (isReverseLayout ? 1 : -1);
        long previousHeaderId = previous < 0 || previous >= itemCount ? -1 : this.adapter.getHeaderId(previous);
        int first = isReverseLayout ? itemCount - 1 : 0;
        return position == first || headerId != previousHeaderId;
    }

    /** Whether the child at position has reached the list edge, where its header sticks. */
    public final boolean isHeaderStuck(View child, int orientation, int position) {
        measureView(child, this.tmpRect);
        int offset = orientation == 1 ? child.getTop() : child.getLeft();
        int margin = orientation == 1 ? this.tmpRect.top : this.tmpRect.left;
        return offset <= margin && this.adapter.getHeaderId(position) >= 0;
    }

    /** The header view of position's group, created, bound and laid out on first use. */
    public final View getHeaderView(RecyclerView parent, int position) {
        long headerId = this.adapter.getHeaderId(position);
        View header = this.headerViews.get(headerId);
        if (header == null) {
            RecyclerView.ViewHolder holder = this.adapter.onCreateHeaderViewHolder(parent);
            this.adapter.onBindHeaderViewHolder(holder, position);
            header = holder.itemView;
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            int widthSpec;
            int heightSpec;
            if (getOrientation(parent) == 1) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(), header.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height);
            header.measure(childWidth, childHeight);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            this.headerViews.put(headerId, header);
        }
        return header;
    }

    /**
     * Where the header is drawn: above (or left of) its child, or, when stuck, at the list edge,
     * pushed off by the next group's header as it arrives.
     */
    public final void calculateBounds(Rect bounds, RecyclerView parent, View header, View child, boolean stuck) {
        int orientation = getOrientation(parent);
        measureView(header, this.tmpRect);
        Rect margins = this.tmpRect;
        if (orientation == 1) {
            int top = stuck ? Math.max(child.getTop() - header.getHeight() - margins.bottom, parent.getPaddingTop() + margins.top)
                    : child.getTop() - header.getHeight() - margins.bottom;
            int left = child.getLeft() + margins.left;
            bounds.set(left, top, left + header.getWidth(), top + header.getHeight());
        } else {
            int left = stuck ? Math.max(child.getLeft() - header.getWidth() - margins.right, parent.getPaddingLeft() + margins.left)
                    : child.getLeft() - header.getWidth() - margins.right;
            int top = child.getTop() + margins.top;
            bounds.set(left, top, left + header.getWidth(), top + header.getHeight());
        }
        if (stuck) {
            // The next group's first child pushes the stuck header out as it reaches it.
            boolean reverse = isReverseLayout(parent);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View next = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(next);
                if (position == -1 || next == child || !needsOffset(position, reverse)) {
                    continue;
                }
                View nextHeader = getHeaderView(parent, position);
                if (orientation == 1) {
                    int nextHeaderTop = next.getTop() - nextHeader.getHeight();
                    if (nextHeaderTop > bounds.top && nextHeaderTop < bounds.bottom) {
                        bounds.offset(0, nextHeaderTop - bounds.bottom);
                    }
                } else {
                    int nextHeaderLeft = next.getLeft() - nextHeader.getWidth();
                    if (nextHeaderLeft > bounds.left && nextHeaderLeft < bounds.right) {
                        bounds.offset(nextHeaderLeft - bounds.right, 0);
                    }
                }
                break;
            }
        }
    }
}
