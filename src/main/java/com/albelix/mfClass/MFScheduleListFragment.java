package com.albelix.mfClass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.mfClass.adapter.MFScheduleListAdapter;
import com.albelix.mfClass.api.MFBookingRequest;
import com.albelix.mfClass.api.MFClassRequest;
import com.albelix.mfClass.model.MFBookingSection;
import com.albelix.mfClass.model.MFFilterEventType;
import com.albelix.mfClass.model.MFFilterItem;
import com.albelix.mfClass.model.MFFilterSection;
import com.albelix.mfClass.model.MFMetaItems;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.modal.ApiUser;
import com.albelix.module.MFBookingModule;
import com.albelix.lambethcouncil.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.trainer.api.TrainerLoginApi;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.LicenceCheckManager;
import com.albelix.utils.LicenceResponse;
import com.albelix.utils.MFBookingHandleForceLogout;
import com.albelix.utils.MFStyle;
import com.albelix.views.DividerItemDecoration;
import com.albelix.views.PrettyDialog;
import com.albelix.views.PrettyDialogCallback;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Implements MFFilterFragment.ApplyFilter so the bottom sheet opened from loadFilterBottomSheet
 * can report the chosen classes and sections back through onApplyFilter.
 */
public class MFScheduleListFragment extends BaseFragment implements MFFilterFragment.ApplyFilter  {
    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    MFScheduleListAdapter scheduleListAdapter;
    MFBookingSection mfBookingSection;
    private FlashMessage flashMessage;
    RelativeLayout filterView;
    ImageView filterBg;
    ImageView filter;
    /**
     * When true, setDataInListAdapter shows listFilteredClasses or activeFilteredList instead of
     * filteredList, and updateFloatingFilterButton shows the filtered icon.
     */
    public Boolean isFilterActive = false;
    /**
     * Set by onActivityResult while a filter is active, so that the next fetch re-applies the
     * filter through updateFilterList instead of opening the sheet, and handleFilterActiveState
     * skips its "filter applied" log.
     */
    public Boolean updateFilterData = false;
    /**
     * Guards the filter button against a second tap; it is cleared one second after the sheet
     * opens, not when the sheet closes.
     */
    public Boolean bottomSheetActive = false;
    /**
     * Marks a fetch whose result feeds the filter sheet: the success handler then stores the items
     * in listViewData and opens the sheet or calls updateFilterList instead of repainting, and the
     * request body takes the list-style filter branch.
     */
    public  Boolean callListApiForFilter = false;
    /**
     * Filter sections offered by the sheet, taken from the server's uiFilter or from the host's
     * serviceFilters, and replaced by whatever the sheet sends back.
     */
    public ArrayList<MFFilterSection> uiFilterSections = new ArrayList <>();
    /**
     * Items the adapter shows while a filter is active; filterSearchList rebuilds it from
     * activeFilteredList whenever the search query changes.
     */
    ArrayList<MFScheduleItem> listFilteredClasses = new ArrayList <>();
    StickyRecyclerHeadersDecoration headersDecor;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    ArrayList<MFBookingSection> sections = new ArrayList <>();
    /**
     * Items of the last successful response, also used for the totalCount in the load log.
     */
    ArrayList<MFScheduleItem> list = new ArrayList <>();
    ArrayList<MFScheduleItem> filteredClasses = new ArrayList <>();
    protected String sourceId;
    protected EventSourceType sourceType;
    /**
     * Added to every event log as the sourceTypeId header when it is not null.
     */
    Integer sourceTypeValue;
    public Boolean isLoginEnabled = false, isShowFavourit = false, isSearching = false, searchEnabled = false;
    UpdateClassList callback;
    Context mContext;
    MFMetaItems items;
    public String timezone;
    /**
     * Page position from the "INDEX" argument; it shifts the date window of the request, tags the
     * request, and is reported back to the host in didUpdateClassList.
     */
    public Integer index = 0;
    boolean isLoaded = false;
    public Boolean isPullTorefresh = false;
    public String eventTypeUrl;
    public Boolean isFromEventTypeDetail = false;

    public MFScheduleListFragment(){}
    MFFilterFragment bottomSheetFragment;
    public String queryString;


    /**
     * Unfiltered items that applyFilter searches; seeded from the CLASS_LIST argument, and its
     * non-emptiness lets loadDataFromServer skip the network in tab layouts.
     */
    ArrayList<MFScheduleItem> listItems = new ArrayList <>();
    /**
     * listItems narrowed by the search query; the adapter shows this list when no filter is
     * active.
     */
    ArrayList<MFScheduleItem> filteredList = new ArrayList <>();

    MFMetaItems itemsForList;
    MFMetaItems itemsForTab;
    /**
     * Full item set the filter sheet works on; when it is empty, a tap on the filter button
     * fetches first, and updateFilterList matches fresh results against it.
     */
    ArrayList<MFScheduleItem> listViewData = new ArrayList <>();
    ArrayList<MFScheduleItem> tabViewData = new ArrayList <>();
    /**
     * Result of the last filter before any search is applied; filterSearchList narrows it into
     * listFilteredClasses, and setDataInListAdapter falls back to it when that list is empty.
     */
    ArrayList<MFScheduleItem> activeFilteredList = new ArrayList <>();
    /**
     * Layout selector: 2 is the single list with sticky headers that disables the pager; any other
     * value takes the tab path, and 1 selects the calendar wording for empty messages.
     */
    int layoutStyle;
    /**
     * The one page listener this fragment has registered on the host pager, kept so it can be
     * removed before it is replaced and again in onDestroy.
     */
    private ViewPager.OnPageChangeListener pageLockListener;

    /**
     * Packs everything onCreate reads back, so the bundle keys here and there must stay identical;
     * the module is wrapped with Parcels so the whole object travels in the bundle.
     */
    static MFScheduleListFragment newInstance(int index, int layoutStyle, String modelObject, String timezone, Boolean isFromEventType, MFBookingModule module, @Nullable ArrayList<MFScheduleItem> listItems) {
        MFScheduleListFragment fragment = new MFScheduleListFragment();
        Bundle args = new Bundle();
        args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(MFBookingModule.class, module));
        args.putInt("INDEX", index);

        // Stored only when present; onCreate checks for null before overwriting its own timezone
        // field.
        if (timezone != null){
            args.putString("timezone", timezone);
        }

