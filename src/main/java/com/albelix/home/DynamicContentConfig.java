/*
 * Holds one dynamic content block for the home screen, filled from JSON by readIO. readIO reads
 * each field in its own try, so a missing or mistyped key leaves that field as it was, and it
 * derives isHtml and isCarousel from the rendering type. For HTML blocks, refreshHtml builds a
 * full page from template by literal string substitution. Content keys are swapped for their
 * values, and loaderConfig keys for placeholder divs built by loader. Carousel blocks instead
 * collect HomeTile entries into bannerTiles through readCarouselImages.
 */
package com.albelix.home;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicContentConfig {
    public String dataSet;
    public String source;
    public String templateId;
    /**
     * Starts empty so refreshHtml still produces a page when no template was given.
     */
    public String template = "";
    public JSONObject params;
    public JSONObject content;
    public JSONObject fallbackContent;
    /**
     * Taken from config.loader in the JSON; each key is a placeholder text in template, mapped to
     * that loader's settings.
     */
    public JSONObject loaderConfig;
    public JSONObject resultContent;

    public Boolean isHtml = false;
    public Boolean isCarousel = false;
    /**
     * Used when no imageDuration has been read; readCarouselImages falls back to the same 3.
     */
    public Integer imageDuration = 3;
    /**
     * Filled only by readCarouselImages, which appends without clearing, so repeated calls
     * accumulate tiles.
     */
    public ArrayList<HomeTile> bannerTiles = new ArrayList<>();
    public String html = "";
    public RenderingType renderingType = RenderingType.DEFAULT;

    public ArrayList<HomeTile> getBannerTiles() {
        return bannerTiles;
    }

    public Integer getImageDuration() {
        return imageDuration;
    }

    public Boolean isCarousel() {
        return isCarousel;
    }

    /**
     * Builds the placeholder div that refreshHtml puts into the template. A type of "none" gives a
     * bare div, e.g. key "slot1" gives "<div id='slot1' ></div>"; any other or missing type gives
     * the animated shimmer div. Each key of config.config is then replaced literally by its value,
     * so {"##bgColor##":"#eee"} fills every background colour marker. Markers with no matching key
     * stay in the output as written.
     */
    public String loader(String key, JSONObject config) {
        JSONObject configuration = new JSONObject();
        String type = "";
        try {
            // A missing type leaves it empty, which falls to the default branch.
            type = config.getString("type");
        } catch (Exception e) { }
        try {
            configuration = config.getJSONObject("config");
        } catch (JSONException e) { }

        String value;
        switch (type) {
            case "none":
                value = "<div id='" + key + "' ></div>";
                break;
            case "default":
            default:
                value = "<div id='" + key + "' style='animation-duration: 1s; animation-fill-mode: forwards; animation-iteration-count: infinite; animation-name: placeholder; animation-timing-function: linear; background: ##bgColor##; background: linear-gradient(to right, ##bgColor## 8%, ##highLightColor## 18%, ##bgColor## 33%); background-size: 1200px 100px; min-height: ##minHeight##; width: ##width##; margin: 5px 0 5px 0; border-radius: 3px; ##customStyle##'></div>";
                break;
        }

        if (configuration != null) {
            Iterator<String> iterator = configuration.keys();
            while (iterator.hasNext()) {
                String iteratorKey = iterator.next();
                try {
                    String iteratorValue = configuration.getString(iteratorKey);
                    if (iteratorValue != null) {
                        value = value.replace(iteratorKey, iteratorValue);
                    }
                } catch (Exception e) { }
            }
        }
        return value;
    }

    public enum RenderingType {
        HTML,
        CAROUSEL,
        DEFAULT;

        /**
         * Matches regardless of case, so "carousel" gives CAROUSEL; null or an unknown name gives
         * DEFAULT.
         */
        public static RenderingType fromString(String target) {
            try {
                return valueOf(target.toUpperCase());
            } catch (IllegalArgumentException | NullPointerException ex) {
                return DEFAULT;
            }
        }
    }

    public void readCarouselImages(JSONObject jsonObject) {
        // Falls back to 3 when imageDuration is absent or not numeric.
        imageDuration = jsonObject.optInt("imageDuration", 3);

        JSONArray bannerTilesArray = jsonObject.optJSONArray("images");
        if (bannerTilesArray != null) {
            for (int i = 0; i < bannerTilesArray.length(); i++) {
                try {
                    // An element that is not an object throws and is skipped, and the remaining
                    // tiles are still added.
                    JSONObject jsonTile = bannerTilesArray.getJSONObject(i);
                    HomeTile tile = new HomeTile(jsonTile);
                    this.bannerTiles.add(tile);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void readIO(JSONObject jsonObject) {
        try {
            // If renderingType is absent, the exception skips the rest of this block, leaving the
            // rendering type and both flags unchanged.
            this.renderingType = RenderingType.fromString(jsonObject.getString("renderingType"));
            this.isHtml = (this.renderingType == RenderingType.HTML);
            this.isCarousel = (this.renderingType == RenderingType.CAROUSEL);

            if (this.isCarousel) {
                readCarouselImages(jsonObject);
            }

        } catch (Exception e) { }

        try {
            this.dataSet = jsonObject.getString("dataSet");
        } catch (Exception e) { }

        try {
            this.source = jsonObject.getString("source");
        } catch (Exception e) { }

        try {
            // Read as a number and stored as text, so 42 becomes "42"; a non-numeric value leaves
            // templateId unchanged.
            this.templateId = String.valueOf(jsonObject.getInt("templateId"));
        } catch (Exception e) { }

        try {
            this.template = jsonObject.getString("template");
        } catch (Exception e) { }

        // Set JSONObject variables
        try {
            this.params = jsonObject.getJSONObject("params");
        } catch (JSONException e) { }
        try {
            this.content = jsonObject.getJSONObject("content");
        } catch (JSONException e) {}
        try {
            this.fallbackContent = jsonObject.getJSONObject("fallbackContent");
        } catch (JSONException e) {}
        try {
            // Only the loader entry of config is kept; a missing config or loader leaves
            // loaderConfig unchanged.
            JSONObject config = jsonObject.getJSONObject("config");
            if (config != null) {
                this.loaderConfig = config.getJSONObject("loader");
            }
        } catch (JSONException e) {}

        // Runs last because the page is built from the template, content and loaderConfig read
        // above.
        if (this.isHtml) {
            this.refreshHtml();
        }
    }

    public void refreshHtml() {
        String html = this.template;

        // Content is replaced before loaders, so text inserted from content is also searched for
        // loader keys. For example, template "<p>%name%</p>%spin%" with content {"%name%":"Hi"}
        // and a loader under "%spin%" gives "<p>Hi</p>" followed by the loader div.
        if (this.content != null) {
            Iterator<String> iterator = this.content.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    String value = this.content.getString(key);
                    if (value != null) {
                        html = html.replace(key, value);
                    }
                } catch (Exception e) {}
            }

        }

        if (this.loaderConfig != null) {
            Iterator<String> iterator = this.loaderConfig.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // Loader entries whose value is not an object are skipped.
                    JSONObject value = this.loaderConfig.getJSONObject(key);
                    if (value != null) {
                        String valueString = this.loader(key, value);
                        html = html.replace(key, valueString);
                    }
                } catch (Exception e) {}
            }
        }

        // The placeholder keyframes drive the loader divs' animation, and populate(key, value)
        // sets the text of the element holding the div with that id, which removes the loader.
        String headerHtml = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, shrink-to-fit=no'><style> * { margin: 0; padding: 0 } body { background-color: transparent } @keyframes placeholder { 0% { background-position: -600px 0 } 100% { background-position: 600px 0 } } </style><script language='javascript'> function populate(key, value) { document.getElementById(key).parentElement.innerText = value; }</script></head><body style='background-color: transparent'>";
        String footerHtml = "</body></html>";
        html = headerHtml + html + footerHtml;
        this.html = html;
    }

    /**
     * Leaves every field at its default, as the parcel reader needs before it assigns them.
     */
    public DynamicContentConfig() { }

    public DynamicContentConfig(JSONObject jsonObject) {
        this.readIO(jsonObject);
    }
}
