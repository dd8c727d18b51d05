/*
 * Display options for a section, starting from fixed defaults: a horizontal layout, large size,
 * rectangles, rounded corners, aspect 0.65, spacing 10, margin 20 and no captions. Each JSON key
 * overrides its default only when present, and the string keys only when they match a known value
 * exactly, so an unknown string keeps the default. cellType is left for StripSection to set.
 */
package app.media;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewOptions {
    public LayoutType layout = LayoutType.HORIZONTAL;
    public Size size = Size.LARGE;
    public ImageShape listShape = ImageShape.RECTANGLE;
    public boolean cornerRadius = true;
    /**
     * Height over width: StripSection multiplies a width by it to get a height.
     */
    public double aspectRatio = 0.65;
    /**
     * Spacing and margin are unscaled values that StripSection multiplies by the display density.
     */
    public int spacing = 10;
    public int margin = 20;
    public CaptionType captionType = CaptionType.NONE;
    public CellType cellType;
    //Constructor
    public ViewOptions(JSONObject json) {
        try {
            String type = json.getString("layoutType");
            if (type.equals("horizontal")) {
                layout = LayoutType.HORIZONTAL;
            } else if (type.equals("vertical")) {
                layout = LayoutType.VERTICAL;
            } else if (type.equals("pager")) {
                layout = LayoutType.PAGER;
            } else if (type.equals("grid")) {
                layout = LayoutType.GRID;
            }
        } catch (JSONException e) {
        }
        try {
            String size1 = json.getString("size");
            if (size1.equals("small")) {
                size = Size.SMALL;
            } else if (size1.equals("medium")) {
                size = Size.MEDIUM;
            } else if (size1.equals("large")) {
                size = Size.LARGE;
            }
        } catch (JSONException e) {
        }
        try {
            String shape = json.getString("listLayout");
            if (shape.equals("RECTANGLE")) {
                listShape = ImageShape.RECTANGLE;
            } else if (shape.equals("ROUND")) {
                listShape = ImageShape.ROUND;
            } else if (shape.equals("SQUARE")) {
                listShape = ImageShape.SQUARE;
            }
        } catch (JSONException e) {
        }
        try {
            cornerRadius = json.getBoolean("imageCornerRadius");
        } catch (JSONException e) {
        }
        try {
            aspectRatio = json.getDouble("imageAspectRatio");
        } catch (JSONException e) {
        }
        try {
            // getInt truncates a fractional JSON number, so 12.7 gives 12.
            spacing = json.getInt("spacing");
        } catch (JSONException e) {
        }
        try {
            margin = json.getInt("margin");
        } catch (JSONException e) {
        }
        try {
            boolean playOnFocus = json.getBoolean("playOnFocus");
        } catch (JSONException e) {
        }
        try {
            String type = json.getString("captionType");
            // Only OVERLAY and INLINE are mapped; NONE or any other string keeps the default NONE.
            if (type.equals("OVERLAY")) {
                captionType = captionType.OVERLAY;
            } else if (type.equals("INLINE")) {
                captionType = captionType.INLINE;
            }
        } catch (JSONException e) {
        }
    }
}