        args.putInt("LAYOUT_STYLE", layoutStyle);
        // An empty or null list is left out, so onCreate keeps its empty default listItems and the
        // first onResume goes to the server.
        if(listItems != null && listItems.size() > 0 ){
            args.putParcelable("CLASS_LIST", Parcels.wrap(listItems));
        }
        args.putString("EVENT_TYPE_URL", modelObject);
        args.putBoolean("IS_FROM_EVENT_TYPE",isFromEventType);
        fragment.setArguments(args);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return LayoutInflater.from(container.getContext()).inflate(R.layout.mf_schedule_list_fragment, container, false);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reads back the arguments written by newInstance; getArguments() must be set, as
        // newInstance does.
        index = getArguments().getInt("INDEX");
        layoutStyle = (int) getArguments().getInt("LAYOUT_STYLE");
        eventTypeUrl = getArguments().getString("EVENT_TYPE_URL");

        if(getArguments().getString("timezone") != null){
            timezone = getArguments().getString("timezone");
        }
        // Without CLASS_LIST, listItems stays the empty list declared above, which makes
        // applyFilter return early.
        if(Parcels.unwrap(getArguments().getParcelable("CLASS_LIST")) != null){
            listItems = Parcels.unwrap(getArguments().getParcelable("CLASS_LIST"));
        }

