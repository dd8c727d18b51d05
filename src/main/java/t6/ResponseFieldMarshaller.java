package t6;

import android.support.v4.media.session.ResponseWriter;

/**
 * Writes one response object's fields to a ResponseWriter.
 */
public interface ResponseFieldMarshaller {
    void marshal(ResponseWriter writer);
}
