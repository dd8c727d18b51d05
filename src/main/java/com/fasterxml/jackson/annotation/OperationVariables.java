package com.fasterxml.jackson.annotation;

import java.util.Collections;
import java.util.Map;

import t6.InputFieldMarshaller;

/**
 * The variables of a GraphQL operation: their values by name, and a marshaller that writes them
 * out.
 */
public abstract class OperationVariables {
    public InputFieldMarshaller marshaller() {
        return null;
    }

    public Map<String, Object> valueMap() {
        return Collections.emptyMap();
    }
}
