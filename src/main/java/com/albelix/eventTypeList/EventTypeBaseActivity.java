package com.albelix.eventTypeList;

import com.albelix.module.EventTypeModule;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared base for the event type list and detail screens. pageType, fixed at construction, chooses
 * how createAnalyticsEvent builds the screen's analytics event. trackItemDetail then adds either
 * the chosen event type or the module's filter to that event. It also tints menu icons and applies
 * the app background colour once setup is done.
 */
public abstract class EventTypeBaseActivity extends BaseActivity {
    // setup page type
    public final int pageType;



    /**
     * Both screens pass 0, which selects the module-based analytics event in createAnalyticsEvent.
     */
    public EventTypeBaseActivity(int savedPageType) {
        super();
        this.pageType       = savedPageType;
    }

    /** Tints every menu icon with the app's icon colour; an item without an icon is left as it is. */
    public final void styleMenu(android.view.Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            android.graphics.drawable.Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                // mutate gives this icon its own drawable state, so the tint is not carried over
                // to other places that load the same drawable.
                icon.mutate().setTint(com.albelix.welveTra.modal.AppCapabilities.getInstance().getIconTintColor());
                menu.getItem(i).setIcon(icon);
            }
        }
    }

    /** Last step of onCreate: the screen takes the app's background colour. */
    public final void completeSetup() {
        getWindow().getDecorView().setBackgroundColor(com.albelix.welveTra.modal.AppCapabilities.getInstance().getBackgroundColor());
    }

    /** The screen's analytics event (the name the list and detail callbacks use). */
    public final com.albelix.utils.AnalyticsEventRecorder createEventRecorder() {
        return createAnalyticsEvent();
    }

    /** Adds the event type (or, without one, the module's filter) to the analytics event. */
    public final void applyTrackingParams(Event event, com.albelix.utils.AnalyticsEventRecorder recorder) {
        trackItemDetail(event, recorder);
    }

    @Override
    public AnalyticsEvent createAnalyticsEvent() {


        // Page type 0 builds an event tied to the event type module, with its identity provider id
        // and the screen's source type as head params and an empty filter detail; any other type
        // defers to BaseActivity.
        switch(this.pageType) {
            case 0:

                AnalyticsEvent analyticsEvent = new AnalyticsEvent();
                analyticsEvent.module = (EventTypeModule) this.getModule();
                analyticsEvent.putHeadParam(((EventTypeModule) this.getModule()).getProviderIdAsString(), "externalIdentityProvider");
                analyticsEvent.putHeadParam(new Integer(this.getSourceInfo().getSourceType()), "sourceTypeId");

                analyticsEvent.putDetailParam("filter", new JSONObject());
                EventTypeModule module     = (EventTypeModule) this.getModule();

                return analyticsEvent;

            default:
                return super.createAnalyticsEvent();
        }


    }

    /**
     * With an event, sends itemDetail as {itemId, itemName, type:{id:<category id>}}, leaving type
     * out when there is no category. Without one, sends the module's filter string parsed as JSON,
     * for example "{\"a\":1}" becomes {"a":1}. Unparsable filter text adds nothing, and a null
     * module is skipped.
     */
    public void trackItemDetail(Event event, com.albelix.utils.AnalyticsEventRecorder analyticsEvent){

        {
            HashMap<String, Object> data =  new HashMap<>();

            if (event != null){
                data.put("itemId", event.getId());
                data.put("itemName", event.getName());
                if(event.getCategory() != null){
                    JSONObject sourceObj = new JSONObject();
                    try {
                        sourceObj.put("id", event.getCategory().getId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data.put("type", sourceObj);
                }

                analyticsEvent.putDetailParam("itemDetail", data);
            }
            else
            {
                EventTypeModule module = (EventTypeModule) this.getModule();
                if(module != null) {
                    try {
                        analyticsEvent.putDetailParam("filter", new JSONObject(module.getFilters()));
                    } catch (JSONException e) {
                    }
                }
            }

        }

    }
}
