/*
 * Shows one bookable class or activity in detail and drives booking, payment, cancellation,
 * sharing and calendar export from it. The item arrives as a parcel, or only its id arrives in
 * sessionId; with only an id, refreshView starts a fetch and leaves the scroll view hidden until
 * data is back. detailType picks the path: 333 uses the activity info and price requests, and any
 * other value uses the sessions request. refreshView rebuilds the sections from scheduleItem,
 * globalInfo and the static GSActivityScheduleList.linkedMemberId, which this screen shares with
 * the schedule list. Results of the screens it opens come back through onActivityResult, which
 * refetches data or records analytics.
 */
package com.albelix.welveTra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.TypefaceSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.legend.modal.Site;
import com.albelix.gsActivity.entity.SiteEntity;
import com.albelix.gsActivity.entity.SlotItem;
import com.albelix.welveTra.modal.AddOnOption;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.welveTra.modal.BookingItem;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.welveTra.modal.PriceInfo;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.myfitapplib.model.gs.BookingStatus;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.myfitapplib.model.gs.GsConfig;
import com.albelix.myfitapplib.model.gs.RequestStatus;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppUtils;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.BookingResultCode;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.IntRangeInputFilter;
import com.albelix.views.ListDividerDecoration;

import activity.ActivityInfoRequest;
import activity.ActivityPriceRequest;
import app.api.ApiException;
import api.ApiRequest;
import app.favourites.ClubMapper;
import app.flags2.FeatureFlags;
import app.ralrilix.BookingListRequest;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSSessionsRequest;
import app.ralrilix.ScheduleItemRequest;
import messages.Toaster;
import org.parceler.Parcels;
import app.welvetra.schedule.BookableItemPickerDialog;
import app.welvetra.schedule.HostActivity;
import app.welvetra.schedule.BookingResponseHandler;
import app.welvetra.schedule.Reloadable;
import app.welvetra.schedule.ScheduleDetailsCheckListener;
import app.welvetra.schedule.ScheduleDetailsTask;
import app.welvetra.schedule.ScheduleActionClickListener;
import app.welvetra.schedule.ScheduleCallbackHandler;
import app.welvetra.schedule.ScheduleDialogClickListener;
import app.welvetra.schedule.ScheduleRequestHandler;
import app.welvetra.schedule.ScheduleResponseHandler;
import app.session.AppSession;
import app.legend.ui.ListAdapter;
import app.legend.ui.SearchTextWatcher;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The public fields and methods are what the handler and listener objects built with this activity
 * can reach; the activity passes itself and an index to each of them.
 */
public class GSActivityScheduleDetails extends HostActivity implements Reloadable {

    /**
     * Read from the gs_single_activity extra. When true, onDestroy clears the shared linked member
     * id.
     */
    public boolean singleActivity = false;
    @Override
    public final void onSwitchResult(boolean reload)
    {
        // Only a true reload with a selected member rebuilds the screen; otherwise the call does
        // nothing.
        if(reload)
        {
            if(findSelectedMember() !=null)
            {
                BookingItem bookingItem = findSelectedMember();
                String pref_display_name = AppUtils.formatName(bookingItem.getDisplayName());

                floatingToggleButton.setText(pref_display_name);
                floatingToggleButton.setBackgroundColor(AppUtils.getBackgroundColor(bookingItem.memberId));

                // The id for the next fetch is taken before scheduleItem is cleared. For detail
                // type 333 with a non-empty activityId that id is used, otherwise the item's own
                // id, and refreshView then passes sessionId to fetchActivityInfo or fetchDetails.
                if (detailType == 333 && scheduleItem.activityId != null && !scheduleItem.activityId.isEmpty())
                    sessionId = scheduleItem.activityId;
                else
                    sessionId = scheduleItem.getId();

                // Clearing the item sends refreshView down its "nothing to show" branch, which
                // hides the content and fetches by sessionId for the newly chosen member.
                scheduleItem=null;

                refreshView();

                FeatureFlags.DEFAULT.enabled=true;
            }

        }

    }


    /**
     * Redraws the member toggle after the base class has synced the profile; the login result in
     * onActivityResult calls syncProfile, which leads here.
     */
    @Override
    public final void onProfileSynced() {
        super.onProfileSynced();
        updateLinkedMemberView();
    }

    /**
     * The static linked member id is cleared only for a screen opened as a single activity; in any
     * other case the selection stays for the schedule list.
     */
    @Override
    public final void onDestroy() {
        if(singleActivity)
        {
            GSActivityScheduleList.linkedMemberId=null;
        }

        super.onDestroy();

    }

    /**
     * A plain title-and-message dialog used for payment results. Title and message travel in the
     * argument Bundle, so they survive the fragment being recreated; the public no-argument
     * constructor is what the framework uses for that recreation.
     */
    static public class MessageDialogFragment extends DialogFragment
    {
        public MessageDialogFragment() {}

        public MessageDialogFragment(int i) {}

        /**
         * Stores title and message under the keys "title" and "message", which onCreateDialog
         * reads back; a null value gives a dialog without that text.
         */
        public static MessageDialogFragment newInstance(String title, String message)
        {
            MessageDialogFragment fragment = new MessageDialogFragment(0);

            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {

            // getArguments() is non-null only for instances made by newInstance; the no-argument
            // constructor sets none.
            String title = getArguments().getString("title");
            String message = getArguments().getString("message");

            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(
                            R.string.alert_dialog_ok,
                            new DismissDialogClickListener(this))
                    .create();
        }


    }

    /**
     * The action waiting on an asynchronous step. It starts as None; the share and calendar clicks
     * set Share or AddToCalendar before a deep link is requested.
     */
    public enum PendingAction
    {
        Book, Pay, Cancel, UpdatePrice, AddToCalendar, Share, LicenceCheck, None
    };

    /**
     * Where the screen was opened from, read from the "from" extra with GS_CLASS_LIST as the
     * default. GS_MY_BOOKINGS hides the member toggle and changes whose name heads the price
     * breakdown.
     */
    public enum EntryPoint { GS_CLASS_LIST, GS_MY_BOOKINGS };

    /**
     * The item on screen. It is null while loading when only an id was passed, and onSwitchResult
     * sets it to null to force a reload.
     */
    public GSScheduleItem scheduleItem;
    public GSGlobalInfo globalInfo;
    /**
     * Id used for fetching when no item is held; for detail type 333 it can hold an activity id.
     */
    public String sessionId;
    public EntryPoint entryPoint;


    public FlashMessage flashMessage;
    /**
     * Day-level format, used only to tell whether the calendar day changed between onPause and
     * onResume.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");

    public PendingAction pendingAction = PendingAction.None;
    /**
     * Defaults to 332 and is overwritten from GS_DETAIL_TYPE_PARCEL_KEY in onCreate; 333 selects
     * the activity path everywhere in this class.
     */
    public int detailType = 332;
    public ExtendedFloatingActionButton floatingToggleButton;
    /**
     * Whether the member's own place counts in the add-on dialog total. It is copied from the item
     * each time the dialog opens.
     */
    public Boolean includedMe=true;
    /**
     * Rows of the add-on dialog: the member row (id "-1") comes first, then the item's add-ons.
     * The list is refilled on each opening and summed by formatTotalPrice.
     */
    public final ArrayList<AddOnOption> addOnOptions = new ArrayList<>();

    /**
     * Reports a failed booking step to the server. putObjectParam and putHeadParam take the value
     * before the key, while putStringParam and putLongParam take the key first; keep that order
     * when adding fields. Item and module fields are added only when those objects exist.
     */
    public static void postError(GSActivityScheduleDetails details, BookingResultCode resultCode, String err, String redirectUrl)
    {
        ApiRequest pixelRequest = new ApiRequest(resultCode);

        Module module = details.getModule();

        pixelRequest.putStringParam("err",err);

        if(details.scheduleItem != null) {
            pixelRequest.putObjectParam(details.scheduleItem.getMyBookingId(), "bookingId");
            pixelRequest.putStringParam("price", details.scheduleItem.getCurrencyToDisplay());
            pixelRequest.putStringParam("sessionId", details.scheduleItem.getId());
        }

        pixelRequest.putStringParam("rURL",redirectUrl);

        if(module != null) {
            pixelRequest.putStringParam("scopeId",details.getModule().getParam1());
            pixelRequest.putLongParam("mod", details.getModule().getId());
        }

        pixelRequest.execute();
    }

    /**
     * Same report as postError without the "err" field, sent when a deep link leads to a redirect
     * URL.
     */
    public static void postDeepLinkRedirect(GSActivityScheduleDetails details, BookingResultCode resultCode, String redirectUrl)
    {
        ApiRequest pixelRequest = new ApiRequest(resultCode);

        Module module = details.getModule();

        pixelRequest.putStringParam("rURL",redirectUrl);

        if(details.scheduleItem != null) {
            pixelRequest.putObjectParam(details.scheduleItem.getMyBookingId(), "bookingId");
            pixelRequest.putStringParam("price", details.scheduleItem.getCurrencyToDisplay());
            pixelRequest.putStringParam("sessionId", details.scheduleItem.getId());
        }

        if(module != null) {
            pixelRequest.putStringParam("scopeId", details.getModule().getParam1());
            pixelRequest.putLongParam("mod", details.getModule().getId());
        }

        pixelRequest.execute();
    }

