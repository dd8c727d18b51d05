/*
 * Runs the stored work item at most once per instance. Both flags change only under the instance
 * lock.
 */
package app.work.util;

import androidx.work.f0_2;

import com.albelix.videoPlayer.LoadState;

public final class TaskRunner {
    public boolean started;
    public f0_2 work;
    public boolean executing;

    // Runs the work at most once; waiters are notified when it has finished.
    public final void execute() {
        f0_2 w;
        synchronized (this) {
            if (started) return;
            started = true;
            executing = true;
            w = work;
        }
        // The work runs outside the lock, so a long task does not hold it.
        try {
            if (w != null) {
                Runnable r = (Runnable) w.d;
                LoadState ls = (LoadState) w.e_3;
                Runnable f = (Runnable) w.g;
                // With a null first runnable, the load state is released before the third runnable
                // runs.
                if (r == null) {
                    ls.release();
                    f.run();
                } else {
                    r.run();
                }
            }
        } finally {
            // Runs in finally, so waiters wake even if the work throws.
            synchronized (this) {
                executing = false;
                notifyAll();
            }
        }
    }
}
