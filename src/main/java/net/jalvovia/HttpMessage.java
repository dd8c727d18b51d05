/*
 * Exposes a message whose body is written through an okio Sink.
 */
package net.jalvovia;

import okio.Sink;

public interface HttpMessage {
    Sink body();
}
