/*
 * Creates billing worker threads from the platform's default factory, in one of two naming modes
 * chosen by the constructor.
 */
package billing.worker;

import tasks.RunnableWrapper;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PlayThreadFactory implements ThreadFactory {
    /**
     * Mode 0, from the no-argument constructor, numbers threads from a counter; mode 1, from the
     * string constructor, gives every thread the same name.
     */
    public final int mode;
    public final ThreadFactory delegate;
    /**
     * Holds an AtomicInteger in mode 0 and a String in mode 1; newThread casts it according to
     * mode.
     */
    public final Serializable threadNameSource;

    public PlayThreadFactory() {
        mode = 0;
        delegate=Executors.defaultThreadFactory();
        threadNameSource = new AtomicInteger(1);
    }

    public PlayThreadFactory(String str) {
        mode = 1;
        this.delegate=Executors.defaultThreadFactory();
        this.threadNameSource=str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        ThreadFactory delegate = this.delegate;
        switch (mode) {
            case 0:
                AtomicInteger counter = (AtomicInteger) this.threadNameSource;
                Thread thread1 = delegate.newThread(runnable);
                // getAndIncrement keeps names unique across threads: PlayBillingLibrary-1, then
                // -2, and so on.
                thread1.setName("PlayBillingLibrary-" + counter.getAndIncrement());
                return thread1;
            default:
                {
                    // Only mode 1 wraps the task in RunnableWrapper before handing it to the
                    // delegate.
                    RunnableWrapper wrapper = new RunnableWrapper(runnable, 3);
                    Thread thread = delegate.newThread(wrapper);
                    thread.setName((String) this.threadNameSource);
                    return thread;
                }
        }
    }
}
