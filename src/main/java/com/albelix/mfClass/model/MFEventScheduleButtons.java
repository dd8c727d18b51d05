/*
 * Holds one server-defined button parsed from JSON and the chain of steps that running it walks
 * through. The constructor copies the text, colour, request and link fields, stores a body object
 * as text and derives the client success action with its two flags, but leaves actions empty.
 * createActions fills the chain, and getNextAction then returns the first step whose completed or
 * done flag is unset, so setting a step's flag moves the chain on. The nested enums and constant
 * holders give the step and success kinds further names for the same constants.
 */
package com.albelix.mfClass.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A button of a schedule item or of the cart (BOOK, CANCEL, CHECKOUT, ...): its look, the alert
 * to confirm it with, and what it does, run as a chain of actions built by createActions.
 */
@org.parceler.Parcel
public class MFEventScheduleButtons {

    /**
     * The kind of an action step. The later names are aliases of the same steps.
     */
    public enum ActionType {
        eligibility,
        apiRequest,
        livestream,
        appLink,
        deepLink,
        successAction,
        CUSTOM_FIELDS,
        MF_SCHEDULE_ACTION,
        READING_LIST,
        SHARE;

        /**
         * These only refer to existing constants and add no enum values, so LICENSE_CHECK ==
         * eligibility and values() still has ten entries.
         */
        public static final ActionType LICENSE_CHECK = eligibility;
        public static final ActionType PROCESS_ACTION = apiRequest;
        public static final ActionType POPUP_LINK = deepLink;
        public static final ActionType SUCCESS = successAction;
    }

    /**
     * The same action steps under the names the session screens use.
     */
    public static final class EventActionTypes {
        /**
         * Each is one of the ActionType constants; createActions only creates eligibility,
         * apiRequest, appLink, deepLink and successAction, so a chain it builds holds none of the
         * others.
         */
        public static final ActionType CHECK_LICENSE = ActionType.eligibility;
        public static final ActionType GRANT_PROCESS = ActionType.apiRequest;
        public static final ActionType APP_LINK = ActionType.appLink;
        public static final ActionType WEB_LINK = ActionType.deepLink;
        public static final ActionType ROOT_NAV = ActionType.successAction;
        public static final ActionType GROUP_BOOKING = ActionType.CUSTOM_FIELDS;
        public static final ActionType VIEW_TICKET = ActionType.READING_LIST;
        public static final ActionType REVIEW_EVENT = ActionType.SHARE;

        private EventActionTypes() {
        }
    }

    /**
     * What the app does once the button's request has succeeded; NAVIGATION opens the bookings.
     */
    public enum SuccessActionType {
        NAVIGATION("NAVIGATION"),
        ShowToast("ShowToast"),
        ShowOkButton("ShowOkButton"),
        ShowSuccessAnimation("ShowSuccessAnimation");

        public final String value;

