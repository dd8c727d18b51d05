/*
 * Shows the current member's conversations in a RecyclerView and keeps them in step with the
 * server and local storage. loadConversations starts a network list request and, separately, a
 * read of the stored conversations by member id; the ConversationListener callbacks then stop the
 * refresh spinner and record success or failure analytics. onStart subscribes to incoming-message
 * events and onStop disposes of that subscription, while onResume re-reads the row last tapped in
 * onClick. The conversations list is the adapter's own item list, so positions from the
 * RecyclerView index it directly.
 */
package com.albelix.personalComm;

import mf.UserStore;
import app.legend.ui.MultiTypeListAdapter;
import app.api.ApiException;
import club.Club;
import app.conversations.api.PaginatedUserConversationsRequest;
import app.conversations.api.UpdateUserConversationOnEditRequest;
import app.listeners.ConsumerDispatch;
import app.listeners.FavouriteActionConsumer;
import app.listeners.FilterPredicate;
import app.listeners.SortComparator;
import lists.ListUtils;
import users.ExternalUser;
import login.ApiRequest;
import app.session.AppSession;
import app.session.ResultConsumer;
import app.actions.ActionRunnable;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.info.MultiCallback;
import com.albelix.mfClass.CallbackRouter;
import com.albelix.module.WebModule;
import com.albelix.personalComm.repository.ConversationListener;
import com.albelix.personalComm.repository.ConversationRepository;
import com.albelix.personalComm.repository.MessageRepository;
import com.albelix.personalComm.repository.UnreadCountRepository;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppSyncSubscriptionManager;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.SourceInfo;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import org.json.JSONArray;
import org.parceler.Parcels;

import predicates.EventPredicate;

import java.util.ArrayList;
import java.util.Collections;

