/*
 * Course model filled from JSON by readIO, carried in a Parcel by CourseItem$$Parcelable, and
 * shown by ActivityCourseDetails. Only "name" is required; any other missing key leaves its field
 * at its default. startTime and endTime are strings with hours at characters 0-1 and minutes at
 * 3-4. getStartMinutes, getEndMinutes and getDuration parse them into minutes since midnight.
 */
package com.albelix.courses;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseItem {
    protected Long id;
    protected String name;
    public String desc;
    public String shortDesc;
    public int dowInt;
    public int startTs;
    public String endTime;
    public String startTime;
    public String location;
    public String linkTitle;
    public String linkUrl;
    public String categories;
    public String trainer;
    protected String iconUrl = null;
    public static final String PARCEL_KEY = "CourseItem_PARCEL_KEY";


    public CourseItem(JSONObject jo) throws JSONException {
        readIO(jo);
    }

    public CourseItem() {

    }

    public final void readIO(JSONObject jsonObject) throws JSONException {

        try {
            // Any failure here, including a missing key, leaves id null.
            setId(jsonObject.getLong("id"));
        } catch (Exception e) {

        }
        // "name" is required: a missing key throws JSONException out of readIO and the JSON
        // constructor.
        name = jsonObject.getString("name");
        try {
            this.desc = jsonObject.getString("desc");
        } catch (JSONException ignored1) {
        }
        try {
            this.shortDesc = jsonObject.getString("shortDesc");
        } catch (JSONException ignored1) {
        }
        try {
            this.dowInt = jsonObject.getInt("dowInt");
        } catch (JSONException ignored1) {
        }
        try {
            this.startTime = jsonObject.getString("startTime");
        } catch (JSONException ignored1) {
        }
        try {
            this.startTs = jsonObject.getInt("startTs");
        } catch (JSONException ignored1) {
        }
        try {
            this.endTime = jsonObject.getString("endTime");
        } catch (JSONException ignored1) {
        }
        try {
            String strLocation = jsonObject.getString("location");
            // Location, trainer and categories of length 0 or 1 are dropped and stay null, so the
            // details screen hides their rows.
            if (strLocation != null && strLocation.length() > 1)
                this.location = strLocation;
        } catch (JSONException ignored1) {
        }
        try {
            String strTrainer = jsonObject.getString("trainer");
            if (strTrainer != null && strTrainer.length() > 1)
                this.trainer = strTrainer;
        } catch (JSONException ignored1) {
        }
        try {
            String strCategory = jsonObject.getString("categories");
            if (strCategory != null && strCategory.length() > 1)
                this.categories = strCategory;
        } catch (JSONException ignored1) {
        }


        try {
            // The "featuredImage" key feeds iconUrl, and setIconUrl keeps it only when it is
            // longer than 6 characters.
            setIconUrl(jsonObject.getString("featuredImage"));
        } catch (JSONException ignored1) {
        }
        try {
            this.linkTitle = jsonObject.getString("linkTitle");
        } catch (JSONException ignored1) {
        }
    }

    public void setId(Long _id) {
        this.id = _id;
    }

    public void setName(String _n) {
        name = _n;
    }

    public void setIconUrl(String iconUrl) {
        if (iconUrl != null && iconUrl.length() > 6)
            this.iconUrl = iconUrl;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * For example, "09:30" gives 9 * 60 + 30 = 570. A null, shorter or non-numeric string throws.
     */
    public int getStartMinutes() {
        int hours = Integer.parseInt(startTime.substring(0, 2));
        int minutes = Integer.parseInt(startTime.substring(3, 5));
        return hours * 60 + minutes;
    }

    /**
     * For example, 09:30 to 11:15 is 105 minutes, formatted with hours 1 and minutes 45. 09:00 to
     * 11:00 is 120 minutes, using the hour-only format with 2. 09:00 to 09:45 uses the minute
     * format with 45. An end before the start gives a negative count in the minute format.
     */
    public String getDuration() {
        int startMinutes = getStartMinutes();
        int endMinutes = getEndMinutes();

        int diffMinutesTotal = endMinutes - startMinutes;

        if (diffMinutesTotal >= 60) {
            int hours = diffMinutesTotal / 60;
            int minutes = diffMinutesTotal % 60;
            if (minutes > 0)
                return String.format(App.instance.getString(R.string.course_duration_hr_min), hours, minutes);
            return String.format(App.instance.getString(R.string.course_duration_hr), hours);
        }

        return String.format(App.instance.getString(R.string.course_duration_min), diffMinutesTotal);
    }

    public int getEndMinutes() {
        int p_hours = Integer.parseInt(endTime.substring(0, 2));
        int p_minutes = Integer.parseInt(endTime.substring(3, 5));
        return p_hours * 60 + p_minutes;
    }
}
