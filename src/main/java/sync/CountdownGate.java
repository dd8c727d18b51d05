package sync;

import java.util.concurrent.CountDownLatch;

/**
 * A gate that opens once it has been counted down the given number of times: the JDK's
 * CountDownLatch under the name the bookings list uses.
 */
public class CountdownGate extends CountDownLatch {

    public CountdownGate(int count) {
        super(count);
    }
}
