/*
 * Keeps seven untyped public slots whose meaning depends on how they were filled. They can serve
 * as a view binding rooted at the first slot, as a builder that checks and casts them into a
 * RegistrationEntry, or as a factory whose get resolves each slot as a provider and assembles an
 * n_2. setRegistrationStatus fills one slot ahead of buildRegistration. Every read casts without
 * checking, so callers must only use the methods that match how the slots were filled.
 */
package app.binding;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.collection.f_2;
import androidx.compose.foundation.text.input.internal.n_2;
import androidx.compose.runtime.AppHelpers;

import com.albelix.utils.MultiFunction;

import api.HeaderProvider;
import bindings.ViewBinding;
import app.device.DeviceIdentity;
import factories.Factory;
import inject.Provider;
import options.ClientOptions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import persistence.EventStore;
import persistence.StoreGuard;

import registration.RegistrationEntry;
import registration.RegistrationStatus;

import transport.TransportBackend;

import unnamed.ComposeHelpers;

import work.WorkScheduler;

public final class ScreenProvider
        implements ViewBinding, Factory {

    public ScreenProvider(final Object contextProvider , final Object registrationStatus , final Object serviceProvider , final Object url , final Object expiresInSecs , final Object tokenCreationEpochInSecs , final Object token){
        this.contextProvider = contextProvider;
        this.registrationStatus = registrationStatus;
        this.serviceProvider = serviceProvider;
        this.url = url;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.token = token;
    }

    /**
     * A null set or settings map becomes an empty collection, and a null clientOptions becomes
     * ClientOptions.DEFAULT. A non-null set is wrapped as unmodifiable, and registrationStatus
     * gets its own unmodifiable copy of it.
     */
    public ScreenProvider(Set set, f_2 settings, String url, String expiresInSecs, ClientOptions clientOptions) {
        Map map = settings;
        Set set1;
        if (set == null) {
            set1 = Collections.EMPTY_SET;
        } else {
            set1 = Collections.unmodifiableSet(set);
        }
        this.contextProvider = set1;
        if (settings == null) {
            map = Collections.EMPTY_MAP;
        }
        this.serviceProvider = map;
        this.url = url;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = clientOptions == null ? ClientOptions.DEFAULT : clientOptions;
        HashSet set2 = new HashSet<>(set1);
        Iterator iterator = map.values().iterator();
        // Any value in the settings map makes construction fail with the error ComposeHelpers
        // builds from the iterator, so only an empty or null map gets past this point.
        if (iterator.hasNext()) {
            throw ComposeHelpers.errorFor(iterator);
        }
        this.registrationStatus = Collections.unmodifiableSet(set2);
    }

    @Override
    public View getRoot(){
        // Works only when the first slot holds a RelativeLayout, which the seven-argument
        // constructor can supply; otherwise the cast throws.
        return (RelativeLayout) contextProvider;
    }

    public void setRegistrationStatus(RegistrationStatus registrationStatus) {
        if (registrationStatus == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.registrationStatus = registrationStatus;
    }

    public Object contextProvider;

    public Object registrationStatus;

    public Object serviceProvider;

    public Object url;

    public Object expiresInSecs;

    public Object tokenCreationEpochInSecs;

    public Object token;

    /**
     * Builds the entry, failing if a required property is missing.
     */
    public RegistrationEntry buildRegistration() {
        // Each missing name is appended after a leading space. For example, with
        // registrationStatus and expiresInSecs both null, the message is "Missing required
        // properties: registrationStatus expiresInSecs". contextProvider, serviceProvider, url and
        // token may stay null.
        String missing = "";
        if (this.registrationStatus == null) {
            missing += " registrationStatus";
        }
        if (this.expiresInSecs == null) {
            missing += " expiresInSecs";
        }
        if (this.tokenCreationEpochInSecs == null) {
            missing = AppHelpers.concat(missing, " tokenCreationEpochInSecs");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new RegistrationEntry((String) this.contextProvider,
                (RegistrationStatus) this.registrationStatus,
                (String) this.serviceProvider,
                (String) this.url,
                (Long) this.expiresInSecs,
                (Long) this.tokenCreationEpochInSecs,
                (String) this.token);
    }

    public ScreenProvider(){

    }

  @Override
   public Object get() {
       // The slots are resolved in field order. The url slot is read as a HeaderProvider itself
       // rather than through Provider, and the token slot is resolved last, inside the constructor
       // call.
       Context context = (Context) ((Provider) contextProvider).get();
       TransportBackend bridge = (TransportBackend) ((Provider) registrationStatus).get();
       EventStore store = (EventStore) ((Provider) serviceProvider).get();
       HeaderProvider headerProvider = (HeaderProvider) ((HeaderProvider) url).get();
       Executor executor = (Executor) ((Provider) expiresInSecs).get();
       WorkScheduler client = (WorkScheduler) ((Provider) tokenCreationEpochInSecs).get();


       return new n_2(context, bridge, store, headerProvider, executor, client, new DeviceIdentity(28), new MultiFunction(28), (StoreGuard) ((Provider) token).get());
   }

}
