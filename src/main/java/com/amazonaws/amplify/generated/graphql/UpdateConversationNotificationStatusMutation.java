/*
 * Describes a GraphQL mutation that sends three scalar variables, a conversation id, a user id and
 * a notification flag, and reads back the same three fields plus __typename. The constructor and
 * Builder both funnel the values into Variables. Variables keeps them as typed fields for
 * marshaller() and in an ordered map for valueMap(). For a response, Data.Mapper reads the
 * top-level updateConversationNotificationStatus object and delegates its contents to
 * UpdateConversationNotificationStatus.Mapper.read. The marshallers write the same structures back
 * through the shared RESPONSE_FIELDS arrays.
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

public final class UpdateConversationNotificationStatusMutation implements Operation {
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "UpdateConversationNotificationStatus";
        }
    };

    /**
     * All three variables are declared non-null; the names after $ match the keys used by the
     * Variables map and marshaller, for example "conversationId" appears in both.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateConversationNotificationStatus($conversationId: String!, $userId: String!, $notification: Boolean!) {\n"
            + "  updateConversationNotificationStatus(conversationId: $conversationId, userId: $userId, notification: $notification) {\n"
            + "    __typename\n"
            + "    conversationId\n"
            + "    userId\n"
            + "    notification\n"
            + "  }\n"
            + "}";

    public final Variables variables;

    /**
     * The argument order is conversationId, userId, notification, and Builder.build passes them in
     * that same order.
     */
    public UpdateConversationNotificationStatusMutation(String conversationId, String userId, Boolean notification) {
        this.variables = new Variables(conversationId, userId, notification);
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
        return "cb7294f6718f7b54165aeb16f217c5a40e2f2d3a46850067a5f8d60534ada235";
    }

    public static final class Builder {
        public String conversationId;
        public String userId;
        /**
         * This is a boxed Boolean, so an unset notification stays null rather than defaulting to
         * false.
         */
        public Boolean notification;

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder notification(Boolean notification) {
            this.notification = notification;
            return this;
        }

        /**
         * Any setter not called leaves its field null, and that null is passed on unchanged; no
         * check is made against the query's non-null declarations.
         */
        public UpdateConversationNotificationStatusMutation build() {
            return new UpdateConversationNotificationStatusMutation(conversationId, userId, notification);
        }
    }

    public static final class Variables extends OperationVariables {
        public final String conversationId;
        public final String userId;
        public final Boolean notification;
        /**
         * Filled in the constructor in declaration order, so iteration yields conversationId,
         * userId, notification; transient excludes it from Java serialization.
         */
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        /**
         * Each field is assigned and then recorded under the same key, so after construction the
         * typed fields and the map hold the same values.
         */
        public Variables(String conversationId, String userId, Boolean notification) {
            this.conversationId = conversationId;
            this.valueMap.put("conversationId", conversationId);
            this.userId = userId;
            this.valueMap.put("userId", userId);
            this.notification = notification;
            this.valueMap.put("notification", notification);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) {
                    // Writes the three variables by name with typed writers; notification goes
                    // through writeBoolean because it is the only variable that is not a string.
                    writer.writeString("conversationId", conversationId);
                    writer.writeString("userId", userId);
                    writer.writeBoolean("notification", notification);
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view over the backing map, so callers cannot add or remove
            // variables through it.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("updateConversationNotificationStatus", "updateConversationNotificationStatus", null, true)
        };

        public final UpdateConversationNotificationStatus updateConversationNotificationStatus;

        public Data(UpdateConversationNotificationStatus updateConversationNotificationStatus) {
            this.updateConversationNotificationStatus = updateConversationNotificationStatus;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes a null object when the response lacked the field, avoiding a call to
                    // marshaller() on a null reference.
                    writer.writeObject(RESPONSE_FIELDS[0], updateConversationNotificationStatus != null ? updateConversationNotificationStatus.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The ObjectReader hands the nested reader to
                // UpdateConversationNotificationStatus.Mapper.read; whatever readObject returns,
                // null included, is cast and wrapped in a new Data.
                UpdateConversationNotificationStatus value = (UpdateConversationNotificationStatus) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return UpdateConversationNotificationStatus.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class UpdateConversationNotificationStatus {
        /**
         * The index order is __typename, conversationId, userId, notification, and only __typename
         * carries false as its last argument; both marshal and read address these entries by
         * index.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("conversationId", "conversationId", true),
                ResponseField.forString("userId", "userId", true),
                ResponseField.forBoolean("notification", "notification", true)
        };

        public final String __typename;
        public final String conversationId;
        public final String userId;
        public final Boolean notification;

        public UpdateConversationNotificationStatus(String __typename, String conversationId, String userId, Boolean notification) {
            this.__typename = __typename;
            this.conversationId = conversationId;
            this.userId = userId;
            this.notification = notification;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], conversationId);
                    writer.writeString(RESPONSE_FIELDS[2], userId);
                    // notification is written with writeBoolean to match its forBoolean entry at
                    // index 3; the other three entries are strings.
                    writer.writeBoolean(RESPONSE_FIELDS[3], notification);
                }
            };
        }

        @Override
        public String toString() {
            return "UpdateConversationNotificationStatus{__typename=" + __typename + ", conversationId=" + conversationId + ", userId=" + userId + ", notification=" + notification + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static UpdateConversationNotificationStatus read(ResponseReader reader) {
                // Reads entries 0 to 3 in order and passes them positionally; for example, index 3
                // is read with readBoolean and becomes the notification argument.
                return new UpdateConversationNotificationStatus(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]),
                        reader.readBoolean(RESPONSE_FIELDS[3]));
            }

            @Override
            public Object map(ResponseReader reader) {
                return read(reader);
            }
        }
    }
}
