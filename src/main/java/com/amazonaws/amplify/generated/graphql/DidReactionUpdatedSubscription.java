/*
 * Describes one GraphQL subscription, DidReactionUpdated, which takes a single required itemId and
 * yields reaction updates carrying key, count, userId and ackId. A caller builds the operation
 * directly or through Builder; Variables supplies the itemId both as a map and through a
 * marshaller that writes it for the request. Incoming payloads go through Data.Mapper, which reads
 * the didReactionUpdated object and hands it to DidReactionUpdated.Mapper. Data.marshaller does
 * the reverse and writes the same fields back out. Both directions index the static
 * RESPONSE_FIELDS arrays by position, so field order there, in the mappers and in the marshallers
 * must stay in step.
 */
package com.amazonaws.amplify.generated.graphql;

import android.support.v4.media.session.ResponseWriter;

import bd.ResponseReader;

import com.bumptech.glide.util.Preconditions;
import com.fasterxml.jackson.annotation.OperationVariables;
import com.fasterxml.jackson.databind.introspect.ResponseField;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.util.StringUtils;

import t6.InputFieldMarshaller;
import t6.ResponseFieldMarshaller;
import t6.ResponseFieldMapper;
import t6.InputFieldWriter;
import t6.ObjectReader;
import t6.Operation;
import t6.OperationData;
import t6.OperationName;

public final class DidReactionUpdatedSubscription implements Operation {
    /**
     * A single shared constant, so every instance reports the same name object through name().
     */
    public static final OperationName operationName = new OperationName() {
        @Override
        public final String name() {
            return "DidReactionUpdated";
        }
    };

    public final Variables variables;

    /**
     * A null itemId is rejected here, before Variables is built, so every constructed operation
     * carries a non-null itemId.
     */
    public DidReactionUpdatedSubscription(final String itemId) {
        Preconditions.checkNotNull(itemId, "itemId == null");
        this.variables = new DidReactionUpdatedSubscription.Variables(itemId);
    }

    @Override
    public final String operationId() {
        // A fixed identifier tied to the query text below; if the query document changes, this
        // value no longer describes it.
        return "f0c1ffb5d95709e58880f2b02ce05a89ac7cba71e166abf063b4e1a34fcb60fe";
    }

    @Override
    public final String queryDocument() {
        // The selection here must match the six entries of DidReactionUpdated.RESPONSE_FIELDS,
        // which drive both reading and writing; $itemId is filled from the key that Variables
        // writes.
        return "subscription DidReactionUpdated($itemId: String!) {\n"
                + "  didReactionUpdated(itemId: $itemId) {\n"
                + "    __typename\n"
                + "    itemId\n"
                + "    key\n"
                + "    count\n"
                + "    userId\n"
                + "    ackId\n"
                + "  }\n"
                + "}";
    }

    @Override
    public final OperationVariables variables() {
        return this.variables;
    }

    @Override
    public final ResponseFieldMapper responseFieldMapper() {
        return new DidReactionUpdatedSubscription.Data.Mapper();
    }

    @Override
    public final Object wrapData(final OperationData data) {
        // A plain cast: passing any OperationData that is not a Data instance throws
        // ClassCastException.
        return (DidReactionUpdatedSubscription.Data) data;
    }

    @Override
    public final OperationName name() {
        return operationName;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String itemId;

        /**
         * Returns the same builder so calls can be chained; a later call overwrites the earlier
         * value.
         */
        public Builder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public DidReactionUpdatedSubscription build() {
            // Calling build without setting itemId passes null to the constructor, which rejects
            // it.
            return new DidReactionUpdatedSubscription(itemId);
        }
    }

    public static final class Variables extends OperationVariables {
        /**
         * Kept in insertion order and left out of Java serialization; callers only see it through
         * the read-only view below.
         */
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        public final String itemId;

        public Variables(final String itemId) {
            this.itemId = itemId;
            // The key must stay "itemId" so it lines up with the marshaller and with $itemId in
            // the query document.
            this.valueMap.put("itemId", itemId);
        }

