package com.fasterxml.jackson.databind.introspect;

import java.util.Collections;
import java.util.Map;

/**
 * One field of a GraphQL operation's response: the name it comes back under, the schema field it
 * reads, its arguments (values, or {kind: Variable, variableName: x} references to the operation's
 * variables) and whether the server may leave it null.
 */
public class ResponseField {
    public enum Type { STRING, INT, LONG, DOUBLE, BOOLEAN, ENUM, OBJECT, LIST, CUSTOM }

    public final Type type;
    public final String responseName;
    public final String fieldName;
    public final Map<String, Object> arguments;
    public final boolean optional;

    protected ResponseField(Type type, String responseName, String fieldName, Map<String, Object> arguments, boolean optional) {
        this.type = type;
        this.responseName = responseName;
        this.fieldName = fieldName;
        this.arguments = arguments == null ? Collections.<String, Object>emptyMap() : Collections.unmodifiableMap(arguments);
        this.optional = optional;
    }

    public static ResponseField forString(String responseName, String fieldName, boolean optional) {
        return new ResponseField(Type.STRING, responseName, fieldName, null, optional);
    }

    public static ResponseField forInt(String responseName, String fieldName, boolean optional) {
        return new ResponseField(Type.INT, responseName, fieldName, null, optional);
    }

    public static ResponseField forBoolean(String responseName, String fieldName, boolean optional) {
        return new ResponseField(Type.BOOLEAN, responseName, fieldName, null, optional);
    }

    public static ResponseField forObject(String responseName, String fieldName, Map<String, Object> arguments, boolean optional) {
        return new ResponseField(Type.OBJECT, responseName, fieldName, arguments, optional);
    }

    /** Whether an argument value is a reference to one of the operation's variables. */
    public static boolean isArgumentValueVariableType(Map<?, ?> value) {
        return "Variable".equals(value.get("kind")) && value.containsKey("variableName");
    }
}
