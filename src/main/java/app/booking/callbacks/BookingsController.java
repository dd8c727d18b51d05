package app.booking.callbacks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BookingResultCode;
import com.albelix.utils.FlashMessage;
import com.albelix.welveTra.modal.BookingItem;
import com.google.android.material.tabs.TabLayout;

import org.parceler.Parcels;

import java.util.HashSet;
import java.util.Set;

import adapters.BookingsAdapter;
import app.booking2.BaseBookingFragment;
import app.listeners.TabListener;
import app.login.TaggedDispatcher;
import app.ralrilix.GSBaseRequest;
import app.session.AppSession;

/**
 * The GS activity module's "My bookings" tab: the member's bookings (or, after a tap on the title,
 * also those of the linked members), upcoming and past on two tabs. The list request answers
 * through TaggedDispatcher kind 3, which posts ResponseTask 3 (success) or 4 (failure).
 *
 * Several names stand for the same view, as the classes that reach this screen call them:
 * swipeRefresh, swipeRefreshLayout, refreshLayout and drawerLayout are the one pull-to-refresh
 * view; flashMessage, retryMessage and globalInfo the one message view.
 */
public class BookingsController extends BaseBookingFragment {

    public View rootView;
    public TextView title;
    public TabLayout tabs;
    public RecyclerView recyclerView;
    public View emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SwipeRefreshLayout refreshLayout;
    public SwipeRefreshLayout drawerLayout;
    public FlashMessage flashMessage;
    public FlashMessage retryMessage;
    public FlashMessage globalInfo;
    public BookingsAdapter adapter;

    /** False shows the member's own bookings, true those of the linked members as well. */
    public boolean allBookings;
    public String nextPageUrl;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.gs_my_bookings_list, container, false);
        setHasOptionsMenu(true);

        title = rootView.findViewById(R.id.gs_my_bookings_title);
        title.setText(R.string.gs_tab_my_bookings);
        title.setOnClickListener(new ItemClickListener(this, 1));

        tabs = rootView.findViewById(R.id.gs_my_bookings_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.gs_bookings_upcoming));
        tabs.addTab(tabs.newTab().setText(R.string.gs_bookings_past));
        tabs.addOnTabSelectedListener(new TabListener(this, 6));

        emptyView = rootView.findViewById(R.id.gs_my_bookings_content);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adapter = new BookingsAdapter();
        adapter.fragment = this;
        adapter.module = getModule();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        swipeRefresh = rootView.findViewById(R.id.swipe_container);
        swipeRefreshLayout = swipeRefresh;
        refreshLayout = swipeRefresh;
        drawerLayout = swipeRefresh;
        applySwipeColors(swipeRefresh);
        swipeRefresh.setOnRefreshListener(this::loadBookings);

        flashMessage = rootView.findViewById(R.id.flash_message);
        retryMessage = flashMessage;
        globalInfo = flashMessage;
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ActivityAdapterHolder kind 2 shows the spinner and loads the bookings once the view is laid out.
        swipeRefresh.post(new ActivityAdapterHolder(this, 2));
    }

    /** Asks the server for the bookings again; the answer comes back through ResponseTask 3 or 4. */
    public final void loadBookings() {
        if (getModule() == null) {
            swipeRefresh.setRefreshing(false);
            return;
        }
        GSBookingsRequest request = new GSBookingsRequest(new TaggedDispatcher(this, 3));
        request.url = androidx.compose.runtime.AppHelpers.concat(AppSession.getSession().getBaseUrl(), "/api/booking/list");
        request.method = 1;
        request.putObjectParam(1, "includePast");
        if (allBookings) {
            request.putObjectParam(1, "includeLinkedMembers");
        }
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** The retry button of the message view: the list is asked for again. */
    public final void refreshList() {
        flashMessage.hide(true);
        loadBookings();
    }

    /** After the upcoming/past tab changed: the message view follows what the list now shows. */
    public final void refreshItems() {
        updateView();
    }

    /** Shows the empty-list message when the current tab has no booking, hides it otherwise. */
    public final void updateView() {
        if (getView() == null) {
            return;
        }
        if (adapter.getItemCount() == 0) {
            flashMessage.setTitleText(getString(allBookings ? R.string.GS_SPECIFIC_LIST_MSGTITLE_EMPTY : R.string.GS_LIST_NEWMSGTITLE_EMPTY));
            flashMessage.setSubTitleText(getString(allBookings ? R.string.GS_SPECIFIC_LIST_MSG_EMPTY : R.string.GS_LIST_NEW_MSG_EMPTY));
            flashMessage.clearRetryText();
            flashMessage.show();
        } else {
            flashMessage.hide(false);
        }
    }

    /** The member ids whose bookings "All bookings" shows: the account holder and the linked members. */
    public final Set<String> getBookingFilter() {
        Set<String> ids = new HashSet<>();
        users.ExternalUser user = mf.UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if (user != null && user.getMemberId() != null) {
            ids.add(user.getMemberId());
        }
        for (Object member : loadLinkedMembers()) {
            if (member instanceof BookingItem && ((BookingItem) member).memberId != null) {
                ids.add(((BookingItem) member).memberId);
            }
        }
        return ids;
    }

    /** The GS session ended (code 1007): the member signs in again, and the list reloads after. */
    public final void handleSessionExpired() {
        Intent intent = new Intent(getActivity(), GSLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(getModule().getClass(), getModule()));
        startActivityForResult(intent, 31);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
            loadBookings();
        }
    }

    public final AnalyticsEventRecorder createRecorder(GSBaseRequest request) {
        return addRequestParams(request);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflaterMenu) {
        tintMenuIcons(menu);
        setActionBarTitle(getString(R.string.gs_tab_my_bookings));
    }

    /** Sends the bookings outcome to the tracking pixel, as the GS schedule details screen does. */
    public static void postBookingEvent(BookingsController controller, BookingResultCode resultCode, String redirectUrl) {
        api.ApiRequest pixelRequest = new api.ApiRequest(resultCode);
        pixelRequest.putStringParam("rURL", redirectUrl);
        Module module = controller.getModule();
        if (module != null) {
            pixelRequest.putStringParam("scopeId", module.getParam1());
            pixelRequest.putStringParam("mod", String.valueOf(module.getId()));
        }
        pixelRequest.execute();
    }

    public static void postBookingError(BookingsController controller, BookingResultCode resultCode, String err, String redirectUrl) {
        api.ApiRequest pixelRequest = new api.ApiRequest(resultCode);
        pixelRequest.putStringParam("err", err);
        pixelRequest.putStringParam("rURL", redirectUrl);
        Module module = controller.getModule();
        if (module != null) {
            pixelRequest.putStringParam("scopeId", module.getParam1());
            pixelRequest.putStringParam("mod", String.valueOf(module.getId()));
        }
        pixelRequest.execute();
    }
}
