/*
 * Declares a GraphQL subscription on a required stream `id` that receives the stream's current
 * viewer count, status and url whenever it changes. The outer class exposes the query text, the
 * variables, the name and a fixed id. Variables keeps `id` as a field and in a read-only map.
 * Data.Mapper reads the one nullable root object and passes it to OnUpdateStream.Mapper.read,
 * which fills five fields by index. The marshallers write those fields back in the same order, so
 * RESPONSE_FIELDS, the selection and the constructor parameters must change together.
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

public final class OnUpdateStreamSubscription implements Operation {
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            // Matches the operation name in QUERY_DOCUMENT.
            return "OnUpdateStream";
        }
    };

    /**
     * `$id: ID!` is required by the schema. The ID is carried here as a plain String, and the
     * selection order matches OnUpdateStream.RESPONSE_FIELDS.
     */
    public static final String QUERY_DOCUMENT = "subscription OnUpdateStream($id: ID!) {\n"
            + "  onUpdateStream(id: $id) {\n"
            + "    __typename\n"
            + "    id\n"
            + "    viewersCount\n"
            + "    status\n"
            + "    url\n"
            + "  }\n"
            + "}";

    public final Variables variables;

    /**
     * Accepts a null id without checking it; the required `!` is enforced only by the server.
     */
    public OnUpdateStreamSubscription(String id) {
        this.variables = new Variables(id);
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
        // Fixed string returned as is; it does not track edits to QUERY_DOCUMENT.
        return "39a1b24e49bb9df178708a5b1a5d9c94d7dd0fbc328c88cce33aa20949193aee";
    }

    /**
     * Mutable helper. id stays null unless id(...) is called before build().
     */
    public static final class Builder {
        public String id;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public OnUpdateStreamSubscription build() {
            return new OnUpdateStreamSubscription(id);
        }
    }

    public static final class Variables extends OperationVariables {
        public final String id;
        /**
         * Filled only in the constructor with the same value as the id field; transient keeps it
         * out of Java serialization.
         */
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(String id) {
            this.id = id;
            // The key is stored even for a null id, so the map always has one entry.
            this.valueMap.put("id", id);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) {
                    // The ID-typed variable is written with writeString, because IDs travel as
                    // strings.
                    writer.writeString("id", id);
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
         * Single optional root object field, so a null payload yields a Data whose onUpdateStream
         * is null.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("onUpdateStream", "onUpdateStream", null, true)
        };

        public final OnUpdateStream onUpdateStream;

        public Data(OnUpdateStream onUpdateStream) {
            this.onUpdateStream = onUpdateStream;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // A null payload writes a null object and never calls marshaller() on null.
                    writer.writeObject(RESPONSE_FIELDS[0], onUpdateStream != null ? onUpdateStream.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The nested parse goes through OnUpdateStream.Mapper.read; the cast holds because
                // that method returns OnUpdateStream.
                OnUpdateStream value = (OnUpdateStream) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return OnUpdateStream.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class OnUpdateStream {
        /**
         * Indexes 0 to 4 are used by position in marshal and read. Only __typename is non-null,
         * and viewersCount is the one Int.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("id", "id", true),
                ResponseField.forInt("viewersCount", "viewersCount", true),
                ResponseField.forString("status", "status", true),
                ResponseField.forString("url", "url", true)
        };

        public final String __typename;
        public final String id;
        /**
         * Boxed Integer, so a missing count stays null instead of 0.
         */
        public final Integer viewersCount;
        public final String status;
        public final String url;

        /**
         * Parameter order must match RESPONSE_FIELDS, because Mapper.read passes the values by
         * position.
         */
        public OnUpdateStream(String __typename, String id, Integer viewersCount, String status, String url) {
            this.__typename = __typename;
            this.id = id;
            this.viewersCount = viewersCount;
            this.status = status;
            this.url = url;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], id);
                    // Writes the boxed Integer as is, including null.
                    writer.writeInt(RESPONSE_FIELDS[2], viewersCount);
                    writer.writeString(RESPONSE_FIELDS[3], status);
                    writer.writeString(RESPONSE_FIELDS[4], url);
                }
            };
        }

        @Override
        public String toString() {
            // Null fields appear as "null" through string concatenation.
            return "OnUpdateStream{__typename=" + __typename + ", id=" + id + ", viewersCount=" + viewersCount + ", status=" + status + ", url=" + url + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            /**
             * Reads the fields left to right in index order; index 2 uses readInt to match its Int
             * declaration.
             */
            public static OnUpdateStream read(ResponseReader reader) {
                return new OnUpdateStream(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readInt(RESPONSE_FIELDS[2]),
                        reader.readString(RESPONSE_FIELDS[3]),
                        reader.readString(RESPONSE_FIELDS[4]));
            }

            @Override
            public Object map(ResponseReader reader) {
                // Delegates to the static read so both entry points parse identically.
                return read(reader);
            }
        }
    }
}
