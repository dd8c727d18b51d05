package com.albelix.personalComm;

import androidx.collection.e0_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import l8.t2_2;

import p4.b_2;
import p4.c0_2;

/**
 * One data observer class serving four targets, picked by kind: 0 clears a cache, 1 forwards to a
 * delegate, 2 queues RecyclerView adapter updates, and other kinds call b() on the target.
 */
public final class MessageAdapterDataObserver extends c0_2 {
    public final int kind;
    public final Object target;

    public MessageAdapterDataObserver(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a() {
        switch (this.kind) {
            default: {
                ((a7.d_2)this.target).b();
                break;
            }
            case 2: {
                ((RecyclerView)this.target).j(null);
                ((RecyclerView)this.target).q0.f = true;
                ((RecyclerView)this.target).X(true);
                if (!((RecyclerView)this.target).g.g()) {
                    ((RecyclerView)this.target).requestLayout();
                    break;
                }
                break;
            }
            case 1: {
                ((ol.c_2)((t2_2)this.target).c).g();
                t2_2.a((t2_2)this.target);
                break;
            }
            case 0: {
                ((e0_2)((sl.b_2)this.target).c.e_3).a();
                ((sl.b_2)this.target).b.clear();
                break;
            }
        }
    }

    @Override
    public void b(final int n, final int n2) {
        switch (this.kind) {
            case 3: {
                ((a7.d_2)this.target).b();
                break;
            }
            case 1: {
                ((ol.c_2)((t2_2)this.target).c).h(n, n2);
                t2_2.a((t2_2)this.target);
                break;
            }
        }
    }

    @Override
    public void c(final int n, final int n2, final Object o) {
        switch (this.kind) {
            case 3: {
                ((a7.d_2)this.target).b();
                break;
            }
            case 2: {
                ((RecyclerView)this.target).j(null);
                final b_2 g = ((RecyclerView)this.target).g;
                final ArrayList b = g.b;
                // Empty ranges queue nothing and schedule no update.
                if (n2 < 1) {
                    return;
                }
                b.add(g.h(o, 4, n, n2));
                g.f |= 0x4;
                // Only the first queued op schedules an update. Later ops join the same pending
                // pass.
                if (b.size() == 1) {
                    this.triggerUpdate();
                    break;
                }
                break;
            }
            case 1: {
                ((ol.c_2)((t2_2)this.target).c).a_4.c(n, n2, o);
                t2_2.a((t2_2)this.target);
                break;
            }
            default: {
                super.c(n, n2, o);
                break;
            }
        }
    }

    @Override
    public void d(final int n, final int n2) {
        switch (this.kind) {
            case 3: {
                ((a7.d_2)this.target).b();
                break;
            }
            case 2: {
                ((RecyclerView)this.target).j(null);
                final b_2 g = ((RecyclerView)this.target).g;
                final ArrayList b = g.b;
                if (n2 < 1) {
                    return;
                }
                b.add(g.h(null, 1, n, n2));
                g.f |= 0x1;
                if (b.size() == 1) {
                    this.triggerUpdate();
                    break;
                }
                break;
            }
            case 1: {
                ((ol.c_2)((t2_2)this.target).c).i(n, n2);
                t2_2.a((t2_2)this.target);
                break;
            }
        }
    }

    @Override
    public void e(final int n, final int n2) {
        switch (this.kind) {
            case 3: {
                ((a7.d_2)this.target).b();
                break;
            }
            case 2: {
                ((RecyclerView)this.target).j(null);
                final b_2 g = ((RecyclerView)this.target).g;
                final ArrayList b = g.b;
                if (n2 < 1) {
                    return;
                }
                b.add(g.h(null, 2, n, n2));
                g.f |= 0x2;
                if (b.size() == 1) {
                    this.triggerUpdate();
                    break;
                }
                break;
            }
            case 1: {
                ((ol.c_2)((t2_2)this.target).c).a_4.e(n, n2);
                t2_2.a((t2_2)this.target);
                break;
            }
        }
    }

    public void triggerUpdate() {
        // With both flags set, the update runnable is posted for the next animation frame.
        // Otherwise a full layout is requested and flagged.
        if (((RecyclerView)this.target).C && ((RecyclerView)this.target).B) {
            final Runnable runnable = ((RecyclerView)this.target).s;
            ((RecyclerView)this.target).postOnAnimation(runnable);
        }
        else {
            ((RecyclerView)this.target).J = true;
            ((RecyclerView)this.target).requestLayout();
        }
    }
}
