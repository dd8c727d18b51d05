/*
 * Describes one GraphQL mutation that sends a single input object and reads back the updated
 * record's __typename and id. A caller builds the operation through Builder or the constructor,
 * which wraps the input in Variables. The client then takes the query text from queryDocument()
 * and the values from variables(). For a response, responseFieldMapper() supplies Data.Mapper,
 * which reads the top-level updateAppInstallation object and hands its contents to
 * UpdateAppInstallation.Mapper.read. The marshallers write the same shapes back out, driven by the
 * same RESPONSE_FIELDS arrays used for reading.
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

public final class UpdateAppInstallationMutation implements Operation {
    /**
     * A single shared instance whose name matches the operation name declared in QUERY_DOCUMENT,
     * so the two are changed together.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateAppInstallation";
        }
    };

    /**
     * The selection asks for __typename and id, exactly the two entries of
     * UpdateAppInstallation.RESPONSE_FIELDS; a field added here is not read unless it is also
     * added there and to the nested Mapper.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateAppInstallation($input: UpdateAppInstallationInput!) {\n"
            + "  updateAppInstallation(input: $input) {\n"
            + "    __typename\n"
            + "    id\n"
            + "  }\n"
            + "}";

    public final Variables variables;

    /**
     * The input is kept only inside the final variables field, so a built mutation always sends
     * the input it was created with.
     */
    public UpdateAppInstallationMutation(Object input) {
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
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public String operationId() {
        // A fixed identifier returned as a literal; editing QUERY_DOCUMENT does not change it.
        return "81e1f78682c4c257c9de535599300c4d0659d877afd2415cffa3eaaf0dcb78d9";
    }

    public static final class Builder {
        public Object input;

        public Builder input(Object input) {
            this.input = input;
            return this;
        }

        /**
         * An input that was never set reaches Variables as null; nothing here checks it against
         * the non-null $input declared in the query.
         */
        public UpdateAppInstallationMutation build() {
            return new UpdateAppInstallationMutation(input);
        }
    }

    public static final class Variables extends OperationVariables {
        public final Object input;
        /**
         * An insertion-ordered map of variable names to values, filled once in the constructor;
         * transient keeps it out of Java serialization.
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
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("updateAppInstallation", "updateAppInstallation", null, true)
        };

        public final UpdateAppInstallation updateAppInstallation;

        public Data(UpdateAppInstallation updateAppInstallation) {
            this.updateAppInstallation = updateAppInstallation;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // The null check writes a null object when the response had no
                    // updateAppInstallation, instead of calling marshaller() on a null reference.
                    writer.writeObject(RESPONSE_FIELDS[0], updateAppInstallation != null ? updateAppInstallation.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The ObjectReader delegates the nested reader to
                // UpdateAppInstallation.Mapper.read; whatever readObject returns, null included,
                // is cast and wrapped in a new Data.
                UpdateAppInstallation value = (UpdateAppInstallation) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return UpdateAppInstallation.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class UpdateAppInstallation {
        /**
         * Index 0 is __typename, the only entry with false as its last argument; the marshaller
         * and the nested Mapper address fields by these indices, so reordering the array means
         * updating both.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("id", "id", true)
        };

        public final String __typename;
        public final String id;

        public UpdateAppInstallation(String __typename, String id) {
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
            return "UpdateAppInstallation{__typename=" + __typename + ", id=" + id + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static UpdateAppInstallation read(ResponseReader reader) {
                // Values are read in RESPONSE_FIELDS order and passed in constructor order: index
                // 0 becomes __typename and index 1 becomes id.
                return new UpdateAppInstallation(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]));
            }

            @Override
            public Object map(ResponseReader reader) {
                return read(reader);
            }
        }
    }
}
