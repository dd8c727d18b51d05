/*
 * Describes a GraphQL mutation that updates the received and read times of one message, identified
 * by conversationUserId, createdTime and id. It reads back the message's id, conversationId,
 * createdTime, from, to, receivedTime and readTime plus __typename. All seven variables are
 * strings held in Variables, both as fields written by marshaller() and in an ordered map returned
 * by valueMap(). For a response, Data.Mapper reads the top-level object and passes its nested
 * reader to UpdateReceivedAndReadTimeInMessage.Mapper.read, which fills the eight response fields
 * by index. The marshallers write the same structures back from the RESPONSE_FIELDS arrays.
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

public final class UpdateReceivedAndReadTimeInMessageMutation implements Operation {
    /**
     * A single shared instance whose name matches the operation name in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateReceivedAndReadTimeInMessage";
        }
    };

    /**
     * The first three variables are declared non-null and the last four optional, and id has type
     * ID! while being carried as a String in this class. The response selects conversationId, not
     * conversationUserId, so the input and output keys differ.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateReceivedAndReadTimeInMessage($conversationUserId: String!, $createdTime: String!, $id: ID!, $from: String, $to: String, $receivedTime: String, $readTime: String) {\n"
            + "  updateReceivedAndReadTimeInMessage(conversationUserId: $conversationUserId, createdTime: $createdTime, id: $id, from: $from, to: $to, receivedTime: $receivedTime, readTime: $readTime) {\n"
            + "    __typename\n"
            + "    id\n"
            + "    conversationId\n"
            + "    createdTime\n"
            + "    from\n"
            + "    to\n"
            + "    receivedTime\n"
            + "    readTime\n"
            + "  }\n"
            + "}";

    public final Variables variables;

    /**
     * Takes seven positional strings in the order conversationUserId, createdTime, id, from, to,
     * receivedTime, readTime. Since all share one type, swapped arguments still compile; Builder's
     * named setters keep them apart.
     */
    public UpdateReceivedAndReadTimeInMessageMutation(String conversationUserId, String createdTime, String id, String from, String to, String receivedTime, String readTime) {
        this.variables = new Variables(conversationUserId, createdTime, id, from, to, receivedTime, readTime);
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
        return "0b2af66b1bb6b66ee5864d64a3e7cfee6ca3c9ec0ae0a6724b9a2a70c2e97826";
    }

    public static final class Builder {
        public String conversationUserId;
        public String createdTime;
        public String id;
        public String from;
        public String to;
        public String receivedTime;
        /**
         * Every Builder field starts as null, and the setters return this, so calls can be chained
         * in any order before build().
         */
        public String readTime;

        public Builder conversationUserId(String conversationUserId) {
            this.conversationUserId = conversationUserId;
            return this;
        }

        public Builder createdTime(String createdTime) {
            this.createdTime = createdTime;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder from(String from) {
            this.from = from;
            return this;
        }

        public Builder to(String to) {
            this.to = to;
            return this;
        }

        public Builder receivedTime(String receivedTime) {
            this.receivedTime = receivedTime;
            return this;
        }

        public Builder readTime(String readTime) {
            this.readTime = readTime;
            return this;
        }

        /**
         * Passes all seven fields in constructor order; unset ones, required or not, arrive as
         * null without any check here.
         */
        public UpdateReceivedAndReadTimeInMessageMutation build() {
            return new UpdateReceivedAndReadTimeInMessageMutation(conversationUserId, createdTime, id, from, to, receivedTime, readTime);
        }
    }

    public static final class Variables extends OperationVariables {
        public final String conversationUserId;
        public final String createdTime;
        public final String id;
        public final String from;
        public final String to;
        public final String receivedTime;
        public final String readTime;
        /**
         * Insertion order follows the constructor, with conversationUserId first and readTime
         * last; transient keeps the map out of Java serialization.
         */
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Each assignment is followed by a put under the matching variable name, so after
         * construction the fields and valueMap() hold the same values; optional values left null
         * are still stored as keys with null values.
         */
        public Variables(String conversationUserId, String createdTime, String id, String from, String to, String receivedTime, String readTime) {
            this.conversationUserId = conversationUserId;
            this.valueMap.put("conversationUserId", conversationUserId);
            this.createdTime = createdTime;
            this.valueMap.put("createdTime", createdTime);
            this.id = id;
            this.valueMap.put("id", id);
            this.from = from;
            this.valueMap.put("from", from);
            this.to = to;
            this.valueMap.put("to", to);
            this.receivedTime = receivedTime;
            this.valueMap.put("receivedTime", receivedTime);
            this.readTime = readTime;
            this.valueMap.put("readTime", readTime);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) {
                    // Calls writeString for each of the seven variables under its query name, in
                    // the same order as the map, whether the value is null or not.
                    writer.writeString("conversationUserId", conversationUserId);
                    writer.writeString("createdTime", createdTime);
                    writer.writeString("id", id);
                    writer.writeString("from", from);
                    writer.writeString("to", to);
                    writer.writeString("receivedTime", receivedTime);
                    writer.writeString("readTime", readTime);
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view of the backing map, so a caller cannot add or drop variables
            // through it.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("updateReceivedAndReadTimeInMessage", "updateReceivedAndReadTimeInMessage", null, true)
        };

        public final UpdateReceivedAndReadTimeInMessage updateReceivedAndReadTimeInMessage;

        public Data(UpdateReceivedAndReadTimeInMessage updateReceivedAndReadTimeInMessage) {
            this.updateReceivedAndReadTimeInMessage = updateReceivedAndReadTimeInMessage;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes a null object when the response lacked
                    // updateReceivedAndReadTimeInMessage, rather than calling marshaller() on
                    // null.
                    writer.writeObject(RESPONSE_FIELDS[0], updateReceivedAndReadTimeInMessage != null ? updateReceivedAndReadTimeInMessage.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The anonymous ObjectReader forwards the nested reader to
                // UpdateReceivedAndReadTimeInMessage.Mapper.read; the returned value, null
                // included, is cast and wrapped in a new Data.
                UpdateReceivedAndReadTimeInMessage value = (UpdateReceivedAndReadTimeInMessage) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return UpdateReceivedAndReadTimeInMessage.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class UpdateReceivedAndReadTimeInMessage {
        /**
         * Eight entries, all strings, in the order 0 __typename through 7 readTime; only
         * __typename has false as its last argument. The marshaller and Mapper.read both index
         * into this array, so inserting an entry shifts every later index.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("id", "id", true),
                ResponseField.forString("conversationId", "conversationId", true),
                ResponseField.forString("createdTime", "createdTime", true),
                ResponseField.forString("from", "from", true),
                ResponseField.forString("to", "to", true),
                ResponseField.forString("receivedTime", "receivedTime", true),
                ResponseField.forString("readTime", "readTime", true)
        };

        public final String __typename;
        public final String id;
        public final String conversationId;
        public final String createdTime;
        public final String from;
        public final String to;
        public final String receivedTime;
        public final String readTime;

        /**
         * The parameter order matches RESPONSE_FIELDS index order, which Mapper.read relies on
         * when passing values positionally.
         */
        public UpdateReceivedAndReadTimeInMessage(String __typename, String id, String conversationId, String createdTime, String from, String to, String receivedTime, String readTime) {
            this.__typename = __typename;
            this.id = id;
            this.conversationId = conversationId;
            this.createdTime = createdTime;
            this.from = from;
            this.to = to;
            this.receivedTime = receivedTime;
            this.readTime = readTime;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes each field under its RESPONSE_FIELDS entry by index; for example,
                    // index 6 pairs the receivedTime entry with the receivedTime value.
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], id);
                    writer.writeString(RESPONSE_FIELDS[2], conversationId);
                    writer.writeString(RESPONSE_FIELDS[3], createdTime);
                    writer.writeString(RESPONSE_FIELDS[4], from);
                    writer.writeString(RESPONSE_FIELDS[5], to);
                    writer.writeString(RESPONSE_FIELDS[6], receivedTime);
                    writer.writeString(RESPONSE_FIELDS[7], readTime);
                }
            };
        }

        @Override
        public String toString() {
            // Prints every field, and string concatenation renders null ones as the text null.
            return "UpdateReceivedAndReadTimeInMessage{__typename=" + __typename + ", id=" + id + ", conversationId=" + conversationId + ", createdTime=" + createdTime + ", from=" + from + ", to=" + to + ", receivedTime=" + receivedTime + ", readTime=" + readTime + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static UpdateReceivedAndReadTimeInMessage read(ResponseReader reader) {
                // Reads indices 0 to 7 in order and passes them positionally; index 2 is
                // conversationId and becomes the third argument, so reading order and constructor
                // order must stay aligned.
                return new UpdateReceivedAndReadTimeInMessage(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]),
                        reader.readString(RESPONSE_FIELDS[3]),
                        reader.readString(RESPONSE_FIELDS[4]),
                        reader.readString(RESPONSE_FIELDS[5]),
                        reader.readString(RESPONSE_FIELDS[6]),
                        reader.readString(RESPONSE_FIELDS[7]));
            }

            @Override
            public Object map(ResponseReader reader) {
                return read(reader);
            }
        }
    }
}
