/*
 * Defines the ListAllItemComments GraphQL query, which fetches the comments of one item given its
 * itemId. The item id goes into Variables, which exposes it both as the itemId entry of valueMap()
 * and through a marshaller that writes it as a string. The response field listAllItemComments is a
 * list: Data.Mapper reads it with readList, building each element through
 * ListAllItemComment.Mapper.read. Data's marshaller writes the list back through a ListWriter that
 * hands each element its own marshaller. Each comment's fields are addressed by index into
 * ListAllItemComment.RESPONSE_FIELDS, so that array fixes the order for reading, writing and
 * construction.
 */
package com.amazonaws.amplify.generated.graphql;

import android.support.v4.media.session.ResponseWriter;

import bd.ResponseReader;

import com.fasterxml.jackson.annotation.OperationVariables;
import com.fasterxml.jackson.databind.introspect.ResponseField;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import t6.InputFieldMarshaller;
import t6.ResponseFieldMarshaller;
import t6.ResponseFieldMapper;
import t6.InputFieldWriter;
import t6.ObjectReader;
import t6.OperationName;
import t6.Operation;
import t6.OperationData;

public final class ListAllItemCommentsQuery implements Operation {
    /**
     * name() returns this one shared instance.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "ListAllItemComments";
        }
    };

    /**
     * Its selection set mirrors ListAllItemComment.RESPONSE_FIELDS entry for entry. A field added
     * here also needs the array, constructor, marshaller, Mapper.read and toString.
     */
    public static final String QUERY_DOCUMENT = "query ListAllItemComments($itemId: String!) {\n"
            + "  listAllItemComments(itemId: $itemId) {\n"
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

    public final Variables variables;

    /**
     * Wraps itemId in Variables with no check, so a null id is stored as it is.
     */
    public ListAllItemCommentsQuery(String itemId) {
        this.variables = new Variables(itemId);
    }

    /**
     * Offers the Builder as a route to the same object the constructor makes.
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
        // Returns the mapped Data as it is, so callers get the list holder from Data.Mapper.
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public String operationId() {
        return "44220b654c8a62aafe9eeb66d20f681e26dae90c92a3e10cf9b8ef1c28462c25";
    }

    /**
     * If itemId(...) is never called, build() passes null.
     */
    public static final class Builder {
        public String itemId;

        public Builder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public ListAllItemCommentsQuery build() {
            return new ListAllItemCommentsQuery(itemId);
        }
    }

    public static final class Variables extends OperationVariables {
        public final String itemId;
        /**
         * The key "itemId" has to equal the query's $itemId. The transient modifier keeps the map
         * out of Java serialization.
         */
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(String itemId) {
            this.itemId = itemId;
            this.valueMap.put("itemId", itemId);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) {
                    // Writes the same value as valueMap(); for example, itemId "x9" becomes the
                    // string field itemId with value "x9".
                    writer.writeString("itemId", itemId);
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view over the single-entry map.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        /**
         * Has one entry at index 0, which Mapper reads as a list and marshaller() writes as a
         * list.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("listAllItemComments", "listAllItemComments", null, true)
        };

        /**
         * Each element is built by ListAllItemComment.Mapper.read.
         */
        public final List<ListAllItemComment> listAllItemComments;

        public Data(List<ListAllItemComment> listAllItemComments) {
            this.listAllItemComments = listAllItemComments;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Each element is cast to ListAllItemComment and written with its own
                    // marshaller, so the list must hold only that type.
                    writer.writeList(RESPONSE_FIELDS[0], listAllItemComments, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
                            listItemWriter.writeObject(((ListAllItemComment) value).marshaller());
                        }
                    });
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The unchecked cast holds because every element comes from
                // ListAllItemComment.Mapper.read below.
                @SuppressWarnings("unchecked")
                List<ListAllItemComment> value = (List<ListAllItemComment>) reader.readList(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return ListAllItemComment.Mapper.read(objectReader);
                    }
                });
                // Makes whatever readList returned the single field of Data.
                return new Data(value);
            }
        }
    }

    /**
     * Represents one comment of the list; each field is a string as read, and createdAt is not
     * parsed.
     */
    public static final class ListAllItemComment {
        /**
         * Positions 0 to 8 are shared by marshaller(), Mapper.read and the constructor's parameter
         * order. Only __typename uses false as the last argument.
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

        public ListAllItemComment(String __typename, String itemId, String itemType, String content, String ackId, String createdAt, String userId, String userName, String id) {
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
                    // Writes in index order 0 to 8, the order in which Mapper.read reads, so a
                    // written comment reads back unchanged field by field.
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
            return "ListAllItemComment{__typename=" + __typename + ", itemId=" + itemId + ", itemType=" + itemType + ", content=" + content + ", ackId=" + ackId + ", createdAt=" + createdAt + ", userId=" + userId + ", userName=" + userName + ", id=" + id + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static ListAllItemComment read(ResponseReader reader) {
                // Value i comes from RESPONSE_FIELDS[i]; for example, index 5 fills createdAt and
                // index 8 fills id.
                return new ListAllItemComment(reader.readString(RESPONSE_FIELDS[0]),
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
                // Delegates to the static read, so one class serves both as a static helper and as
                // a ResponseFieldMapper.
                return read(reader);
            }
        }
    }
}
