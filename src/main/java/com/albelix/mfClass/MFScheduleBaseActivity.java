/*
 * Base activity for the booking schedule screens. It builds analytics recorders pre-filled with
 * the booking module's identity provider and the source type. It adds a schedule item's details,
 * or the module's filters when there is no item, to a recorder. It loads the signed-in member's
 * info on creation and keeps the options-menu cart badge in step with cartCount.
 * handleResponseError routes permission responses to onResponseMessage for subclasses to handle.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.actions.ClickDispatcher;
import app.api.ApiException;
import com.albelix.info.CallbackAdapter;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.PermissionResponse;
import connector.MemberInfoRequest;
import payment.ResponseWrapper;
import app.session.AppSession;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MFScheduleBaseActivity extends  BaseActivity {

    /**
     * Compared with cartCount; a count above it puts the number on the badge.
     */
    public static final int NONE = 0;
    /**
     * Read by updateCartBadge, so a change shows only when the options menu is next created or
     * prepared.
     */
    public int cartCount = 0;
    /**
     * Sent to the cart screen as the "programId" extra.
     */
    public String programId;
    /**
     * Shared across calls and cleared before each item is recorded; a copy is passed to the
     * recorder.
     */
    public final HashMap itemParams = new HashMap();

    /**
     * With an item, puts an "itemDetail" map of ids, UTC times, duration, name, provider, location
     * and type. Without an item, puts the module's filters under "filter". A true
     * isFromEventTypeModule then sets "filter" to null and "source" to "eventTypeModule". A null
     * Boolean throws NullPointerException when it is unboxed.
     */
    public final void putItemDetails(MFScheduleItem item, AnalyticsEventRecorder recorder, Boolean isFromEventTypeModule) {
        if (item != null) {
            MFScheduleItem scheduleItem = item;
            // Clearing drops the previous item's keys. For example, a "location" from an earlier
            // item with a site would otherwise stay for an item without one.
            itemParams.clear();

            if (scheduleItem.eventId != null) {
                itemParams.put("eventId", scheduleItem.eventId);
            }
            if (scheduleItem.getStartTime() != null) {
                itemParams.put("StartTimeUTC", DateHelper.formatUtcNoMillis(scheduleItem.getStartTime()));
            }
            if (scheduleItem.getEndTime() != null) {
                itemParams.put("EndTimeUTC", DateHelper.formatUtcNoMillis(scheduleItem.getEndTime()));
            }
            if (scheduleItem.getDuration() != null) {
                itemParams.put("duration", scheduleItem.getDuration());
            }
            itemParams.put("id", scheduleItem.getId());
            itemParams.put("itemName", scheduleItem.getTitle());

            JSONObject providerObj = new JSONObject();
            if (scheduleItem.providerId != null) {
                try {
                    // Uses the same head key that createAnalyticsData fills from the module's
                    // identity provider.
                    recorder.putHeadParam(scheduleItem.providerId, "externalIdentityProvider");
                    providerObj.put("providerId", scheduleItem.providerId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (scheduleItem.providerType != null) {
                try {
                    providerObj.put("providerType", scheduleItem.providerType);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Added even when both provider fields are null, as an empty JSON object.
            itemParams.put("provider", providerObj);

            if (scheduleItem.getSite() != null) {
                JSONObject location = new JSONObject();
                try {
                    location.put("id", scheduleItem.getSite().getLocId());
                    location.put("name", scheduleItem.getSite().getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                itemParams.put("location", location);
            }
            if (scheduleItem.getType() != null) {
                JSONObject typeObj = new JSONObject();
                try {
                    typeObj.put("id", scheduleItem.getType().getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                itemParams.put("type", typeObj);
            }
            recorder.putDetailParam("itemDetail", new HashMap(itemParams));

        } else {
            MFBookingModule moduleService = (MFBookingModule) getModule();
            if (moduleService != null) {
                try {
                    // getFilters is parsed as JSON text. A parse failure is swallowed and no
                    // filter is added.
                    JSONObject filters = new JSONObject(moduleService.getFilters());
                    recorder.putDetailParam("filter", filters);
                } catch (JSONException e) {
                }
            }
        }
        if (isFromEventTypeModule) {
            recorder.putDetailParam("filter", null);
            recorder.putDetailParam("source", "eventTypeModule");
        }

    }

    public void openCart() {
        Intent intent = new Intent(this, MFCartListActivity.class);
        intent.putExtra("programId", programId);
        addModuleExtras(intent);

        startActivityForResult(intent, 27);
    }

    public final void loadMember() {

        // With no signed-in user, memberId stays null and the request is still sent.
        var user = AppSession.getInstance().getCurrentUser();

        String memberId = null;

        if (user != null) {
            memberId = user.getMemberId();
        }

        CallbackAdapter callback = new CallbackAdapter(this, 3);
        MemberInfoRequest request = new MemberInfoRequest(callback);
        request.memberId = memberId;

        MFBookingModule module = (MFBookingModule) getModule();
        if (module != null && module.programId != null) {
            // Sent only when the module has a program id.
            request.putStringParam("programid", module.programId);
        }
        request.execute();
    }


    /**
     * A permission response carrying a url goes to onResponseMessage. Otherwise only error code
     * 1013 reaches ActivityUtils.handleError, and other codes are ignored.
     * result.permissionResponse is read without a check, so it must be non-null.
     */
    public final void handleResponseError(ResponseWrapper result, ApiException error) {
        PermissionResponse permissionResponse = result.permissionResponse;
        if (permissionResponse.url != null) {
            onResponseMessage(permissionResponse);
        } else {
            if(error.getCode()==1013){
                ActivityUtils.handleError(this,error);
            }
        }
    }

    /**
     * Does nothing by default; subclasses override it to act on the permission response.
     */
    public void onResponseMessage(PermissionResponse permission) {

    }

    public final void updateCartBadge(Menu menu) {

        MenuItem menuItem = menu.findItem(R.id.cart);
        if (menuItem != null) {
            // Runs only when the cart item is in the menu, which happens only when the basket menu
            // was inflated.
            TextView textView = (TextView) menuItem.getActionView().findViewById(R.id.badge_notification_1);
            // Example: a cartCount of 3 shows "3", while 0 or a negative count shows an empty
            // badge.
            if (cartCount > NONE) {
                textView.setText("" + cartCount);
            } else {
                textView.setText("");
            }

            FrameLayout badgeLayout = (FrameLayout) menuItem.getActionView().findViewById(R.id.badge_layout1);
            // Re-attached on each call, so the click target follows the current menu's views.
            badgeLayout.setOnClickListener(new ClickDispatcher(this, 12));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MFBookingModule module = (MFBookingModule) getModule();
        if (module != null && module.getIsShowBasket()) {
        }
        // Member info is requested on every creation, including recreation after a configuration
        // change.
        loadMember();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MFBookingModule module = (MFBookingModule) getModule();
        // The cart menu is inflated only when the module shows a basket. Otherwise updateCartBadge
        // finds no cart item and does nothing.
        if (module != null && module.getIsShowBasket()) getMenuInflater().inflate(R.menu.mf_cart_menu, menu);
        updateCartBadge(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Refreshing the badge here keeps it current whenever the menu is invalidated.
        updateCartBadge(menu);
        return true;
    }

    /**
     * The identity provider head param is set only when a module exists. The source type is always
     * added, and getSourceInfo().getSourceType() must be non-null because it is unboxed.
     */
    @Override
    public final AnalyticsEventRecorder createAnalyticsData() {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        if ((MFBookingModule) getModule() != null) {
            recorder.module = (MFBookingModule) getModule();
            recorder.putHeadParam(((MFBookingModule) getModule()).getIdentityProviderId(), "externalIdentityProvider");
        }
        recorder.putHeadParam(new Integer(getSourceInfo().getSourceType().intValue()), "sourceTypeId");
        return recorder;
    }
}
