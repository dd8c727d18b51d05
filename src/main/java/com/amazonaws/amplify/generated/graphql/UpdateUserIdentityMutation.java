/*
 * Describes a GraphQL mutation that updates a user identity from one input object and asks back
 * only the result's __typename and id. A caller makes it through the Builder or the constructor,
 * and the input is held in Variables, whose valueMap is what the client sends as $input. A
 * response is parsed by Data.Mapper. It reads the updateUserIdentity object field and hands each
 * object it reads to UpdateUserIdentity.Mapper.read, which reads the two strings in
 * RESPONSE_FIELDS order. The marshallers go the other way, writing Data and its nested object with
 * the same field arrays, so the index positions in each RESPONSE_FIELDS must stay in step with
 * every read and write.
 */
package com.amazonaws.amplify.generated.graphql;

import android.support.v4.media.session.ResponseWriter;

import bd.ResponseReader;

import com.fasterxml.jackson.annotation.OperationVariables;
import com.fasterxml.jackson.databind.introspect.ResponseField;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import t6.InputFieldMarshaller;
import t6.ResponseFieldMarshaller;
import t6.ResponseFieldMapper;
import t6.InputFieldWriter;
import t6.ObjectReader;
import t6.OperationName;
import t6.Operation;
import t6.OperationData;

public final class UpdateUserIdentityMutation implements Operation {
    /**
     * One shared name object for every instance, returned by name().
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateUserIdentity";
        }
    };

    /**
     * The variable $input must match the "input" key that Variables puts in valueMap. The selected
     * fields must match UpdateUserIdentity.RESPONSE_FIELDS, because the mapper reads exactly
     * __typename and id.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateUserIdentity($input: UpdateUserIdentityInput!) {\n"
            + "  updateUserIdentity(input: $input) {\n"
            + "    __typename\n"
            + "    id\n"
            + "  }\n"
            + "}";

    public final Variables variables;

    /**
     * The input is stored without checks, so a null input becomes a null "input" entry in
     * valueMap.
     */
    public UpdateUserIdentityMutation(Object input) {
        this.variables = new Variables(input);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public OperationVariables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper responseFieldMapper() {
        return new Data.Mapper();
    }

    @Override
    public Object wrapData(OperationData data) {
        // The parsed Data is returned unchanged as the operation's result.
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public String operationId() {
        // The same fixed identifier string is returned for every instance, whatever the variables
        // hold.
        return "4e6559a5f244543172dc02c1290f92920f91a253fb9bba33517a9f44cf87f565";
    }

    public static final class Builder {
        /**
         * The field is public and mutable. Each build() makes a new mutation from the current
         * value, and an unset input gives null.
         */
        public Object input;

        public Builder input(Object input) {
            this.input = input;
            return this;
        }

        public UpdateUserIdentityMutation build() {
            return new UpdateUserIdentityMutation(input);
        }
    }

    public static final class Variables extends OperationVariables {
        public final Object input;
        /**
         * The map is filled once in the constructor and is left out of Java serialization by
         * transient.
         */
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(Object input) {
            this.input = input;
            this.valueMap.put("input", input);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) {
                    // input is an input object; the client sends it from valueMap().
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Callers get a read-only view, so they cannot add or replace variables.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        /**
         * The field is optional and has no arguments; ResponseField turns the null arguments into
         * an empty map.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("updateUserIdentity", "updateUserIdentity", null, true)
        };

        public final UpdateUserIdentity updateUserIdentity;

        public Data(UpdateUserIdentity updateUserIdentity) {
            this.updateUserIdentity = updateUserIdentity;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null nested object is written as null instead of having its marshaller
                    // called.
                    writer.writeObject(RESPONSE_FIELDS[0], updateUserIdentity != null ? updateUserIdentity.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The cast holds because the ObjectReader returns UpdateUserIdentity.Mapper.read's
                // result.
                UpdateUserIdentity value = (UpdateUserIdentity) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return UpdateUserIdentity.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class UpdateUserIdentity {
        /**
         * __typename is required (optional false) and id may be null (optional true). Index 0 and
         * index 1 are what the marshaller and Mapper.read use.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("id", "id", true)
        };

        public final String __typename;
        public final String id;

        public UpdateUserIdentity(String __typename, String id) {
            this.__typename = __typename;
            this.id = id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], id);
                }
            };
        }

        @Override
        public String toString() {
            return "UpdateUserIdentity{__typename=" + __typename + ", id=" + id + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static UpdateUserIdentity read(ResponseReader reader) {
                // The first string read fills __typename and the second fills id, following the
                // RESPONSE_FIELDS order.
                return new UpdateUserIdentity(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]));
            }

            @Override
            public Object map(ResponseReader reader) {
                // map delegates to the static read, so Data.Mapper's ObjectReader and direct
                // mapping share one path.
                return read(reader);
            }
        }
    }
}
