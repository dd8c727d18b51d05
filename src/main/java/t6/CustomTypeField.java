package t6;

import com.fasterxml.jackson.databind.introspect.ResponseField;

import gq.ScalarType;

/**
 * A response field of a custom scalar type (such as AWSJSON), read and written through
 * readCustom/writeCustom.
 */
public class CustomTypeField extends ResponseField {
    public final ScalarType scalarType;

    public CustomTypeField(String responseName, String fieldName, boolean optional, ScalarType scalarType) {
        super(Type.CUSTOM, responseName, fieldName, null, optional);
        this.scalarType = scalarType;
    }
}
