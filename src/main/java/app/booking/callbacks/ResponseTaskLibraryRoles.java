// Library code that R8 merged into ResponseTask (app/booking/callbacks/ResponseTask.java) in the
// first commit: its case 10, AppBarLayout's fling step; library lines only, out of the build
// (build/excluded/bookings-appointments.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (ResponseTask.java); this file stays out of the build.
package app.booking.callbacks;

// ---- first commit, from line 1103 ----
                break;
            }
            // ── 10: header fling step ────────────────────────────────────────
            case 10:
            {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.payload;
                BaseScrollerOverScroller overScroller = (BaseScrollerOverScroller) this.owner;
                View view = (View) this.request;
                // This runs once per animation frame. A null view or scroller ends the fling
                // without a settle step.
                if (view != null) {
                    OverScroller scroller = overScroller.scroller;
                    if (scroller != null) {
                        // keep stepping until the fling ends, then let the app bar settle
                        if (scroller.computeScrollOffset()) {
                            overScroller.applyOffset(coordinatorLayout, view, overScroller.scroller.getCurrY());
                            view.postOnAnimation(this);
                        } else {
                            // Once the fling ends, the view is assumed to be an AppBarLayout and
                            // the owner is assumed to be its BaseBehavior.
                            AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) overScroller;
                            AppBarLayout appBarLayout = (AppBarLayout) view;
                            behavior.G(coordinatorLayout, appBarLayout);
                            if (appBarLayout.w) {
                                appBarLayout.f(appBarLayout.g(AppBarLayout.BaseBehavior.D(coordinatorLayout)));
                            }
                        }
                    }
                }