    /**
     * Shows an API error as a dialog. Code 1007 gets a login button, handled by
     * ScheduleDialogClickListener index 0, plus a cancel button that just closes; any other code
     * gets only OK.
     */
    public static void showAlert(GSActivityScheduleDetails d, ApiException e) {

        try
        {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(d);
            alertDialog.setMessage(e.getDescription())
                    .setTitle(e.getErrorTitle());

            if (e.getCode() == 1007)
            {
                alertDialog.setPositiveButton(R.string.gs_activity_login_title, new ScheduleDialogClickListener(d, 0));
                alertDialog.setNegativeButton(R.string.gs_activity_login_cancel,null);
            }
            else
                alertDialog.setPositiveButton(R.string.ok,null);

            AlertDialog present = alertDialog.create();

            present.show();


        }
        catch (WindowManager.BadTokenException ex) {
            ex.printStackTrace();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Looks the flash view up again on each call and keeps it in flashMessage. A null title or
     * message leaves that line as it was.
     */
    public static void showFlashMessage(GSActivityScheduleDetails gsActivityScheduleDetails, String text, String message, boolean retry)
    {
        gsActivityScheduleDetails.flashMessage = (FlashMessage) gsActivityScheduleDetails.findViewById(R.id.flash_message);

        if (text != null)
            gsActivityScheduleDetails.flashMessage.setTitleText(text);

        if (message != null)
            gsActivityScheduleDetails.flashMessage.setSubTitleText(message);

        // With retry, clicks on the button go to ScheduleRequestHandler index 2; without it, the
        // retry text is cleared so no stale button label stays.
        if (retry) {
            gsActivityScheduleDetails.flashMessage.setReTryButtonText(gsActivityScheduleDetails.getString(R.string.re_try));
            gsActivityScheduleDetails.flashMessage.setOnButtonClickListener(new ScheduleRequestHandler(gsActivityScheduleDetails, 2));
        }
        else {
            gsActivityScheduleDetails.flashMessage.clearRetryText();
        }

        gsActivityScheduleDetails.flashMessage.show();
    }

    /**
     * The group must contain children with ids label and icon. Used for the location, type,
     * duration and price rows, each of which becomes visible through this call.
     */
    public static void setInfoRow(ViewGroup group, int icon, String label)
    {
        TextView labelView = (TextView) group.findViewById(R.id.label);
        labelView.setText(label);
        group.setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView) group.findViewById(R.id.icon);
        imageView.setImageResource(icon);

    }
    /**
     * One response handler per request kind; the int picks a behaviour inside the handler class.
     */
    public final ScheduleCallbackHandler bookingCallback = new ScheduleCallbackHandler(this, 0);
    public final ScheduleResponseHandler loginCallback = new ScheduleResponseHandler(this, 0);
    /**
     * This is the same object as bookingCallback, so deep link responses and booking responses
     * reach one handler instance.
     */
    public final ScheduleCallbackHandler deepLinkCallback = bookingCallback;
    public final ScheduleCallbackHandler activityInfoCallback = new ScheduleCallbackHandler(this, 1);
    public final ScheduleResponseHandler detailsCallback = new ScheduleResponseHandler(this, 1);
    public final BookingResponseHandler priceCallback = new BookingResponseHandler(this, 1);
    public final ScheduleCallbackHandler linkedCallback = new ScheduleCallbackHandler(this, 2);
    public final ScheduleResponseHandler bookingListCallback = new ScheduleResponseHandler(this, 2);
    /**
     * The add-on dialog currently shown; didClickOnAddMoreItem creates a new one each time instead
     * of reusing it.
     */
    public Dialog addOnDialog;
    /**
     * The total label inside the add-on dialog, set from formatTotalPrice when the dialog opens.
     */
    public TextView actualPriceView;

    public static final int ZERO_VALUE = 0;

    public final void addItemParams(GSScheduleItem item, AnalyticsEventRecorder recorder) {
        addItemDetails(item, recorder);
    }

    /** A message with an OK button; the listener (null: just close) runs on OK. */
    public final void showDialog(String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, listener).show();
    }

    /** An analytics event carrying the request's URL, duration and parameters. */
    public final AnalyticsEventRecorder createRequestEvent(GSBaseRequest request) {
        return applyRequestFields(request);
    }

    /** Records a trigger such as "AFTER_SUCCESSFULL_BOOKING". */
    public final void logEvent(GSActivityScheduleDetails details, String trigger) {
        handleTrigger(details, trigger);
    }

    /**
     * Builds the add-on dialog from scratch. Needs scheduleItem and its slot, because the member
     * row takes the slot price.
     */
    public void didClickOnAddMoreItem(View view) {

        addOnDialog = new Dialog(this, R.style.DialogSlideAnimFadein);

        final ArrayList<AddOnOption> selection = addOnOptions;
        // addOnOptions is shared with formatTotalPrice, so it is cleared first; without this, rows
        // from an earlier opening would stack up and be counted again.
        selection.clear();

        LayoutInflater li = getLayoutInflater();
        View dialogView = li.inflate(R.layout.gs_activity_addon_list, null);
        RecyclerView _recyclerView_addon = (RecyclerView) dialogView.findViewById(R.id.recycler_view);

        // The item's currency code when present, otherwise the currency of the UK locale.
        Currency active_currency = scheduleItem.getCurrency() != null ? Currency.getInstance(scheduleItem.getCurrency()) : Currency.getInstance(Locale.UK);
        ListAdapter addOnAdapter = new ListAdapter(1);
        addOnAdapter.items = new ArrayList<>();
        addOnAdapter.context = this;
        addOnAdapter.currency = active_currency;
        addOnAdapter.listener = this;
        _recyclerView_addon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The first row stands for the member themselves.
        AddOnOption addOnOption = new AddOnOption();
        addOnOption.setId("-1");
        // Name on the member row: the selected linked member when a linked id is set, else the
        // signed-in member's full name, else the generic "me" string.
        if (GSActivityScheduleList.linkedMemberId!=null)
        {
            addOnOption.setName(findSelectedMember().getDisplayName());
        }
        else if(getLoggedInMember()!=null)
        {
            addOnOption.setName(getLoggedInMember().getFullName());

        }
        else
        {
            addOnOption.setName(getString(R.string.gs_party_booking_me));
        }
        addOnOption.setCost(scheduleItem.getSlot().getPrice());
        selection.add(addOnOption);

        // includedMe is reset from the item on each opening, so unconfirmed changes from an
        // earlier dialog are dropped.
        includedMe = scheduleItem.isIncludedMe;

        // Copies each add-on's confirmed count into its temporary count. The dialog then works on
        // the temporary counts, which formatTotalPrice sums, and this method leaves
        // getSelectedCount as it was.
        for (int i =0; i< scheduleItem.getAddonOptions().size(); i++)
        {
            scheduleItem.getAddonOptions().get(i).setTempSelectedCount(scheduleItem.getAddonOptions().get(i).getSelectedCount());
        }

        selection.addAll(scheduleItem.getAddonOptions());

        _recyclerView_addon.addItemDecoration(new ListDividerDecoration());
        _recyclerView_addon.setHasFixedSize(true);
        // The adapter gets the filled list only after every row is added, so the first draw
        // already shows all rows.
        addOnAdapter.items = selection;
        addOnAdapter.notifyDataSetChanged();
        _recyclerView_addon.setAdapter(addOnAdapter);

        addOnDialog.setCancelable(true);
        addOnDialog.setContentView(dialogView);
        addOnDialog.show();

        // Looked up from dialogView after setContentView, so the total starts from the counts just
        // copied.
        actualPriceView = (TextView) dialogView.findViewById(R.id.actual_price);
        actualPriceView.setText(formatTotalPrice());

        // The confirm button and the transparent backdrop use ScheduleActionClickListener indices
        // 0 and 1.
        Button add_details_action_btn = (Button) dialogView.findViewById(R.id.main_action_button);
        add_details_action_btn.setOnClickListener(new ScheduleActionClickListener(this, 0));

        RelativeLayout trans_view = (RelativeLayout) dialogView.findViewById(R.id.trans_view);
        trans_view.setOnClickListener(new ScheduleActionClickListener(this, 1));
    }

    public void didClickOnAddToCalender(View view) {
        // Recorded before either branch, so the deep link path also knows the link is for the
        // calendar.
        pendingAction = PendingAction.AddToCalendar;

        // A class screen in a GS_ACTIVITY module that does not use session ids skips the deep link
        // request. The calendar entry is then made at once, with no link line in its description.
        // Every other case requests a deep link first.
        if (detailType == 332 && !AppCapabilities.getInstance().usesSessionIds() && getModule().getType() == Module.ModuleType.GS_ACTIVITY)
        {
            addToCalendar(null);

            return;
        }

        createDeepLink();
    }

