/*
 * Declares a GraphQL subscription that takes an optional `to` string and receives one newly
 * created message per event. The outer class gives the client the query text, the variables, the
 * operation name and a fixed id. Variables keeps `to` both as a field, which its marshaller
 * writes, and in a map it exposes read-only. Each incoming event flows from Data.Mapper through
 * reader.readObject on the single nullable root field into OnCreateMessageForUser.Mapper.read,
 * which reads fifteen fields by their position in RESPONSE_FIELDS. The marshallers walk the same
 * arrays in the same order to write a result back out, so the query selection, the field array,
 * the constructor parameters and the read and write code must change together.
 */
package com.amazonaws.amplify.generated.graphql;

import android.support.v4.media.session.ResponseWriter;

import bd.ResponseReader;

import com.fasterxml.jackson.annotation.OperationVariables;
import com.fasterxml.jackson.databind.introspect.ResponseField;

import gq.ScalarType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import t6.CustomTypeField;
import t6.InputFieldMarshaller;
import t6.ResponseFieldMarshaller;
import t6.ResponseFieldMapper;
import t6.InputFieldWriter;
import t6.ObjectReader;
import t6.OperationName;
import t6.Operation;
import t6.OperationData;

public final class OnCreateMessageForUserSubscription implements Operation {
    /**
     * One shared, stateless instance that name() returns; its string matches the operation name
     * declared in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "OnCreateMessageForUser";
        }
    };

    /**
     * `$to: String` has no `!`, so the variable may be null. The selected fields appear in the
     * same order as OnCreateMessageForUser.RESPONSE_FIELDS, and the variable key `to` must match
     * the key that Variables writes.
     */
    public static final String QUERY_DOCUMENT = "subscription OnCreateMessageForUser($to: String) {\n"
            + "  onCreateMessageForUser(to: $to) {\n"
            + "    __typename\n"
            + "    id\n"
            + "    conversationId\n"
            + "    messageParts\n"
            + "    createdTime\n"
            + "    from\n"
            + "    to\n"
            + "    toExtId\n"
            + "    campaignId\n"
            + "    extCampaignId\n"
            + "    extMessageId\n"
            + "    receivedTime\n"
            + "    readTime\n"
            + "    messageType\n"
            + "    inAppMessageType\n"
            + "  }\n"
            + "}";

    /**
     * Assigned once in the constructor, so every call to variables() returns this same instance.
     */
    public final Variables variables;

    /**
     * A null `to` is passed unchanged into Variables and is then sent as a null variable.
     */
    public OnCreateMessageForUserSubscription(String to) {
        this.variables = new Variables(to);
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
        // Creates a new mapper on each call; the mapper holds no state, so every call parses the
        // same way.
        return new Data.Mapper();
    }

