/*
 * Provides a ThreadPoolExecutor that queues at most 100 tasks, makes each worker pass through a
 * shared lock before running a task, and on close shuts down and waits for termination. The static
 * maxThreads is worked out once, when the class loads. It counts the cpuN entries under
 * /sys/devices/system/cpu, using PatternFileFilter, and falls back to the runtime processor count.
 */
package app.concurrent;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

public final class BoundedCpuExecutor
        extends ThreadPoolExecutor
        implements AutoCloseable {

   public static final int maxThreads;

   public final ReentrantLock lock = new ReentrantLock();

   public BoundedCpuExecutor(int min, int max) {
      // Threads above min time out at once when idle. Once 100 tasks are queued and max threads
      // are busy, further submissions go to the rejection handler.
      super(min, max, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100));
      this.lock.newCondition();
   }

   @Override
   public final void beforeExecute(Thread t, Runnable r) {
      super.beforeExecute(t, r);
      // While another thread holds lock, each worker blocks here before its task starts, so
      // holding lock from outside pauses task starts.
      ReentrantLock mainLock = this.lock;
      mainLock.lock();
      mainLock.unlock();
   }

   @Override
   public final void close() {
      if ((Object) this != ForkJoinPool.commonPool()) {
         boolean terminated = this.isTerminated();
         if (!terminated) {
            this.shutdown();
            boolean interrupted = false;

            // Waits in day-long slices until the pool terminates. The first interrupt escalates to
            // shutdownNow and later ones are ignored. The interrupt flag is restored once waiting
            // ends.
            while(!terminated) {
               try {
                  terminated = this.awaitTermination(1L, TimeUnit.DAYS);
               } catch (InterruptedException e) {
                  if (!interrupted) {
                     this.shutdownNow();
                     interrupted = true;
                  }
               }
            }

            if (interrupted) {
               Thread.currentThread().interrupt();
            }

         }
      }
   }

   static {

      Pattern cpuDevice = Pattern.compile("cpu[0-9]+");

      int cpu;

      try {
         File cpuInfo = new File("/sys/devices/system/cpu/");
         File[] cpuMatches = cpuInfo.listFiles(new PatternFileFilter(cpuDevice));
         // listFiles returns null when the directory is absent or unreadable, so the count becomes
         // 0 and availableProcessors is used instead.
         cpu = cpuMatches != null ? cpuMatches.length : 0;

      } catch (SecurityException e) {
         cpu = 0;
      }

      int concurrentThreads = cpu > 0 ? cpu : Runtime.getRuntime().availableProcessors();
      // With 4 CPUs found, maxThreads is 1 + 4 * 2 = 9; if no count is positive it is 1.
      maxThreads = concurrentThreads > 0 ? 1 + concurrentThreads * 2 : 1;
   }
}
