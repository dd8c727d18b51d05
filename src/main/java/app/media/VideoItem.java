/*
 * Holds one video entry parsed from JSON, built either by the static fromJson or by the JSON
 * constructor. Both paths take the title, subtitle and url, a duration that formatDuration turns
 * into clock text, and a sessionStart that becomes a today, yesterday or relative label plus a
 * time string. Only the constructor reads isLive, clientActionText, plannedStart and
 * previewConfig, and the two differ in their image fallback. The date labels read resources
 * through App.instance.
 */
package app.media;

import android.text.format.DateUtils;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DateHelper;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoItem {



    //General
    public String title;
    public String subTitle;
    public String imageUrl;
    public String videoUrl;
    public String durationText;
    /**
     * Boxed flags with defaults; only the constructor sets isLive.
     */
    public Boolean isLive = false;
    public String clientActionText;
    public Boolean enabled = true;
    public Date plannedStart;
    public String dateLabel;
    public String formattedDate;
    public String hlsUrl;
    //For PreviewConfig
    public Boolean isBillable = false;
    public int startTime = 0;
    public int endTime = 0;


    /**
     * Builds an item without the constructor's live, action, planned-start and preview fields; a
     * missing key leaves its field null.
     */
    public static VideoItem fromJson(JSONObject json) {
        VideoItem item = new VideoItem();

        //General
        try {
            json.getString("streamId");
        } catch (JSONException e) {
        }
        try {
            item.title = json.getString("title");
        } catch (JSONException e) {
        }
        try {
            item.subTitle = json.getString("subTitle");
        } catch (JSONException e) {
        }

        try {
            JSONObject imageObj = null;
            // image takes precedence, and posterImage is tried only when there is no image key. If
            // the chosen object lacks high, imageUrl stays null.
            if (json.has("image")) {
                imageObj = json.getJSONObject("image");
            } ;
            if ((imageObj == null) && json.has("posterImage")) {
                imageObj = json.getJSONObject("posterImage");
            }

            if (null != imageObj) {
                item.imageUrl = imageObj.getString("high");
            }
        } catch (JSONException e) {
        }
        try {
            int duration = json.getInt("duration");
            // The duration is in milliseconds; integer division drops the remainder, so 65999
            // becomes 65 seconds.
            item.durationText = formatDuration(duration / 1000);
        } catch (JSONException e) {
        }
        try {
            item.videoUrl = json.getString("url");
        } catch (JSONException e) {
        }
        try {
            JSONObject badge = json.getJSONObject("badge");
            try {
                badge.getString("label");
            } catch (JSONException e) {
            }
            try {
                badge.getString("bgColor");
            } catch (JSONException e) {
            }
            try {
                badge.getString("textColor");
            } catch (JSONException e) {
            }
            try {
                badge.getString("grvity");
            } catch (JSONException e) {
            }
            try {
                double alpha = badge.getDouble("alpha");
            } catch (JSONException e) {
            }
        } catch (JSONException e) {
        }
        try {
            String sessionStart = json.getString("sessionStart");
            if (sessionStart != null) {
                Date today = new Date();
                Date sessionEnd = DateHelper.parseUtcTimestamp(sessionStart);
                // Calendar days from the start to today: a start late yesterday is yesterday, and
                // one in the future counts as today.
                int diffDays = calendarDaysBetween(sessionEnd, today);
                // A gap under one day reads today, exactly one day reads yesterday, and two or
                // more defers to DateHelper's abbreviation.
                if (diffDays < 1) {
                    item.dateLabel = App.instance.getResources().getString(R.string.today);
                } else if (diffDays < 2) {
                    item.dateLabel = App.instance.getResources().getString(R.string.yesterday);
                } else {
                    item.dateLabel = DateHelper.relativeTimeAbbrev(sessionEnd);
                }
                // Shows only the time of day of the start, formatted for the device.
                item.formattedDate = DateUtils.formatDateTime(App.instance, sessionEnd.getTime(), DateUtils.FORMAT_SHOW_TIME);
            }
        } catch (JSONException e) {
            // A missing sessionStart prints a trace and leaves dateLabel and formattedDate null.
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Turns seconds into h:mm:ss or m:ss with leading zeros removed. Hours wrap at 24, so whole
     * days are dropped: 3725 gives 01:02:05 and then 1:02:05, and 90000 gives 1:00:00.
     */
    public static String formatDuration(long seconds) {
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;

        String result;

        if (hour == 0) {
            result = String.format("%02d:%02d", minute, second);
        } else {
            result = String.format("%02d:%02d:%02d", hour, minute, second);
        }
        // Drop leading zeros and separators
        while ((result.length() > 0 && (result.charAt(0) == '0'))) {
            result = result.substring(1);
        }
        while ((result.length() > 0 && (result.charAt(0) == ':'))) {
            result = result.substring(1);
        }
        return result;
    }

    /**
     * Counts calendar days by taking the start of day of both dates and dividing the gap by one
     * day's milliseconds. Rounding turns a gap that is not a whole multiple of 24 hours, such as
     * one across a clock change, into the nearest day. A start after the end gives a negative
     * count.
     */
    private static int calendarDaysBetween(Date start, Date end) {
        long between = DateHelper.startOfDayPlusDays(end, 0, null).getTime() - DateHelper.startOfDayPlusDays(start, 0, null).getTime();
        return (int) Math.round(between / (double) TimeUnit.DAYS.toMillis(1));
    }

    //Constructor
    public VideoItem(JSONObject json) {
        // The constructor reads more keys than fromJson, each in its own try, so any missing key
        // leaves only that field at its default.
        try {
            json.getString("streamId");
        } catch (JSONException e) {
        }
        try {
            this.title = json.getString("title");
        } catch (JSONException e) {
        }
        try {
            this.subTitle = json.getString("subTitle");
        } catch (JSONException e) {
        }
        try {
            this.imageUrl = json.getJSONObject("image").getString("high");
        } catch (JSONException e) {
        }
        // The thumbnail fallback runs only when image is absent or lacks a high string;
        // posterImage is not read here.
        if (this.imageUrl == null) {
            try {
                this.imageUrl = json.getJSONObject("thumbnail").getString("high");
            } catch (JSONException e) {
            }
        }
        try {
            int duration = json.getInt("duration");
            this.durationText = formatDuration(duration / 1000);
        } catch (JSONException e) {
        }
        try {
            this.videoUrl = json.getString("url");
        } catch (JSONException e) {
        }
        try {
            JSONObject badge = json.getJSONObject("badge");
            try {
                badge.getString("label");
            } catch (JSONException e) {
            }
            try {
                badge.getString("bgColor");
            } catch (JSONException e) {
            }
            try {
                badge.getString("textColor");
            } catch (JSONException e) {
            }
            try {
                badge.getString("grvity");
            } catch (JSONException e) {
            }
            try {
                double alpha = badge.getDouble("alpha");
            } catch (JSONException e) {
            }
        } catch (JSONException e) {
        }
        try {
            this.isLive = json.getBoolean("isLive");
        } catch (JSONException e) {
        }
        try {
            this.clientActionText = json.getString("clientActionText");
        } catch (JSONException e) {
        }
        try {
            // A missing plannedStart prints a trace and leaves plannedStart null.
            String dateTxt = json.getString("plannedStart");
            if (dateTxt != null) {
                this.plannedStart = DateHelper.parseUtcTimestamp(dateTxt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            String dateTxt = json.getString("sessionStart");
            if (dateTxt != null) {
                Date today = new Date();
                Date sessionEnd = DateHelper.parseUtcTimestamp(dateTxt);
                // Uses the same today, yesterday or relative-label rule as fromJson.
                int diffDays = calendarDaysBetween(sessionEnd, today);
                if (diffDays < 1) {
                    this.dateLabel = App.instance.getResources().getString(R.string.today);
                } else if (diffDays < 2) {
                    this.dateLabel = App.instance.getResources().getString(R.string.yesterday);
                } else {
                    this.dateLabel = DateHelper.relativeTimeAbbrev(sessionEnd);
                }
                this.formattedDate = DateUtils.formatDateTime(App.instance, sessionEnd.getTime(), DateUtils.FORMAT_SHOW_TIME);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String info = json.getString("info");
        } catch (JSONException e) {
        }

        //Preview
        try {
            // Without a previewConfig, getJSONObject throws and the catch skips every preview
            // field, leaving hlsUrl null and the other fields at their defaults.
            JSONObject jsonObject = json.getJSONObject("previewConfig");
            if (jsonObject == null) {
                return;
            }

            try {
                // Any failure reading hlsUrl is swallowed so that the remaining preview values are
                // still read.
                hlsUrl = jsonObject.getString("hlsUrl");
            } catch (Exception e) {
            }

            jsonObject.optBoolean("enabled");
            // The opt reads never throw: missing or mistyped values give false and 0.
            this.isBillable = jsonObject.optBoolean("isBillable", false);
            this.startTime = jsonObject.optInt("startTime", 0);
            this.endTime = jsonObject.optInt("endTime", 0);
        } catch (JSONException exception) {
        }

    }

    /**
     * An empty item for fromJson to fill.
     */
    public VideoItem() {
    }

}
