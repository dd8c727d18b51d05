// Library code that R8 merged into ActivityAdapterHolder
// (app/booking/callbacks/ActivityAdapterHolder.java) in the first commit (its cases 3, 4, 5, 7 to 20
// and 25 and a second constructor: library callbacks), kept here as the lead asked, out of the build
// (build/excluded/bookings-appointments.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (ActivityAdapterHolder.java); this file stays out of the build.
package app.booking.callbacks;

// ---- first commit, from line 3 ----
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;

// ---- first commit, from line 7 ----
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

// ---- first commit, from line 40 ----
import na.f0_2;
import na.t0_2;
import na.w_2;
import na.z0_2;

// ---- first commit, from line 95 ----
            case 3:
                ((m4.b_2) target).i0();
                break;
            case 4:
                {
                    ViewGroup container = ((m4.n_2) target).n0;
                    container.focusableViewAvailable(container);
                    break;
                }
            case 5:
                ((m4.p_2) target).t();
                break;

// ---- first commit, from line 116 ----
                    break;
                }
            case 7:
                {
                    n3.f_2 callback = (n3.f_2) target;
                    DrawerLayout drawerLayout = callback.d;
                    int x = callback.b.o;
                    boolean isLeft = callback.a == 3;
                    View drawerView;
                    int nx;
                    if (isLeft) {
                        drawerView = drawerLayout.f(3);
                        // Left drawer: 300 px wide with x = 40 gives nx = -260, leaving 40 px
                        // visible.
                        nx = (drawerView != null ? -drawerView.getWidth() : 0) + x;
                    } else {
                        drawerView = drawerLayout.f(5);
                        // Right drawer: parent 1080 px wide with x = 40 gives nx = 1040.
                        nx = drawerLayout.getWidth() - x;
                    }
                    // The drawer moves only when it is still short of nx (left edge below nx on
                    // the left, above it on the right) and h() returns 0. A missing drawer skips
                    // everything.
                    boolean finiteCheck = drawerView != null && ((isLeft && drawerView.getLeft() < nx) || (!isLeft && drawerView.getLeft() > nx));
                    if (finiteCheck && drawerLayout.h(drawerView) == 0) {
                        n3.d_2 params = (n3.d_2) drawerView.getLayoutParams();
                        callback.b.r(drawerView, nx, drawerView.getTop());
                        params.c = true;
                        drawerLayout.invalidate();
                        // The opposite gravity is used here: 5 when a is 3, otherwise 3.
                        View other = drawerLayout.f(callback.a == 3 ? 5 : 3);
                        if (other != null) {
                            drawerLayout.d(other, true);
                        }
                        // C is set after the first dispatch, so children get the cancel at most
                        // once while C stays true.
                        if (!drawerLayout.C) {
                            long t = SystemClock.uptimeMillis();
                            // ACTION_CANCEL ends whatever gesture the children are tracking. The
                            // event is recycled after the loop, so receivers must not hold on to
                            // it.
                            MotionEvent cancelEvent = MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                            int childCount = drawerLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                drawerLayout.getChildAt(i).dispatchTouchEvent(cancelEvent);
                            }
                            cancelEvent.recycle();
                            drawerLayout.C = true;
                        }
                    }
                    break;
                }
            case 8:
                {
                    w_2 holder = (w_2) target;
                    ma.e messagePresenter = holder.g;
                    Context ctx = holder.e;
                    // getAndSet lets only the first caller that sees the shared flag false cancel
                    // the notification, even under concurrent runs.
                    if (!ma.g_2.a.getAndSet(true)) {
                        try {
                            NotificationManager notificationManager =
                                    (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                // With no NotificationManager, or on a SecurityException, the flag
                                // stays set, so the cancel is never retried.
                                notificationManager.cancel(10436);
                            }
                        } catch (SecurityException ignored) {
                        }
                    }
                    break;
                }
            case 9:
                ((f0_2) target).f();
                break;
            case 10:
                {
                    com.google.android.gms.common.api.c_2 client = ((f0_2) ((fg.b_2) target).d).d;
                    client.b(client.getClass().getName().concat(" disconnecting because it was signed out."));
                    break;
                }
            case 11:
                ((t0_2) target).s.b(new ma.a_2(4));
                break;
            case 12:
                // Nothing to run for this action.
                break;
            case 13:
                {
                    nb.a_2 wakeLock = (nb.a_2) target;
                    Object lock = wakeLock.a;
                    // Checking and releasing under lock keeps other code that synchronizes on the
                    // same object from interleaving.
                    synchronized (lock) {
                        if (wakeLock.b()) {
                            String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **");
                            wakeLock.d();
                            // The second check catches a lock still held after d(). Only then is c
                            // set to 1 and e() run.
                            if (wakeLock.b()) {
                                wakeLock.c = 1;
                                wakeLock.e();
                            }
                        }
                    }
                    break;
                }
            case 14:
                synchronized (((ob.k) target).e) {
                    ((ob.b_2) ((ob.k) target).g).c();
                }
                break;
            case 15:
                {
                    r1_2 view = (r1_2) target;
                    view.w = null;
                    view.drawableStateChanged();
                    break;
                }
            case 16:
                {
                    Toolbar toolbar = (Toolbar) target;
                    toolbar.x();
                    break;
                }
            case 17:
                {
                    p4.j_2 scroller = (p4.j_2) target;
                    ValueAnimator animator = scroller.z;
                    int state = scroller.A;
                    // Only states 1 and 2 start the fade, and state 1 cancels the running
                    // animation first. From state 3 the animator runs from its current value to 0
                    // over 500 ms.
                    if (state != 1) {
                        if (state != 2) {
                            break;
                        }
                    } else {
                        animator.cancel();
                    }
                    scroller.A = 3;
                    animator.setFloatValues((Float) animator.getAnimatedValue(), 0.0f);
                    animator.setDuration(500);
                    animator.start();
                    break;
                }
            case 18:
                {
                    td.r_2 resources = (td.r_2) target;
                    // This loop has no exit. remove() blocks until a reference is enqueued, so
                    // this action needs a thread of its own.
                    while (true) {
                        try {
                            p7.a_2 ref = (p7.a_2) ((ReferenceQueue) resources.g).remove();
                            resources.i(ref);
                        } catch (InterruptedException ignored) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            case 19:
                pn.g_2.a((kotlinx.coroutines.p_2) target);
                break;
            case 20:
                {
                    r6.f_2 connection = (r6.f_2) target;
                    // c is cleared (a to 0, g to null) before the error goes to both c.f and a.
                    connection.c.a = 0;
                    connection.c.g = null;
                    x0_2 error = r6.i_2.j;
                    connection.c.f(r6.g_2.a(24, 6, error));
                    connection.a(error);

// ---- first commit, from line 313 ----
                    break;
                }
            case 25:
                {
                    View icon = ((TextInputLayout) target).e.r;
                    icon.performClick();
                    icon.jumpDrawablesToCurrentState();

// ---- first commit, from line 365 ----

    /**
     * The source is ignored. This constructor always yields action 12, which does nothing.
     */
    public ActivityAdapterHolder(z0_2 source, ConfirmAction action) {
        this.actionId = 12;
        this.target = action;

// ---- moved from ActivityAdapterHolder.java: its case 6 (removing a popup.FooterPopup through
// com.albelix.views.PopupRemover; neither exists, and no app class posts kind 6) ----
            case 6:
                {
                    PopupRemover remover = (PopupRemover) target;
                    FooterPopup popup = (FooterPopup) remover.popup;
                    // The view is detached before showing is cleared, so the flag never reports
                    // hidden while the view is still attached.
                    popup.container.removeView(popup.view);
                    FooterPopup popup1 = (FooterPopup) remover.popup;
                    popup1.showing = false;
                    break;
                }
