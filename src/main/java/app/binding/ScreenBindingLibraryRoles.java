// First-commit code that R8 merged into ScreenBinding (app/binding/ScreenBinding.java) and that the
// rebuilt ScreenBinding no longer carries: bodies that compile only against the private code of the
// libraries they came from (the libraries, served by the build, provide these roles themselves) and
// cases that no app code constructs. Kept here unchanged, in first-commit order, with the line
// numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and ScreenBinding
// keeps the app's roles.
package app.binding;

// ---- ScreenBinding.java, first commit lines 11-19
import bindings.ViewBinding;

import caching.CachePolicy;

import client.CallRegistry;
import client.Client;
import client.ClientBuilder;

import com.amazonaws.mobileconnectors.appsync.subscription.RealSubscriptionManager;
// ---- ScreenBinding.java, first commit lines 23-45
import dispatch.Dispatcher;

import input.ClickListenerHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import mapping.TypeMapper;

import nav.Navigator;

import net.Connector;
import net.Endpoint;

import records.RecordStore;

import app.auth2.LogoutSession;

import fonts.FontProvider;

// ---- ScreenBinding.java, first commit lines 69-88
    /**
     * Every call gets its own CallRegistry backed by a concurrent map and its own FontProvider;
     * neither is shared between bindings.
     */
    public ScreenBinding(final Endpoint endpoint, final Connector connector, final TypeMapper typeMapper, final RecordStore recordStore, final Executor executor, final CachePolicy cachePolicy, final LogoutSession session, final Dispatcher dispatcher, final ClickListenerHolder clickListenerHolder, final ArrayList items, final RealSubscriptionManager subscriptionManager) {
        CallRegistry registry = new CallRegistry();
        registry.entries = new ConcurrentHashMap<>();
        this.rightPanel = registry;
        this.badgeText = new FontProvider(4);
        this.rootLayout = endpoint;
        this.contentView = connector;
        this.bottomNavigationBar = typeMapper;
        this.leftPanel = recordStore;
        this.primaryButton = executor;
        this.titleText = cachePolicy;
        this.subtitleText = session;
        this.footerText = dispatcher;
        this.actionText = clickListenerHolder;
        this.containerLayout = items;
        this.recyclerView = subscriptionManager;
// ---- ScreenBinding.java, first commit lines 91-117
    /**
     * Only valid on an instance built by the eleven-argument constructor; one built from views
     * fails these casts.
     */
    public Client createModel(Navigator navigator){
            ClientBuilder builder = Client.builder();
             builder.navigator = navigator;
             builder.endpoint = (Endpoint) rootLayout;
             builder.connector = (Connector) contentView;
             builder.cachePolicy = (CachePolicy) titleText;
             builder.callRegistry = (CallRegistry) rightPanel;
             builder.recordStore = (RecordStore) leftPanel;
             builder.typeMapper = bottomNavigationBar;
             builder.session = (LogoutSession) subtitleText;
             builder.dispatcher = (Dispatcher) footerText;
             builder.executor = (Executor) primaryButton;
             builder.clickListenerHolder = (ClickListenerHolder) actionText;
             builder.items = (ArrayList) containerLayout;
             builder.fontProvider = (FontProvider) badgeText;
             // presenters and jobs always start as fresh, empty, mutable lists, so the builder
             // never holds the shared immutable empty list.
             List presenters = Collections.EMPTY_LIST;
             builder.presenters = presenters != null ? new ArrayList<>(presenters) : presenters;
             List jobs = Collections.EMPTY_LIST;
             builder.jobs = jobs != null ? new ArrayList<>(jobs) : jobs;
             builder.subscriptionManager = (RealSubscriptionManager) recyclerView;
        return new Client(builder);