        isFromEventTypeDetail = (boolean) getArguments().getBoolean("IS_FROM_EVENT_TYPE");
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recycle_view_schedule);
        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        filterView = view.findViewById(R.id.clubready_filter);
        filter = (ImageView) view.findViewById(R.id.filter_path);
        filterBg = view.findViewById(R.id.clubready_filter_img);

        // Run before the listener is attached so the button already reflects the host's
        // isShowUIFilter and search state.
        updateFloatingFilterButton();

        // Taps arriving while bottomSheetActive is true, i.e. within a second of opening the
        // sheet, are ignored.
        filterBg.setOnClickListener( new View.OnClickListener(){
            @SuppressLint("ResourceType")
            @Override
            public void onClick(View v) {
                if(!bottomSheetActive){
                    // load the list first when there is no data to filter
                    if(listViewData.isEmpty() ){
                        // The success handler sees this flag, stores the fetched items in
                        // listViewData and then opens the sheet itself.
                        callListApiForFilter = true;
                        loadDataFromServer(true);
                    }
                    else{
                        loadFilterBottomSheet();
                    }
                }
            }
        });

        // The spinner is stopped at once; loadDataFromServer(true) may return without a request
        // when a filter is active and data is already loaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);
                isPullTorefresh = true;
                loadDataFromServer(isPullTorefresh);
            }
        });

        recyclerView.addItemDecoration(new DividerItemDecoration());
        flashMessage = view.findViewById(R.id.flash_message);
        // The adapter receives the module, favourite flag, event-type flag and optional timezone
        // before it is attached to the RecyclerView.
        scheduleListAdapter = new MFScheduleListAdapter(getContext(), getBookingModule());
         scheduleListAdapter.isShowFav = isShowFavourit;
         scheduleListAdapter.isFromEventTypeDetail = isFromEventTypeDetail;
        if(timezone != null){
            scheduleListAdapter.timezone = timezone;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(scheduleListAdapter);
        // Re-login of a locally stored trainer runs independently of the schedule load, and its
        // outcome is only logged.
        validateUser();
        // Subscribes to search queries after the adapter exists, because each query ends in
        // setDataInListAdapter.
        listenSearchQuery();
    }

    @Override
    public void onApplyFilter(final ArrayList<MFScheduleItem> classes, ArrayList<MFFilterSection> serviceFilters) {

        if (getBookingModule().classType == MFBookingModule.MFClassType.SERVICES) {
            MFActivityScheduleList serviceListActivity = (MFActivityScheduleList) getActivity();
            if (serviceListActivity != null) {
                serviceListActivity.serviceFilters = serviceFilters;
                serviceListActivity.isServiceFilterOn = false;

                for(MFFilterSection filter: serviceFilters){
                    for(MFFilterItem item: filter.getItems()){
                        if(item.getIsSelected()){
                            serviceListActivity.isServiceFilterOn = true;
                            break;
                        }
                    }
                }
            }
        }

        // Cleared so a later fetch repaints instead of reopening the sheet.
        callListApiForFilter = false;
        // Copies are taken so that filterSearchList clearing listFilteredClasses leaves
        // activeFilteredList and the caller's list untouched.
        listFilteredClasses = new ArrayList<>(classes);
        activeFilteredList = new ArrayList<>(classes);
        uiFilterSections = serviceFilters;
        if(listFilteredClasses.isEmpty()){
            // handle the state where no filter is selected
            handleFilterInactiveState();
        }
        else{
            handleFilterActiveState();
        }
        updateFloatingFilterButton();
    }

    /**
     * Returns to the unfiltered view: listItems is emptied so loadDataFromServer cannot reuse the
     * cached items and must refetch, the sticky headers are removed, the clear is logged, and in
     * layout 1 the month strip and pager are restored before the reload.
     */
    public void handleFilterInactiveState(){
        MFActivityScheduleList mfActivityScheduleList= (MFActivityScheduleList) getActivity();
        listItems.clear();
        isFilterActive = false;
        updateFilterData = false;

        mfActivityScheduleList.isFilterEnabled = isFilterActive;
        removeItemDecoration();
        KinesisEventLog logger = getEventLogger();
        logger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.SCHEDULE_FILTER_CLEARED.getValue());
        logger.addHeaderParam("sourceId",null);
        logger.save();
        logger.submit();

        // Takes the host's layout style again because handleFilterActiveState may have overwritten
        // layoutStyle.
        layoutStyle = mfActivityScheduleList != null ? mfActivityScheduleList.layoutStyle : 2;
        if(layoutStyle == 1){
            mfActivityScheduleList.monthScrollView.setVisibility(View.VISIBLE);
            mfActivityScheduleList.schedulerListViewPager.setEnabled(true);
        }

        loadDataFromServer(true);
    }

    /**
     * Shows filtered results in a fixed layout, 2 for classes and 1 for services, and locks the
     * pager so swiping cannot leave the filtered list.
     */
    public void handleFilterActiveState(){

        MFActivityScheduleList mfActivityScheduleList= (MFActivityScheduleList) getActivity();
        isFilterActive = true;
        if(mfActivityScheduleList != null) {
            mfActivityScheduleList.isFilterEnabled = isFilterActive;
        }
        flashMessage.hide(true);


        MFBookingModule module = getBookingModule();
        if(module.classType == MFBookingModule.MFClassType.CLASSES){
            layoutStyle = 2;
        }
        else if(module.classType == MFBookingModule.MFClassType.SERVICES){
            layoutStyle = 1;
        }


        disableListSwipeAction();
        // A re-apply after returning from another screen is not logged as a new filter
        // application; the flag is reset right after.
        if(updateFilterData == false) {
            KinesisEventLog logger = getEventLogger();
            logger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.SCHEDULE_FILTER_APPLIED.getValue());
            logger.addHeaderParam("sourceId", null);
            logger.addHeaderParam("filteredCount",listFilteredClasses.size());
            logger.save();
            logger.submit();
        }
        updateFilterData = false;

        // For anything but services the month strip is hidden and the pager disabled, because the
        // filtered list spans all dates.
        if(!(module.classType == MFBookingModule.MFClassType.SERVICES) && mfActivityScheduleList != null){
            mfActivityScheduleList.monthScrollView.setVisibility(View.GONE);
            mfActivityScheduleList.schedulerListViewPager.setEnabled(false);
        }
        setDataInListAdapter();
    }

    /**
     * Detaches the sticky header decoration and resets headerAdded so setDataInListAdapter can
     * attach a new one later.
     */
    public void removeItemDecoration() {
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            RecyclerView.ItemDecoration decoration = recyclerView.getItemDecorationAt(i);
            if (decoration instanceof StickyRecyclerHeadersDecoration) {
                // Remove the decoration
                if (decoration != null) {
                    recyclerView.removeItemDecoration(decoration);
                }
            }
        }
        headerAdded = false;
    }

    /**
     * Builds the sheet's sections from uiFilterSections, keeping only those whose constructed copy
     * has more than one item, because a single choice cannot narrow anything. Example: sections of
     * 4, 1 and 2 items give a sheet with two sections. With none left, an alert replaces the
     * sheet.
     */
    public void loadFilterBottomSheet(){
        callListApiForFilter = false;


        ArrayList<MFFilterSection> filters = new ArrayList<>();

        if(getBookingModule() != null){
            MFBookingModule module = getBookingModule();

            for(MFFilterSection filter : uiFilterSections){
                MFFilterSection sec = new MFFilterSection(filter, module);
                if(sec.getItems().size() > 1){
                    filters.add(sec);
                }
            }
        }

        if(!filters.isEmpty()) {
            logFilterLoadedKinesis();
            // The sheet filters listViewData, so that list must be filled before this call; the
            // filter button fetches first when it is empty.
            bottomSheetFragment = new MFFilterFragment(filters, listViewData, getContext());
            bottomSheetFragment.show(getChildFragmentManager(), bottomSheetFragment.getTag());
            bottomSheetActive = true;
            disableMultipleBottomSheetEvents();
        }
        else{
            //Alert message Filter UI Data Empty
            showAlertMessage();
        }
    }

    /**
     * Explains that no filter options exist, with a services-specific message; OK also hides the
     * progress wheel a filter-triggered fetch may have left on screen.
     */
    public void showAlertMessage(){
        String title = getString(R.string.mf_filter_empty_error_title);
        String message = getString(R.string.mf_filter_empty_error_message);
        MFBookingModule module = getBookingModule();

        if(module.classType == MFBookingModule.MFClassType.SERVICES){
            message = getString(R.string.mf_service_filter_empty_error_message);
        }
        String ok = getString(R.string.alert_dialog_ok);

        PrettyDialog pDialog  = new PrettyDialog(getContext());
        pDialog.setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.ic_error_black_18dp)
                .setIconTint(R.color.android_full_badge_red_color)
                .addButton(ok, R.color.white, R.color.android_book_yes_color, new PrettyDialogCallback() {
                    @Override
                    public void onClick() {
                        pDialog.dismiss();
                       hideProgressWheel(true);
                    }
                })
                .show();
    }

    /**
     * Posts to the calling thread's looper, the UI thread here, and clears bottomSheetActive after
     * 1000 ms, which debounces taps on the filter button.
     */
    public void disableMultipleBottomSheetEvents(){

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomSheetActive = false;
            }
        }, 1000);
    }

    public void logFilterLoadedKinesis(){
        KinesisEventLog logger = getEventLogger();
        logger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.SCHEDULE_FILTER_VIEW_LOAD_SUCCESS.getValue());
        logger.addHeaderParam("sourceId", null);
        // totalCount is the number of items the sheet will filter.
        logger.addHeaderParam("totalCount", listViewData.size());
        logger.save();
        logger.submit();
    }

    /**
     * Re-applies the previous filter to freshly fetched data by keeping the items of listViewData
     * whose eventId appears in activeFilteredList. Example: active ids A and B, new list A and C,
     * result A. If nothing matches, onApplyFilter receives an empty list and treats it as a
     * cleared filter, which reloads.
     */
    public void updateFilterList(){
        ArrayList<MFScheduleItem> filterListItem = listViewData.stream()
                .filter(item -> activeFilteredList.stream().anyMatch(
                        item2 -> item2.eventId.equals(item.eventId)))
                .collect(Collectors.toCollection(ArrayList::new));
        onApplyFilter(filterListItem, uiFilterSections);

    }

   public void disableListSwipeAction(){
       MFActivityScheduleList mfActivityScheduleList= (MFActivityScheduleList) getActivity();
       if(mfActivityScheduleList != null){
           // In list layout (2), any page change is forced back to page 0, so the pager cannot
           // leave the single list. Each call replaces the listener registered before.
           if(pageLockListener != null){
               mfActivityScheduleList.schedulerListViewPager.removeOnPageChangeListener(pageLockListener);
           }
           // The anonymous listener holds the host reference captured above; onDestroy unregisters
           // it.
           pageLockListener = new ViewPager.OnPageChangeListener() {
               @Override
               public void onPageScrolled(int i, float v, int i1) {

               }

               @Override
               public void onPageSelected(int i) {
                   if(layoutStyle == 2){
                       mfActivityScheduleList.schedulerListViewPager.setCurrentItem(0 ,false);
                   }
               }

               @Override
               public void onPageScrollStateChanged(int i) {

               }
           };
           mfActivityScheduleList.schedulerListViewPager.addOnPageChangeListener(pageLockListener);
       }
   }

   /**
    * The button shows only when the host enables the UI filter and is not searching; call it after
    * changing isFilterActive so the icon matches.
    */
   public void updateFloatingFilterButton(){
        MFActivityScheduleList mfActivityScheduleList= (MFActivityScheduleList) getActivity();
        if(((MFActivityScheduleList)this.getActivity()).isShowUIFilter && mfActivityScheduleList.isSearching == false) {
            Drawable drawable = getResources().getDrawable(R.drawable.clubready_filter_bg);

            // The theme tint is applied only when the drawable is a VectorDrawable; otherwise the
            // layout's own image is kept.
            if (drawable instanceof VectorDrawable) {
                VectorDrawable vectorDrawable = (VectorDrawable) drawable;
                vectorDrawable.setTint(MFStyle.getInstance().getThemeColor());

                filterBg.setImageDrawable(vectorDrawable);
            }

            if (isFilterActive)
                filter.setImageResource(R.drawable.clubready_filtered);
            else
                filter.setImageResource(R.drawable.clubready_non_filtered);


            filterView.setVisibility(View.VISIBLE);
        }else{
            filterView.setVisibility(View.GONE);
        }
   }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }



    /**
     * The module comes from BaseFragment's getModule and is cast to the booking module every
     * caller needs.
     */
    private MFBookingModule getBookingModule() {
        return (MFBookingModule) getModule();
    }

    /**
     * The subscription is made on AsyncTask's background executor, while each emitted query is
     * handled on the UI thread. Without an active filter the query narrows listItems into
     * filteredList, otherwise it narrows activeFilteredList into listFilteredClasses, and the
     * adapter is then refreshed. The subscription lives in compositeDisposable until onDestroy.
     */
    public void listenSearchQuery() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                Disposable disposable = Config
                        .getInstance()
                        .searchEnabledObserver
                        .doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("RX", "Throwable " + throwable.getMessage());
                            }
                        })
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(final String query) throws Exception {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Marking the fragment as searching hides the filter
                                        // button and keeps setDataInListAdapter's first branch
                                        // from adding headers.
                                        isSearching = true;
                                        updateFloatingFilterButton();

                                        if (query != null && query != "") {
                                            // A null query is stored as null, which makes both
                                            // search methods keep every item.
                                            queryString = query;
                                        } else {
                                            queryString = null;
                                        }

                                        if(isFilterActive == false){
                                            applyFilter();
                                        }
                                        else{
                                            filterSearchList();
                                        }

                                        setDataInListAdapter();
                                    }
                                });

                            }
                        });

                // Add the disposable to our composite disposable
                compositeDisposable.add(disposable);

            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposes the search subscription so no query reaches a destroyed fragment, then detaches
        // the page lock from the host pager.
        compositeDisposable.clear();
        MFActivityScheduleList hostActivity = (MFActivityScheduleList) getActivity();
        if(pageLockListener != null && hostActivity != null){
            hostActivity.schedulerListViewPager.removeOnPageChangeListener(pageLockListener);
            pageLockListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("WWWWWWW", "onResume");

        // Compares today's date string with the one saved in onPause; if the day changed while
        // paused, the host is restarted so the date-based pages are rebuilt. It uses the
        // formatter's time zone as last set by getCurrentDate.
        String currentDate = dateFormatter.format(new Date());
        MFActivityScheduleList activity = (MFActivityScheduleList) getActivity();

        if(backgroundDate != null && !backgroundDate.isEmpty() && !(currentDate.equals(backgroundDate))){
            reloadActivity();
        }
        else if(isLoadedApi == false){
            loadDataFromServer(false);
        } else if(activity != null && activity.isServiceFilterOn) {
            loadDataFromServer(false);
        }

        // Services reload on every resume.
        if(getBookingModule().classType == MFBookingModule.MFClassType.SERVICES){
            loadDataFromServer(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers the day the fragment went to the background, in the module's time zone.
        backgroundDate = getCurrentDate();
    }

    /**
     * Set once a response has arrived, whether it succeeded or failed; while false, onResume
     * fetches.
     */
    private boolean isLoadedApi = false;
    /**
     * Shared by onResume and getCurrentDate; its time zone is changed by getCurrentDate, so both
     * strings use the same zone.
     */
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yy");
    /**
     * Tracks whether the sticky header decoration is attached, so setDataInListAdapter never adds
     * a second one.
     */
    public Boolean headerAdded = false;
    /**
     * Empty until the first onPause, which keeps onResume from restarting the host.
     */
    private String backgroundDate = "";
    /**
     * Formats today as dd-MM-yy in the module's time zone, or in the device zone when the module
     * or its timezone is null.
     */
    private String getCurrentDate() {

        MFBookingModule module = getBookingModule();

        if (module != null && module.timezone != null) {
            dateFormatter.setTimeZone(TimeZone.getTimeZone(module.timezone));
        } else {
            dateFormatter.setTimeZone(TimeZone.getDefault());
        }

        Date date = new Date();

        return dateFormatter.format(date);
    }
    /**
     * Clears the local filter flag and the host's filter and selection state, then finishes the
     * host and starts it again with its own intent.
     */
    private void reloadActivity(){
        isFilterActive = false;
        resetListParameters();
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        startActivity(intent);
    }

    public void resetListParameters() {
        MFActivityScheduleList activity = ((MFActivityScheduleList) getActivity());
        activity.isFilterEnabled = false;
        activity.lastSelectedIndex = 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host is expected to implement UpdateClassList; prepareDataForTab calls this
            // callback with each tab's items.
            callback = (UpdateClassList) context;
        } catch (Exception e) {

        }
    }

    /**
     * Lets the host receive the items loaded for the page at the given index.
     */
    public interface UpdateClassList {
        void didUpdateClassList(Boolean add_cancel, Boolean isLoginEnabled, ArrayList<MFScheduleItem> classList, Integer index);
    }

    /**
     * Runs only when a trainer is stored locally: it logs in again with the stored username and
     * password, logs success, removes the stored trainer on error code 1007, and logs every other
     * error.
     */
    private void validateUser() {
        Trainer trainer = Trainer.getFromLocalStore();
        if (trainer == null) {
            return;
        }
        final String usernameText = trainer.getUsername();
        String password = trainer.getPassword();
        TrainerLoginApi request = new TrainerLoginApi(new SLApiClient.ResultListener() {
            @Override
            public void onSuccessResponse(SLApiClient request,Object response) {
                KinesisEventLog logger = getEventLogger();
                logger.addHeaderParam("eventType",KinesisEventLog.ServerLogEventType.MF_STAFF_LOGIN_SUCCESS.getValue());
                logger.addHeaderParam("sourceId",null);
                logger.addHeaderParam("staffUsername",usernameText);
                logger.setSLApiDetails(request, true);
                logger.save();
                logger.submit();
            }

            @Override
            public void onErrorResponse(SLApiClient request,MFResponseError error) {
                // go back to logged out state
                if (error.getCode() == 1007) {
                    Trainer.remove();
                } else {
                    KinesisEventLog logger = getEventLogger();
                    logger.setApiError(error);
                    logger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.MF_STAFF_LOGIN_FAILED.getValue());
                    logger.addHeaderParam("staffUsername", usernameText);
                    logger.addHeaderParam("sourceId", null);
                    logger.setSLApiDetails(request, false);
                    logger.save();
                    logger.submit();
                }
            }
        });
        request.setUsername(usernameText);
        request.setPassword(password);
        request.addBodyParam("username", usernameText);
        request.addBodyParam("password", password);

        // The account id header is added only when an account is current.
        String accountId = Config.getCurrentAccountId();
        if(accountId != null){
            request.addHeader("accountId", accountId);
        }

        request.fire();

    }

    /**
     * Chooses between three local shortcuts and a server fetch. A true argument forces the fetch
     * past the cached-items shortcut; a fetch paints the page on success or shows a retry message
     * on failure. Either way a load event is logged.
     */
    public void loadDataFromServer(final Boolean isPullToRefresh) {
        // Example: with a filter on and data loaded, a pull to refresh only stops the spinner;
        // onActivityResult sets updateFilterData first so its reload gets through.
        if (isPullToRefresh == true && isFilterActive && updateFilterData == false && listViewData.isEmpty() == false) {
            //update the layout manually. No need to call App for every list
            swipeRefreshLayout.setRefreshing(false);

            return;
        }

       MFBookingModule  module = getBookingModule();
        MFActivityScheduleList  activityScheduleList  = ((MFActivityScheduleList) getActivity());
       // Service bookings that already hold data refilter locally with the host's filters, when it
       // has any, and never hit the server here.
       if(module.isServiceBooking == true && activityScheduleList != null && listViewData != null && listViewData.isEmpty() == false){
           if(activityScheduleList.serviceFilters.isEmpty() == false){
               uiFilterSections = activityScheduleList.serviceFilters;
           }
           filterServiceBooking();
           setDataInListAdapter();
           return;
       }

        // In tab layouts with cached items and no filter, a normal load only re-runs the search
        // and, for services with a host filter on, the service filter.
        if(isFilterActive == false && layoutStyle != 2 && isPullToRefresh == false && listItems != null && listItems.size() > 0){
            applyFilter();

            if(activityScheduleList != null && activityScheduleList.isServiceFilterOn && module.classType == MFBookingModule.MFClassType.SERVICES){
                uiFilterSections = activityScheduleList.serviceFilters;
                filterServiceBooking();
            }
            setDataInListAdapter();
            return;
        }

        // The progress wheel needs the fragment's view, so it is skipped when the view is gone.
        if (getView() != null) {
            showProgressWheel((ViewGroup) this.getView());
        }


            // Both callbacks move UI work onto the UI thread and skip it when the fragment has no
            // activity.
            final MFClassRequest request = new MFClassRequest(new SLApiClient.ResultListener<MFClassRequest>() {
                @Override
                public void onSuccessResponse(final SLApiClient apiClient, final MFClassRequest response) {
                    if (getActivity() != null) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list.clear();
                            hideProgressWheel(false);
                            list = response.list;
                            items = response.itemData;

                            MFActivityScheduleList activityScheduleList  = ((MFActivityScheduleList) getActivity());
                            Boolean isServiceFilterEnabled = activityScheduleList.isServiceFilterOn;

                            // Without an active filter the sections come from the host when its
                            // service filter is on, else from the server's uiFilter; with a filter
                            // active they change only to the host's sections, so the user's
                            // choices survive the reload.
                            if(!isFilterActive){
                                if(isServiceFilterEnabled){
                                    uiFilterSections = activityScheduleList.serviceFilters;
                                }
                                else{
                                    uiFilterSections = response.uiFilter;
                                }
                            }
                            else if(isServiceFilterEnabled){
                                uiFilterSections = activityScheduleList.serviceFilters;
                            }


                            isLoaded = true;
                            swipeRefreshLayout.setRefreshing(false);

                            // An empty page shows the empty message; for services a fetch made for
                            // the filter still stores the empty list and opens the sheet or
                            // re-applies the filter, and filterServiceBooking then updates the
                            // filter state.
                            if(list.isEmpty()) {
                                String title = getString(R.string.mf_list_msg_title_empty);
                                flashMessage.setTitleText(title);

                                String message =  layoutStyle == 1 ?  getString(R.string.mf_list_calendar_msg_empty) : getString(R.string.mf_list_msg_empty_list);
                                flashMessage.setSubTitleText(message);
                                flashMessage.present();

                                if(getBookingModule().classType == MFBookingModule.MFClassType.SERVICES){
                                    if(callListApiForFilter){
                                        listViewData = response.list;
                                        if(updateFilterData){
                                            layoutStyle = 1;
                                            updateFilterList();

                                        }
                                        else{
                                            loadFilterBottomSheet();
                                        }
                                    }
                                    filterServiceBooking();
                                }


                            }else{
                                // Login availability comes from the reservation metadata, and is
                                // kept unchanged when the metadata lacks it.
                                if(items.getReservation() != null && items.getReservation().getLoginEnabled() != null){
                                    isLoginEnabled = items.getReservation().getLoginEnabled();
                                }

                                // Search becomes available once a non-empty page arrives outside a
                                // search.
                                if(!list.isEmpty() && !isSearching){

                                    searchEnabled = true;
                                }
                                // A fetch made for the filter stores the items for the sheet and
                                // then either re-applies the previous filter in the list layout or
                                // opens the sheet; it does not go through the prepare methods.
                                if(callListApiForFilter){
                                    listViewData = response.list;
                                    if(updateFilterData){
                                        layoutStyle = 2;
                                        updateFilterList();

                                    }
                                    else{
                                        loadFilterBottomSheet();
                                    }
                                }
                                else if (layoutStyle == 2) {
                                    listItems = response.list;
                                    listViewData = response.list;
                                    itemsForList = response.itemData;
                                    prepareDataForList(list,items);
                                }
                                else {
                                    // Services tabs also keep the items in listViewData so the
                                    // filter button can open the sheet without another fetch.
                                    if(getBookingModule().classType == MFBookingModule.MFClassType.SERVICES) {
                                        listViewData = response.list;
                                    }
                                    tabViewData = response.list;
                                    itemsForTab = response.itemData;
                                    prepareDataForTab(response.list,items);
                                }
                            }
                            //Add backend Kinesis log
                            KinesisEventLog logger = getEventLogger();
                            logger.addHeaderParam("eventType",KinesisEventLog.ServerLogEventType.MF_SCHEDULE_LIST_SUCCESS.getValue());
                            // totalCount is the size of the items just received, or 0 when there
                            // are none.
                            if(list != null){
                                logger.addBodyParam("totalCount",list.size());
                            }else{
                                logger.addBodyParam("totalCount",0);
                            }
                            JSONObject obj = new JSONObject();
                            MFClassRequest eventRequest = (MFClassRequest)apiClient;
                            if(eventRequest != null){
                                // Event-type pages log program, untilMidnight and includeTypes
                                // under "filter" with source eventTypeModule; other pages log the
                                // filters JSON that was sent.
                                if(isFromEventTypeDetail){
                                    try {
                                    obj.put("program",eventRequest.programId);
                                    obj.put("untilMidnightInDays",eventRequest.untilMidnight);
                                    obj.put("includeTypes",eventRequest.includeTypes);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    logger.addBodyParam("filter",obj);
                                    logger.addBodyParam("source", "eventTypeModule");
                                }else{
                                    try {
                                        if (eventRequest.filter != null) {
                                            logger.addBodyParam("filter", ((MFClassRequest) apiClient).filter);
                                        }

                                    } catch (Exception ex){
                                        ex.printStackTrace();
                                    }

                                }
                            }
                            logger.setSLApiDetails(apiClient, true);
                            logger.saveAndSubmit();

                        }
                    });
                    }

                    // Set on the callback thread as soon as a response arrives, even when the UI
                    // update was skipped.
                    isLoadedApi = true;
                }

                @Override
                public void onErrorResponse(final SLApiClient apiClient, final MFResponseError error) {

                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response carrying a grant action is handed to handleForceLogout,
                            // and neither the failure log nor the error message is shown.
                            MFBookingRequest requestStatus = (MFBookingRequest) apiClient;
                            if(requestStatus.grantAction != null){
                                handleForceLogout(requestStatus, error);
                                return;
                            }

                            isLoadedApi = true;
                            //Add backend Kinesis log
                            KinesisEventLog logger = getEventLogger();

                            logger.addHeaderParam("eventType",KinesisEventLog.ServerLogEventType.MF_SCHEDULE_LIST_FAILURE.getValue());
                            if(isFromEventTypeDetail){
                                JSONObject obj = new JSONObject();
                                MFClassRequest eventRequest = (MFClassRequest)apiClient;
                                if(eventRequest != null){
                                    try {
                                        obj.put("program",eventRequest.programId);
                                        obj.put("untilMidnightInDays",eventRequest.untilMidnight);
                                        obj.put("includeTypes",eventRequest.includeTypes);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                logger.addBodyParam("filter",obj);
                                logger.addBodyParam("source", "eventTypeModule");
                            }else {
                                // Outside event-type pages the failure log carries the module's
                                // configured filters as JSON.
                                if (getBookingModule() != null) {
                                    MFBookingModule bookingModule = getBookingModule();
                                    if (bookingModule != null && bookingModule.getFilters() != null) {
                                        try {
                                            logger.addBodyParam("filter", new JSONObject(bookingModule.getFilters()));
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                            logger.setSLApiDetails(apiClient,true);
                            logger.setApiError(error);
                            logger.saveAndSubmit();

                            // The error is shown with a retry button; retry hides the message,
                            // reloads with the cached-items shortcut bypassed and shows the wheel
                            // again.
                            hideProgressWheel(false);
                            swipeRefreshLayout.setRefreshing(false);
                            flashMessage.setTitleText(error.getTitle());
                            flashMessage.setSubTitleText(error.getDescription());
                            flashMessage.setReTryButtonText(getString(R.string.re_try));
                            flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                                @Override
                                public void onClicked(FlashMessage message) {
                                    flashMessage.hide(true);
                                    loadDataFromServer(true);
                                    if (getView() != null) {
                                        showProgressWheel((ViewGroup) getView());
                                    }
                                }
                            });
                            flashMessage.present();
                        }
                    });

                }
            });
            // The body sent is {"data": {"filters": {...}, "moduleId": ...}}, with moduleId
            // present only when the module has an id.
            try {
                HashMap<String, Object> body = new HashMap<>();
                JSONObject JSONBody = new JSONObject();
                JSONObject filters = new JSONObject();
                if (getBookingModule() != null) {
                    MFBookingModule bookingModule = getBookingModule();

                    String timezone = null;
                    MFBookingModule module = getBookingModule();
                    if(module != null && bookingModule != null && bookingModule.timezone != null){
                        timezone = bookingModule.timezone;
                    }

                    Date today = new Date();
                    // Bounds are sent in UTC in the form yyyy-MM-dd'T'HH:mm:ss'Z', with an English
                    // locale so the digits are ASCII.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                    if(layoutStyle == 2 || callListApiForFilter == true){


                        MFBookingModule.MFClassType classType = null;

                        if(bookingModule != null) classType = bookingModule.classType;

                        if(classType != MFBookingModule.MFClassType.SERVICES){
                            filters = new JSONObject("{}");
                        }
                        else{
                            filters = new JSONObject(getBookingModule().getFilters());
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(new Date()); // Keep current time

                            // Page 0 starts at the current moment; other pages start at a day
                            // start that DateUtils derives from the index in the module's time
                            // zone, and DateUtils' end of day for the same index sets "until".
                            if(index == 0){
                                filters.put("from", dateFormat.format(today));
                            }

                            if(index != 0){
                                today = DateUtils.getStartOfDayInLocal(today, index,timezone);
                                filters.put("from", dateFormat.format(today));
                            }

                            Date endOfDay = DateUtils.getEndOfDayInLocal(today, index, timezone);

                            filters.put("until", dateFormat.format(endOfDay));
                        }
                    }
                    else{
                        // Tab layouts always send the module's filters plus the date window of
                        // this page, whatever the class type.
                        filters = new JSONObject(getBookingModule().getFilters());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(new Date()); // Keep current time

                        if(index == 0){
                            filters.put("from", dateFormat.format(today));
                        }

                        if(index != 0){
                            today = DateUtils.getStartOfDayInLocal(today, index,timezone);
                            filters.put("from", dateFormat.format(today));
                        }

                        Date endOfDay = DateUtils.getEndOfDayInLocal(today, index, timezone);

                        filters.put("until", dateFormat.format(endOfDay));
                    }

                    // Example: classes in list layout leave filters as {}, whose length is 0, so
                    // the module's filters are sent unchanged.
                    if(filters.length() == 0)
                    {
                        filters = new JSONObject(getBookingModule().getFilters());
                    }

                    JSONBody.put("filters", filters);
                    // Kept on the request so the success log can report the filters actually sent.
                    request.filter = filters;

                    if (bookingModule.getId() != null) {
                        JSONBody.put("moduleId", bookingModule.getId());
                    }
                    request.addBodyParam("data", JSONBody);
                    request.setTag(index);
                }

                // The event-type URL and flag are set only for event-type pages that have a URL.
                if(isFromEventTypeDetail){
                    if(eventTypeUrl != null){
                        request.setEventTypeUrl(eventTypeUrl);
                        request.setFromEventType(isFromEventTypeDetail);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        request.fire();
    }

    /**
     * A grant action with a URL starts the licence flow; without one, only error code 1013 goes to
     * MFBookingHandleForceLogout, and any other code leaves the screen unchanged.
     */
    public void handleForceLogout(MFBookingRequest requestStatus, MFResponseError error){
        if(requestStatus.grantAction.grantActionUrl != null){
            processGrantAction(requestStatus.grantAction);
        }
        else if(error.getCode() == 1013){
            MFBookingHandleForceLogout.handleForceLogout(getActivity(), requestStatus, error);
        }
    }

    /**
     * The list layout shows every item on one page, so the month strips are hidden and the pager
     * disabled before listItems, set by the caller, is searched and painted.
     */
    public void prepareDataForList(ArrayList<MFScheduleItem> mClasses,MFMetaItems items){
        sections.clear();

        MFActivityScheduleList mfActivityScheduleList= (MFActivityScheduleList) getActivity();
        if(mfActivityScheduleList != null){
            mfActivityScheduleList.monthScrollView.setVisibility(View.GONE);
            mfActivityScheduleList.monthNameScrollView.setVisibility(View.GONE);
            // hide the tab.
            mfActivityScheduleList.schedulerListViewPager.setEnabled(false);
        }
        applyFilter();
        setDataInListAdapter();
    }

    /**
     * Reports this page's items to the host, makes them the searchable set, applies search and the
     * service filter, then paints. The callback is null when the host does not implement
     * UpdateClassList.
     */
    public void prepareDataForTab(ArrayList<MFScheduleItem> mClasses,MFMetaItems items){
        MFBookingSection mfBookingSection = new MFBookingSection();
        mfBookingSection.classList = mClasses;

        callback.didUpdateClassList(true, isLoginEnabled, mfBookingSection.classList, index);
        listItems = mfBookingSection.classList;
        applyFilter();
        filterServiceBooking();
        setDataInListAdapter();
    }

    /**
     * Attaches the sticky header decoration once in the list layout, then chooses the adapter
     * data: listFilteredClasses while a filter is active, activeFilteredList when that is empty,
     * and filteredList otherwise. Example: a filter leaves 5 items and the search matches none, so
     * the adapter still shows the 5.
     */
    private void setDataInListAdapter() {
        if(layoutStyle == 2 && isSearching == false && headerAdded == false){
            headersDecor = new StickyRecyclerHeadersDecoration(scheduleListAdapter);
            recyclerView.addItemDecoration(headersDecor);
            headerAdded = true;
        }

        MFActivityScheduleList mfActivityScheduleList= (MFActivityScheduleList) getActivity();

        if(layoutStyle == 2 && headerAdded == false){
            headersDecor = new StickyRecyclerHeadersDecoration(scheduleListAdapter);
            recyclerView.addItemDecoration(headersDecor);

            headerAdded = true;
        }

        if(isFilterActive){
            if(listFilteredClasses.isEmpty()){
                scheduleListAdapter.setData(activeFilteredList);
            }
            else{
                scheduleListAdapter.setData(listFilteredClasses);
            }

        }
        else{
            scheduleListAdapter.setData(filteredList);
        }

        // The empty message appears when nothing is filtered and neither filteredList nor
        // mfBookingSection holds items.
        if(!isFilterActive && (filteredList == null || filteredList.isEmpty()) && (mfBookingSection == null || mfBookingSection.classList == null || mfBookingSection.classList.isEmpty())) {
            String title = getString(R.string.mf_list_msg_title_empty);
            flashMessage.setTitleText(title);

            String message =  layoutStyle == 1 ?  getString(R.string.mf_list_calendar_msg_empty) : getString(R.string.mf_list_msg_empty_list);
            flashMessage.setSubTitleText(message);
            flashMessage.hideButton();
            flashMessage.present();
        }

        MFBookingModule module = getBookingModule();

        // After the first response, a services page whose host service filter matched nothing also
        // shows the empty message.
        if(isLoadedApi == true && mfActivityScheduleList != null && mfActivityScheduleList.isServiceFilterOn && activeFilteredList.isEmpty() && module.classType == MFBookingModule.MFClassType.SERVICES) {
            String title = getString(R.string.mf_list_msg_title_empty);
            flashMessage.setTitleText(title);

            String message =  layoutStyle == 1 ?  getString(R.string.mf_list_calendar_msg_empty) : getString(R.string.mf_list_msg_empty_list);
            flashMessage.setSubTitleText(message);

            flashMessage.hideButton();
            flashMessage.present();
        }
    }

    /**
     * Rebuilds listFilteredClasses from activeFilteredList, keeping items whose search index
     * contains the query, ignoring case; an empty activeFilteredList leaves everything unchanged.
     * Pattern.quote makes the query literal. Example: query "yo" becomes (?i:.*\Qyo\E.*) and
     * matches "Morning Yoga".
     */
    private void filterSearchList() {
        if (activeFilteredList.size() == 0) {
            return;
        }

        listFilteredClasses.clear();

        for (MFScheduleItem aClass : activeFilteredList) {
            if (queryString != null && queryString.length() > 0) {

                String pattern = String.format("(?i:.*%s.*)", Pattern.quote(queryString));
                String searchString = aClass
                        .getSearchIndex();
                if (!searchString.matches(pattern)) {
                    continue;
                }
            }
            listFilteredClasses.add(aClass);
        }

        // The empty message toggles with the result, and it has no retry button because no request
        // failed.
        if (listFilteredClasses.size() == 0) {
            String title = getString(R.string.mf_list_msg_title_empty);
            flashMessage.setTitleText(title);

            String message =  layoutStyle == 1 ?  getString(R.string.mf_list_calendar_msg_empty) : getString(R.string.mf_list_msg_empty_list);
            flashMessage.setSubTitleText(message);

            flashMessage.hideButton();
            flashMessage.present();
        } else {
            flashMessage.hide(true);
        }

    }

    /**
     * Same search as filterSearchList, but from listItems into filteredList; with empty listItems
     * it returns before clearing, so the previous filteredList and message stay.
     */
    private void applyFilter() {
        if(listItems.size() == 0){
            return;
        }
        filteredList.clear();
        for (MFScheduleItem aClass : listItems) {
            //look for query string
            if (queryString != null && queryString.length() > 0) {

                String pattern = String.format("(?i:.*%s.*)", Pattern.quote(queryString));
                String searchString = aClass
                        .getSearchIndex();
                if (!searchString.matches(pattern)) {
                    continue;
                }
            }
            filteredList.add(aClass);
        }
        if (filteredList.size() == 0) {
            String title = getString(R.string.mf_list_msg_title_empty);
            flashMessage.setTitleText(title);

            String message =  layoutStyle == 1 ?  getString(R.string.mf_list_calendar_msg_empty) : getString(R.string.mf_list_msg_empty_list);
            flashMessage.setSubTitleText(message);

            flashMessage.hideButton();
            flashMessage.present();
        } else {
            flashMessage.hide(true);
        }
    }

    /**
     * Each event gets a new logger carrying the module, its identity provider id, the sourceTypeId
     * when set, and the member id of the BL user when one is signed in.
     */
    public KinesisEventLog getEventLogger(){
        KinesisEventLog logger = new KinesisEventLog();
        if(getBookingModule() != null) {
            logger.setModule(getBookingModule());
            logger.addHeaderParam("externalIdentityProvider", this.getBookingModule().getIdentityProviderId());
        }
        if(sourceTypeValue != null) logger.addHeaderParam("sourceTypeId", new Integer(sourceTypeValue));
        ApiUser user = ApiUser.getUserByProvider(ApiUser.ApiUserProvider.BL);
        if(user != null)
            logger.addHeaderParam("externalIdentityId", user.getMemberId());
        return logger;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // Only these request and result code combinations trigger a reload.
        if((requestCode == 23 && resultCode == 24)
                || resultCode == 5
                || resultCode == 29) {
            isPullTorefresh = true;
            // With a filter on, both flags are set so the fetch passes the early return in
            // loadDataFromServer and ends in updateFilterList, which re-applies the filter to the
            // new data.
            if(isFilterActive){
                updateFilterData = true;
                callListApiForFilter = true;
                loadDataFromServer(true);
            }
            else{
                // Without a filter, the host's cart count is refreshed and the page reloads
                // normally.
                MFActivityScheduleList activity = (MFActivityScheduleList) getContext();
                activity.fetchCartCount();
                loadDataFromServer(isPullTorefresh);
            }
        }
    }

    /**
     * Hands the grant action to LicenceCheckManager and maps its callbacks onto this screen: the
     * loader drives the progress wheel, success reloads, a grant URL opens as a licence-check app
     * link, and cancel shows a failure message with retry.
     */
    public void processGrantAction(LicenceResponse response){

        LicenceCheckManager.getInstance().processGrantAction(getActivity(), response, new LicenceCheckManager.LicenceListener() {
            @Override
            public void showUserMessage(String title, String msg) {

            }

            @Override
            public void showLoader(boolean show) {
                if(show){
                    showProgressWheel((ViewGroup) getView());
                }else{
                    hideProgressWheel(true);
                }
            }

            @Override
            public void openPayWall(String payWallUrl) {

            }

            @Override
            public void onGrantActionSuccess(LicenceResponse response) {
                Log.d("WWWWWW", "onGrantActionSuccess");
                loadDataFromServer(true);
            }

            @Override
            public void onGrantAction(String grantActionUrl) {
                DeepLinkInfo dp =  new  DeepLinkInfo(grantActionUrl);
                dp.isLicenceCheck = true;
                ((BaseActivity) getActivity()).openAppLink(dp, null);

            }


            @Override
            public void onLicenceCancel() {
                if(flashMessage != null){
                    flashMessage.setTitleText(getString(R.string.mf_class_licence_check_failed_title));
                    flashMessage.setSubTitleText(getString(R.string.mf_class_licence_check_failed));
                    flashMessage.showRetryButton();

                    flashMessage.setOnButtonClickListener(new FlashMessage.OnClickRefreshListener() {
                        @Override
                        public void onClicked(FlashMessage message) {
                            flashMessage.hide(true);
                            loadDataFromServer(true);
                        }
                    });
                    flashMessage.present();
                }

                hideProgressWheel(true);
            }
        });
    }

    /**
     * Applies the host's service filters to listItems: each selected item becomes an
     * MFFilterEventType with its section's type, and an item is kept when its leader's name equals
     * the title of a selected TRAINER entry. Other types are ignored. Example: trainers A and B
     * selected, items led by B, C and B, giving the two B items. The result fills both filtered
     * lists and sets isFilterActive.
     */
    public void filterServiceBooking(){
        ArrayList<MFFilterEventType> filterItems = new ArrayList <>();

        MFActivityScheduleList mfActivityScheduleList = (MFActivityScheduleList) getActivity();

        if(mfActivityScheduleList == null) return;


        for(MFFilterSection filter: mfActivityScheduleList.serviceFilters){

            for(MFFilterItem item: filter.getItems()){
                if(item.getIsSelected()){
                    String type = filter.getType();
                    MFFilterEventType filterType = new MFFilterEventType(item, type);
                    filterItems.add(filterType);
                }
            }
        }
        ArrayList<MFScheduleItem> filteredItems = new ArrayList <>();
        Boolean isItemsFiltered = false;
        // With no items, the filter counts as on whenever any entry of uiFilterSections is
        // selected, leaving both filtered lists empty.
        if(listItems.isEmpty()){
            for(MFFilterSection filter: uiFilterSections){
                for(MFFilterItem item: filter.items){
                    if(item.getIsSelected()){
                        isItemsFiltered = true;
                        break;
                    }
                }
            }
        }
        else {
            for (MFScheduleItem item: listItems){
                for(MFFilterEventType filterItem: filterItems){
                    switch (filterItem.filterType){
                        case TRAINER:
                           isItemsFiltered = true;

                            if(item.getLeader() != null){
                                if(filterItem.getTitle().equals(item.getLeader().getName())){
                                    filteredItems.add(item);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }


        // When no TRAINER entry was selected, every item passes and the filter is marked off.
        if(isItemsFiltered == false){
           filteredItems = new ArrayList<>(listItems);
            isFilterActive = false;
        }
        else{
            isFilterActive = true;
        }

        // Refreshes the button here because isFilterActive may have just changed.
        updateFloatingFilterButton();

        listFilteredClasses = new ArrayList <>(filteredItems);
        activeFilteredList = new ArrayList<>(filteredItems);



    }

    public void fetchData(){

    }

}
