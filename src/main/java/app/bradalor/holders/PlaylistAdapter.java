/*
 * Turns a list of video items into horizontal strip cells whose look is set by a StripSection
 * config. getItemViewType maps the config's cell type and size to a view type from 0 to 5.
 * onCreateViewHolder inflates the layout and holder for that number, and onBindViewHolder branches
 * on the same cell type to set margins, sizes, texts and images. The view type depends only on
 * config and never on position, so every cell in one adapter has the same kind. Both type lookup
 * and binding read config without a null check.
 */
package app.bradalor.holders;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.media.CaptionType;
import app.media.CellType;
import app.media.Size;
import app.media.StripSection;
import app.media.VideoItem;

import com.bumptech.glide.Glide;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DateHelper;

import jp.wasabeef.glide.transformations.BlurTransformation;

import imaging.ImageOptions;

import java.util.ArrayList;
import java.util.Date;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PlaylistAdapter extends Adapter {

    /**
     * Used for resources, Glide requests and, through BradaLorCardHolder, for starting activities;
     * that holder casts it to BradaLorTabActivity.
     */
    public Context context;
    /**
     * Untyped list; binding casts each element to VideoItem, and a failed cast or out-of-range
     * index leaves the bound item null.
     */
    public ArrayList items;
    public StripSection config;
    /**
     * Read only in the INLINE caption branch of the default card layout.
     */
    public boolean subtitlesHidden;
    /**
     * Handed to holders when they are created; BradaLorCardHolder stores it as spanIndex for width
     * lookup.
     */
    public int itemSpan;


    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        try {
            return items.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names the slot rather than the video in it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Cell types are checked before size, so they win: for example tag_strip_list_text with
        // size LARGE still gives 3.
        if (config.options.cellType == CellType.livestream_strip_blur)
            return 5;

        if (config.options.cellType == CellType.tag_strip_list_round)
            return 4;
        if (config.options.cellType == CellType.tag_strip_list_text)
            return 3;
        if (config.options.size  == Size.LARGE)
            return 0;
        if (config.options.size  == Size.MEDIUM)
            return 1;
        // SMALL, or any size other than LARGE and MEDIUM, falls through to 2, which
        // onCreateViewHolder sends to the small cell layout.
        return 2;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Stays null if the lookup fails; later reads of its fields sit inside try blocks that
        // only print the exception.
        VideoItem item = null;

        try {
            item = (VideoItem) items.get(position);
        } catch (Exception e) {
        }

        // Branches on config again rather than on the holder's class, so each cast below relies on
        // the holder having been created for the matching view type.
        if (config.options.cellType == CellType.tag_strip_list_text) {

            TitleCardHolder holder = (TitleCardHolder) viewHolder;
            PlaylistAdapter adapter = holder.host;

            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            int spacingValue;

            spacingValue = config.getSpacingPx(holder.container.getContext());

            // 16dp converted with the logical screen density
            int top = Math.round(adapter.context.getResources().getDisplayMetrics().density * 16);
            int start = 0;
            int end = 0;
            int bottom = 0;

            // Edge margins only on the ends: with 3 items, margin M and spacing S, item 0 gets
            // start M, item 1 start S, item 2 start S and end M; a single item gets M on both
            // sides.
            if (adapter.getItemCount() == position + 1)
                end = config.getMarginPx(holder.container.getContext());

            if (position == 0) {
                start = config.getMarginPx(holder.container.getContext());
            } else {
                start = spacingValue;
            }

            lp.setMargins(start, top, end, bottom);

            holder.container.setLayoutParams(lp);

            // A new drawable is built on every bind, giving a white fill, rounded corners and a
            // blue outline.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(0xFFffffff); // Changes this drawbale to use a single color instead of a gradient
            // About 8dp by the same density conversion as the top margin.
            gd.setCornerRadius(Math.round(adapter.context.getResources().getDisplayMetrics().density * 8));
            // The stroke width of 3 is in raw pixels and is not scaled by density.
            gd.setStroke(3, 0xFF007AFF);

            holder.container.setBackground(gd);

            holder.item = item;
            try {
                // With a null item this throws, is caught and printed, and the title keeps
                // whatever text it had before.
                holder.title.setText(item.title);



            } catch (Exception e) {

                e.printStackTrace();
            }

        }else if(config.options.cellType == CellType.tag_strip_list_round) {

            ImageCardHolder holder = (ImageCardHolder) viewHolder;

            ImageView split = holder.image;
            // The holder's viewType is used as the span index for the width lookup.
            int spanIndex = holder.viewType;
            View  container = holder.container;

            int width = config.getItemWidth(container.getContext(), spanIndex);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            PlaylistAdapter adapter = holder.host;

            int end = 0;

            if (adapter.getItemCount() == position + 1) {
                end = config.getMarginPx(container.getContext());
            }

            int start = 0;
            int spacingValue;

            spacingValue = config.getSpacingPx(container.getContext());

            if (position == 0) {
                start = config.getMarginPx(container.getContext());
            } else {
                start = spacingValue;
            }

            lp.setMargins(start, 0, end, 0);

            container.setLayoutParams(lp);

            // The value from getItemHeight for this width is used for both sides of the image, so
            // the image is square.
            int itemWidth = config.getItemHeight(container.getContext(), width);

            lp = new LinearLayout.LayoutParams(itemWidth, config.getItemHeight(container.getContext(), width));

            // The layout may lack an image view, so sizing is skipped when it is absent.
            if (split != null) {
                split.setLayoutParams(lp);
            }

            holder.item = item;
            try {
                holder.title.setText(item.title);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A missing imageUrl gives a null Uri, which is passed on to Glide as is.
                Uri uri = item.imageUrl != null ? Uri.parse(item.imageUrl) : null;
                // Centre-cropped and given ImageOptions.roundOptions for the tag image.
                Glide.with(adapter.context).load(uri).centerCrop().apply(ImageOptions.roundOptions()).into(split);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (config.options.cellType == CellType.livestream_strip_blur) {

            // Livestream cell: sizing and margins follow the same pattern as the other strips,
            // then event texts and a blurred backdrop are filled in.
            CardHolder holder = (CardHolder) viewHolder;


            ImageView backgroundImage = holder.bgImage;
            TextView buttonTitle = holder.buttonTitle;
            TextView eventDesc = holder.desc;
            TextView eventSubTitle = holder.subTitle;
            TextView eventTitle = holder.title;
            CardView cardView = holder.card;
            int spanIndex = holder.viewType;
            View  container = holder.container;


            int width = config.getItemWidth(container.getContext(), spanIndex);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            PlaylistAdapter adapter = holder.host;

            int end = 0;

            if (adapter.getItemCount() == position + 1) {
                end = config.getMarginPx(container.getContext());
            }

            int start = 0;
            int spacingValue;

            spacingValue = config.getSpacingPx(container.getContext());

            if (position == 0) {
                start = config.getMarginPx(container.getContext());
            } else {
                start = spacingValue;
            }

            lp.setMargins(start, 0, end, 0);

            container.setLayoutParams(lp);

            // The card height is the configured height for this width plus the extra amount
            // holder.toPixels(150) gives.
            int itemWidth = config.getItemHeight(container.getContext(), width);

            itemWidth = itemWidth + holder.toPixels(150);

            // The card fills the container's width and takes the computed height.
            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);

            if (cardView != null) {
                cardView.setLayoutParams(lp);
            }

            // The radius is holder.toPixels(16) when the config asks for rounded corners and
            // holder.toPixels(0) otherwise.
            if (config.options.cornerRadius) {
                cardView.setRadius(holder.toPixels(16));
            }else{
                cardView.setRadius(holder.toPixels(0));
            }

            holder.item = item;

            try {

                eventTitle.setText(item.title);
                eventTitle.setVisibility(View.VISIBLE);

                eventSubTitle.setText(item.subTitle);
                eventSubTitle.setVisibility(View.VISIBLE);


                // The description shows only when a planned start exists; otherwise it is
                // hidden.
                if(item.plannedStart != null) {

                    // Both the "started" and "starting" texts are built, and then one is chosen by
                    // comparing now with plannedStart.
                    String desc;
                    // Strings come from App.instance rather than from the adapter's context.
                    String startedFormat = App.instance.getString(R.string.stream_started_title);
                    String strStartedMessage = String.format(startedFormat,
                            DateUtils.formatDateTime(App.instance, item.plannedStart.getTime(), DateUtils.FORMAT_SHOW_TIME));

                    String startingFormat = App.instance.getString(R.string.stream_not_started_title);

                    String strStartingMessage = String.format(startingFormat,
                            DateHelper.relativeTimeLong(item.plannedStart));

                    // For example, if the start is 18:00 and it is now 17:30, the not-started text
                    // with DateHelper's relative time is used; at 18:05, the started text with the
                    // formatted time of day is used.
                    if (new Date().after(item.plannedStart)) {
                        desc = strStartedMessage;

                    }else{
                        desc = strStartingMessage;
                    }

                    eventDesc.setText(desc);
                    eventDesc.setVisibility(View.VISIBLE);
                } else {
                    eventDesc.setVisibility(View.GONE);
                }

                // The button label comes from the item's clientActionText.
                buttonTitle.setText(item.clientActionText);
                buttonTitle.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                Uri uri = item.imageUrl != null ? Uri.parse(item.imageUrl) : null;

                // The sharp image goes into the holder's main image view, and the same Uri feeds
                // the blurred background below.
                Glide.with(adapter.context).load(uri).into(holder.image);

                // blurred copy of the image as the background, turned upside down
                Glide.with(adapter.context)
                        .load(uri)
                        .apply(new ImageOptions().transform(new BlurTransformation(150), true))
                        .into(backgroundImage);

                backgroundImage.setRotation(180);



            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {

            // The default branch covers view types 0, 1 and 2, all of which are created as
            // BradaLorCardHolder.
            BradaLorCardHolder holder = (BradaLorCardHolder) viewHolder;
            PlaylistAdapter adapter = holder.adapter;

            // The width comes from the config for the holder's spanIndex; margins then follow the
            // same first, last and spacing rule as the other branches.
            int width = config.getItemWidth(holder.container.getContext(), holder.spanIndex);
            ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            int end = 0;

            if (adapter.getItemCount() == position + 1) {
                end = config.getMarginPx(holder.container.getContext());
            }

            int start;
            int spacingValue;

            spacingValue = config.getSpacingPx(holder.container.getContext());

            if (position == 0) {
                start = config.getMarginPx(holder.container.getContext());
            } else {
                start = spacingValue;
            }

            lp.setMargins(start, 0, end, 0);

            holder.container.setLayoutParams(lp);

            // The card height is derived from the configured width, and the card fills the
            // container horizontally.
            int itemWidth = config.getItemHeight(holder.container.getContext(), width);

            lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);

            if (holder.cardView != null) {
                holder.cardView.setLayoutParams(lp);
            }

            if (config.options.cornerRadius) {
                // An 8dp radius when corners are enabled; the other branch multiplies by 0, so its
                // radius is always 0.
                holder.cardView.setRadius(Math.round(adapter.context.getResources().getDisplayMetrics().density * 8));
            } else {
                holder.cardView.setRadius(Math.round(adapter.context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT * 0));
            }

            holder.item = item;

            try {


                // OVERLAY shows the overlay block and hides the inline texts; INLINE does the
                // opposite and respects subtitlesHidden; any other caption type hides all
                // captions.
                if (config.options.captionType == CaptionType.OVERLAY) {
                    holder.overlayTitle.setText(item.title);

                    // A null or empty subtitle hides the overlay subtitle line instead of leaving
                    // a blank row.
                    if (item.subTitle != null && item.subTitle.length() > 0) {
                        holder.overlaySubTitle.setText(item.subTitle);
                        holder.overlaySubTitle.setVisibility(View.VISIBLE);
                    } else
                        holder.overlaySubTitle.setVisibility(View.GONE);

                    holder.title.setVisibility(View.GONE);
                    holder.subTitle.setVisibility(View.GONE);
                    holder.overlayBlock.setVisibility(View.VISIBLE);

                } else if (config.options.captionType == CaptionType.INLINE) {

                    holder.title.setText(item.title);

                    if (adapter.subtitlesHidden)
                        holder.subTitle.setVisibility(View.GONE);
                    else
                        holder.subTitle.setVisibility(View.VISIBLE);

                    // The inline subtitle text is set even when the line is hidden.
                    holder.subTitle.setText(item.subTitle);

                    holder.title.setVisibility(View.VISIBLE);

                    holder.overlayBlock.setVisibility(View.GONE);
                } else {
                    holder.subTitle.setVisibility(View.GONE);
                    holder.title.setVisibility(View.GONE);
                    holder.overlayBlock.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Duration shows only when text exists and captions are not overlaid; for example,
                // INLINE with a durationText shows it, while OVERLAY always hides it.
                if (item.durationText != null && config.options.captionType != CaptionType.OVERLAY) {
                    holder.duration.setVisibility(View.VISIBLE);
                    holder.duration.setText(item.durationText);
                } else {
                    holder.duration.setVisibility(View.GONE);
                }


                // This shares a try block with the duration check, so with a null item that check
                // throws first and no image load is made for this bind.
                Uri uri = item.imageUrl != null ? Uri.parse(item.imageUrl) : null;
                Glide.with(adapter.context).load(uri).into(holder.image);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps each view type to a layout and holder: 0 and 1 both use the medium cell, 3 the tag
     * category cell, 4 the tag trainer cell, 5 the livestream cell, and 2 or any other value the
     * small cell. Every holder gets this adapter.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;
        ViewHolder baseViewHolder;

        if (viewType == 0) {
            view = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_playlist_widget_medium_cell, viewGroup, false);
            baseViewHolder = new BradaLorCardHolder(this, view, itemSpan);
            return baseViewHolder;
        }else if (viewType == 1) {
            view = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_playlist_widget_medium_cell, viewGroup, false);
            baseViewHolder = new BradaLorCardHolder(this, view, itemSpan);
            return baseViewHolder;
        }else if (viewType == 3) {
            view = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_playlist_widget_tag_catgory_cell, viewGroup, false);
            baseViewHolder = new TitleCardHolder(this, view);
            return baseViewHolder;
        }else if (viewType == 4) {
            view = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_playlist_widget_tag_trainer_cell, viewGroup, false);
            baseViewHolder = new ImageCardHolder(this, view, itemSpan);
            return baseViewHolder;
        }else if (viewType == 5) {
            view = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_playlist_widget_livestream_cell, viewGroup, false);
            baseViewHolder = new CardHolder(this, view, itemSpan);

            return baseViewHolder;

        }else{
            view = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_playlist_widget_small_cell, viewGroup, false);
            baseViewHolder = new BradaLorCardHolder(this, view, itemSpan);

            return baseViewHolder;
        }
    }
}
