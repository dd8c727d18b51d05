/*
 * Shows one day's bookable slots and pages them in from the server. slotGroup holds the day's
 * pages keyed by page number, together with the server's total. While the loaded items fall short
 * of that total, loadSlots requests the next page; otherwise it flattens the pages into items and
 * hands them to the list adapter through showSlots. The pager sets slotGroup before attaching the
 * fragment, onCreate reads the schedule item from the arguments, and onViewCreated builds the
 * adapter and refresh control that the loading methods then use.
 */
package app.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ActionRunnable;
import app.cart.ui.ClickListener;
import app.cart2.CallbackAdapter;
import app.legend.SlotsRequest;
import app.legend.ui.ListAdapter;
import org.parceler.Parcels;
import app.session.AppSession;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendCartItem;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.LegendModule;
import com.albelix.utils.FlashMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;

public class LegendSlotsFragment extends BaseSlotsFragment {
    public RecyclerView recyclerView;
    public ListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public LegendScheduleItem scheduleItem;
    public FlashMessage messageView;
    public LegendCartItem slotGroup;
    /**
     * Counts requests sent by this fragment; once it passes 15, loading stops with whatever pages
     * are in.
     */
    public Integer retryCount = 0;
    /**
     * Flattened slots of all loaded pages; the adapter is given this same list, so refilling it
     * changes what the adapter holds.
     */
    public final ArrayList items = new ArrayList<>();

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * count is the day offset from today that the requested date range covers.
     */
    public final void loadSlots(int count) {
        LegendCartItem cart = slotGroup;
        HashMap<String, ArrayList<LegendScheduleItem>> items = cart.pages;
        Integer total = cart.totalCount;
        // Loading is done once the loaded pages add up to the announced total.
        boolean needsLoading = (total != null && items.size() != 0) ? !sizesEqual(items, total) : true;
        // Retry limit: with retryCount at 15 one more request goes out and raises it to 16, after
        // which the next call takes this branch, so at most 16 requests are made.
        if (!needsLoading || retryCount.intValue() > 15) {
            collectItems();
            showSlots();
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
            return;
        }
        retryCount += 1;
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);
        SlotsRequest api2 = new SlotsRequest(AppSession.getInstance().getBaseUrl(), new CallbackAdapter(this, 13));
        try {
            Date now = new Date();
            JSONArray array1 = new JSONArray();
            array1.put(scheduleItem.getSite().getId());
            api2.putArray("locationIds", array1);
            array1 = new JSONArray();
            array1.put(scheduleItem.getActivity().getIdentifier());
            api2.putArray("activityIds", array1);
            // Times are sent in UTC with a numeric offset, so a local midnight in a zone one hour
            // ahead of UTC becomes the previous day at 23:00:00+0000.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Calendar c = Calendar.getInstance();
            c.setTime(now);
            c.add(Calendar.DAY_OF_MONTH, count);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.SECOND, 0);
            // Day 0 starts at the current moment so past slots are excluded; other days start at
            // 00:00:00. The calendar stays in the device's zone, so the boundaries follow local
            // day fields.
            if (count == 0) {
                api2.putString("dateFrom", sdf.format(new Date()));
            } else {
                api2.putString("dateFrom", sdf.format(c.getTime()));
            }
            // The end moves to 23:59:59 of the same local day, so count 2 asks for the whole day
            // after tomorrow.
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.SECOND, 59);
            api2.providerId = ((LegendModule) getModule()).getProviderIdAsString();
            api2.putString("dateEnd", sdf.format(c.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        api2.putInt(100, "pageSize");
        // The next page is one past the highest key loaded, so with no pages the first request
        // asks for page 1; every key must parse as an integer.
        int highestPage = 0;
        for (String key : (Set<String>) slotGroup.pages.keySet()) {
            System.out.getClass();
            int pageNum = Integer.parseInt(key);
            if (pageNum > highestPage) {
                highestPage = pageNum;
            }
        }
        api2.putInt(highestPage + 1, "pageNo");
        api2.send();
        LegendSlotPickerActivity activity = (LegendSlotPickerActivity) getActivity();
    }


    public final void showSlots() {
        ArrayList list = items;
        if (list == null || list.size() == 0) {
            // An empty list triggers another load while the day's slots are not all in and
            // retries are left; a day with none stays empty.
            if (retryCount.intValue() <= 15 && !sizesEqual(slotGroup.pages, slotGroup.totalCount)) {
                loadSlots(slotGroup.dayOffset);
            }
            return;
        }
        if (list.size() > 0) {
            adapter.items = items;
            adapter.g();
            adapter.g();
            messageView.hide(false);
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Sums the sizes of every page list and compares with slotGroup.totalCount, not with the total
     * argument; pages of 100 and 37 items match a total of 137.
     */
    public final boolean sizesEqual(HashMap map, Integer total) {
        Iterator it = map.values().iterator();
        int count = 0;
        while (it.hasNext()) {
            count += ((ArrayList) it.next()).size();
        }
        return slotGroup.totalCount.equals(count);
    }

    /**
     * Rebuilds items from all pages in HashMap iteration order, which need not follow page
     * numbers.
     */
    public final void collectItems() {
        items.clear();
        Iterator it = slotGroup.pages.values().iterator();
        while (it.hasNext()) {
            items.addAll((ArrayList) it.next());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return androidx.compose.runtime.AppHelpers.inflate(container, com.albelix.lambethcouncil.R.layout.legend_slots_list_fragment,
                container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(com.albelix.lambethcouncil.R.id.recycle_view_scheduler);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        LegendScheduleItem item = scheduleItem;
        LegendModule module = (LegendModule) getModule();
        ListAdapter listAdapter = new ListAdapter(0);
        listAdapter.items = new ArrayList<>();
        listAdapter.activity = activity;
        listAdapter.scheduleItem = item;
        listAdapter.module = module;
        adapter = listAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        messageView = (FlashMessage) view.findViewById(com.albelix.lambethcouncil.R.id.flash_message);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(com.albelix.lambethcouncil.R.id.swipe_container);
        refreshLayout.setOnRefreshListener(new ClickListener(this, 7));
        // Posting runs the initial action from the view's message queue after this method has
        // returned.
        refreshLayout.post(new ActionRunnable(this,8));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying the schedule item under this key, as the pager's getItem
        // supplies.
        scheduleItem = (LegendScheduleItem) Parcels.unwrap(getArguments().getParcelable("LegendScheduleItem.PARCEL_KEY"));
    }
}
