package bd;

import com.fasterxml.jackson.databind.introspect.ResponseField;

import java.util.List;

import t6.ObjectReader;

/**
 * Reads the fields of one response object; a generated mapper asks for each field in turn.
 */
public interface ResponseReader {
    String readString(ResponseField field);

    Integer readInt(ResponseField field);

    Boolean readBoolean(ResponseField field);

    Object readObject(ResponseField field, ObjectReader objectReader);

    Object readCustom(ResponseField field);

    /** A list of objects, each read by the object reader. */
    List readList(ResponseField field, ObjectReader objectReader);
}
