/*
 * Builds one content section from a JSON object. The type string picks a CellType, header and
 * options become SectionInfo and ViewOptions, and, when asked, the items array becomes VideoItems
 * batched into ItemGroups. The metric methods then turn the parsed options into pixel sizes,
 * scaling margin and spacing by the display density from a Context. They all dereference options,
 * so the section's JSON must have carried an options object. parseVideos is a static helper that
 * TagGroup also calls.
 */
package app.media;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import typeinfo.model.SectionInfo;

public final class StripSection {
    public boolean visible = false;
    public SectionInfo header;
    public ViewOptions options;
    public CellType cellType;
    /**
     * Filled only by the JSON constructor when autoTransform is true; otherwise it stays empty.
     */
    public final ArrayList<ItemGroup> groups = new ArrayList<>();
    public boolean lazyLoad = false;

    public StripSection() {
    }

    // Metrics support methods
    public final int getItemWidth(Context context, int containerWidth) {
        // Width per cell kind in pixels. With a 1080-pixel container, density 3, margin 20 and
        // spacing 10 (60 and 30 px): large gives 960, medium (1080-60-30)*0.7 = 693, grid
        // (1080-120-30)*0.5 = 465, small (1080-60-60)*0.39 = 374, round 840/3.5 = 240.
        float density = context.getResources().getDisplayMetrics().density;
        int spacing = (int)(options.spacing * density);
        int margin = getMarginPx(context);

        if (cellType == CellType.livestream_strip_large || cellType == CellType.video_strip_large) {
            return containerWidth - (2 * margin);
        } else if (cellType == CellType.livestream_strip_medium || cellType == CellType.video_strip_medium) {
            return (int)((containerWidth - margin - spacing) * 0.7);
        } else if (cellType == CellType.video_grid_large || cellType == CellType.tag_strip_grid) {
            return (int)((containerWidth - (margin * 2) - spacing) * 0.5);
        } else if (cellType == CellType.video_strip_small) {
            return (int)((containerWidth - margin - spacing - spacing) * 0.39);
        } else if (cellType == CellType.tag_strip_list_round) {
            // The margin is taken four times and the rest is divided by 3.5, so three and a half
            // cells of this width fill what remains.
            return (int)((containerWidth - (margin * 4)) / 3.5);
        } else if (cellType == CellType.video_strip_list_portrait) {
            // The portrait and blur kinds ignore margin and spacing: 1080 gives 324, 475 and 918.
            return (int) (containerWidth * .3);
        }

        else if (cellType == CellType.video_strip_large_portrait) {
            return (int) (containerWidth * .44);
        } else if (cellType == CellType.livestream_strip_blur) {
            return (int) (containerWidth * .85);
        }

        // The banner, the sliders, text tag lists and a null cellType take the whole container
        // width.
        return containerWidth;
    }

    public final int getItemHeight(Context context, int itemWidth) {
        // Grid kinds pass the width through getGridItemWidth, which returns it unchanged, and then
        // scale it by aspectRatio: 465 * 0.65 gives 302.
        if (cellType == CellType.video_grid_large || cellType == CellType.tag_strip_grid) {
            return (int)(getGridItemWidth(context, itemWidth) * options.aspectRatio);
        } else if (cellType == CellType.tag_strip_list_round) {
            // Round tags are square, so the height equals the width.
            return itemWidth;
        }
        // Every other kind scales by aspectRatio, so 960 * 0.65 gives 624.
        return (int)(itemWidth * options.aspectRatio);
    }

    /**
     * getItemHeight passes a grid item's width in here, so for grid kinds the height is that width
     * times aspectRatio. The non-grid branch gives 400 * 0.65 = 260 for a 400-pixel input.
     */
    public final int getGridItemWidth(Context context, int containerWidth) {
        // Grid layouts keep the given width
        if (cellType == CellType.video_grid_large || cellType == CellType.tag_strip_grid) {
            float density = context.getResources().getDisplayMetrics().density;
            int spacing = options.spacing;
            int margin = getMarginPx(context);

            return containerWidth;
        }

        // For non-grid layouts, use aspect ratio
        return (int) (containerWidth * options.aspectRatio);
    }

    /**
     * Converts the margin option to pixels by display density, truncating: 20 at density 2.625 is
     * 52.5, which becomes 52.
     */
    public final int getMarginPx(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(options.margin * density);
    }

