/*
 * Wraps a cache entry's source so that closing it releases one open reference on the entry. Once
 * the last reader closes, the entry is removed if removal was requested in the meantime.
 */
package net.jalvovia;

import java.io.IOException;

import streams.ForwardingSource;
import streams.Source;

public final class CacheEntrySink extends ForwardingSource {
    public boolean closed;
    public final DiskCache cache;
    public final DiskCache.Entry entry;

    public CacheEntrySink(Source delegate, DiskCache cache, DiskCache.Entry entry) {
        super(delegate);
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // The flag makes repeated close calls decrement openCount only once, although the delegate
        // is closed on every call.
        if (!this.closed) {
            this.closed = true;
            DiskCache cache = this.cache;
            DiskCache.Entry entry = this.entry;
            synchronized (cache) {
                entry.openCount--;
                if (entry.openCount == 0 && entry.pendingRemoval) {
                    cache.removeEntry$okhttp(entry);
                }
            }
        }
    }
}
