/*
 * Defines the AddItemComment GraphQL mutation for a client runtime: its query text, name, id,
 * variables, and the mappers between the response and typed objects. A caller creates it with
 * builder().input(x).build() or with the constructor, and both wrap the input in a Variables that
 * holds it under the key "input". On the way back, responseFieldMapper() supplies Data.Mapper,
 * which reads the addItemComment object and passes its reader to AddItemComment.Mapper.read. A
 * response therefore becomes one Data around one AddItemComment. The marshaller methods go the
 * other way, writing those same fields back in the same order.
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

public final class AddItemCommentMutation implements Operation {
    /**
     * name() returns this one instance, so every instance of the operation shares the same name
     * object.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "AddItemComment";
        }
    };

    /**
     * Selects the same nine fields, in the same order, that AddItemComment.RESPONSE_FIELDS lists.
     * Adding a field means changing this text, that array, the constructor, the marshaller,
     * Mapper.read and toString together.
     */
    public static final String QUERY_DOCUMENT = "mutation AddItemComment($input: AddItemCommentInput!) {\n"
            + "  addItemComment(input: $input) {\n"
            + "    __typename\n"
            + "    itemId\n"
            + "    itemType\n"
            + "    content\n"
            + "    ackId\n"
            + "    createdAt\n"
            + "    userId\n"
            + "    userName\n"
            + "    id\n"
            + "  }\n"
            + "}";

    /**
     * Set once at construction; variables() hands out this same object.
     */
    public final Variables variables;

    public AddItemCommentMutation(Object input) {
        this.variables = new Variables(input);
    }

    /**
     * Offers the Builder as a second way to make the same object the constructor makes; see
     * Builder for its null case.
     */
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
        // Passes the mapped Data through unchanged, so callers get Data.Mapper's result as it is.
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public String operationId() {
        return "58c2cb489fc5f2deb04471ddae52f5f689f7919a4ecf8ebfd59ee8b74f494ed7";
    }

    /**
     * build() passes whatever input holds, including null when input(...) was never called;
     * nothing here checks it.
     */
    public static final class Builder {
        public Object input;

        public Builder input(Object input) {
            this.input = input;
            return this;
        }

        public AddItemCommentMutation build() {
            return new AddItemCommentMutation(input);
        }
    }

    public static final class Variables extends OperationVariables {
        public final Object input;
        /**
         * Keyed by the query's variable name, so "input" here must stay equal to $input in
         * QUERY_DOCUMENT. The transient modifier keeps this map out of Java serialization.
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
            // Returns a read-only view, so callers of valueMap() cannot alter the variables sent
            // with the mutation.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        /**
         * Has a single entry, so marshaller() and Mapper both use index 0.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("addItemComment", "addItemComment", null, true)
        };

        public final AddItemComment addItemComment;

        public Data(AddItemComment addItemComment) {
            this.addItemComment = addItemComment;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // The null check lets a Data with no comment be written as a null object
                    // instead of calling marshaller() on null.
                    writer.writeObject(RESPONSE_FIELDS[0], addItemComment != null ? addItemComment.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The cast relies on the ObjectReader below returning what
                // AddItemComment.Mapper.read builds from the nested reader.
                AddItemComment value = (AddItemComment) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return AddItemComment.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class AddItemComment {
        /**
         * Index order matters here. marshaller() writes and Mapper.read reads by position 0 to 8,
         * and read passes the values to the constructor in this order. Reordering entries without
         * changing the other two would put values in the wrong fields.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("itemId", "itemId", true),
                ResponseField.forString("itemType", "itemType", true),
                ResponseField.forString("content", "content", true),
                ResponseField.forString("ackId", "ackId", true),
                ResponseField.forString("createdAt", "createdAt", true),
                ResponseField.forString("userId", "userId", true),
                ResponseField.forString("userName", "userName", true),
                ResponseField.forString("id", "id", true)
        };

        public final String __typename;
        public final String itemId;
        public final String itemType;
        public final String content;
        public final String ackId;
        public final String createdAt;
        public final String userId;
        public final String userName;
        public final String id;

        public AddItemComment(String __typename, String itemId, String itemType, String content, String ackId, String createdAt, String userId, String userName, String id) {
            this.__typename = __typename;
            this.itemId = itemId;
            this.itemType = itemType;
            this.content = content;
            this.ackId = ackId;
            this.createdAt = createdAt;
            this.userId = userId;
            this.userName = userName;
            this.id = id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], itemId);
                    writer.writeString(RESPONSE_FIELDS[2], itemType);
                    writer.writeString(RESPONSE_FIELDS[3], content);
                    writer.writeString(RESPONSE_FIELDS[4], ackId);
                    writer.writeString(RESPONSE_FIELDS[5], createdAt);
                    writer.writeString(RESPONSE_FIELDS[6], userId);
                    writer.writeString(RESPONSE_FIELDS[7], userName);
                    writer.writeString(RESPONSE_FIELDS[8], id);
                }
            };
        }

        @Override
        public String toString() {
            return "AddItemComment{__typename=" + __typename + ", itemId=" + itemId + ", itemType=" + itemType + ", content=" + content + ", ackId=" + ackId + ", createdAt=" + createdAt + ", userId=" + userId + ", userName=" + userName + ", id=" + id + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static AddItemComment read(ResponseReader reader) {
                // Argument i comes from RESPONSE_FIELDS[i], matching the constructor's parameter
                // order; for example, the fourth value read, RESPONSE_FIELDS[3], lands in content.
                return new AddItemComment(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]),
                        reader.readString(RESPONSE_FIELDS[3]),
                        reader.readString(RESPONSE_FIELDS[4]),
                        reader.readString(RESPONSE_FIELDS[5]),
                        reader.readString(RESPONSE_FIELDS[6]),
                        reader.readString(RESPONSE_FIELDS[7]),
                        reader.readString(RESPONSE_FIELDS[8]));
            }

            @Override
            public Object map(ResponseReader reader) {
                // Lets this class also serve as a ResponseFieldMapper by delegating to the static
                // read.
                return read(reader);
            }
        }
    }
}
