package net.jalvovia;

import streams.Sink;

/**
 * body() gives the Sink that the message body is written to.
 */
public interface HttpMessage {
    Sink body();
}
