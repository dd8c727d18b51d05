package android.support.v4.media.session;

import com.fasterxml.jackson.databind.introspect.ResponseField;

import java.util.List;

import t6.ResponseFieldMarshaller;

/**
 * Receives the fields of a response object as a generated marshaller writes them.
 */
public interface ResponseWriter {
    void writeString(ResponseField field, String value);

    void writeInt(ResponseField field, Integer value);

    void writeBoolean(ResponseField field, Boolean value);

    void writeObject(ResponseField field, ResponseFieldMarshaller marshaller);

    void writeCustom(ResponseField field, Object value);

    /** A list of objects, each item handed to the list writer. */
    void writeList(ResponseField field, List values, ListWriter listWriter);

    /** Writes one item of a list. */
    interface ListWriter {
        void write(Object value, ListItemWriter listItemWriter);
    }

    /** Takes the items of a list, in order. */
    interface ListItemWriter {
        void writeObject(ResponseFieldMarshaller marshaller);
    }
}
