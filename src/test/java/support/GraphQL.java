/*
 * Runs a GraphQL operation through the app's AppSync client and blocks until its callback records
 * an answer, and turns what a response marshaller writes into plain maps. data keeps the answer in
 * a one-slot array that the callbacks fill while the test thread polls it. written hands the
 * marshaller a writer that stores each field under its response name, recursing for nested objects
 * and list items.
 */
package support;

import android.content.Context;
import android.support.v4.media.session.ResponseWriter;

import com.albelix.utils.AppSyncClientHolder;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.fasterxml.jackson.databind.introspect.ResponseField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import t6.Operation;
import t6.ResponseFieldMarshaller;

/** A GraphQL operation asked of the stand-in through the app's AppSync client, and what a response's marshaller writes. */
public final class GraphQL {
    /** The operation's data as the app's client reads the stand-in's answer (or the failure). */
    public static Object data(Context context, Operation operation) {
        // A null slot means no answer yet; the callbacks can set an array element, but not a local
        // variable.
        Object[] data = new Object[1];
        AppSyncClientHolder.getOrCreateClient(context).query(operation).enqueue(new GraphQLCall.Callback<Object>() {
            @Override
            public void onResponse(Response<Object> response) {
                // Errors win over data; a response with neither leaves the slot null, so the wait
                // runs its full 10 s.
                data[0] = response.hasErrors() ? response.errors : response.data;
            }

            @Override
            public void onFailure(ApolloException e) {
                data[0] = e;
            }
        });
        // The wait's result is ignored: with no answer in time this returns null.
        StartedApp.await(() -> data[0] != null, 10000);
        return data[0];
    }

    /** What the marshaller writes, by response name: objects as maps, lists as lists. */
    public static Map<String, Object> written(ResponseFieldMarshaller marshaller) {
        Map<String, Object> fields = new LinkedHashMap<>();
        marshaller.marshal(new ResponseWriter() {
            public void writeString(ResponseField field, String value) { fields.put(field.responseName, value); }
            public void writeInt(ResponseField field, Integer value) { fields.put(field.responseName, value); }
            public void writeBoolean(ResponseField field, Boolean value) { fields.put(field.responseName, value); }
            public void writeCustom(ResponseField field, Object value) { fields.put(field.responseName, value); }
            public void writeObject(ResponseField field, ResponseFieldMarshaller value) {
                // A null object is still recorded, under its name, as null.
                fields.put(field.responseName, value == null ? null : written(value));
            }
            public void writeList(ResponseField field, List values, ListWriter listWriter) {
                // A null list stays null in the map, and iterating an empty list keeps the loop
                // from failing on it.
                List<Object> items = values == null ? null : new ArrayList<>();
                for (Object value : values == null ? new ArrayList<>() : values) listWriter.write(value, item -> items.add(written(item)));
                fields.put(field.responseName, items);
            }
        });
        return fields;
    }
}
