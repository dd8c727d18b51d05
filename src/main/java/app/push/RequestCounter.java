/*
 * Holds one process-wide atomic integer that starts at zero and is shared through a static field.
 */
package app.push;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class RequestCounter {

    public static final AtomicInteger count = new AtomicInteger(0);
}
