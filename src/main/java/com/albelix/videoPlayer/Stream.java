/*
 * Holds the metadata for one video stream: titles, URLs, schedule, encoder settings, preview
 * window, comment and reaction flags and tag items. A Stream is built either empty or from a JSON
 * object. The JSON constructor reads each key in its own try block, so a missing or malformed key
 * leaves that field at its declared default rather than failing the whole object. The formatting
 * helpers turn stored values into display text: a duration string, a compact viewer count, a
 * planned-start date and a combined subtitle line. Stream$$Parcelable reads and sets the private
 * fields reflectively by name, so renaming a field breaks that copy.
 */
package com.albelix.videoPlayer;

import app.media.BackgroundStyle;
import app.media.ButtonStyle;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.DateHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stream {

    private String title;
    private String subTitle;
     private String description;
    /**
     * Holds display text from convertSecondsToHMmSs, not a number; null when the JSON had no
     * integer duration.
     */
    public String duration;
    private String name;
    private String ingestURL;
    /**
     * Defaults to NONE and stays there when the JSON status is missing or names no StreamState
     * constant.
     */
    private StreamState status = StreamState.NONE;
    private String posterImage;
    private String videoUrl;
    private String previewVideoUrl;

    private int viewersCount = 0;
    private Date plannedStart;
    private String id;
    /**
     * Filled only when reactionsEnabled is already true after the comment config is read; each
     * Reaction's index is its position in the JSON array.
     */
    public ArrayList<Reaction> reactions = new ArrayList<>();
    /**
     * Holds the entries of "tags" followed by those of "sharedTags", told apart by their
     * colorMode.
     */
    public ArrayList<TagGroupListItem> items= new ArrayList<>();


    private String licence;
    /**
     * Defaults to VOD and stays there when the JSON type is missing or names no StreamType
     * constant.
     */
    private StreamType type = StreamType.VOD;



    public String getPreviewVideoUrl() {
        // Returns an empty string instead of null, so callers can test isEmpty without a null
        // check; the field itself can still be null.
        return previewVideoUrl != null ? previewVideoUrl : "";
    }

    public void setPreviewVideoUrl(String previewVideoUrl) {
        this.previewVideoUrl = previewVideoUrl;
    }
    /**
     * previewEnabled and previewIsBillable are boxed and start as false; after a Parcel round trip
     * they are null if they were null when written.
     */
    private Boolean previewEnabled = false;
    private Boolean previewIsBillable = false;
    /**
     * Boxed so it can be null after a Parcel round trip; the JSON constructor never sets it, so it
     * stays true unless set directly.
     */
    public Boolean havePreviewTime = true;
    /**
     * prevStartTime and prevEndTime come from previewConfig startTime and endTime and become 0
     * when those keys are absent.
     */
    public int prevStartTime = 0;
    public int prevEndTime = 0;


    private int frameRate = 25;
    private int kbpsVideo = 1200;
    private int kbpsAudio = 128;
    private int width = 1280;
    private int height = 720;


    private Boolean isFavorite = false;
    private Boolean reactionsEnabled = false;
    private Boolean commentsEnabled = false;
    /**
     * Replaced by commentConfig's commentsEndTimeExtension, which also falls back to 600 when only
     * that key is missing; the whole block is skipped when commentConfig itself is absent.
     */
    private int commentsEndTimeExtension = 600;



    /**
     * Builds a Stream from a JSON object without throwing for missing keys: every read is wrapped
     * so its failure is swallowed and the default remains. Order matters in two places:
     * commentConfig must be read before reactions, because reactions are parsed only when
     * reactionsEnabled is already true, and the nested posterImage form is tried before the plain
     * string form.
     */
    public Stream (JSONObject json) {

        try {
            setId(json.getString("id"));
        } catch (Exception ec) {}

        try {
            setName(json.getString("name"));
        } catch (Exception ec) {}

        try {
            // isNull is true for both an absent key and an explicit JSON null, so either one
            // leaves title null.
            if (!json.isNull("title")) {
                setTitle(json.getString("title"));
            }
        } catch (Exception ex) {}

        try {
            if (!json.isNull("subTitle")) {
                setSubTitle(json.getString("subTitle"));
            }
        } catch (Exception ex) {}

        try {
            if (!json.isNull("description")) {
                setDescription(json.getString("description"));
            }
        } catch (Exception ex) {}


        try {
            // The JSON duration is in milliseconds: 3725000 becomes 3725 seconds and formats as
            // 01:02:05, while 125000 becomes 02:05. Only JSONException is caught here.
            int length = json.getInt("duration");
            duration = Stream.convertSecondsToHMmSs(length/1000);
        } catch (JSONException ec) {}

        setFavorite(json.optBoolean("isFavorite", false));

        try {
            if (!json.isNull("licence")) {
                setLicence(json.getString("licence"));
            }
        } catch (Exception ex) {}


        try {
            setIngestURL(json.getString("ingestBaseUrl"));
        } catch (Exception ex) {}


        try {
            // valueOf throws for a name outside StreamState; the catch keeps the NONE default.
            setStatus(StreamState.valueOf(json.getString("status")));
        } catch (Exception ex) {}

        try {
            setType(StreamType.valueOf(json.getString("type")));
        } catch (Exception ex) {}


        try {
            // Prefers the "high" entry of an object-valued posterImage; the next block falls back
            // to a plain string only when this one left posterImage null.
            setPosterImage(json.getJSONObject("posterImage").getString("high"));
        } catch (Exception ex) {}

        try {
            if (posterImage == null)
                setPosterImage(json.getString("posterImage"));
        } catch (Exception ex) {}

        try {
            setVideoUrl(json.getString("hlsUrl"));
        } catch (Exception ex) {}


        try {
            setViewersCount(json.getInt("viewersCount"));
        } catch (Exception ex) {}

        try {
            String str_date = json.getString("plannedStart");
            if (str_date != null) {
                // A missing plannedStart key throws JSONException, which is printed and leaves
                // plannedStart null, so canStartStream then returns false.
                this.plannedStart = DateHelper.parseUtcTimestamp(str_date);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        try {
            JSONObject commentConfig = json.getJSONObject("commentConfig");

            // optBoolean falls back to false, so a commentConfig without these keys turns comments
            // and reactions off.
            setCommentsEnabled(commentConfig.optBoolean("commentsEnabled"));
            setReactionsEnabled(commentConfig.optBoolean("reactionsEnabled"));
            setCommentsEndTimeExtension(commentConfig.optInt("commentsEndTimeExtension", 600));
        } catch (Exception ex) {}

        // Unboxes reactionsEnabled, which starts as false and is only set from optBoolean above,
        // so it is not null here.
        if (reactionsEnabled) {
            try {
                JSONArray reactionsObj = json.getJSONArray("reactions");

                if (reactionsObj != null) {
                    for (int x = 0; x<reactionsObj.length(); x++) {

                        // A non-object element throws JSONException, which ends the loop at that
                        // point; reactions already added stay in the list.
                        JSONObject json2 = reactionsObj.getJSONObject(x);

                        Reaction reaction = new Reaction();

                        try {
                             int tcount = json2.getInt("count");
                        } catch (Exception exx){}

                        try {
                            // A reaction missing url or key is still added, with that field left
                            // unset.
                            reaction.url = json2.getString("url");
                        }  catch (Exception exx){}

                        try {
                            reaction.key = json2.getString("key");
                        }  catch (Exception exx){}

                        reaction.index = x;

                        this.reactions.add(reaction);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The size, bitrate and frame rate are read from the "ingestSettings" object, and any that
        // are missing keep the 1280x720, 1200/128 kbps and 25 fps defaults.
        try {
            JSONObject ingestSettings = json.getJSONObject("ingestSettings");

            if (ingestSettings != null) {
                try {
                    setWidth(ingestSettings.getInt("width"));
                } catch (Exception ex) {}

                try {
                    setHeight(ingestSettings.getInt("height"));
                } catch (Exception ex) {}

                try {
                    setKbpsVideo(ingestSettings.getInt("kbpsVideo"));
                } catch (Exception ex) {}

                try {
                    setKbpsAudio(ingestSettings.getInt("kbpsAudio"));
                } catch (Exception ex) {}

                try {
                    setFrameRate(ingestSettings.getInt("frameRate"));
                } catch (Exception ex) {}
            }

        } catch (JSONException e) {
        }


        try {
            JSONObject previewSettings = json.getJSONObject("previewConfig");

            if (previewSettings != null) {
                try {
                    setPreviewVideoUrl(previewSettings.getString("hlsUrl"));
                } catch (Exception ex) {}


                try {
                    setPreviewEnabled(previewSettings.optBoolean("enabled"));
                    setPreviewIsBillable(previewSettings.optBoolean("isBillable"));

                    prevStartTime = previewSettings.optInt("startTime");
                    prevEndTime = previewSettings.optInt("endTime");


                } catch (Exception ex) {}
            }

        } catch (JSONException e) {}



        try {
            JSONArray tagsArray = json.getJSONArray("tags");
            int length = tagsArray.length();
            //Create section tags
            int multiColorSize = TagGroupSection.multiColorList.length;

            for (int x = 0; x < length; x++) {
                // Colors start at entry 1 and wrap: with five colors, tags 0 to 4 get entries 1,
                // 2, 3, 4 and 0.
                int colorIndex = (x+1) % multiColorSize;
                JSONObject tagJson = tagsArray.getJSONObject(x);
                try {
                    TagGroupListItem tagGroupListItem = new TagGroupListItem(tagJson);
                    // Tags from "tags" are FILLED buttons, while shared tags below are LINK; both
                    // get a PLAIN background and go into the same items list.
                    tagGroupListItem.colorMode = ButtonStyle.FILLED;
                    tagGroupListItem.tagStyle = BackgroundStyle.PLAIN;
                    tagGroupListItem.multiColor = TagGroupSection.multiColorList[colorIndex];
                    items.add(tagGroupListItem);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (JSONException ex) {}


        try {
            JSONArray tagsArray = json.getJSONArray("sharedTags");
            int length = tagsArray.length();
            //Create section tags
            int multiColorSize = TagGroupSection.multiColorList.length;

            for (int x = 0; x < length; x++) {
                int colorIndex = (x+1) % multiColorSize;
                JSONObject tagJson = tagsArray.getJSONObject(x);
                try {
                    TagGroupListItem tagGroupListItem = new TagGroupListItem(tagJson);
                    tagGroupListItem.colorMode = ButtonStyle.LINK;
                    tagGroupListItem.tagStyle = BackgroundStyle.PLAIN;
                    tagGroupListItem.multiColor = TagGroupSection.multiColorList[colorIndex];
                    items.add(tagGroupListItem);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }

        } catch (JSONException ex) {}
    }


    /**
     * Splits seconds into hours, minutes and seconds and drops the hour part when it is zero: 3725
     * gives 01:02:05 and 59 gives 00:59. Hours are taken modulo 24, so 90000 seconds (25 hours)
     * gives 01:00:00.
     */
    public static String convertSecondsToHMmSs(long seconds) {
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60)) % 24;

        if (h == 0) {
            return String.format("%02d:%02d", m, s);
        } else {
            return String.format("%02d:%02d:%02d", h, m, s);
        }
    }


    /**
     * Used by Stream$$Parcelable.read, which then sets every field from the parcel.
     */
    public Stream () {}
    /**
     * True unless the status is DONE or LIVE, so NONE and every other state count as startable.
     */
    public boolean canStart() {
        return status != StreamState.DONE && status != StreamState.LIVE;
    }

    /**
     * Requires a planned start strictly later than the current time; a null plannedStart gives
     * false.
     */
    public boolean canStartStream() {
        return plannedStart != null && plannedStart.after(new Date());
    }

    public Boolean getCommentsEnabled() {
        return commentsEnabled;
    }


    public int getCommentsEndTimeExtension() {
        return commentsEndTimeExtension;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getFavorite() {
        return isFavorite;
    }

    /**
     * Abbreviates by groups of three digits: 1500 has floor(log10) 3 and group index 1, so it
     * prints 1.5k; 1234567 has 6 and index 2, giving 1.2M. Counts below 1000 print in full. For 0,
     * log10 is negative infinity, whose int cast is far below 3, so it prints 0; a negative count
     * gives NaN, which casts to 0 and also prints in full.
     */
    public String getFormattedViewersCount() {

        int viewerCount = getViewersCount();

        char[] c = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        int digGroups = (int) Math.floor(Math.log10(viewerCount));
        int digIndex = digGroups/3;
        if (digGroups < 3 || digIndex >=7) {
            DecimalFormat decimalFormat = new DecimalFormat("#,##0");
            return decimalFormat.format(viewerCount);
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        return decimalFormat.format(viewerCount / Math.pow(10, digIndex * 3)) + c[digIndex];
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }


    public String getIngestURL() {
        return ingestURL;
    }


    public int getKbpsAudio() {
        return kbpsAudio;
    }

    public int getKbpsVideo() {
        return kbpsVideo;
    }

    public String getLicence() {
        return licence;
    }

    public String getName() {
        return name;
    }

    public Date getPlannedStart() {
        return plannedStart;
    }

    /**
     * Formats plannedStart with day name, month name, day, year and 12-hour time in the default
     * locale and time zone; plannedStart must be set, since formatting null throws.
     */
    public String getPlannedTimeToDisplay () {
        SimpleDateFormat sdf = new SimpleDateFormat("E MMMM dd, yyyy hh:mm a");
        String date = sdf.format(this.plannedStart);
        return date;
    }

    public String getPosterImage() {
        return posterImage;
    }

    public Boolean getPreviewEnabled() {
        return previewEnabled;
    }
    public Boolean getPreviewIsBillable() {
        return previewIsBillable;
    }

    public Boolean getReactionsEnabled() {
        return reactionsEnabled;
    }

    public StreamState getStatus() {
        return status;
    }


    /**
     * Adds " | " only when both parts are non-empty: "02:05" and "Live" give "02:05 | Live", a
     * missing duration gives "Live", and neither gives an empty string.
     */
    public String getSubTextWithDuration() {
        String addition = duration != null ? duration: "";

        if (getSubTitle() != null && !getSubTitle().isEmpty()) {

            if (addition.isEmpty())
                addition = addition + getSubTitle();
            else addition = addition + " | " + getSubTitle();
        }

        return addition;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public StreamType getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewersCount() {
        return viewersCount;
    }

    public int getWidth() {
        return width;
    }



    public void setCommentsEnabled(Boolean commentsEnabled) {
        this.commentsEnabled = commentsEnabled;
    }

    public void setCommentsEndTimeExtension(int commentsEndTimeExtension) {
        this.commentsEndTimeExtension = commentsEndTimeExtension;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavorite(Boolean favorite) {
        isFavorite = favorite;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIngestURL(String ingestURL) {
        this.ingestURL = ingestURL;
    }

    public void setKbpsAudio(int kbpsAudio) {
        this.kbpsAudio = kbpsAudio;
    }

    public void setKbpsVideo(int kbpsVideo) {
        this.kbpsVideo = kbpsVideo;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlannedStart(Date plannedStart) {
        this.plannedStart = plannedStart;
    }

    public void setPosterImage(String posterImage) {
        this.posterImage = posterImage;
    }


    public void setPreviewEnabled(Boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }
    public void setPreviewIsBillable(Boolean previewIsBillable) {
        this.previewIsBillable = previewIsBillable;
    }

    public void setReactionsEnabled(Boolean reactionsEnabled) {
        this.reactionsEnabled = reactionsEnabled;
    }

    public void setStatus(StreamState status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(StreamType type) {
        this.type = type;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewersCount(int viewersCount) {
        this.viewersCount = viewersCount;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