        SuccessActionType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches the value text ignoring case; null or unknown text gives null, since
         * equalsIgnoreCase(null) is false.
         */
        public static SuccessActionType fromString(String value) {
            for (SuccessActionType type : values()) {
                if (type.value.equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * The success actions under the name the cart holder uses.
     */
    public interface SuccessAction {
        SuccessActionType ShowOkButton = SuccessActionType.ShowOkButton;
        SuccessActionType ShowToast = SuccessActionType.ShowToast;
        SuccessActionType ShowSuccessAnimation = SuccessActionType.ShowSuccessAnimation;
    }

    /**
     * NAVIGATION under a further name.
     */
    public static final class ActionKind {
        public static final SuccessActionType NAVIGATION = SuccessActionType.NAVIGATION;

        private ActionKind() {
        }
    }

    public enum ButtonTitle {
        BOOK("BOOK"),
        CANCEL("CANCEL"),
        /**
         * The value differs from the constant name: ADD_TO_WAITLIST reads as "ADD TO WAITLIST".
         */
        ADD_TO_WAITLIST("ADD TO WAITLIST"),
        CHECKOUT("CHECKOUT");

        public final String value;

        ButtonTitle(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * ButtonTitle.CHECKOUT under a further name.
     */
    public static final class ButtonType {
        public static final ButtonTitle CHECKOUT = ButtonTitle.CHECKOUT;

        private ButtonType() {
        }
    }

    public String id;
    public String title;
    public String buttonType;
    public String bgColor;
    public String borderColor;
    public String textColor;
    public String alertTitle;
    public String alertMessage;
    public String url;
    public String method;
    public String bodyString;
    public String linkUrl;
    public String eventName;
    /**
     * Keeps the server's text as sent; clientSuccessAction is read from a different key and parsed
     * to the enum.
     */
    public String successActionType;
    public SuccessActionType clientSuccessAction;
    public boolean showOkButton;
    public boolean showSuccessAnimation;
    public EventScheduleButtonEligibility eligibility;
    /**
     * Empty until createActions runs; the constructor does not fill it.
     */
    public ArrayList<EventScheduleAction> actions = new ArrayList<>();

    public MFEventScheduleButtons() {
    }

    public MFEventScheduleButtons(JSONObject json) {
        id = JsonFields.string(json, "id");
        title = JsonFields.string(json, "title");
        buttonType = JsonFields.string(json, "buttonType");
        bgColor = JsonFields.string(json, "bgColor");
        borderColor = JsonFields.string(json, "borderColor");
        textColor = JsonFields.string(json, "textColor");
        alertTitle = JsonFields.string(json, "alertTitle");
        alertMessage = JsonFields.string(json, "alertMessage");
        url = JsonFields.string(json, "url");
        method = JsonFields.string(json, "method");
        JSONObject body = JsonFields.object(json, "body");
        // A body object wins and is kept as its JSON text; the bodyString field is read only when
        // there is no body object.
        bodyString = body != null ? body.toString() : JsonFields.string(json, "bodyString");
        linkUrl = JsonFields.string(json, "linkUrl");
        eventName = JsonFields.string(json, "eventName");
        successActionType = JsonFields.string(json, "successActionType");
        clientSuccessAction = SuccessActionType.fromString(JsonFields.string(json, "clientSuccessAction"));
        // Both flags come from the parsed enum, so at most one is true, and both are false when
        // clientSuccessAction is missing or unknown.
        showOkButton = clientSuccessAction == SuccessActionType.ShowOkButton;
        showSuccessAnimation = clientSuccessAction == SuccessActionType.ShowSuccessAnimation;
        JSONObject eligibilityJson = JsonFields.object(json, "eligibility");
        eligibility = eligibilityJson == null ? null : new EventScheduleButtonEligibility(eligibilityJson);
    }

    /**
     * Rebuilds the chain: the licence check when the button needs a licence, the API request when
     * it has a url, the link when it has one, and the success step last.
     */
    public final void createActions() {
        // A fresh list, so a second call replaces the chain, finished flags included, instead of
        // appending to it.
        actions = new ArrayList<>();
        if (eligibility != null && eligibility.licence != null && !eligibility.licence.isEmpty()) {
            actions.add(new EventScheduleAction(ActionType.eligibility));
        }
        if (url != null && !url.isEmpty()) {
            actions.add(new EventScheduleAction(ActionType.apiRequest));
        }
        if (linkUrl != null && !linkUrl.isEmpty()) {
            // Any link starting with http, https included, becomes deepLink; any other link
            // becomes appLink.
            actions.add(new EventScheduleAction(linkUrl.startsWith("http") ? ActionType.deepLink : ActionType.appLink));
        }
        // Added in every case, so a built chain is never empty and always ends here; a button with
        // a licence and a url but no link gives eligibility, apiRequest, successAction.
        actions.add(new EventScheduleAction(ActionType.successAction));
    }

    /**
     * The first step not yet finished, or null when the chain has run to its end.
     */
    public final EventScheduleAction getNextAction() {
        // Steps are checked in list order, so a later step is returned only once every earlier one
        // is finished; an empty list, as before createActions, gives null at once.
        for (EventScheduleAction action : actions) {
            if (!action.isFinished()) {
                return action;
            }
        }
        return null;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public EventScheduleButtonEligibility getEligibility() {
        return eligibility;
    }

    public String getSuccessActionType() {
        return successActionType;
    }

    public SuccessActionType getClientSuccessAction() {
        return clientSuccessAction;
    }

    public String getButtonName() {
        return title;
    }

    public String getButtonBgColor() {
        return bgColor;
    }

    public String getButtonBorderColor() {
        return borderColor;
    }

    public String getButtonTextColor() {
        return textColor;
    }
}
