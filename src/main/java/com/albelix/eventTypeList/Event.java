/*
 * Holds one event type: its display texts, image, colour, links and category. The JSON constructor
 * reads each key in its own try block, so a key that is absent or of the wrong type leaves that
 * field at its default and the other fields still load. The CSS base URL and default CSS file are
 * not in the item JSON; the request that parses the list sets them afterwards, and getCssPath
 * joins them for the detail page.
 */
package com.albelix.eventTypeList;

import androidx.compose.runtime.AppHelpers;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONObject;

public class Event {

    protected String name;
    protected String image;
    protected String longDescription;
    protected String cssBaseUrl;
    protected String defaultCssUrl;
    protected String id;
    /**
     * Defaults to false rather than null, so an item without the key still reports a flag.
     */
    protected Boolean isShowFavourite = false;
    protected String shortDescription;
    /**
     * Starts as an empty string and stays so when the links object or its href is missing.
     */
    protected String eventTypeUrl = "";
    protected String eventTypeDetailUrl;
    protected String color;
    protected String eventSource;
    Boolean featuredImageAuto;
    protected EventTypeCategory category;
    /** The time zone of the event type's sessions (the schedule shows their times in it), or null. */
    public String timezone;

    public Event() {
    }

    public EventTypeCategory getCategory() {
        return category;
    }

    public String getColor() {
        return color;
    }

    public String getCssPath() {

        if(this.getDefaultCssUrl() != null)
        {
            return AppHelpers.concat(this.getEventBaseUrl(), this.getDefaultCssUrl());
        }
        return null;

    }

    public String getDefaultCssUrl() {
        return defaultCssUrl;
    }

    public String getEventBaseUrl() {

        return cssBaseUrl;
    }

    public String getEventSource() {

        return eventSource;
    }

    public String getEventTypeDetailUrl() {
        return eventTypeDetailUrl;
    }

    public String getEventTypeUrl() {

        return eventTypeUrl;
    }

    public String getId() {

        return id;
    }

    public String getImage() {

        return image;
    }

    public String getLongDescription() {

        return longDescription;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Boolean getShowFavourite() {
        return isShowFavourite;
    }

    public void setCategory(EventTypeCategory category) {
        this.category = category;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    /**
     * Stores into cssBaseUrl, the field that getEventBaseUrl returns and that getCssPath prefixes.
     */
    public void setEventBaseUrl(String eventBaseUrl) {
        this.cssBaseUrl = eventBaseUrl;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventTypeDetailUrl(String eventTypeDetailUrl) {
        this.eventTypeDetailUrl = eventTypeDetailUrl;
    }

    public void setEventTypeUrl(String eventTypeUrl) {
        this.eventTypeUrl = eventTypeUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShowFavourite(Boolean showFavourite) {
        isShowFavourite = showFavourite;
    }



    /**
     * The intent extra key under which the detail screen looks for the parcelled event.
     */
    public static final String PARCEL_KEY = "News_PARCEL_KEY";


    public Event(JSONObject data){
        // isNull is true both for a missing key and for JSON null, and either case leaves timezone
        // null.
        timezone = data.isNull("timezone") ? null : data.optString("timezone", null);

        try {
            setId(data.getString("id"));
        }
        catch (Exception ex){}

        try {
            // The event list link sits at links.events.href; if either object is missing,
            // getJSONObject throws and the catch keeps the empty default.
            JSONObject link = data.getJSONObject("links");

            if(link != null){
                JSONObject event = link.getJSONObject("events");
                if(event != null){
                    setEventTypeUrl(event.getString("href"));
                }
            }
        }
        catch (Exception ex){}

        try{

            // The detail link is read from self.href.
            JSONObject selfLink = data.getJSONObject("self");

            if(selfLink != null){

                setEventTypeDetailUrl(selfLink.getString("href"));
            }
        }
        catch (Exception ex){}

        try {
            // org.json getBoolean also accepts the strings "true" and "false"; any other value
            // keeps the default false.
            setShowFavourite(data.getBoolean("isShowFavourite"));
        }
        catch (Exception ex){}
        try {

            setName(data.getString("name"));
        }
        catch (Exception ex){}
        try {

            setShortDescription(data.getString("shortDescription"));
        }
        catch (Exception ex){}
        try {
            setImage(data.getString("image"));
        }
        catch (Exception ex){}
        try {
            setLongDescription(data.getString("longDescription"));
        }
        catch (Exception ex){}

        try {
            setEventSource(data.getString("eventSource"));
        }
        catch (Exception ex){}

        try {
            setColor(data.getString("color"));
        }
        catch (Exception ex)
        {}

        try {
            // The category is built only from an object value, and unlike the other fields a
            // failure here prints its stack trace.
            JSONObject categoryData = data.getJSONObject("category");

            if(categoryData != null){

                this.category = new EventTypeCategory(categoryData);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        Preferences.getBaseUrl(App.instance);
    }

}
