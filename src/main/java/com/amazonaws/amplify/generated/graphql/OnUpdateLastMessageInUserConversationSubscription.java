/*
 * Declares a GraphQL subscription, keyed by a required `userId`, that receives the updated
 * last-message summary of a user's conversation. The outer class supplies the query text, the
 * variables, the name and a fixed id. Variables holds `userId` as a field and in a read-only map.
 * Each event is parsed by Data.Mapper, which reads the single nullable root object and hands it to
 * OnUpdateLastMessageInUserConversation.Mapper.read, which fills eight fields by index.
 * Marshallers write the same fields back in the same order. RESPONSE_FIELDS, the query selection
 * and the constructor parameters must stay aligned.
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

public final class OnUpdateLastMessageInUserConversationSubscription implements Operation {
    /**
     * Shared, stateless name instance whose string matches the operation declared in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "OnUpdateLastMessageInUserConversation";
        }
    };

    /**
     * The `!` makes `$userId` required by the schema, but the constructor and Builder accept null
     * without checking it, so callers must supply a value. The selection order matches
     * RESPONSE_FIELDS.
     */
    public static final String QUERY_DOCUMENT = "subscription OnUpdateLastMessageInUserConversation($userId: String!) {\n"
            + "  onUpdateLastMessageInUserConversation(userId: $userId) {\n"
            + "    __typename\n"
            + "    id\n"
            + "    conversationId\n"
            + "    userId\n"
            + "    lastMessageText\n"
            + "    lastMessageAt\n"
            + "    unread\n"
            + "    notification\n"
            + "  }\n"
            + "}";

    public final Variables variables;

    /**
     * Wraps userId in a new Variables; the value is fixed for the life of this subscription.
     */
    public OnUpdateLastMessageInUserConversationSubscription(String userId) {
        this.variables = new Variables(userId);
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
        // Fixed string returned unchanged; it is not derived from QUERY_DOCUMENT here.
        return "8f2647752ce459a49e07ab1bf838221ac4dfdc83d88f6305a476338bb90bd209";
    }

    /**
     * Mutable helper whose userId starts as null. Calling build() without userId(...) gives a
     * subscription that sends a null variable for a required argument.
     */
    public static final class Builder {
        public String userId;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public OnUpdateLastMessageInUserConversationSubscription build() {
            return new OnUpdateLastMessageInUserConversationSubscription(userId);
        }
    }

    public static final class Variables extends OperationVariables {
        public final String userId;
        /**
         * Filled only in the constructor with the same value as the userId field; transient
         * excludes it from Java serialization.
         */
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(String userId) {
            this.userId = userId;
            // Stores the key even when the value is null, so valueMap() always has one entry named
            // "userId".
            this.valueMap.put("userId", userId);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) {
                    // The key written here must equal `$userId` in QUERY_DOCUMENT, or the server
                    // will not bind the argument.
                    writer.writeString("userId", userId);
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        /**
         * One root object field marked optional (true), so a null payload parses to a Data whose
         * field is null.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("onUpdateLastMessageInUserConversation", "onUpdateLastMessageInUserConversation", null, true)
        };

        public final OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation;

        public Data(OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation) {
            this.onUpdateLastMessageInUserConversation = onUpdateLastMessageInUserConversation;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Checks for null before calling marshaller(), so an empty payload is written
                    // as a null object.
                    writer.writeObject(RESPONSE_FIELDS[0], onUpdateLastMessageInUserConversation != null ? onUpdateLastMessageInUserConversation.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The callback delegates to the static read; the cast is valid because that read
                // returns the nested type.
                OnUpdateLastMessageInUserConversation value = (OnUpdateLastMessageInUserConversation) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return OnUpdateLastMessageInUserConversation.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class OnUpdateLastMessageInUserConversation {
        /**
         * Entries are addressed by index 0 to 7 in marshal and read. unread is an Int and
         * notification a Boolean, each handled with its own typed call. Only __typename is
         * non-null.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("id", "id", true),
                ResponseField.forString("conversationId", "conversationId", true),
                ResponseField.forString("userId", "userId", true),
                ResponseField.forString("lastMessageText", "lastMessageText", true),
                ResponseField.forString("lastMessageAt", "lastMessageAt", true),
                ResponseField.forInt("unread", "unread", true),
                ResponseField.forBoolean("notification", "notification", true)
        };

        public final String __typename;
        public final String id;
        public final String conversationId;
        public final String userId;
        public final String lastMessageText;
        public final String lastMessageAt;
        /**
         * Boxed, so an absent or null value stays null instead of becoming 0.
         */
        public final Integer unread;
        /**
         * Boxed for the same reason: a missing flag stays null rather than false.
         */
        public final Boolean notification;

        /**
         * Parameter order must match RESPONSE_FIELDS, because Mapper.read supplies the values by
         * position.
         */
        public OnUpdateLastMessageInUserConversation(String __typename, String id, String conversationId, String userId, String lastMessageText, String lastMessageAt, Integer unread, Boolean notification) {
            this.__typename = __typename;
            this.id = id;
            this.conversationId = conversationId;
            this.userId = userId;
            this.lastMessageText = lastMessageText;
            this.lastMessageAt = lastMessageAt;
            this.unread = unread;
            this.notification = notification;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], id);
                    writer.writeString(RESPONSE_FIELDS[2], conversationId);
                    writer.writeString(RESPONSE_FIELDS[3], userId);
                    writer.writeString(RESPONSE_FIELDS[4], lastMessageText);
                    writer.writeString(RESPONSE_FIELDS[5], lastMessageAt);
                    // Passes the boxed Integer straight through, so a null unread is written as
                    // null.
                    writer.writeInt(RESPONSE_FIELDS[6], unread);
                    writer.writeBoolean(RESPONSE_FIELDS[7], notification);
                }
            };
        }

        @Override
        public String toString() {
            // Null fields appear as "null" through string concatenation.
            return "OnUpdateLastMessageInUserConversation{__typename=" + __typename + ", id=" + id + ", conversationId=" + conversationId + ", userId=" + userId + ", lastMessageText=" + lastMessageText + ", lastMessageAt=" + lastMessageAt + ", unread=" + unread + ", notification=" + notification + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            /**
             * Arguments are read left to right in index order. readInt and readBoolean must line
             * up with the Int and Boolean entries at indexes 6 and 7.
             */
            public static OnUpdateLastMessageInUserConversation read(ResponseReader reader) {
                return new OnUpdateLastMessageInUserConversation(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]),
                        reader.readString(RESPONSE_FIELDS[3]),
                        reader.readString(RESPONSE_FIELDS[4]),
                        reader.readString(RESPONSE_FIELDS[5]),
                        reader.readInt(RESPONSE_FIELDS[6]),
                        reader.readBoolean(RESPONSE_FIELDS[7]));
            }

            @Override
            public Object map(ResponseReader reader) {
                // Delegates to the static read, so both entry points parse the same way.
                return read(reader);
            }
        }
    }
}