    /**
     * Asks for confirmation before cancelling. YES goes to ScheduleDialogClickListener index 2,
     * and NO only closes the dialog.
     */
    public void didClickOnCancelButton(View view)
    {
        final String msg = getResources().getString(R.string.GS_CANCEL_MSG_AREYOUSURE);


        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.YES,new ScheduleDialogClickListener(this, 2))
                .setNegativeButton(R.string.NO, null);

        builder.show();

    }

    /**
     * Steps the points down to the previous multiple of 50, never below 0. Example: 120 has
     * remainder 20 and becomes 100; 100 has remainder 0 and becomes 50; 30 becomes 0.
     */
    public void didClickOnLoyaltyMinus(View view) {

        float currentLoyalty = getSelectedLoyaltyPoints();

        int quantity = (int)(currentLoyalty % 50);

        if (quantity != 0)
        {
            currentLoyalty -= quantity;
            currentLoyalty = Math.max(currentLoyalty, 0);
        }
        else
        {
            currentLoyalty -= 50;
            currentLoyalty = Math.max(currentLoyalty, 0);
        }

        EditText edit_loyalty = (EditText) findViewById(R.id.edit_loyalty);

        // Writing the field passes the new value to the text watcher, if refreshView attached one.
        edit_loyalty.setText(Integer.toString((int) (currentLoyalty)));
    }

    /**
     * Steps the points up to the next multiple of 50, capped at the pay option's spendable points.
     * Example: 120 becomes 150, or 130 when only 130 are spendable. Needs a pay option on the
     * item.
     */
    public void didClickOnLoyaltyPlus(View view) {

        float currentLoyalty = getSelectedLoyaltyPoints();


        int quantity = (int)(currentLoyalty % 50);

        if (quantity != 0)
        {
            currentLoyalty += (50 - quantity);


            currentLoyalty = (int)Math.min(currentLoyalty, scheduleItem.getPayOption().getSpendablePoints());
        }
        else

        {
            currentLoyalty += 50;

            currentLoyalty = (int)Math.min(currentLoyalty, scheduleItem.getPayOption().getSpendablePoints());
        }

        EditText edit_loyalty = (EditText) findViewById(R.id.edit_loyalty);

        edit_loyalty.setText(Integer.toString((int) (currentLoyalty)));
    }

    /**
     * Acts on the tag refreshView set. Tag 2 opens the slot picker, tag 1 asks to confirm a
     * booking, and any other tag (refreshView uses 3 for pay) starts payment only while showPay is
     * true. The tag is unboxed, so refreshView must have run with an item first.
     */
    public void didClickOnMainActionButton(View view)
    {
        Button actionView = (Button) findViewById(R.id.main_action_button);
        int tag = (Integer)actionView.getTag();

        if ( tag == 2) {
            didClickOnPickAnotherSlot(null);
        } else if(tag==1){

            String msg = getResources().getString(R.string.GS_BOOK_MSG_BOOK_CONFIRM);
            // The party wording applies only when the party capability for this detail type is on
            // and the item has add-ons; otherwise the plain confirm text stays.
            if((detailType == 332 && AppCapabilities.getInstance().getCapabilities().getBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY",false)) || (detailType == 333 && AppCapabilities.getInstance().getCapabilities().getBoolean("SUPPORT_ACTIVITY_PARTY_BOOKING_CAPABILITY",false))) {
                if(scheduleItem.getAddonOptions().size() > 0){
                    int selectedCount=0;
                    // Only positive counts are added. Example: add-ons with counts 2 and 1 and the
                    // member included give 3 places and the plural text formatted with 3; a total
                    // of exactly 1 uses the singular text.
                    for(int i = 0; i < scheduleItem.getAddonOptions().size(); i++){
                        if(scheduleItem.getAddonOptions().get(i).getSelectedCount() > 0) {
                            selectedCount += scheduleItem.getAddonOptions().get(i).getSelectedCount();
                        }
                    }
                    if(selectedCount != 0) {
                        int totalSlots = 0;
                        if(scheduleItem.isIncludedMe())
                            totalSlots = selectedCount+1;
                        else {
                            totalSlots = selectedCount;
                        }
                        if(totalSlots == 1) {
                            String slotVal = getString(R.string.GS_BOOK_MSG_BOOK_PARTY_SELCTED_ONE_CONFIRM);
                            msg = slotVal;

                        }
                        else {
                            String slotVal = getString(R.string.GS_BOOK_MSG_BOOK_PARTY_SELCTED_CONFIRM);
                            slotVal = String.format(slotVal, totalSlots);
                            msg = slotVal;
                        }
                    }
                    else{

                        // No add-on chosen: the text names the linked member when a linked id is
                        // set and that member has a non-empty linkedName, otherwise a generic text
                        // is used.
                        BookingItem item = findSelectedMember();

                        if(GSActivityScheduleList.linkedMemberId!=null && item != null && item.linkedName!=null &&!item.linkedName.isEmpty())
                        {
                            String slotVal = getString(R.string.GS_BOOK_MSG_BOOK_PARTY_UNSELCTED_LINKEDMEMBER_CONFIRM);
                            slotVal = String.format(slotVal, findSelectedMember().linkedName);
                            msg = slotVal;
                        }
                        else
                        msg = getResources().getString(R.string.GS_BOOK_MSG_BOOK_PARTY_UNSELCTED_CONFIRM);
                    }
                }
            }

            // YES hands the booking to BookActivityClickListener; NO closes the dialog with no
            // further action.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton(R.string.YES, new BookActivityClickListener(this))
                    .setNegativeButton(R.string.NO, null);

            builder.show();
        }
        // The pay flow starts when showPay is set and the click did not pick an item or book.
        else if (scheduleItem.showPay)
        {
            startPayment();
        }
    }

    /**
     * Picks one of three pickers. Without the multi-day view, the single-day picker opens on the
     * first bookable item. With exactly one bookable item, the multi-day picker opens. Otherwise a
     * dialog lists every bookable item. The first two cases need at least one bookable item.
     */
    public void didClickOnPickAnotherSlot(View view) {
        if (!scheduleItem.isAllowMultiDayView()) // it's a single day multiple slot picker
        {
            SlotItem item = scheduleItem.getBookableItems().get(0);
            SingleDaySlotPickerActivity.launch(this, getModule(), getScheduleModule(), scheduleItem, item);
        } else {
            if (scheduleItem.getBookableItems().size() == 1)
            {
                SlotItem item = scheduleItem.getBookableItems().get(0);
                SlotPickerActivity.launch(this, getModule(), getScheduleModule(), scheduleItem, item);
            }
            else
                {
                // Any leftover "dialog" fragment is removed and the transaction goes on the back
                // stack, so only one picker is shown and Back closes it.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                List<SlotItem> items = scheduleItem.getBookableItems();
                BookableItemPickerDialog newFragment = new BookableItemPickerDialog(0);

                Bundle args = new Bundle();
                // The list is wrapped with Parceler so it can sit in the fragment's argument
                // Bundle.
                args.putParcelable("BookableItems", Parcels.wrap(items));
                newFragment.setArguments(args);

                newFragment.show(ft, "dialog");
            }
        }
    }

    public void didClickOnShareButton(View view)
    {
        // Sharing always goes through a deep link request; pendingAction stays Share while that
        // request runs.
        pendingAction=PendingAction.Share;
        createDeepLink();
    }

    public void didClickOnTopUp(View view)
    {
        // Request code 116 comes back to onActivityResult, which refreshes details only when the
        // result code is 8.
        Intent intent = new Intent(this, GSTopUpCreditsActivity.class);

        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class,getModule()));

