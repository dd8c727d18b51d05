/*
 * A Supplier that builds a new object of a type picked by kind on every get call, so no two
 * callers share one instance. Kinds 5 and 7, like any other unlisted value, fall to the default
 * 2048-char buffer.
 */
package app.listeners;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Supplier;


public final class ObjectFactory implements Supplier{
    public final int kind;

    public ObjectFactory(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            default:
                return new char[2048];
            case 8:
                return new String[512];
            case 6:
                return new IdentityHashMap<Object, Object>();
            case 4:
                return new char[2];
            case 3:
                return new StringBuilder(1024);
            case 2:
                // The garbage collector may clear a soft reference under memory pressure, so its
                // get() can return null later.
                return new SoftReference<Object>(new ArrayDeque<char[]>());
            case 1:
                // Produces fixed UTC output with millisecond precision and a literal Z suffix. A
                // new formatter per call keeps each caller's SimpleDateFormat, which is not
                // thread-safe, to itself.
                final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return simpleDateFormat;
            case 0:
                return new ArrayList<Object>();
        }
    }
}
