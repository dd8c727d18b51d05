/*
 * Describes a GraphQL mutation that sends one input object and reads back a reaction-count record:
 * item id, key, integer count, user id and ack id, plus __typename. Builder or the constructor
 * places the input into Variables. The client reads the query text and variables from this
 * operation and parses responses with the Data.Mapper returned by responseFieldMapper(). That
 * mapper reads the top-level updateReactionCount object and delegates its six fields to
 * UpdateReactionCount.Mapper.read. The marshallers write the same shape back out from the
 * RESPONSE_FIELDS arrays.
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

public final class UpdateReactionCountMutation implements Operation {
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateReactionCount";
        }
    };

    /**
     * Selects six fields that match UpdateReactionCount.RESPONSE_FIELDS one for one; count is the
     * only one declared there as an int.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateReactionCount($input: UpdateReactionCountInput!) {\n"
            + "  updateReactionCount(input: $input) {\n"
            + "    __typename\n"
            + "    itemId\n"
            + "    key\n"
            + "    count\n"
            + "    userId\n"
            + "    ackId\n"
            + "  }\n"
            + "}";

    public final Variables variables;

    /**
     * The input is kept only inside the final variables field, so it is fixed for the life of this
     * operation.
     */
    public UpdateReactionCountMutation(Object input) {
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
        return "70098750f7b043cd7c38907fedbbdb10a408e0b73cc5835a2930c9356e77b32b";
    }

    public static final class Builder {
        public Object input;

        public Builder input(Object input) {
            this.input = input;
            return this;
        }

        /**
         * An input that was never set is passed on as null; nothing here validates it against the
         * non-null $input in the query.
         */
        public UpdateReactionCountMutation build() {
            return new UpdateReactionCountMutation(input);
        }
    }

    public static final class Variables extends OperationVariables {
        public final Object input;
        /**
         * Holds the single "input" entry set by the constructor; transient excludes it from Java
         * serialization.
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
            // A read-only view, so callers cannot change which input is sent through the returned
            // map.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("updateReactionCount", "updateReactionCount", null, true)
        };

        public final UpdateReactionCount updateReactionCount;

        public Data(UpdateReactionCount updateReactionCount) {
            this.updateReactionCount = updateReactionCount;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A missing updateReactionCount is written as a null object instead of calling
                    // marshaller() on null.
                    writer.writeObject(RESPONSE_FIELDS[0], updateReactionCount != null ? updateReactionCount.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The anonymous ObjectReader routes the nested reader to
                // UpdateReactionCount.Mapper.read; the result, null included, is cast and wrapped
                // in Data.
                UpdateReactionCount value = (UpdateReactionCount) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return UpdateReactionCount.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class UpdateReactionCount {
        /**
         * The indices run 0 __typename, 1 itemId, 2 key, 3 count, 4 userId, 5 ackId. Marshal and
         * read both depend on this order, and only __typename has false as its last argument.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("itemId", "itemId", true),
                ResponseField.forString("key", "key", true),
                ResponseField.forInt("count", "count", true),
                ResponseField.forString("userId", "userId", true),
                ResponseField.forString("ackId", "ackId", true)
        };

        public final String __typename;
        public final String itemId;
        public final String key;
        /**
         * A boxed Integer, so the field can hold null as well as a number.
         */
        public final Integer count;
        public final String userId;
        public final String ackId;

        public UpdateReactionCount(String __typename, String itemId, String key, Integer count, String userId, String ackId) {
            this.__typename = __typename;
            this.itemId = itemId;
            this.key = key;
            this.count = count;
            this.userId = userId;
            this.ackId = ackId;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], itemId);
                    writer.writeString(RESPONSE_FIELDS[2], key);
                    // count uses writeInt to match its forInt entry at index 3; every other entry
                    // is written as a string.
                    writer.writeInt(RESPONSE_FIELDS[3], count);
                    writer.writeString(RESPONSE_FIELDS[4], userId);
                    writer.writeString(RESPONSE_FIELDS[5], ackId);
                }
            };
        }

        @Override
        public String toString() {
            return "UpdateReactionCount{__typename=" + __typename + ", itemId=" + itemId + ", key=" + key + ", count=" + count + ", userId=" + userId + ", ackId=" + ackId + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static UpdateReactionCount read(ResponseReader reader) {
                // Reads the six entries in index order and passes them positionally; for example,
                // readInt on index 3 supplies the count argument, the fourth constructor
                // parameter.
                return new UpdateReactionCount(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]),
                        reader.readInt(RESPONSE_FIELDS[3]),
                        reader.readString(RESPONSE_FIELDS[4]),
                        reader.readString(RESPONSE_FIELDS[5]));
            }

            @Override
            public Object map(ResponseReader reader) {
                return read(reader);
            }
        }
    }
}
