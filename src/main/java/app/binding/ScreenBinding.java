package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ViewBinding;

import caching.CachePolicy;

import client.CallRegistry;
import client.Client;
import client.ClientBuilder;

import com.amazonaws.mobileconnectors.appsync.subscription.RealSubscriptionManager;
import com.albelix.v2.mfaui.button.MFAPrimaryButtonXML;
import com.albelix.views.CustomBottomNavigationBar;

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

/**
 * Slots are untyped; the eleven-argument constructor reuses the view-named fields to hold client
 * dependencies, so their names do not describe their contents.
 */
public final class ScreenBinding
        implements ViewBinding {

    public ScreenBinding(final RelativeLayout rootLayout, final View contentView , final CustomBottomNavigationBar bottomNavigationBar , final LinearLayout leftPanel , final LinearLayout rightPanel , final MFAPrimaryButtonXML primaryButton , final TextView titleText , final TextView subtitleText , final FrameLayout containerLayout , final RecyclerView recyclerView , final TextView footerText , final TextView actionText , final TextView badgeText){
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.bottomNavigationBar = bottomNavigationBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
        this.actionText = actionText;
        this.badgeText = badgeText;
    }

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
    }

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
    }

    public final Object rootLayout;

    public final Object contentView;

    public final Object bottomNavigationBar;

    public final Object leftPanel;

    public final Object rightPanel;

    public final Object primaryButton;

    public final Object titleText;

    public final Object subtitleText;

    public final Object containerLayout;

    public final Object recyclerView;

    public final Object footerText;

    public final Object actionText;

    public final Object badgeText;

    @Override
    public View getRoot() {
        // Throws ClassCastException when rootLayout holds an Endpoint instead of a layout.
        return (RelativeLayout) rootLayout;
    }
}