        @Override
        public final InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public final void marshal(final InputFieldWriter writer) {
                    // Writes the captured itemId under the same name the query document declares
                    // as its variable.
                    writer.writeString("itemId", itemId);
                }
            };
        }

        @Override
        public final Map<String, Object> valueMap() {
            // An unmodifiable view, so callers can read the variables but cannot add or change
            // entries.
            return Collections.unmodifiableMap(this.valueMap);
        }
    }

    public static class Data implements OperationData {
        public static final ResponseField[] RESPONSE_FIELDS;

        public final DidReactionUpdated didReactionUpdated;
        /**
         * These caches rely on the held update being immutable; its fields are all final, so the
         * cached string and hash stay valid.
         */
        public volatile String toStringCache;
        public volatile int hashCodeCache;
        public volatile boolean hashCodeMemoized;

        public Data(final DidReactionUpdated value) {
            this.didReactionUpdated = value;
        }

        @Override
        public final ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public final void marshal(final ResponseWriter writer) {
                    final DidReactionUpdated value = didReactionUpdated;
                    // A null update is written as a null object rather than skipped, so the field
                    // still appears in the output.
                    writer.writeObject(Data.RESPONSE_FIELDS[0], value != null ? new ResponseFieldMarshaller() {
                        @Override
                        public final void marshal(final ResponseWriter fieldWriter) {
                            final ResponseField[] fields = DidReactionUpdated.RESPONSE_FIELDS;
                            // Each index must match the order in
                            // DidReactionUpdated.RESPONSE_FIELDS: 0 __typename, 1 itemId, 2 key, 3
                            // count, 4 userId, 5 ackId.
                            fieldWriter.writeString(fields[0], value.typename);
                            fieldWriter.writeString(fields[1], value.itemId);
                            fieldWriter.writeString(fields[2], value.key);
                            fieldWriter.writeInt(fields[3], value.count);
                            fieldWriter.writeString(fields[4], value.userId);
                            fieldWriter.writeString(fields[5], value.ackId);
                        }
                    } : null);
                }
            };
        }

        @Override
        public final boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                final DidReactionUpdated other = ((Data) o).didReactionUpdated;
                // Two Data objects with no update are equal; one with and one without are not.
                if (this.didReactionUpdated == null) {
                    return other == null;
                }
                return this.didReactionUpdated.equals(other);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // The hash is computed once and cached.
            if (!this.hashCodeMemoized) {
                final DidReactionUpdated value = this.didReactionUpdated;
                // A null update hashes to 0, so its cached hash is just the constant 0xF4243.
                this.hashCodeCache = (value == null ? 0 : value.hashCode()) ^ 0xF4243;
                // Set after the cache is written; because the flag is volatile, a thread that sees
                // it true also sees the stored hash. A race only means the hash may be computed
                // twice, with the same result.
                this.hashCodeMemoized = true;
            }
            return this.hashCodeCache;
        }

        @Override
        public final String toString() {
            if (this.toStringCache == null) {
                // Built once; a null update prints as "Data{didReactionUpdated=null}".
                this.toStringCache = "Data{didReactionUpdated=" + this.didReactionUpdated + "}";
            }
            return this.toStringCache;
        }

        static {
            final ResponseField[] fields = new ResponseField[1];
            final HashMap<String, Object> arguments = new HashMap<>(1);
            final HashMap<String, Object> variable = new HashMap<>(2);
            variable.put("kind", "Variable");
            variable.put("variableName", "itemId");
            // Tells the field that its itemId argument is taken from the operation variable named
            // itemId rather than from a literal value.
            arguments.put("itemId", Collections.unmodifiableMap(variable));
            final Map<String, Object> unmodifiableArguments = Collections.unmodifiableMap(arguments);
            final List conditions = Collections.EMPTY_LIST;
            // Single entry, read and written as index 0 by Mapper and marshaller.
            fields[0] = ResponseField.forObject("didReactionUpdated", "didReactionUpdated", unmodifiableArguments, true);
            RESPONSE_FIELDS = fields;
        }

        public static final class Mapper implements ResponseFieldMapper {
            /**
             * One nested mapper is created per Data.Mapper and reused for every object it reads.
             */
            public final DidReactionUpdated.Mapper didReactionUpdatedFieldMapper = new DidReactionUpdated.Mapper();

            @Override
            public final Object map(final ResponseReader responseReader) {
                // The reader calls the callback only when an object is present; the cast relies on
                // DidReactionUpdated.Mapper returning that type.
                final DidReactionUpdated updated = (DidReactionUpdated) responseReader.readObject(Data.RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public final Object read(final ResponseReader reader) {
                        return Mapper.this.didReactionUpdatedFieldMapper.map(reader);
                    }
                });
                return new Data(updated);
            }
        }
    }

    public static class DidReactionUpdated {
        public static final ResponseField[] RESPONSE_FIELDS;
        public volatile String toStringCache;
        public volatile int hashCodeCache;
        public volatile boolean hashCodeMemoized;
        public final String typename;
        public final String itemId;
        public final String key;
        public final Integer count;
        public final String userId;
        public final String ackId;

        static {
            final List conditions = Collections.EMPTY_LIST;
            // Only __typename passes false for the last flag, matching the constructor, which
            // rejects a null typename while allowing null in the other five fields.
            RESPONSE_FIELDS = new ResponseField[] {
                    ResponseField.forString("__typename", "__typename", false),
                    ResponseField.forString("itemId", "itemId", true),
                    ResponseField.forString("key", "key", true),
                    ResponseField.forInt("count", "count", true),
                    ResponseField.forString("userId", "userId", true),
                    ResponseField.forString("ackId", "ackId", true)
            };
        }

        public DidReactionUpdated(final String typename, final String itemId, final String key, final Integer count, final String userId, final String ackId) {
            // Throws on a null typename, so equals and hashCode can call typename methods without
            // a null check.
            Preconditions.checkNotNull(typename, "__typename == null");
            this.typename = typename;
            this.itemId = itemId;
            this.key = key;
            this.count = count;
            this.userId = userId;
            this.ackId = ackId;
        }

        @Override
        public final boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof DidReactionUpdated) {
                final DidReactionUpdated other = (DidReactionUpdated) o;
                // Compares all six fields; typename is compared directly because it is never null,
                // while the others are treated as equal when both sides are null.
                if (this.typename.equals(other.typename)
                        && (this.itemId == null ? other.itemId == null : this.itemId.equals(other.itemId))
                        && (this.key == null ? other.key == null : this.key.equals(other.key))
                        && (this.count == null ? other.count == null : this.count.equals(other.count))
                        && (this.userId == null ? other.userId == null : this.userId.equals(other.userId))
                        && (this.ackId == null ? other.ackId == null : this.ackId.equals(other.ackId))) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public final int hashCode() {
            // The hash is computed once and cached.
            if (!this.hashCodeMemoized) {
                // Each step XORs in one field's hash and multiplies by 1000003. With itemId, key,
                // count and userId all null, every XOR adds 0, so the result is (typename hash ^
                // 0xF4243) multiplied by 1000003 five times, then XORed with the ackId hash.
                final int n = (this.typename.hashCode() ^ 0xF4243) * 1000003;
                final int n2 = (n ^ (this.itemId == null ? 0 : this.itemId.hashCode())) * 1000003;
                final int n3 = (n2 ^ (this.key == null ? 0 : this.key.hashCode())) * 1000003;
                final int n4 = (n3 ^ (this.count == null ? 0 : this.count.hashCode())) * 1000003;
                final int n5 = (n4 ^ (this.userId == null ? 0 : this.userId.hashCode())) * 1000003;
                // The last field is XORed in without a final multiply, and a null ackId adds
                // nothing.
                this.hashCodeCache = n5 ^ (this.ackId != null ? this.ackId.hashCode() : 0);
                this.hashCodeMemoized = true;
            }
            return this.hashCodeCache;
        }

        @Override
        public final String toString() {
            if (this.toStringCache == null) {
                // The last part of the text, ackId and the closing brace, is added through
                // StringUtils.concat. The result is cached, so it is built only once.
                this.toStringCache = StringUtils.concat(new StringBuilder("DidReactionUpdated{__typename=").append(this.typename)
                        .append(", itemId=").append(this.itemId)
                        .append(", key=").append(this.key)
                        .append(", count=").append(this.count)
                        .append(", userId=").append(this.userId)
                        .append(", ackId="), this.ackId, "}");
            }
            return this.toStringCache;
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static DidReactionUpdated create(final ResponseReader responseReader) {
                final ResponseField[] fields = DidReactionUpdated.RESPONSE_FIELDS;
                // These reads must follow the RESPONSE_FIELDS order. A missing __typename makes
                // the constructor throw, while the other five fields may come back null.
                final String typename = responseReader.readString(fields[0]);
                final String itemId = responseReader.readString(fields[1]);
                final String key = responseReader.readString(fields[2]);
                final Integer count = responseReader.readInt(fields[3]);
                final String userId = responseReader.readString(fields[4]);
                final String ackId = responseReader.readString(fields[5]);
                return new DidReactionUpdated(typename, itemId, key, count, userId, ackId);
            }

            @Override
            public final Object map(final ResponseReader responseReader) {
                // Delegates to the static create so callers can build an object from a reader
                // without making a Mapper instance.
                return create(responseReader);
            }
        }
    }
}
