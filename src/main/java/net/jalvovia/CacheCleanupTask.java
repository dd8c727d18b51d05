/*
 * Periodic maintenance for DiskCache, run by the OkHttp task runner. Holding the cache's lock, it
 * runs cleanUp and, when needed, rebuild. Failures are recorded in flags instead of being thrown.
 */
package net.jalvovia;

import java.io.IOException;

import okhttp3.internal.concurrent.Task;

import streams.BufferedSink;
import streams.StreamUtils;

import util.IoUtils;

public final class CacheCleanupTask extends Task {
    public final DiskCache cache;

    public CacheCleanupTask(DiskCache cache, String name) {
        super(name, true);
        this.cache = cache;
    }

    @Override
    public final long runOnce() {
        DiskCache cache = this.cache;
        synchronized (cache) {
            // An uninitialized or closed cache is left alone. Returning -1 tells the runner not to
            // reschedule this task.
            if (!cache.initialized || cache.closed) {
                return -1;
            }
            try {
                cache.cleanUp();
            } catch (IOException e) {
                cache.cleanupFailed = true;
            }
            try {
                if (cache.needsRebuild()) {
                    cache.rebuild();
                    cache.pendingOperations = 0;
                }
            } catch (IOException e) {
                // After a failed rebuild, the old writer is closed and replaced by a sink that
                // discards everything. Later writes then neither fail nor reach disk.
                cache.rebuildFailed = true;
                BufferedSink writer = DiskCache.writerOf(cache);
                if (writer != null) {
                    IoUtils.closeQuietly(writer);
                }
                // Discard further writes.
                DiskCache.setWriter(cache, StreamUtils.buffer(StreamUtils.blackhole()));
            }
        }
        return -1;
    }
}
