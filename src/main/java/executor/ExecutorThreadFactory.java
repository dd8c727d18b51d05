/*
 * Thread factory that wraps each task in an ErrorDismissListener of kind 3, builds the thread with
 * the JDK default factory and names it with a fixed prefix plus a counter, giving GAC_Executor[0],
 * then GAC_Executor[1].
 */
package executor;

import tasks.ErrorDismissListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger();
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String namePrefix = "GAC_Executor";

    @Override
    public final Thread newThread(Runnable runnable) {
        ErrorDismissListener wrapper = new ErrorDismissListener(runnable, 3);
        Thread thread = defaultFactory.newThread(wrapper);
        // getAndIncrement is atomic, so concurrent calls on one factory get distinct numbers.
        int count = threadCount.getAndIncrement();

        thread.setName(namePrefix + '[' + count + ']');

        return thread;
    }
}
