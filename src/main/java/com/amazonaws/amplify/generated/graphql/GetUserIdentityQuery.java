/*
 * Defines the GetUserIdentity GraphQL query, which fetches one user identity by id along with that
 * identity's list of app installations. A caller builds it with builder().id(x).build() or the
 * constructor, and Variables then exposes the id both as a valueMap() entry and through its
 * marshaller. The response passes through two nesting levels: Data.Mapper reads getUserIdentity,
 * and GetUserIdentity.Mapper.read reads its appInstallations item by item through
 * AppInstallation.Mapper.read. The marshallers rebuild the same shape by walking the list with a
 * ListWriter. Each level keeps its own RESPONSE_FIELDS array, and the readers and writers rely on
 * its index order.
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

public final class GetUserIdentityQuery implements Operation {
    /**
     * name() returns this one instance.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "GetUserIdentity";
        }
    };

    /**
     * The nested selection must list the same fields as AppInstallation.RESPONSE_FIELDS, and the
     * outer selection those of GetUserIdentity.RESPONSE_FIELDS. A new field needs both the text
     * and the matching array, constructor, marshaller and reader.
     */
    public static final String QUERY_DOCUMENT = "query GetUserIdentity($id: ID!) {\n"
            + "  getUserIdentity(id: $id) {\n"
            + "    __typename\n"
            + "    id\n"
            + "    appInstallations {\n"
            + "      __typename\n"
            + "      appInstallationId\n"
            + "      activePushARN\n"
            + "      deviceName\n"
            + "    }\n"
            + "  }\n"
            + "}";

    public final Variables variables;

    /**
     * Stores id in Variables without checking it, so a null id is kept.
     */
    public GetUserIdentityQuery(String id) {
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
        // Returns the Data unchanged, so callers receive exactly what Data.Mapper built.
        return data;
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public String operationId() {
        return "0723e1c1c99e1a3ee3df9f606eb327664f6df2c770c4c8f8275ebbef1a6031dd";
    }

    /**
     * build() uses id as set, or null if id(...) was never called.
     */
    public static final class Builder {
        public String id;

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public GetUserIdentityQuery build() {
            return new GetUserIdentityQuery(id);
        }
    }

    public static final class Variables extends OperationVariables {
        public final String id;
        /**
         * The key "id" matches the $id variable of QUERY_DOCUMENT; renaming one without the other
         * leaves the map and the query out of step.
         */
        public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

        public Variables(String id) {
            this.id = id;
            this.valueMap.put("id", id);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) {
                    // Writes the same pair that valueMap() holds; for example, id "u1" becomes the
                    // string field id with value "u1".
                    writer.writeString("id", id);
                }
            };
        }

        @Override
        public Map<String, Object> valueMap() {
            // Gives callers a read-only view of the one-entry map.
            return Collections.unmodifiableMap(valueMap);
        }
    }

    public static final class Data implements OperationData {
        /**
         * Index 0 is the only entry, and both marshaller() and Mapper use it.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forObject("getUserIdentity", "getUserIdentity", null, true)
        };

        public final GetUserIdentity getUserIdentity;

        public Data(GetUserIdentity getUserIdentity) {
            this.getUserIdentity = getUserIdentity;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // The null check keeps a Data without an identity from calling marshaller() on
                    // null.
                    writer.writeObject(RESPONSE_FIELDS[0], getUserIdentity != null ? getUserIdentity.marshaller() : null);
                }
            };
        }

        public static final class Mapper implements ResponseFieldMapper {
            @Override
            public Object map(ResponseReader reader) {
                // The ObjectReader hands the nested reader to GetUserIdentity.Mapper.read, and the
                // cast expects that method's result.
                GetUserIdentity value = (GetUserIdentity) reader.readObject(RESPONSE_FIELDS[0], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return GetUserIdentity.Mapper.read(objectReader);
                    }
                });
                return new Data(value);
            }
        }
    }

    public static final class GetUserIdentity {
        /**
         * Entry 2 is the installation list. marshaller() and Mapper.read use indexes 0, 1 and 2,
         * so the order here is fixed.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("id", "id", true),
                ResponseField.forObject("appInstallations", "appInstallations", null, true)
        };

        public final String __typename;
        public final String id;
        /**
         * Each element is an AppInstallation built by AppInstallation.Mapper.read.
         */
        public final List<AppInstallation> appInstallations;

        public GetUserIdentity(String __typename, String id, List<AppInstallation> appInstallations) {
            this.__typename = __typename;
            this.id = id;
            this.appInstallations = appInstallations;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], id);
                    // The ListWriter casts each element to AppInstallation and writes it through
                    // that item's own marshaller, so the list must hold only AppInstallation
                    // objects.
                    writer.writeList(RESPONSE_FIELDS[2], appInstallations, new ResponseWriter.ListWriter() {
                        @Override
                        public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
                            listItemWriter.writeObject(((AppInstallation) value).marshaller());
                        }
                    });
                }
            };
        }

        @Override
        public String toString() {
            return "GetUserIdentity{__typename=" + __typename + ", id=" + id + ", appInstallations=" + appInstallations + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static GetUserIdentity read(ResponseReader reader) {
                // Reads the list first, building each element with AppInstallation.Mapper.read on
                // that element's reader. The unchecked cast relies on those reads returning
                // AppInstallation objects.
                @SuppressWarnings("unchecked")
                List<AppInstallation> appInstallations = (List<AppInstallation>) reader.readList(RESPONSE_FIELDS[2], new ObjectReader() {
                    @Override
                    public Object read(ResponseReader objectReader) {
                        return AppInstallation.Mapper.read(objectReader);
                    }
                });
                // The constructor takes typename, then id, then the list read above; for example,
                // a response with two installations yields appInstallations holding two items,
                // each with its four strings.
                return new GetUserIdentity(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]),
                        appInstallations);
            }

            @Override
            public Object map(ResponseReader reader) {
                return read(reader);
            }
        }
    }

    public static final class AppInstallation {
        /**
         * Holds four strings addressed by index 0 to 3 in marshaller() and Mapper.read, in the
         * constructor's parameter order.
         */
        public static final ResponseField[] RESPONSE_FIELDS = {
                ResponseField.forString("__typename", "__typename", false),
                ResponseField.forString("appInstallationId", "appInstallationId", true),
                ResponseField.forString("activePushARN", "activePushARN", true),
                ResponseField.forString("deviceName", "deviceName", true)
        };

        public final String __typename;
        public final String appInstallationId;
        public final String activePushARN;
        public final String deviceName;

        public AppInstallation(String __typename, String appInstallationId, String activePushARN, String deviceName) {
            this.__typename = __typename;
            this.appInstallationId = appInstallationId;
            this.activePushARN = activePushARN;
            this.deviceName = deviceName;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes in the same order that Mapper.read reads, so writing and then reading
                    // keeps each value in its field.
                    writer.writeString(RESPONSE_FIELDS[0], __typename);
                    writer.writeString(RESPONSE_FIELDS[1], appInstallationId);
                    writer.writeString(RESPONSE_FIELDS[2], activePushARN);
                    writer.writeString(RESPONSE_FIELDS[3], deviceName);
                }
            };
        }

        @Override
        public String toString() {
            return "AppInstallation{__typename=" + __typename + ", appInstallationId=" + appInstallationId + ", activePushARN=" + activePushARN + ", deviceName=" + deviceName + "}";
        }

        public static final class Mapper implements ResponseFieldMapper {
            public static AppInstallation read(ResponseReader reader) {
                // readString(RESPONSE_FIELDS[i]) fills parameter i; for example, index 2 gives
                // activePushARN.
                return new AppInstallation(reader.readString(RESPONSE_FIELDS[0]),
                        reader.readString(RESPONSE_FIELDS[1]),
                        reader.readString(RESPONSE_FIELDS[2]),
                        reader.readString(RESPONSE_FIELDS[3]));
            }

            @Override
            public Object map(ResponseReader reader) {
                // Provides the instance form of the static read, used where a ResponseFieldMapper
                // object is needed.
                return read(reader);
            }
        }
    }
}
