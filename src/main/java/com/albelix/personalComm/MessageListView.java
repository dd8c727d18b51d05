/*
 * Holds one message row and supplies static factories that build each part's view in code. Every
 * factory sets LinearLayout params in dp converted for the screen density. A styleMode of 1 gives
 * white text and gray separators; any other value gives dark gray text and light gray ones.
 * hasSupportedParts vets a parts array before display. createTitleView builds on createTextView,
 * and createImageView sizes an image from its pixel dimensions and the screen width.
 */
package com.albelix.personalComm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;

import org.json.JSONArray;
import org.json.JSONException;

import app.legend.ui.MultiTypeAdapter;

/**
 * One message of the message list. The adapter fills partsContainer with a view per message part,
 * made by the factories below; styleMode 1 draws them for a dark background.
 */
public class MessageListView extends RecyclerView.ViewHolder {
    public final MultiTypeAdapter adapter;
    public final TextView timeView;
    public final ViewGroup partsContainer;
    public PCMessage message;
    /**
     * Any value other than 1 gives the light-background colours.
     */
    public int styleMode = 0;

    public MessageListView(MultiTypeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.timeView = view.findViewById(R.id.mf_message_list_item_time);
        this.partsContainer = view.findViewById(R.id.mf_message_list_item_contentArea);
    }

    private static int dp(Context context, float value) {
        // For 12 dp on a density of 2.0 this gives 24 px. The float result is truncated, not
        // rounded.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private static int textColor(int styleMode) {
        return styleMode == 1 ? Color.WHITE : Color.DKGRAY;
    }

    /** True when every part is of a type the list can show. */
    public static boolean hasSupportedParts(JSONArray parts) {
        try {
            // Returns false as soon as one part has a type outside the list. An empty array
            // returns true.
            for (int i = 0; i < parts.length(); i++) {
                switch (parts.getJSONObject(i).getString("type")) {
                    case "Title":
                    case "Text":
                    case "Image":
                    case "Button":
                    case "ActionButton":
                        break;
                    default:
                        return false;
                }
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static TextView createTextView(Context context, boolean last, int styleMode) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every text part gets 12 dp sides and an 8 dp top. Only the last part also gets a 12 dp
        // bottom margin.
        params.setMargins(dp(context, 12), dp(context, 8), dp(context, 12), last ? dp(context, 12) : 0);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(textColor(styleMode));
        return textView;
    }

    public static TextView createTitleView(Context context, boolean last, int styleMode) {
        TextView textView = createTextView(context, last, styleMode);
        // Keeps the text view's margins and colour, then sets 19 sp and bold on its existing
        // typeface.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        textView.setTypeface(textView.getTypeface(), android.graphics.Typeface.BOLD);
        return textView;
    }

    /** A thin line between parts; after an image or a button it spans the whole width. */
    public static View createSeparator(Context context, boolean followsMedia, int styleMode) {
        View line = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        int side = followsMedia ? 0 : dp(context, 12);
        params.setMargins(side, dp(context, 8), side, 0);
        line.setLayoutParams(params);
        // The separator colour follows the same styleMode rule as the text.
        line.setBackgroundColor(styleMode == 1 ? Color.GRAY : Color.LTGRAY);
        return line;
    }

    /**
     * An image part as wide as the bubble; its height follows the image's proportions, kept
     * between 65% and 100% of the width.
     */
    public static ImageView createImageView(Context context, boolean first, int styleMode, int width, int height) {
        ImageView imageView = new ImageView(context);
        // The usable width is the whole screen's width less 112 dp, not the parent's measured
        // width.
        int available = Resources.getSystem().getDisplayMetrics().widthPixels - dp(context, 112);
        // A zero or negative width gives a ratio of 1, so the height equals the usable width.
        float ratio = width > 0 ? height / (float) width : 1f;
        // With 1000 px usable: a 400×300 image gives 750, a 400×200 image gives 500 raised to 650,
        // and a 300×600 image gives 2000 cut to 1000.
        int imageHeight = Math.max(Math.min((int) (available * ratio), available), (int) (available * 0.65));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        // The first part gets no top margin; later images get 8 dp.
        params.topMargin = first ? 0 : dp(context, 8);
        imageView.setLayoutParams(params);
        // CENTER_CROP fills the clamped box, cropping images whose proportions fall outside it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public static Button createButton(Context context, int styleMode) {
        Button button = new Button(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(context.getResources().getColor(R.color.ios_tint));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        // A null transformation method shows the label as written, without the button style's
        // capitals.
        button.setTransformationMethod(null);
        button.setGravity(Gravity.CENTER);
        return button;
    }
}
