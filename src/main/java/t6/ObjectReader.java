package t6;

import bd.ResponseReader;

/**
 * Reads one nested object (or list item) of a response.
 */
public interface ObjectReader {
    Object read(ResponseReader reader);
}