        startActivityForResult(intent, 116);
    }

    /**
     * Opens the system calendar insert screen with fields from the item. When info carries a URL,
     * that link is appended to the description.
     */
    public final void addToCalendar(DeepLinkInfo info)
    {
        Throwable origin;
        Intent calendarIntent = null;

        try {
            // Slot times are in seconds and are turned into milliseconds. A missing slot throws
            // here before calendarIntent is assigned, so nothing is launched.
            calendarIntent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, scheduleItem.getSlot().getStartTime() * 1000L)
                    .putExtra(CalendarContract.Events.TITLE, scheduleItem.title)
                    .putExtra("customAppPackage", getPackageName())
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);


            // A missing site only drops the time zone; the remaining fields are still filled.
            try
            {
                calendarIntent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, scheduleItem.getSite().timezone);
            }
            catch (NullPointerException e){}

            // Create a list of all description-related fields to be added to the calendar event.

            List<String> descriptionLines = new ArrayList<String>();

            // The description joins the item description and the deep link with a newline; with
            // neither, no description extra is set.
            if (scheduleItem.getDescription() != null)
                descriptionLines.add(scheduleItem.getDescription());

            if (info != null && info.getDeepLinkUrl() != null)
                descriptionLines.add(info.getDeepLinkUrl());

            if (descriptionLines.size() > 0)
                calendarIntent.putExtra(CalendarContract.Events.DESCRIPTION, TextUtils.join("\n", descriptionLines));

            // A duration, in minutes, takes precedence over the slot's end time. Example: start
            // 36,000 s with duration 45 gives (36,000 + 2,700) × 1000 = 38,700,000 ms.
            if (scheduleItem.getDuration() != null) {
                calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, (scheduleItem.getSlot().getStartTime() + scheduleItem.getDuration() * 60) * 1000L);
            }
            else if (scheduleItem.getSlot().getEndTime() != null)
            {
                calendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, (scheduleItem.getSlot().getEndTime()) * 1000L);
            }

            // A null site throws here after the intent exists; the outer catch prints the
            // exception and the intent is still launched, just without a location.
            calendarIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, scheduleItem.getSite().name);
        }

        catch (NullPointerException ex)
        {
            origin = ex;
            origin.printStackTrace();
        }

        if (calendarIntent != null)
        {
            try {
                // onActivityResult records GS_ADD_TO_CALENDAR_SUCCESS for request 26 whatever
                // result code comes back.
                startActivityForResult(calendarIntent, 26);
            } catch (ActivityNotFoundException e) {
                // No calendar app: a short toast is shown and a GS_ADD_TO_CALENDAR_FAILURE event
                // is sent at once, with item details when the item has an id.
                android.widget.Toast.makeText(this, getString(R.string.GS_SHARE_ERROR_NO_CALENDAR), android.widget.Toast.LENGTH_SHORT).show();

                GSScheduleItem scheduleItem = this.scheduleItem;

                AnalyticsEventRecorder recorder = createAnalyticsEvent();
                recorder.putHeadParam(AnalyticsEventType.GS_ADD_TO_CALENDAR_FAILURE.getValue(), "eventType");
                if (scheduleItem != null && scheduleItem.getId() != null) {
                    recorder.putHeadParam(scheduleItem.getId(), "sourceId");
                    addItemDetails(scheduleItem,recorder);
                } else {
                    recorder.putHeadParam(null, "sourceId");
                }

                recorder.recordEvent();
                recorder.flushEvents();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        // The layout must be set before any findViewById below; every button lookup depends on it.
        setContentView(R.layout.gs_activity_schedule_details);

        AppUtils.configureWindow(this,true);

        // The title is left empty; the toolbar shows the item's own header instead.
        getSupportActionBar().setTitle("");

        setUpToolbar();



        Intent intent = getIntent();
        // Item and global info come as Parceler parcels; either can be null, and refreshView
        // handles a null item by fetching.
        scheduleItem = (GSScheduleItem) Parcels.unwrap(intent.getParcelableExtra("GSScheduleItem.PARCEL_KEY"));
        globalInfo = (GSGlobalInfo) Parcels.unwrap(intent.getParcelableExtra("GSGlobalInfo.PARCEL_KEY"));
        detailType =  intent.getIntExtra("GS_DETAIL_TYPE_PARCEL_KEY", 332);
        singleActivity = intent.getBooleanExtra("gs_single_activity",false);

        // Only an id was passed; refreshView uses it to load the item.
        if (scheduleItem == null)
            sessionId = intent.getStringExtra("detail_view_article_id");

        entryPoint = (EntryPoint)intent.getSerializableExtra("from");
        if(entryPoint == null){
            entryPoint = EntryPoint.GS_CLASS_LIST;
        }

        GsConfig config = (GsConfig) getIntent().getParcelableExtra("gsConfig");

        //setup button main action.

        Button button = (Button) findViewById(R.id.main_action_button);
        // Each button gets a ScheduleActionClickListener with its own index, and the index decides
        // the action inside that class.
        button.setOnClickListener(new ScheduleActionClickListener(this, 3));

        button = (Button) findViewById(R.id.cancel_button);
        button.setOnClickListener(new ScheduleActionClickListener(this, 4));

        button = (Button) findViewById(R.id.share_button);

        // Sharing is disabled for activities opened from the class schedule without session ids.
        if (detailType == 332 && !AppCapabilities.getInstance().usesSessionIds() && getModule().getType() == Module.ModuleType.GS_ACTIVITY) {
            button.setAlpha(0.6f); button.setClickable(false);
        }
        else
        {
            button.setOnClickListener(new ScheduleActionClickListener(this, 5));
            button.setAlpha(1.0f); button.setClickable(true);
        }

        button = (Button) findViewById(R.id.add_to_calendar_button);
        button.setOnClickListener(new ScheduleActionClickListener(this, 6));

        button = (Button) findViewById(R.id.favourites_button);
        button.setOnClickListener(new ScheduleActionClickListener(this, 7));

        button = (Button) findViewById(R.id.pick_another_slot);
        button.setOnClickListener(new ScheduleActionClickListener(this, 8));

        ImageButton imageButton = (ImageButton) findViewById(R.id.loyalty_minus);
        imageButton.setOnClickListener(new ScheduleActionClickListener(this, 9));

        imageButton = (ImageButton) findViewById(R.id.loyalty_plus);
        imageButton.setOnClickListener(new ScheduleActionClickListener(this, 10));

        button = (Button) findViewById(R.id.top_up_cashless);
        button.setOnClickListener(new ScheduleActionClickListener(this, 11));

        button =(Button) findViewById(R.id.add_more_items);
        button.setOnClickListener(new ScheduleActionClickListener(this, 12));

        LinearLayout updateLoyaltyWrapper = (LinearLayout) findViewById(R.id.update_loyalty_wrapper);
        // The expanded loyalty editor starts hidden; refreshView shows it only for items that
        // enable loyalty in the interface.
        updateLoyaltyWrapper.setVisibility(View.INVISIBLE);

        floatingToggleButton = (ExtendedFloatingActionButton) findViewById(R.id.floating_action_button_toggle);
        floatingToggleButton.setOnClickListener(new ScheduleActionClickListener(this, 2));

        // Runs before the first refreshView because it loads linkedMembers, which updatePriceInfo
        // walks when the screen was opened from My Bookings.
        updateLinkedMemberView();

        refreshView();

        //refresh details.

        android.os.Handler h = new android.os.Handler();
        // Runs ScheduleDetailsTask index 0 about 300 ms after creation, on the main thread's
        // handler.
        h.postDelayed(new ScheduleDetailsTask(this, 0), 300L);

        // Analytics go out here only for an item that arrived as a parcel; a null request selects
        // the "detail success" event type.
        if (scheduleItem != null)
               sendAnalytics(null);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        this.getMenuInflater().inflate(R.menu.gs_login_menu, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        // Item 0 of gs_login_menu is treated as the login entry: it is hidden once a user is
        // signed in.
        MenuItem menuItem = menu.getItem(0);
        if (hasUser())
            menuItem.setVisible(false);
        else
            menuItem.setVisible(true);

        styleMenu(menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // Home closes the screen and login opens the login screen; the base class still receives
        // every selection.
        int id = menuItem.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.login) {
            openLogin();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Applies only when linked members are supported and globalInfo enables linked-member
     * bookings. The toggle shows when at least one member is loaded, unless the screen came from
     * My Bookings, and it takes the selected member's formatted name and colour.
     */
    public final void updateLinkedMemberView()
    {
        if (AppCapabilities.getInstance().supportsLinkedMembers())
        {
            if (globalInfo != null && globalInfo.isLinkedMemberBookingsEnabled())
            {
                ArrayList<BookingItem> members = loadLinkedMembers();
                linkedMembers = members;

                if (members != null && members.size() > 0 && entryPoint != EntryPoint.GS_MY_BOOKINGS)
                    floatingToggleButton.setVisibility(View.VISIBLE);
                else
                    floatingToggleButton.setVisibility(View.GONE);

                if (findSelectedMember() != null)
                {
                    BookingItem bookingItem = findSelectedMember();
                    String pref_display_name = AppUtils.formatName(bookingItem.getDisplayName());

                    floatingToggleButton.setText(pref_display_name);
                    floatingToggleButton.setBackgroundColor(AppUtils.getBackgroundColor(bookingItem.memberId));
                }
            }
        }
    }

    /**
     * The login screen gets the module and a Site whose location is the item's site name when
     * known. Request 111 returns to onActivityResult, which refreshes and syncs the profile if a
     * user is then signed in.
     */
    public final void openLogin() {

        SiteEntity site = new Site();

        if (scheduleItem != null && scheduleItem.getSite() != null && scheduleItem.getSite().name!=null)
            site.location = scheduleItem.getSite().name;

        Module module = getModule();
        Intent intent = new Intent(this, GSLoginActivity.class);

        intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class,module));
        intent.putExtra("SITE_PARCEL_KEY", Parcels.wrap(site));

        startActivityForResult(intent, 111);

    }

    /**
     * For type 333 it refetches the price when a slot is held, otherwise the activity info; any
     * other type refetches session details. A NullPointerException while building a request is
     * caught and dropped, and the screen stays as it is.
     */
    public final void refreshDetails()
    {
        try {
            if (detailType == 333) {
                if (scheduleItem != null && scheduleItem.getSlot() != null)
                    fetchPrice();
                else
                    fetchActivityInfo();
            }
            else {
                fetchDetails();
            }
        } catch (NullPointerException e)
        {

        }
    }

    /**
     * Needs scheduleItem and its slot. Sends the slot start time, the activity id (activityId, or
     * the item id when that is empty), the bookable item id and the linked member when set.
     * priceCallback receives the answer, and progress is shown after execute is called.
     */
    public final void fetchPrice()
    {
        ActivityPriceRequest request = new ActivityPriceRequest(priceCallback);
        request.payload = null;
        request.items = new ArrayList<>();
        request.url = androidx.compose.runtime.AppHelpers.concat(AppSession.getSession().getBaseUrl(), "/api/activity/price");
        request.method = 1;

        request.putLongParam("startTimeUTC", scheduleItem.getSlot().getStartTime());
        if (scheduleItem.activityId!=null && !scheduleItem.activityId.isEmpty())
            request.putStringParam("activityId", scheduleItem.activityId);
        else
            request.putStringParam("activityId",scheduleItem.getId());

        request.putStringParam("bookableItemId", scheduleItem.getSlot().getBookableItem().id);

        if (GSActivityScheduleList.linkedMemberId!=null)
            request.putStringParam("LinkedMemberId",GSActivityScheduleList.linkedMemberId);

        request.providerId = getModule().getProviderIdAsString();
        request.execute();

        showProgress();
    }

    /**
     * Sends the item's own id when an item is held, otherwise sessionId, and asks for global info
     * with the value 1.
     */
    public final void fetchActivityInfo()
    {
        ActivityInfoRequest request = new ActivityInfoRequest(activityInfoCallback);
        request.payload = null;
        request.url = androidx.compose.runtime.AppHelpers.concat(AppSession.getSession().getBaseUrl(), "/api/activity/info");
        request.method = 2;
        if (scheduleItem!=null)
        request.putStringParam("activityId",scheduleItem.getId());
        else
            request.putStringParam("activityId", sessionId);
        request.putObjectParam(1,"globalInfo");
        request.providerId = getModule().getProviderIdAsString();
        request.execute();

        showProgress();
    }

    /**
     * Does nothing without an item. With session ids on a class screen the session details are
     * refetched; otherwise the booking list is requested.
     */
    public final void fetchBookings()
    {
        if (scheduleItem == null)
            return;

        showProgress();

        if (AppCapabilities.getInstance().usesSessionIds() && detailType == 332)
            fetchDetails();
        else
            {
            ScheduleResponseHandler callback = bookingListCallback;

            BookingListRequest request = new BookingListRequest(callback);
            request.url = androidx.compose.runtime.AppHelpers.concat(AppSession.getSession().getBaseUrl(), "/api/booking/list");
            request.method = 1;
            // includePast is sent as 0, and linked members' bookings are requested only when a
            // linked member is selected; the item's booking ref goes on the request.
            request.putObjectParam(0,"includePast");

            if (GSActivityScheduleList.linkedMemberId!=null)
                request.putObjectParam(1,"includeLinkedMembers");

            request.providerId = getModule().getProviderIdAsString();
            request.bookingRef = scheduleItem.getBookingRef();
            request.execute();
        }
    }

    /**
     * Without session ids the request is scoped by the module's param1; with them it sends
     * sessionId, first refreshed from the item's id when an item is held. Global info is always
     * requested, and the linked member is added when set.
     */
    public final void fetchDetails() {
        ScheduleResponseHandler callback = detailsCallback;
        GSSessionsRequest request = new GSSessionsRequest(callback);

        if (!AppCapabilities.getInstance().usesSessionIds()) {

            request.putStringParam("scopeIds", getModule().getParam1());

        } else {

            if(scheduleItem!=null) {
                sessionId = scheduleItem.getId();
            }

            request.putStringParam("sessionId", sessionId);
        }
        request.putStringParam("globalInfo","1");

        if (GSActivityScheduleList.linkedMemberId!=null)
            request.putStringParam("LinkedMemberId",GSActivityScheduleList.linkedMemberId);

        request.providerId = getModule().getProviderIdAsString();
        request.execute();

        showProgress();

    }

    /**
     * Redraws the screen from scheduleItem. With data missing it returns early and starts a fetch
     * instead: no item with a sessionId fetches by id, and no item without an id only hides the
     * content. Most sections set their visibility both ways, so calling it again after a response
     * leaves no stale rows.
     */
    public final void refreshView()
    {

        NestedScrollView scroll = (NestedScrollView)findViewById(R.id.nested_view);


        if (scheduleItem == null)
        {
            // there is nothing to display here, so we should start loading the information.
            scroll.setVisibility(View.INVISIBLE);

            if (sessionId != null)
            {
                if (detailType == 333)
                {
                    fetchActivityInfo();
                }else
                    {
                    fetchDetails();
                }
            }

            return;
        }

        GSScheduleItem item = scheduleItem;
        Boolean showPrice =true;

        // Determine if we need to disable price view or not

        if (getModule() != null && getModule().getHidePriceIfZero() && item.getSlot() != null && item.getSlot().getPrice() != null && item.getSlot().getPrice() == 0 && item.getAddonOptions().size() == 0) {

            showPrice = false;
        }

        // An activity with no bookable items cannot be shown yet; the content stays hidden while
        // the activity info is fetched.
        if (detailType == 333 && item.getBookableItems().size() == 0)
        {
            scroll.setVisibility(View.INVISIBLE);
            fetchActivityInfo();
            return;
        }

        scroll.setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView) findViewById(R.id.gs_schedule_details_image);
        // An image is loaded only for a URL longer than 5 characters; a shorter or empty one hides
        // the image view.
        if (!TextUtils.isEmpty(item.imageURL) && (item.imageURL.length()>5))
        {
            imageView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(item.imageURL);

            // Glide is skipped once the activity is finishing or destroyed, since the image would
            // have nowhere to go.
            if (!isFinishing() && !isDestroyed())
                com.bumptech.glide.Glide.with(this).load(uri).into(imageView);
        }
        else
            imageView.setVisibility(View.GONE);

        // Main Title:

        TextView titleView = (TextView) findViewById(R.id.gs_schedule_details_title);
        titleView.setText(item.getTitle());

        // Description
        TextView descriptionView = (TextView) findViewById(R.id.description_view);
        if (item.getDescription() != null && item.getDescription().length()>0)
        {
            // The description is rendered from HTML, with its links made tappable through the
            // movement method.
            Spannable descriptionHTML = (Spannable) Html.fromHtml(item.getDescription(), Html.FROM_HTML_MODE_LEGACY);

            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
            descriptionView.setLinksClickable(true);

            // Plain web addresses are auto-linked only when the raw text has no "href", so
            // existing anchors are left alone.
            if (!item.getDescription().contains("href"))
                descriptionView.setAutoLinkMask(Linkify.WEB_URLS);


            // One span over the whole text sets the condensed font for the rendered description.
            descriptionHTML.setSpan(new TypefaceSpan("roboto_condensed_regular"), 0, descriptionHTML.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionView.setText(descriptionHTML);
        }
        else
            descriptionView.setVisibility(View.GONE);


        // <<START DYNAMIC PART OF SCREEN>>

        //Location Info

        List<String> locationDetails = new ArrayList<String>();

        // Resource name and site name are joined with a comma and a line break. Example: "Court 2"
        // and "Main" show as "Court 2," on one line and "Main" on the next. With neither, the
        // location row is left as the layout has it.
        if (item.resourceName!=null)
            locationDetails.add(item.resourceName);

        if (item.getSite()!=null && item.getSite().name != null)
            locationDetails.add(item.getSite().name);

        if (locationDetails.size()>0) {
            String title = TextUtils.join(", \n", locationDetails);

            ViewGroup groupLocation = (ViewGroup) findViewById(R.id.group_location);
            setInfoRow(groupLocation, R.drawable.icon_info_location, title);
        }

        // Type

        ViewGroup group = (ViewGroup) findViewById(R.id.group_type);
        // The type row applies only to type 332 with a known type; otherwise it is hidden.
        if (detailType == 332 && item.getType()!=null)
            setInfoRow(group, R.drawable.icon_info_type, item.getType().name);
        else
            group.setVisibility(View.GONE);

        // Duration
        ViewGroup groupDuration = (ViewGroup) findViewById(R.id.group_duration);

        String txtDuration = item.getDurationToDisplay();

        if(txtDuration!= null)
        {

            setInfoRow(groupDuration, R.drawable.icon_info_duration, txtDuration);
            groupDuration.setVisibility(View.VISIBLE);
        }
        else
            groupDuration.setVisibility(View.GONE);

        // Price Information

        ViewGroup groupPrice = (ViewGroup) findViewById(R.id.group_price);
        TextView priceDescription =(TextView) findViewById(R.id.price_description);

        // Both price views are hidden first and shown again only when the condition below holds.
        groupPrice.setVisibility(View.GONE);
        priceDescription.setVisibility(View.GONE);

        // The simple price row is for guests or items without a slot, when a price string exists
        // and prices are not suppressed; a signed-in member with a slot gets the breakdown from
        // updatePriceInfo instead.
        if ( (!hasUser() || item.getSlot()==null) && item.getPriceStr() != null && showPrice)
        {
            setInfoRow(groupPrice, R.drawable.icon_info_cost, item.getPriceStr());
            priceDescription.setText(item.getPriceDescription());
            groupPrice.setVisibility(View.VISIBLE);
            priceDescription.setVisibility(View.VISIBLE);
        }

        //Make the favourites button toggled as necessary
        ToggleButton button = (ToggleButton) findViewById(R.id.favourites_button);

        // A class without a reservation id shows a dimmed, unclickable favourites button. Any
        // other item is enabled, and its checked state comes from ClubMapper.
        if (detailType == 332 && item.getReservationId() == null)
        {
            button.setAlpha(0.6f); button.setClickable(false);
        } else {
            ClubMapper mapper = new ClubMapper(this, 1);
            button.setAlpha(1.0f); button.setClickable(true);

            if (mapper.isFavourite(item)==true)
                button.setChecked(true);
            else
                button.setChecked(false);
        }

        //Set up add to calender button
        Button calendarButton = (Button) findViewById(R.id.add_to_calendar_button);

        // The calendar button is usable only with a slot, which addToCalendar needs for the start
        // time.
        if (item != null && item.getSlot() != null) {
            calendarButton.setAlpha(1.0f);
            calendarButton.setClickable(true);
        } else {
            calendarButton.setAlpha(0.5f);
            calendarButton.setClickable(false);
        }

        ViewGroup groupTimeInfo = (ViewGroup) findViewById(R.id.time_info_group);
        View  timeInfoBottomBorder = findViewById(R.id.time_info_bottom_border);
        Button pickAnotherSlotButton = (Button)findViewById(R.id.pick_another_slot);


        // Without a slot, the time group, its border and the slot picker button are all hidden.
        if(item.getSlot() == null){
            groupTimeInfo.setVisibility(View.GONE);
            timeInfoBottomBorder.setVisibility(View.GONE);
            pickAnotherSlotButton.setVisibility(View.GONE);
        }else{
            timeInfoBottomBorder.setVisibility(View.VISIBLE);
            groupTimeInfo.setVisibility(View.VISIBLE);

            // "Pick another slot" appears only for a bookable activity.
            if(item.isShowBook() && detailType == 333)
                pickAnotherSlotButton.setVisibility(View.VISIBLE);
            else
                pickAnotherSlotButton.setVisibility(View.GONE);

            // Date and time info
            TextView dateAndTimeView = (TextView) findViewById(R.id.date_and_time_view);
            dateAndTimeView.setText(item.getDateAndTimeToDisplay());

            // Day
            TextView dayView = (TextView) findViewById(R.id.day_view);
            dayView.setText(item.getDay());

            // Available slots
            TextView availabilityView = (TextView) findViewById(R.id.availability_view);
            String availabilityInfo=null;
            // For type 333 the text is the bookable item's name, with the slot's availability text
            // on a second line when the module shows activity density. A null on the way is caught
            // and leaves the text null, which hides the view. Other types use the item's own text,
            // with wait-list detail as the module chooses.
            if(detailType == 333){

                try {
                    availabilityInfo = item.getSlot().getBookableItem().name ;
                    if(getModule().getShowActivityDensity() == true && item.getSlot().getAvailabilityInfo() != null)
                        availabilityInfo = item.getSlot().getBookableItem().name + "\n"+ item.getSlot().getAvailabilityInfo();
                } catch (NullPointerException e) {
                }
            }else
                availabilityInfo = item.getAvailabilityInfo(getModule().getShowWaitListDetail());

            if (availabilityInfo != null)
            {
                availabilityView.setText(availabilityInfo);
                availabilityView.setVisibility(View.VISIBLE);
            }
            else
                availabilityView.setVisibility(View.GONE);
        }
        // Determine if we need to disable price view or not
        if (showPrice) {
            ViewGroup cashlessWrapper = (ViewGroup) findViewById(R.id.update_cashless_wrapper);
            Button topUpCreditsButton = (Button) findViewById(R.id.top_up_cashless);

            ViewGroup loyaltyWrapper = (ViewGroup) findViewById(R.id.loyalty_points_wrapper);
            ViewGroup updateLoyaltyWrapper = (ViewGroup) findViewById(R.id.update_loyalty_wrapper);

            SwitchCompat updateLoyaltySwitch = (SwitchCompat) findViewById(R.id.enable_loyalty);
            SwitchCompat updateCashlessSwitch = (SwitchCompat) findViewById(R.id.enable_cashless);

            // Loyalty and cashless need a pay option, globalInfo, a signed-in user, a bookable or
            // payable item and a slot with a price; otherwise all four related views are hidden.
            if (item != null && item.getPayOption() != null  && globalInfo != null && hasUser() && (item.isShowBook() || item.isShowPay()) && item.getSlot() != null  && item.getSlot().getPrice() != null) {

                // Set the loyalty info.

                if (globalInfo.isLoyaltyEnabled() && (!(item.getSlot().getPrice() > 0) || item.getPayOption().getSpendablePoints() > 0) )
                {
                    // The wrapper is made visible only with the loyalty capability; without it the
                    // wrapper keeps its current visibility.
                    if (AppCapabilities.getInstance().getCapabilities().getBoolean("SUPPORT_GS_LOYALTY",false))
                    {
                        loyaltyWrapper.setVisibility(View.VISIBLE);
                    }

                    updateLoyaltySwitch.setOnCheckedChangeListener(new ScheduleDetailsCheckListener(this, 0));
                    try {
                        TextView loyaltyDescription = (TextView) findViewById(R.id.loyalty_description);
                        loyaltyDescription.setText(String.format(getString(R.string.AVAILABLE_LOYALTY_POINTS), NumberFormat.getInstance().format(item.getPayOption().getTotalPoints()), item.getTotalWorthOfPointsForDisplay()));
                    }
                    catch (NullPointerException ex) {}

                    // The switch can only be turned on when the slot costs something and points
                    // are spendable.
                    if (item.getSlot() == null || item.getSlot().getPrice() <= 0 || item.getPayOption().getSpendablePoints() <= 0) {
                        updateLoyaltySwitch.setEnabled(false);
                    } else {
                        updateLoyaltySwitch.setEnabled(true);
                    }
                }
                else
                {
                    loyaltyWrapper.setVisibility(View.GONE);
                    updateLoyaltyWrapper.setVisibility(View.GONE);
                }

                //set the visibility for expanded loyalty action.

                if (item.isEnableLoyaltyInInterface()) {
                    updateLoyaltyWrapper.setVisibility(View.VISIBLE);
                }
                else {
                    updateLoyaltyWrapper.setVisibility(View.GONE);
                }

                if (!globalInfo.isCashlessEnabled()) {
                    cashlessWrapper.setVisibility(View.GONE);
                    topUpCreditsButton.setVisibility(View.GONE);
                }
                else
                {
                    if(AppCapabilities.getInstance().getCapabilities().getBoolean("SUPPORT_GS_CASHLESS",false)) {
                        cashlessWrapper.setVisibility(View.VISIBLE);
                        topUpCreditsButton.setVisibility(View.VISIBLE);
                        // The cashless switch uses ScheduleDetailsCheckListener index 1, the
                        // loyalty switch index 0.
                        updateCashlessSwitch.setOnCheckedChangeListener(new ScheduleDetailsCheckListener(this, 1));
                        try {
                            TextView cashlessDesc = (TextView) findViewById(R.id.cashless_desc);
                            cashlessDesc.setText(String.format(getString(R.string.AVAILABLE_CASHLESS), item.getTotalCashLessToDisplay()));
                        } catch (NullPointerException ex) {
                        }
                        // Cashless can only be used when the slot costs something and there is
                        // spendable cashless value.
                        if (item.getSlot()==null || (item.getSlot()!=null && item.getSlot().getPrice() <= 0) || item.getPayOption().getSpendableCashlessValue() <= 0) {
                            updateCashlessSwitch.setEnabled(false);
                        } else {
                            updateCashlessSwitch.setEnabled(true);
                        }
                    }
                }

                // Set a listener for the edit loyalty field, to extract the changed value.

                EditText editLoyalty = (EditText) findViewById(R.id.edit_loyalty);
                // Each redraw adds another watcher to the same field, and the field's input is
                // limited by a range filter whose maxValue is the spendable points.
                editLoyalty.addTextChangedListener(new SearchTextWatcher(this, 2));
                int maxSpendableLoyaltyInPence = scheduleItem.getPayOption().getSpendablePoints();

                IntRangeInputFilter filter = new IntRangeInputFilter();
                filter.maxValue = maxSpendableLoyaltyInPence;
                editLoyalty.setFilters(new InputFilter[]{filter});

            } else {

                loyaltyWrapper.setVisibility(View.GONE);
                updateLoyaltyWrapper.setVisibility(View.GONE);
                cashlessWrapper.setVisibility(View.GONE);
                topUpCreditsButton.setVisibility(View.GONE);

            }


            // The structure of the price information

            updatePriceInfo();
        }

        // The status block appears only for a known status that has a display name.
        ViewGroup statusViewGroup = (ViewGroup) findViewById(R.id.status_wrapper);

        if (item.getBookingStatus() != BookingStatus.UNKNOWN && item.getBookingStatusDisplayName()!=null)
        {
            statusViewGroup.setVisibility(View.VISIBLE);
            TextView statusLabel =  (TextView) findViewById(R.id.status_label);
            statusLabel.setBackgroundColor(item.getBookingStatusBgDetailColor());
            TextView statusView = (TextView) findViewById(R.id.status);
            statusView.setText(item.getBookingStatusDisplayName());

            // subtitle

            TextView statusDescription = (TextView) findViewById(R.id.status_description);
            statusDescription.setText(item.getStatusDesc());

        }
        else
            statusViewGroup.setVisibility(View.GONE);

        Button mainActionButton = (Button) findViewById(R.id.main_action_button);
        Button cancebutton = (Button) findViewById(R.id.cancel_button);

        // The main button's tag tells didClickOnMainActionButton what to do: 2 means choose a
        // bookable item (an activity without a slot), 1 means book and 3 means pay. Book wins when
        // both book and pay are set; with neither, the button is hidden.
        if(detailType == 333 && item.getSlot() == null){
           mainActionButton.setBackgroundResource(R.drawable.gs_book_button_bg);
           mainActionButton.setTag(2);
           mainActionButton.setText(R.string.select_bookable_item);
           mainActionButton.setVisibility(View.VISIBLE);

        }else{
            if(item.showBook == true){
                mainActionButton.setBackgroundResource(R.drawable.gs_book_button_bg);
                mainActionButton.setText(R.string.activity_booking_book_button);
                mainActionButton.setTag(1);
                mainActionButton.setVisibility(View.VISIBLE);
            }else{
                if(item.showPay == true){
                    mainActionButton.setBackgroundResource(R.drawable.gs_pay_button_bg);
                    mainActionButton.setText(R.string.activity_booking_pay_button);
                    mainActionButton.setTag(3);
                    mainActionButton.setVisibility(View.VISIBLE);
                }else{
                    mainActionButton.setVisibility(View.GONE);
                }
            }
        }
        if(item.showCancel == true){
            cancebutton.setVisibility(View.VISIBLE);
        }else{
            cancebutton.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onPause() {
        super.onPause();

        // The day and the time in seconds are both recorded, so onResume can test elapsed time and
        // a change of day separately.
        Date resumeDate = new Date();
        lastPauseDate = dateFormat.format(resumeDate);
        pauseTimeSeconds = System.currentTimeMillis() / 1000L;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Example: paused at 10:00 and resumed at 10:06 gives 360 s, more than 300, so details are
        // refetched and result code 24 is set for the caller. A shorter pause that crosses
        // midnight changes the dd-MM-yy text, refetches too, and resets pauseTimeSeconds to 0.
        if (pauseTimeSeconds > 0) {
            long nowSeconds = System.currentTimeMillis() / 1000L;
            long elapsedSeconds = nowSeconds - pauseTimeSeconds;

            if (elapsedSeconds > 300L) {
                fetchDetails();
                setResult(24, new Intent());
            } else if (lastPauseDate != null) {
                Date resumeDate = new Date();

                if (!dateFormat.format(resumeDate).equals(lastPauseDate)) {
                    fetchDetails();
                    setResult(24, new Intent());
                    pauseTimeSeconds = 0L;
                }
            }
        }

    }

    public String lastPauseDate = null;
    /**
     * Zero means no pause has been recorded, and onResume skips its checks.
     */
    public Long pauseTimeSeconds = 0L;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        RequestStatus status;

        switch (requestCode) {
            case 5:
            {
                if (resultCode == RESULT_OK) {
                    // Request 5 returns a picked slot. The new slot replaces the current one, and
                    // the item becomes bookable with the member included.
                    GSSlot newSlot = (GSSlot) Parcels.unwrap(data.getParcelableExtra("GS_SLOT_PARCEL_KEY"));

                    // updating the local slot information
                    if (newSlot != null && scheduleItem != null) {

                        scheduleItem.setSlot(newSlot);
                        scheduleItem.setSlotData(newSlot);
                        scheduleItem.showBook = true;
                        scheduleItem.setIncludedMe(true);

                        // A signed-in member waits on a price request for the new slot; a guest's
                        // screen is redrawn straight away.
                        if (this.hasUser()) {

                            // need to fetch the updated price
                            fetchPrice();

                        } else {
                            refreshView();
                        }
                    }
                } else if (resultCode == 7) {
                    openLogin();
                }
            }
            break;

            case 21:
                if (data!=null)
                {
                    // Payment result. "status" picks the dialog, and a missing title or message
                    // falls back to the default text for that outcome.
                    status = RequestStatus.getFromString(data.getStringExtra("status"));
                    String title=null, message = null;

                    try {
                        title = data.getStringExtra("title");
                        message = data.getStringExtra("message");
                    } catch (Exception ex){
                    }

                    switch (status) {
                        case FAILED:
                            if (title == null) {
                                title = getString(R.string.GS_PAY_MSGTITLE_FAILURE_DEFAULT);
                            }

                            if (message == null) {
                                message = getString(R.string.GS_PAY_MSG_FAILURE_DEFAULT);
                            }

                            MessageDialogFragment dialog = MessageDialogFragment.newInstance(title, message);
                            dialog.show(getFragmentManager(), "pay_fail");

                            break;

                        case ABORTED:
                            if (title == null) {
                                title = getString(R.string.GS_PAY_MSGTITLE_CANCELLED_DEFAULT);
                            }

                            if (message == null) {
                                message = getString(R.string.GS_PAY_MSG_CANCELLED_DEFAULT);
                            }

                            MessageDialogFragment dialog1 = MessageDialogFragment.newInstance(title, message);
                            dialog1.show(getFragmentManager(), "pay_aborted");

                            break;

                        case SUCCESS:
                            if (title == null) {
                                title = getString(R.string.GS_PAY_MSGTITLE_SUCCESS_DEFAULT);
                            }

                            if (message == null) {
                                message = getString(R.string.GS_PAY_MSG_SUCCESS_DEFAULT);
                            }

                            // On success a MessageDialogFragment and showMessage are both shown;
                            // showMessage's OK goes to ScheduleDialogClickListener index 1.
                            MessageDialogFragment dialog2 = MessageDialogFragment.newInstance(title, message);

                            dialog2.show(getFragmentManager(), "pay_success");
                            showMessage(title, message, new ScheduleDialogClickListener(this, 1));
                            break;

                        default:
                            break;
                    }

                }

                // Bookings are refetched whether or not the payment screen returned data.
                fetchBookings();
                FeatureFlags.DEFAULT.enabled=true;
                break;

            case 111:
                // After login, with a user now present, the menu is rebuilt so the login item
                // hides, details are refetched and the profile is synced.
                if (hasUser())
                {
                    invalidateOptionsMenu();

                    refreshDetails();
                    // The member's profile tells whom else they may book for.
                    syncProfile();
                    FeatureFlags.DEFAULT.enabled=true;
                }
                break;

            case 116:
                // Only result code 8 from the top-up screen refreshes details.
                if (resultCode == 8) {
                    refreshDetails();
                }
                break;

            case 26: {
                // The calendar screen returned. The success event is recorded whatever the result
                // code, with confirmed set to true.
                GSScheduleItem scheduleItem = this.scheduleItem;
                AnalyticsEventRecorder recorder = createAnalyticsEvent();

                recorder.putHeadParam(AnalyticsEventType.GS_ADD_TO_CALENDAR_SUCCESS.getValue(), "eventType");

                if (scheduleItem != null && scheduleItem.getId() != null) {
                    recorder.putHeadParam(scheduleItem.getId(), "sourceId");
                    addItemDetails(scheduleItem,recorder);
                } else {
                    recorder.putHeadParam(null, "sourceId");
                }

                recorder.putHeadParam(true,"confirmed");
                recorder.recordEvent();
                recorder.flushEvents();
            }

            break;

            case 25: {

                // The share flow returned. A confirmed share event with no channel is recorded,
                // then the after-share trigger fires.
                GSScheduleItem scheduleItem = this.scheduleItem;
                AnalyticsEventRecorder recorder = createAnalyticsEvent();
                recorder.putHeadParam(AnalyticsEventType.GS_SHARE_SUCCESS.getValue(), "eventType");

                if (scheduleItem != null && scheduleItem.getId() != null) {
                    recorder.putHeadParam(scheduleItem.getId(), "sourceId");
                    addItemDetails(scheduleItem,recorder);
                } else {
                    recorder.putHeadParam(null, "sourceId");
                }

                recorder.putHeadParam(true,"confirmed");
                recorder.putHeadParam(null,"sharedChannel");

                recorder.recordEvent();
                recorder.flushEvents();

                handleTrigger(this, "AFTER_SUCCESSFULL_SHARE");

            }
            break;
        }
    }

    public final void createDeepLink()
    {
        // Posts the module id and, depending on the detail type, the activity id with the activity
        // link type or the session id with the class link type; deepLinkCallback gets the answer.
        // Needs scheduleItem.
        showProgress();

        ApiRequest request = null;

        request = new ApiRequest(deepLinkCallback, 12, '\0');
        String url = Preferences.getServerUrl(App.instance).concat("/proxy/Gladstone/createDeepLink/");

        request.url = url;
        request.putLongParam("moduleId", getModule().getId());

        if(detailType == 333) {
            request.putObjectParam(DeepLinkInfo.DEEP_LINK_TYPE_ACTIVITY, "typeId");
            request.putStringParam("activityId", scheduleItem.getActivityId());
        }
        else
        {
            request.putObjectParam(DeepLinkInfo.DEEP_LINK_TYPE_CLASS, "typeId");
            request.putStringParam("sessionId", scheduleItem.getId());

        }
        request.execute();
    }

    /**
     * Only the amounts whose switch is on are sent; otherwise 0 cashless and 0 points. Example:
     * loyalty on with 200 points selected and cashless off sends cashless 0 and loyalty 200.
     */
    public final void startPayment()
    {

        double cashless = 0;
        int loyalty = 0;

        SwitchCompat enableCashLessSwitch = (SwitchCompat)findViewById(R.id.enable_cashless);
        if (enableCashLessSwitch.isChecked())
        {
            cashless = scheduleItem.getSelectedCashLess();
        }

        SwitchCompat enableLoyaltySwitch = (SwitchCompat)findViewById(R.id.enable_loyalty);
        if (enableLoyaltySwitch.isChecked())
        {
            loyalty = scheduleItem.getSelectedLoyalty();
        }

        // The booking ref, module identity provider, module, item and detail type all go to the
        // payment screen.
        GSActivityPayment.launch(this, AppSession.buildPaymentRequest(scheduleItem.getBookingRef(), cashless,loyalty,null,getModule().getIdentityProviderId()), this.getModule(), scheduleItem,detailType);

        FeatureFlags.DEFAULT.enabled=true;

    }

    /**
     * Adds the slot price when the member is included, plus each add-on's cost times its temporary
     * count. Example: slot 5.00 included, one add-on at 3.00 with count 2 gives 11.00. The member
     * row, id "-1", is skipped in the loop.
     */
    public final String formatTotalPrice()
    {
        double totalPrice = 0.0;

        if (scheduleItem.getSlot() != null && scheduleItem.getSlot().getPrice() != null && includedMe)
            totalPrice = scheduleItem.getSlot().getPrice();

        ArrayList<AddOnOption> selection = addOnOptions;
        if (selection.size() > 0) {
            for (int i = 0; i < selection.size(); i++) {
                AddOnOption addOnOption = selection.get(i);

                // the "-1" row is the member themselves, already counted above
                if (!addOnOption.getId().equalsIgnoreCase("-1"))
                    totalPrice = addOnOption.getCost() * addOnOption.getTempSelectedCount() + totalPrice;
            }
        }

        return ActivityUtils.formatPrice(scheduleItem.getCurrency(), totalPrice);
    }

    /**
     * Returns 0 when the field is empty or not a whole number, since parseInt throws for both.
     */
    public final int getSelectedLoyaltyPoints() {
        EditText editLoyalty = (EditText) findViewById(R.id.edit_loyalty);

        int selectedPoints = 0;

        try {
            selectedPoints = Integer.parseInt(editLoyalty.getText().toString());
        }
        catch (NumberFormatException ex)
        {

        }

        return selectedPoints;
    }

    /** Rebuilds the price breakdown rows for the current schedule item and updates the related views.
     */

    public final void updatePriceInfo() {

        ViewGroup priceInfoWrapper = (ViewGroup) findViewById(R.id.price_info_view_wrapper);
        View bottomBorder = findViewById(R.id.price_info_bottom_border);
        ViewGroup addItemsWrapper = (ViewGroup) findViewById(R.id.add_more_items_wrapper);

        // The breakdown is hidden with no item, or for a guest when the item has no add-ons. An
        // activity without a slot also hides the add-ons row, and an activity whose slot has no
        // price hides only the breakdown.
        if (scheduleItem == null || (!hasUser() && scheduleItem.getAddonOptions().size() == 0)) {
            priceInfoWrapper.setVisibility(View.GONE);
            bottomBorder.setVisibility(View.GONE);
        }
        else if( detailType == 333 && scheduleItem.getSlot()==null) {
         priceInfoWrapper.setVisibility(View.GONE);
         bottomBorder.setVisibility(View.GONE);
         addItemsWrapper.setVisibility(View.GONE);
        }
        else if( detailType == 333 && scheduleItem.getSlot().getPrice()==null) {
            priceInfoWrapper.setVisibility(View.GONE);
            bottomBorder.setVisibility(View.GONE);
        }
        else {
            bottomBorder.setVisibility(View.VISIBLE);
            // "Add more items" shows only for a bookable item with add-ons.
            if(scheduleItem.getAddonOptions().size() > 0 && scheduleItem.isShowBook())
            addItemsWrapper.setVisibility(View.VISIBLE);
            else
            addItemsWrapper.setVisibility(View.GONE);

            // The points typed in the field are stored on the item, then resetPrice runs, before
            // the price rows are read.
            scheduleItem.setSelectedLoyalty(getSelectedLoyaltyPoints());

            scheduleItem.resetPrice();

            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.price_item_list_wrapper);
            // Old rows are removed first, so repeated calls never duplicate them.
            linearLayout.removeAllViews();

            String priceInfoMember = null;
            boolean showOptIn = false;

            // Heading name: the selected linked member, with opt-in shown, unless the screen came
            // from My Bookings. From My Bookings it is the linked member whose id matches the
            // booking's memberId, with opt-in only for a non-primary member; with no match, or
            // otherwise, it is the signed-in member. With nobody signed in it stays null.
            if (GSActivityScheduleList.linkedMemberId != null && findSelectedMember() != null && this.entryPoint != EntryPoint.GS_MY_BOOKINGS) {
                priceInfoMember = findSelectedMember().getDisplayName();
                showOptIn = true;
            } else if (getLoggedInMember() != null) {
                if (entryPoint == EntryPoint.GS_MY_BOOKINGS && scheduleItem.memberId != null) {
                    BookingItem bookingItem = null;
                    for (BookingItem item : linkedMembers) {
                        if (item.memberId.equalsIgnoreCase(scheduleItem.memberId)) {
                            bookingItem = item;
                            break;
                        }
                    }
                    if (bookingItem != null) {
                        BookingItem sessionBookingItem = null;
                        for (BookingItem item : linkedMembers) {
                            if (item.memberId.equalsIgnoreCase(scheduleItem.memberId)) {
                                sessionBookingItem = item;
                                break;
                            }
                        }
                        priceInfoMember = sessionBookingItem.getDisplayName();
                        showOptIn = !sessionBookingItem.isPrimary;
                    } else {
                        priceInfoMember = getLoggedInMember().getFullName();
                    }
                } else {
                    priceInfoMember = getLoggedInMember().getFullName();
                }
            }

            //PriceInfo items

            if (scheduleItem.getPriceInfoList(priceInfoMember, showOptIn).size() > 0) {
                for (PriceInfo priceInfo : scheduleItem.getPriceInfoList(priceInfoMember, showOptIn)) {
                    ViewGroup priceView = (ViewGroup) View.inflate(this, R.layout.gs_price_info_row, null);
                    TextView titleView = (TextView) priceView.findViewById(R.id.title);
                    titleView.setText(priceInfo.title);
                    TextView valueView = (TextView) priceView.findViewById(R.id.value);
                    // Values use the slot's currency, which exists here because the earlier
                    // branches return without a slot only for type 333.
                    valueView.setText(ActivityUtils.formatPrice(scheduleItem.getSlot().getCurrency(), priceInfo.value));

                    linearLayout.addView(priceView);


                    // Highlighted rows, such as a total, show their divider and bold text; every
                    // row uses the text size given in sp.
                    if(priceInfo.highlighted) {
                        View devider = priceView.findViewById(R.id.divider);
                        devider.setVisibility(View.VISIBLE);

                        titleView.setTypeface(null, Typeface.BOLD);
                        valueView.setTypeface(null, Typeface.BOLD);
                    }

                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, priceInfo.textSize);
                    valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, priceInfo.textSize);

                }

                linearLayout.setVisibility(View.VISIBLE);
            } else {
                linearLayout.setVisibility(View.GONE);
            }

            priceInfoWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a request the "single class/activity success" type is used, and without one the "detail
     * success" type. The source id is the item's id when present, otherwise sessionId.
     */
    public final void sendAnalytics(app.api.ApiRequest request) {

        AnalyticsEventRecorder recorder = applyRequestFields((GSBaseRequest) request);

        if (detailType == 333) {
            if (request != null) {
                recorder.putHeadParam(AnalyticsEventType.GS_SINGLE_ACTIVITY_SUCCESS.getValue(), "eventType");
            } else {
                recorder.putHeadParam(AnalyticsEventType.GS_ACTIVITY_DETAIL_SUCCESS.getValue(), "eventType");
            }
        } else {
            if (request != null) {
                recorder.putHeadParam(AnalyticsEventType.GS_SINGLE_CLASS_SUCCESS.getValue(), "eventType");
            } else {
                recorder.putHeadParam(AnalyticsEventType.GS_CLASS_DETAIL_SUCCESS.getValue(), "eventType");
            }
        }

        if (scheduleItem != null && scheduleItem.getId() != null) {
            recorder.putHeadParam(scheduleItem.getId(), "sourceId");
            addItemDetails(scheduleItem,recorder);
        } else {
            recorder.putHeadParam(sessionId, "sourceId");
        }

        recorder.recordEvent();
        recorder.flushEvents();

    }
}
