// First-commit code that R8 merged into InfiniteScrollListener
// (app/ui/recycler/InfiniteScrollListener.java) and that the rebuilt InfiniteScrollListener no
// longer carries: bodies that compile only against the private code of the libraries they came from
// (the libraries, served by the build, provide these roles themselves) and cases that no app code
// constructs. Kept here unchanged, in first-commit order, with the line numbers they had; this file
// stays out of the build (build/excluded/shared-compose-ui.txt) and InfiniteScrollListener keeps the app's
// roles.
package app.ui.recycler;

// ---- InfiniteScrollListener.java, first commit lines 10-13
import headers.StickyHeaderController;

import lists.FastScrollHelper;
import lists.ScrollListener;
// ---- InfiniteScrollListener.java, first commit lines 44-100
            case 0:
                ((StickyHeaderController) target).refresh();
                return;
            case 1:
                {
                    // Recomputes which scrollbars are needed and where their thumbs sit.
                    FastScrollHelper scroller = (FastScrollHelper) target;
                    int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
                    int verticalOffset = recyclerView.computeVerticalScrollOffset();
                    int minimumRange = scroller.scrollbarMinimumRange;
                    int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
                    int height = scroller.recyclerViewHeight;
                    // Needs content taller than the view and a view at least the minimum range
                    // high; otherwise no vertical bar.
                    scroller.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
                    int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
                    int width = scroller.recyclerViewWidth;
                    boolean needHorizontal;
                    if (horizontalRange - width > 0 && width >= minimumRange) {
                        needHorizontal = true;
                    } else {
                        needHorizontal = false;
                    }
                    scroller.needHorizontalScrollbar = needHorizontal;
                    boolean needVertical = scroller.needVerticalScrollbar;
                    // With no bar needed, state goes to 0, and setState is skipped when already
                    // there.
                    if (!needVertical && !needHorizontal) {
                        if (scroller.state != 0) {
                            scroller.setState(0);
                        }
                    } else {
                        if (needVertical) {
                            float f1 = height;
                            // Centre equals (half the height plus offset) scaled by height over
                            // range; height 1000, offset 500, range 4000 gives 250.
                            scroller.verticalThumbCenterY = (int) ((f1 / 2.0F + verticalOffset) * f1 / verticalRange);
                            // Thumb length is height squared over range, capped at the height;
                            // 1000 by 1000 over 4000 gives 250.
                            scroller.verticalThumbHeight = Math.min(height, height * height / verticalRange);
                        }
                        if (scroller.needHorizontalScrollbar) {
                            float f1 = width;
                            // The same scaling along the horizontal axis, using width and the
                            // horizontal offset.
                            scroller.horizontalThumbCenterX = (int) ((f1 / 2.0F + horizontalOffset) * f1
                                    / horizontalRange);
                            scroller.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                        }
                        int state = scroller.state;
                        // Only states 0 and 1 are moved to 1; any other state is left as it is.
                        if (state == 0 || state == 1) {
                            scroller.setState(1);
                        }
                    }
                    return;
                }
