/*
 * Part of the AppSync client stand-in: reads the fields of one object of a GraphQL answer for a
 * generated operation's mapper.
 */
package com.amazonaws.mobileconnectors.appsync;

import com.fasterxml.jackson.databind.introspect.ResponseField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import bd.ResponseReader;
import t6.ObjectReader;

/**
 * An absent field and a JSON null both read as null, and numbers and booleans sent as text are
 * parsed; list items that are not objects become null.
 */
final class JsonResponseReader implements ResponseReader {
    private final JSONObject json;

    JsonResponseReader(JSONObject json) {
        this.json = json;
    }

    private Object value(ResponseField field) {
        Object value = json.opt(field.responseName);
        return value == null || value == JSONObject.NULL ? null : value;
    }

    @Override
    public String readString(ResponseField field) {
        Object value = value(field);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public Integer readInt(ResponseField field) {
        Object value = value(field);
        return value instanceof Number ? ((Number) value).intValue() : value == null ? null : Integer.valueOf(value.toString());
    }

    @Override
    public Boolean readBoolean(ResponseField field) {
        Object value = value(field);
        return value instanceof Boolean ? (Boolean) value : value == null ? null : Boolean.valueOf(value.toString());
    }

    @Override
    public Object readObject(ResponseField field, ObjectReader objectReader) {
        Object value = value(field);
        return value instanceof JSONObject ? objectReader.read(new JsonResponseReader((JSONObject) value)) : null;
    }

    /** AWSJSON and the other custom scalars come back as their text. */
    @Override
    public Object readCustom(ResponseField field) {
        Object value = value(field);
        return value == null ? null : value.toString();
    }

    @Override
    public List readList(ResponseField field, ObjectReader objectReader) {
        Object value = value(field);
        if (!(value instanceof JSONArray)) {
            return null;
        }
        JSONArray array = (JSONArray) value;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            list.add(item == null ? null : objectReader.read(new JsonResponseReader(item)));
        }
        return list;
    }
}