    @Override
    public Object wrapData(OperationData data) {
        // Returns the parsed Data without wrapping it, so callers cast the result back to Data.
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public String operationId() {
        // Fixed string returned as is. It is not computed from QUERY_DOCUMENT here, so editing the
        // query text leaves it unchanged.
        return "098b8d9cbded70f6ac5feae70d1c3f9718ed181845743ded6b531784e0287acb";
    }

    /**
     * Mutable helper. build() may run before `to` is set, which gives a subscription whose
     * variable is null. Each build() creates a new subscription from the current value.
     */
    public static final class Builder {
        public String to;

        public Builder to(String to) {
            this.to = to;
            return this;
        }

        public OnCreateMessageForUserSubscription build() {
            return new OnCreateMessageForUserSubscription(to);
        }
    }

    public static final class Variables extends OperationVariables {
        public final String to;
        /**
         * Insertion-ordered map holding the same value as the `to` field. It is filled only in the
         * constructor, and transient keeps it out of Java serialization while the final `to` field
         * stays.
         */
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(String to) {
            this.to = to;
            // A null `to` is still stored under key "to", so the map always has exactly one entry.
            this.valueMap.put("to", to);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) {
                    // Writes the field rather than the map entry; both hold the same value because
                    // neither changes after construction.
                    writer.writeString("to", to);
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view: callers cannot add or remove keys through it, but it reflects the
            // backing map.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        /**
         * One root object field marked optional by the trailing true, so an event with a null
         * payload still parses, giving a Data whose field is null.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("onCreateMessageForUser", "onCreateMessageForUser", null, true)
        };

        public final OnCreateMessageForUser onCreateMessageForUser;

        public Data(OnCreateMessageForUser onCreateMessageForUser) {
            this.onCreateMessageForUser = onCreateMessageForUser;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null payload is written as a null object, which avoids calling
                    // marshaller() on null.
                    writer.writeObject(RESPONSE_FIELDS[0], onCreateMessageForUser != null ? onCreateMessageForUser.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // readObject is given a callback that parses the nested object. The cast holds
                // because that callback always returns an OnCreateMessageForUser.
                OnCreateMessageForUser value = (OnCreateMessageForUser) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return OnCreateMessageForUser.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class OnCreateMessageForUser {
        /**
         * Order matters: marshal and Mapper.read address entries by index 0 to 14, so inserting a
         * field shifts every later index. Only __typename is declared non-null (false).
         * messageParts is declared as an AWSJSON custom scalar but is held as a String.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("id", "id", true),
                ResponseField.forString("conversationId", "conversationId", true),
                new CustomTypeField("messageParts", "messageParts", true, ScalarType.AWSJSON),
                ResponseField.forString("createdTime", "createdTime", true),
                ResponseField.forString("from", "from", true),
                ResponseField.forString("to", "to", true),
                ResponseField.forString("toExtId", "toExtId", true),
                ResponseField.forString("campaignId", "campaignId", true),
                ResponseField.forString("extCampaignId", "extCampaignId", true),
                ResponseField.forString("extMessageId", "extMessageId", true),
                ResponseField.forString("receivedTime", "receivedTime", true),
                ResponseField.forString("readTime", "readTime", true),
                ResponseField.forString("messageType", "messageType", true),
                ResponseField.forString("inAppMessageType", "inAppMessageType", true)
        };

        public final String __typename;
        public final String id;
        public final String conversationId;
        /**
         * Raw text of the AWSJSON scalar, stored as a String and not parsed into a structure here.
         */
        public final String messageParts;
        public final String createdTime;
        public final String from;
        public final String to;
        public final String toExtId;
        public final String campaignId;
        public final String extCampaignId;
        public final String extMessageId;
        public final String receivedTime;
        public final String readTime;
        public final String messageType;
        public final String inAppMessageType;

        /**
         * Parameter order must match RESPONSE_FIELDS, because Mapper.read passes the values by
         * position.
         */
        public OnCreateMessageForUser(String __typename, String id, String conversationId, String messageParts, String createdTime, String from, String to, String toExtId, String campaignId, String extCampaignId, String extMessageId, String receivedTime, String readTime, String messageType, String inAppMessageType) {
            this.__typename = __typename;
            this.id = id;
            this.conversationId = conversationId;
            this.messageParts = messageParts;
            this.createdTime = createdTime;
            this.from = from;
            this.to = to;
            this.toExtId = toExtId;
            this.campaignId = campaignId;
            this.extCampaignId = extCampaignId;
            this.extMessageId = extMessageId;
            this.receivedTime = receivedTime;
            this.readTime = readTime;
            this.messageType = messageType;
            this.inAppMessageType = inAppMessageType;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], id);
                    writer.writeString(RESPONSE_FIELDS[2], conversationId);
                    // Uses writeCustom instead of writeString, so the AWSJSON scalar type on index
                    // 3 decides how the value is written.
                    writer.writeCustom(RESPONSE_FIELDS[3], messageParts);
                    writer.writeString(RESPONSE_FIELDS[4], createdTime);
                    writer.writeString(RESPONSE_FIELDS[5], from);
                    writer.writeString(RESPONSE_FIELDS[6], to);
                    writer.writeString(RESPONSE_FIELDS[7], toExtId);
                    writer.writeString(RESPONSE_FIELDS[8], campaignId);
                    writer.writeString(RESPONSE_FIELDS[9], extCampaignId);
                    writer.writeString(RESPONSE_FIELDS[10], extMessageId);
                    writer.writeString(RESPONSE_FIELDS[11], receivedTime);
                    writer.writeString(RESPONSE_FIELDS[12], readTime);
                    writer.writeString(RESPONSE_FIELDS[13], messageType);
                    writer.writeString(RESPONSE_FIELDS[14], inAppMessageType);
                }
            };
        }

        @Override
        public String toString() {
            // Null fields appear as "null", which is how string concatenation renders them.
            return "OnCreateMessageForUser{__typename=" + __typename + ", id=" + id + ", conversationId=" + conversationId + ", messageParts=" + messageParts + ", createdTime=" + createdTime + ", from=" + from + ", to=" + to + ", toExtId=" + toExtId + ", campaignId=" + campaignId + ", extCampaignId=" + extCampaignId + ", extMessageId=" + extMessageId + ", receivedTime=" + receivedTime + ", readTime=" + readTime + ", messageType=" + messageType + ", inAppMessageType=" + inAppMessageType + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            /**
             * Java evaluates the arguments left to right, so the fields are read in index order 0
             * to 14. Index 3 uses readCustom and is cast to String; the reader must return a
             * String for that scalar, or the cast throws ClassCastException.
             */
            public static OnCreateMessageForUser read(ResponseReader reader) {
                return new OnCreateMessageForUser(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]),
                        (String) reader.readCustom(RESPONSE_FIELDS[3]),
                        reader.readString(RESPONSE_FIELDS[4]),
                        reader.readString(RESPONSE_FIELDS[5]),
                        reader.readString(RESPONSE_FIELDS[6]),
                        reader.readString(RESPONSE_FIELDS[7]),
                        reader.readString(RESPONSE_FIELDS[8]),
                        reader.readString(RESPONSE_FIELDS[9]),
                        reader.readString(RESPONSE_FIELDS[10]),
                        reader.readString(RESPONSE_FIELDS[11]),
                        reader.readString(RESPONSE_FIELDS[12]),
                        reader.readString(RESPONSE_FIELDS[13]),
                        reader.readString(RESPONSE_FIELDS[14]));
            }

            @Override
            public Object map(ResponseReader reader) {
                // Lets the one static read serve both as the nested-object callback in Data.Mapper
                // and as a standalone mapper.
                return read(reader);
            }
        }
    }
}