public class ConversationListFragment extends BaseFragment implements ConversationListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public MultiTypeListAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds PCConversation items; onViewCreated makes this same list the adapter's items, so
     * changes here are what the adapter shows once notified.
     */
    public ArrayList conversations = new ArrayList();
    public FlashMessage flashMessage;
    /**
     * clear in onStop disposes the held subscriptions but keeps the container usable, so the next
     * onStart can add to it again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Boolean isRefreshEnabled = true;
    /**
     * Built with its own message and unread-count repositories; this class reaches it only through
     * its ...Async methods, consuming results with thenAccept or thenAcceptBoth.
     */
    public final ConversationRepository repository = new ConversationRepository(new MessageRepository(), new UnreadCountRepository());
    /**
     * onClick searches it for an entry matching the tapped conversation; while it is empty,
     * loadNextPage first fetches a pagination id from storage.
     */
    public final ArrayList pendingConversations = new ArrayList<>();
    public boolean isFetching = false;
    /**
     * Adapter position of the last tapped row, -1 until a tap; onResume acts on it only while it
     * indexes an existing item.
     */
    public int selectedPosition = -1;
    /**
     * Per-account preference read in onViewCreated; together with a locally stored trainer it
     * controls the compose icon.
     */
    public boolean maOnTheGoEnabled = false;

    public ConversationListFragment() {
    }

    /**
     * Sends the member id, the stored update-on-edit sync time and every locally stored
     * conversation id in one request. The request is built up front but executed only after both
     * storage reads complete, through thenAcceptBoth; if either read fails, the action is skipped
     * and nothing is sent.
     */
    public static void refreshConversationSyncState(ConversationListFragment fragment, String memberId) {
        // ConversationFetchCallback is built with 1 here, while loadConversations uses 0 for the
        // plain list fetch.
        UpdateUserConversationOnEditRequest callback = new UpdateUserConversationOnEditRequest(new ConversationFetchCallback(fragment, memberId, 1));
        ConversationRepository repository = fragment.repository;
        repository.getLastUpdatedSyncTimeForUpdateConvOnEditAsync(memberId)
                .thenAcceptBoth(repository.fetchAllConversationIdsFromDbAsync(memberId), (lastSyncTime, conversationIds) -> {
                    callback.putBodyParam("userId", memberId);
                    callback.putBodyParam("lastUpdatedSyncTime", lastSyncTime);
                    callback.putBodyParam("conversationIds", new JSONArray(conversationIds));
                    callback.execute();
                });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(com.albelix.lambethcouncil.R.menu.menu_conversations_list, menu);
        setTitle(getString(com.albelix.lambethcouncil.R.string.conversation_list_title));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the compose icon is handled; any other item returns false so the host activity's
        // own handling still runs.
        int itemId = item.getItemId();
        if (itemId == com.albelix.lambethcouncil.R.id.compose_icon) {
            String composeUrl = "";
            AppSession session = AppSession.getInstance();
            Club club = AppSession.getInstance().getCurrentClub();
            if (club != null && club.getAccountId() != null) {
                // The compose URL is stored per account under composeMessageWebUrl- followed by
                // the account id; without a current club or account id it stays the empty string.
                composeUrl = session.getPreferences().getString("composeMessageWebUrl-" + club.getAccountId(), "");
            }

            if (composeUrl != null && getActivity() != null) {
                Intent intent = new Intent(getActivity(), CockpitWebViewActivity.class);
                WebModule webModule = new WebModule();
                webModule.setWebViewUrl(composeUrl);
                intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, webModule));
                intent.putExtra("isModalView", false);
                startActivity(intent);
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem composeIcon = menu.findItem(com.albelix.lambethcouncil.R.id.compose_icon);
        if (composeIcon != null) {
            // Both conditions are needed: the flag from onViewCreated and a trainer in the local
            // store. onViewCreated invalidates the menu after reading the flag, so this runs again
            // with its new value.
            composeIcon.setVisible(maOnTheGoEnabled && Trainer.getTrainerFromLocalStore() != null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The range check covers a list that shrank or was never loaded; for example
        // selectedPosition 5 with 3 items skips the reload.
        if (selectedPosition >= 0 && selectedPosition < conversations.size()) {
            PCConversation selectedConversation = (PCConversation) conversations.get(selectedPosition);
            if (selectedConversation.conversationId != null && selectedConversation.userId != null) {
                // Re-reads the tapped conversation from storage when the screen resumes;
                // ResultConsumer receives the row position along with the result.
                repository.getConversationByConversationIdAndUserIdAsync(selectedConversation.conversationId, selectedConversation.userId)
                        .thenAccept(new ResultConsumer(selectedPosition, 1, this));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppSession.getInstance().refreshSession();

        // cancel the message notification
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(237);

        // subscription for message notifications
        AppSyncSubscriptionManager subscriptionManager = AppSyncSubscriptionManager.getInstance();
        EventPredicate eventFunction = new EventPredicate(11);
        CallbackRouter messageHandler = new CallbackRouter(this, 8);
        // Only events passing EventPredicate kind 11 reach CallbackRouter kind 8; with
        // Functions.ON_ERROR_MISSING, an error in the stream is reported as an unhandled RxJava
        // error and ends this subscription.
        Disposable observer = subscriptionManager.messageReceivedSubject.filter(eventFunction).subscribe(messageHandler, Functions.ON_ERROR_MISSING);
        // Kept so that onStop can dispose of the subscription, which stops updates arriving while
        // the screen is in the background.
        disposables.add(observer);

        // Loads only when the list is empty, so returning to a filled screen does not refetch
        // everything.
        if (conversations.isEmpty()) {
            loadConversations();
        }
    }

    @Override
    public void onStop() {
        disposables.clear();
        super.onStop();
    }

    @Override
    public void onErrorOnFetch(ApiException tr) {
        swipeRefreshLayout.setRefreshing(false);
        hideProgress();

        // Only the error title and description are copied into a new exception, so those two
        // fields are all putErrorParams receives.
        ApiException apiException = new ApiException();
        apiException.setError(tr.getErrorTitle());
        apiException.setDescription(tr.getDescription());

        AnalyticsEventRecorder analyticsEvent = createTrackingEvent();
        analyticsEvent.putHeadParam(AnalyticsEventType.PC_CONVERSATION_LIST_FAILURE.getValue(), "eventType");
        analyticsEvent.putErrorParams(apiException);
        analyticsEvent.recordEvent();
        analyticsEvent.flushEvents();
    }

    @Override
    public void onConversationsLoaded() {
        swipeRefreshLayout.setRefreshing(false);
        // Posted to the main looper so ActionRunnable kind 24 runs on the UI thread whatever
        // thread delivers this callback.
        new Handler(Looper.getMainLooper()).post(new ActionRunnable(this, 24));

        AnalyticsEventRecorder analyticsEvent = createTrackingEvent();
        analyticsEvent.putHeadParam(AnalyticsEventType.PC_CONVERSATION_LIST_SUCCESS.getValue(), "eventType");
        analyticsEvent.recordEvent();
        analyticsEvent.flushEvents();
    }

    /** After the stored conversations are shown: no spinner or message stays over the list. */
    public final void updateUi() {
        hideProgress();
        if (flashMessage != null) {
            flashMessage.hide();
        }
    }

    /** After a sync: the unread total of the tab badge is read again. */
    public final void refreshConversations() {
        AppSyncSubscriptionManager.getInstance().fetchUnreadCount();
    }

    /**
     * Base analytics event shared by the success and failure callbacks: sourceTypeId 4, a null
     * sourceId and, when a module is set, that module and its provider id. putHeadParam takes the
     * value first and the key second; callers add eventType, then record and flush.
     */
    public final AnalyticsEventRecorder createTrackingEvent() {
        AnalyticsEventRecorder analyticsEvent = new AnalyticsEventRecorder();
        analyticsEvent.putHeadParam(new Integer(4), "sourceTypeId");
        analyticsEvent.putHeadParam(null, "sourceId");
        if (getModule() != null) {
            analyticsEvent.module = getModule();
            analyticsEvent.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        }
        return analyticsEvent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(com.albelix.lambethcouncil.R.layout.mf_conversation_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            // Asks the host to rebuild its menu; a detached fragment's null activity is swallowed
            // by the catch.
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.invalidateOptionsMenu();
        } catch (NullPointerException exception) {
            // a missing activity is ignored here
        }
        AppSession session = AppSession.getInstance();
        Club club = AppSession.getInstance().getCurrentClub();
        // Read per account from preferences under isEnabledMAOnTheGo- plus the account id; no club
        // or account id means false. The menu is invalidated again afterwards so
        // onPrepareOptionsMenu sees this value.
        maOnTheGoEnabled = club != null && club.getAccountId() != null
                ? session.getPreferences().getBoolean("isEnabledMAOnTheGo-" + club.getAccountId(), false) : false;
        if (isAdded()) {
            requireActivity().invalidateOptionsMenu();
        }

        recyclerView = (RecyclerView) view.findViewById(com.albelix.lambethcouncil.R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        FragmentActivity activity = getActivity();
        adapter = new MultiTypeListAdapter(2);
        adapter.items = new ArrayList<>();
        adapter.host = activity;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ConversationScrollListener(0, this, linearLayoutManager));

        // The assignment makes adapter.items and conversations the same list, which is then sorted
        // in place with SortComparator kind 13 before the adapter is notified.
        Collections.sort(adapter.items = conversations, new SortComparator(13));
        adapter.notifyDataSetChanged();
        adapter.extra = this;
        recyclerView.setItemAnimator(null);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.albelix.lambethcouncil.R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(com.albelix.lambethcouncil.R.color.android_violet_dark,
                com.albelix.lambethcouncil.R.color.android_red,
                com.albelix.lambethcouncil.R.color.android_green_dark);
        swipeRefreshLayout.setOnRefreshListener(new ConversationRefreshListener(this));

        flashMessage = (FlashMessage) view.findViewById(com.albelix.lambethcouncil.R.id.flash_message);
    }

    /**
     * Requests the next page after the last listed conversation. A request needs a current user
     * with a member id and a non-empty list; otherwise isFetching is reset so the flag does not
     * stay set with no request running.
     */
    public final void loadNextPage() {
        ExternalUser user = AppSession.getInstance().getCurrentUser();
        if (user != null && user.getMemberId() != null && !conversations.isEmpty()) {
            PaginatedUserConversationsRequest request = new PaginatedUserConversationsRequest(
                    user.getMemberId(), new MultiCallback(this, 7));
            // The conversationId and lastMessageAt of this entry are what the request sends as its
            // page position.
            PCConversation lastConversation = (PCConversation) ListUtils.getFromEnd(conversations, 1);

            // With no pending conversations, ConversationSyncConsumer receives the stored
            // pagination id along with the request, user and last conversation; otherwise the
            // request is sent at once with the last listed conversation as its position.
            if (pendingConversations.isEmpty()) {
                repository.getPaginationConversationIdAsync(user.getMemberId())
                        .thenAccept(new ConversationSyncConsumer(this, lastConversation, request, user));
            } else {
                request.putBodyParam("conversationId", lastConversation.conversationId);
                request.putBodyParam("lastMessageAt", lastConversation.lastMessageAt);
                request.putBodyParam("userId", user.getMemberId());
                request.execute();
            }
        } else {
            isFetching = false;
        }
    }

    /**
     * Turns on the refresh spinner, then starts two independent loads: a network request for the
     * account's member, found through UserStore, and a storage read for the session's current
     * user, delivered to ConsumerDispatch kind 4. Each runs only when its own user lookup
     * succeeds.
     */
    public final void loadConversations() {
        swipeRefreshLayout.setRefreshing(true);
        ExternalUser userData = UserStore.getMFUserForCurrentAccount();
        Club currentClub = AppSession.getInstance().getCurrentClub();
        if (userData != null && currentClub != null) {
            String accountId = currentClub.getAccountId();
            String memberId = userData.getMemberId();
            ConversationFetchCallback responseHandler = new ConversationFetchCallback(this, memberId, 0);
            ApiRequest listRequest = new ApiRequest(accountId, memberId, responseHandler);
            listRequest.execute();
        }
        ExternalUser user = AppSession.getInstance().getCurrentUser();
        if (user != null) {
            final String memberId = user.getMemberId();
            if (memberId != null) {
                // fetch all conversations from db
                repository.getConversationsByUserIdAsync(memberId)
                        .thenAccept(new ConsumerDispatch(this, 4));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View view) {
        // A view that is no longer attached gives -1; such a tap is ignored.
        final int position = recyclerView.findContainingViewHolder(view) != null ? recyclerView.findContainingViewHolder(view).getAdapterPosition(): -1;
        if (position < 0) {
            return;
        }
        selectedPosition = position;
        // The position indexes conversations directly because that list is the adapter's item
        // list.
        PCConversation selectedConversation = (PCConversation) conversations.get(position);
        // Uses the same source type 4 as the analytics events, with the tapped conversation's id.
        SourceInfo sourceInfo = new SourceInfo(Integer.valueOf(4), selectedConversation.conversationId);
        Intent intent = new Intent(view.getContext(), MessageListActivity.class);
        intent.putExtra("SourceInfo_PARCEL_KEY", Parcels.wrap(SourceInfo.class, sourceInfo));
        intent.putExtra("PCConversation_PARCEL_KEY", Parcels.wrap(PCConversation.class, selectedConversation));
        // The search finishes before startActivity, so whatever FavouriteActionConsumer kind 6
        // adds to the intent for a matching pending conversation is sent with it; with no match
        // the intent goes out unchanged.
        pendingConversations.stream()
                .filter(new FilterPredicate(selectedConversation, 5))
                .findFirst()
                .ifPresent(new FavouriteActionConsumer(6, this, intent));
        view.getContext().startActivity(intent);
    }
}
