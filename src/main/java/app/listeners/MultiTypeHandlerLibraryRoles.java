// First-commit code that R8 merged into MultiTypeHandler (app/listeners/MultiTypeHandler.java) and
// that the rebuilt MultiTypeHandler no longer carries: bodies that compile only against the private
// code of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// MultiTypeHandler keeps the app's roles.
package app.listeners;

// ---- MultiTypeHandler.java, first commit lines 3-4
import android.content.Intent;
import android.os.Bundle;
// ---- MultiTypeHandler.java, first commit lines 9-13
import androidx.preference.PreferenceGroup;

import broadcast.BroadcastDispatcher;
import broadcast.ReceiverEntry;
import callbacks.ProviderCallback;
// ---- MultiTypeHandler.java, first commit lines 15-21
import config.ConfigDefaults;
import connection.ConnectionController;
import connection.ConnectionFactory;
import connection.ConnectionInfo;
import connection.ConnectionParams;
import connection.RequestRegistry;
import connection.ResultCallback;
// ---- MultiTypeHandler.java, first commit lines 23-29
import media.ControllerInfo;
import preferences.PreferenceAdapter;
import preferences.PreferenceListFragment;
import records.PendingBroadcast;

import java.util.ArrayList;
import java.util.Objects;
// ---- MultiTypeHandler.java, first commit lines 54-61
    /**
     * Request registry replies are always delivered on the main looper.
     */
    public MultiTypeHandler(RequestRegistry requestRegistry) {
        super(Looper.getMainLooper());
        this.mode = 3;
        this.target = requestRegistry;
    }
// ---- MultiTypeHandler.java, first commit lines 71-173
            case 1: {
                if (message.what != 1) return;
                android.support.v4.media.session.l_2 session;
                android.support.v4.media.session.j_2 callback;
                MultiTypeHandler handler;
                // The session, callback and handler are read under the callback's lock so they
                // form one consistent snapshot.
                synchronized(((android.support.v4.media.session.j_2)this.target).a) {
                    session = (android.support.v4.media.session.l_2)((android.support.v4.media.session.j_2)this.target).d.get();
                    callback = (android.support.v4.media.session.j_2)this.target;
                    handler = callback.e;
                }
                // Stops if the session is gone, has moved to another callback, or no handler is
                // set.
                if (session == null || callback != session.b() || handler == null) return;
                session.f((ControllerInfo)message.obj);
                ((android.support.v4.media.session.j_2)this.target).a(session, handler);
                // The controller info is set only for the duration of the call and cleared
                // afterwards.
                session.f(null);
                return;
            }
            case 2: {
                if (message.what != 1) {
                    super.handleMessage(message);
                    return;
                }
                BroadcastDispatcher dispatcher = (BroadcastDispatcher)this.target;
                // Loops until the pending queue is empty, so broadcasts queued while delivering
                // are sent in the same message.
                do {
                    int count;
                    PendingBroadcast[] records;
                    synchronized (dispatcher.receivers) {
                        count = dispatcher.pendingBroadcasts.size();
                        if (count <= 0) return;
                        records = new PendingBroadcast[count];
                        // The queue is copied and cleared under the lock and delivered outside it,
                        // so receivers can register or send without deadlocking.
                        dispatcher.pendingBroadcasts.toArray(records);
                        dispatcher.pendingBroadcasts.clear();
                    }
                    for (int i = 0; i < count; ++i) {
                        PendingBroadcast record = records[i];
                        int n = ((ArrayList)record.receivers).size();
                        for (int j = 0; j < n; ++j) {
                            ReceiverEntry entry = (ReceiverEntry)((ArrayList)record.receivers).get(j);
                            // Receivers flagged dead stay in the copied list and are skipped here.
                            if (entry.dead) continue;
                            entry.receiver.onReceive(dispatcher.appContext, (Intent)record.intent);
                        }
                    }
                } while (true);
            }
            case 3: {
                int what = message.what;
                int requestId = message.arg1;
                Object object = message.obj;
                Bundle bundle = message.peekData();
                RequestRegistry requestRegistry = (RequestRegistry)this.target;
                // The callback is removed on first use, so a second reply with the same request id
                // is ignored.
                ResultCallback resultCallback = (ResultCallback)requestRegistry.pendingCallbacks.get(requestId);
                if (resultCallback == null) return;
                requestRegistry.pendingCallbacks.remove(requestId);
                // Only what 3 delivers a result; what 4 reads the error without passing it to the
                // callback, and the callback is still removed.
                if (what == 3) {
                    resultCallback.onResult((Bundle)object);
                    return;
                }
                if (what == 4) {
                    if (bundle != null) {
                        bundle.getString("error");
                    }
                    Objects.toString((Bundle)object);
                }
                return;
            }
            case 4: {
                ConnectionController connectionController = (ConnectionController)this.target;
                int n = message.what;
                // what 1 handles a descriptor change, what 2 a request change; other codes are
                // ignored.
                if (n != 1) {
                    if (n != 2) return;
                    // Flag cleared before dispatch so a change arriving during the call queues a
                    // new message.
                    connectionController.pendingRequestChange = false;
                    connectionController.onRequestChanged(connectionController.request);
                    return;
                }
                connectionController.pendingDescriptorChange = false;
                ProviderCallback providerCallback = connectionController.callback;
                if (providerCallback == null) return;
                ConnectionParams connectionParams = connectionController.descriptor;
                ConnectionFactory connectionFactory = (ConnectionFactory)providerCallback.owner;
                ConnectionInfo connectionInfo = connectionFactory.findConnection(connectionController);
                // Nothing is updated when the factory has no connection for this controller.
                if (connectionInfo == null) return;
                connectionFactory.updateConnection(connectionInfo, connectionParams);
                return;
            }
// ---- MultiTypeHandler.java, first commit lines 177-190
            }
            case 6: {
                if (message.what != 1) return;
                PreferenceGroup preferenceGroup = ((PreferenceListFragment)this.target).preferenceManager.rootGroup;
                if (preferenceGroup == null) return;
                ((PreferenceListFragment)this.target).listView.setAdapter(new PreferenceAdapter(preferenceGroup));
                preferenceGroup.k();
                return;
            }
            default: {
                int n = message.arg2;
                ((ConfigDefaults)this.target).entries.get(n).getClass();
                // This branch always throws after the lookup, including when the entry exists.
                throw new ClassCastException();