    public final int getSpacingPx(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(options.spacing * density);
    }
    /**
     * Each key is read in its own try, so a missing or mistyped key leaves only that field unset:
     * cellType, header or options stays null. The metric methods need options to be present.
     */
    public StripSection(JSONObject json, boolean autoTransform , boolean keepAll) {
        //General
        try {
            String name = json.getString("name");
        } catch (JSONException e) {
        }
        try {
            String id = json.getString("id");
        } catch (JSONException e) {
        }
        try {
            String type = json.getString("type");

            // This is a separate if, not part of the chain below. For livestream.strip.large1 none
            // of the else-if tests match, so this assignment stands. An unrecognized type leaves
            // cellType null.
            if(type.equals("livestream.strip.large1"))
            {
                cellType = CellType.livestream_strip_large;
            }

            if(type.equals("livestream.strip.large"))
            {
                cellType = CellType.livestream_strip_blur;
            }
            else if(type.equals("livestream.strip.medium"))
            {
                cellType = CellType.livestream_strip_medium;
            }
            else if(type.equals("video.strip.large"))
            {
                cellType = CellType.video_strip_large;
            }
            else if(type.equals("video.strip.medium"))
            {
                cellType = CellType.video_strip_medium;
            }
            else if(type.equals("video.strip.small"))
            {
                cellType = CellType.video_strip_small;
            }
            else if(type.equals("video.banner.large"))
            {
                cellType = CellType.video_banner_large;
            }
            else if(type.equals("video.strip.grid"))
            {
                cellType = CellType.video_grid_large;
            }
            else if(type.equals("tag.strip.list.text"))
            {
                cellType = CellType.tag_strip_list_text;
            }
            else if(type.equals("tag.strip.grid"))
            {
                cellType = CellType.tag_strip_grid;
            }
            else if(type.equals("tag.strip.list.round"))
            {
                cellType = CellType.tag_strip_list_round;
            }
            else if(type.equals("video.slider.manual"))
            {
                cellType = CellType.video_slider_manual;
            }
            else if(type.equals("video.slider.auto"))
            {
                cellType = CellType.video_slider_auto;
            }
            else if(type.equals("video.slider.preview"))
            {
                cellType = CellType.video_slider_preview;
            }

            else if(type.equals("video.strip.list.portrait"))
            {
                cellType = CellType.video_strip_list_portrait;
            }
            else if(type.equals("video.strip.large.portrait"))
            {
                cellType = CellType.video_strip_large_portrait;
            }

        } catch (JSONException e) {
        }
        try {
            JSONObject headerObj = json.getJSONObject("header");
            header = new SectionInfo(headerObj);
        } catch (JSONException e) {
        }
        try {
            JSONObject optionsObj = json.getJSONObject("options");
            options = new ViewOptions(optionsObj);
            // Copied only after the type has been parsed, so it is null when the type is missing
            // or unknown.
            options.cellType = cellType;

            // Grid cell kinds force the GRID layout whatever layoutType the JSON gave, and that
            // layout drives the item pairing below.
            if(cellType == CellType.tag_strip_grid || cellType == CellType.video_grid_large)
            {
                options.layout = LayoutType.GRID;
            }

        } catch (JSONException e) {
        }

        //Get items
        if (autoTransform) {
            try {
                JSONArray items = json.getJSONArray("items");
                // Items go into the open group. In GRID layout without keepAll, each group is
                // closed after two items, so five items give groups of 2, 2 and 1. Non-grid
                // layouts, or keepAll, put every item in one group.
                ItemGroup group = new ItemGroup();

                for (int i = 0, len = items.length(); i < len; i++) {
                    // A non-object element throws JSONException to the outer catch. That ends
                    // parsing and drops the items in the still-open group, while groups already
                    // closed are kept.
                    JSONObject itemObj = items.getJSONObject(i);
                    try {
                        VideoItem item = new VideoItem(itemObj);
                        group.items.add(item);
                        if (options.layout == LayoutType.GRID && group.items.size() == 2) {
                            if(!keepAll)
                            {
                                groups.add(group);
                                //Add new group
                                group = new ItemGroup();
                            }
                        }

                    } catch (NullPointerException exception) {
                        // A NullPointerException in this element's step is logged, and the loop
                        // goes on with the next element.
                        exception.printStackTrace();
                    }
                }

                // The trailing group is added only if it is non-empty, so an empty items array
                // adds no group.
                if (group.items.size() > 0) {
                    groups.add(group);
                }
            } catch (JSONException e) {
            }

        }
    }

    // Helper to parse a video array to VideoItem list
    public static ArrayList<VideoItem> parseVideos(JSONArray arr) {
        // Uses VideoItem.fromJson, not the JSON constructor, so items get fromJson's fields, such
        // as the posterImage fallback. A non-object element ends the loop and returns what was
        // parsed so far; an item that throws NullPointerException is logged and left out.
        ArrayList<VideoItem> list = new ArrayList<>();
        try {
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject v = arr.getJSONObject(i);
                try { list.add(VideoItem.fromJson(v)); } catch (NullPointerException ignored) { ignored.printStackTrace(); }
            }
        } catch (JSONException ignored) { }
        return list;
    }
}
