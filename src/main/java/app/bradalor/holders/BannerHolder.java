/*
 * Binds one video item into a grid block of a banner strip. It sizes the block and its image from
 * the section, sets margins by grid column, and fills the title, subtitle and duration views
 * according to the section's caption type. It then loads the image with Glide and attaches a click
 * listener. The three block fields are public and the constructor leaves them unset, so the
 * creating code assigns them. bindBlock is static and works on whatever block is passed in; every
 * size, margin and spacing comes from the section.
 */
package app.bradalor.holders;

import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albelix.lambethcouncil.R;

import app.booking.callbacks.ItemClickListener;
import app.media.CaptionType;
import app.media.StripSection;
import app.media.VideoItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class BannerHolder extends ViewHolder implements View.OnClickListener {
    public LinearLayout firstBlock;
    public LinearLayout secondBlock;
    public LinearLayout thirdBlock;

    public BannerHolder(View itemView) {
        super(itemView);
    }

    public static void bindBlock(LinearLayout block,
                                 final VideoItem item,
                                 StripSection section,
                                 int screenWidth) {
        LinearLayout content = block.findViewById(R.id.overlay_block);
        TextView titleTop = block.findViewById(R.id.inline_title);
        TextView title = block.findViewById(R.id.overlay_title);
        TextView subTitleTop = block.findViewById(R.id.inline_subtitle);
        TextView subTitle = block.findViewById(R.id.overlay_subtitle);
        TextView duration = block.findViewById(R.id.overlay_duration);

        ImageView image = block.findViewById(R.id.image);
        // The item width the section derives from the screen width; it sizes the block and is also
        // the input for the image's grid width and height below.
        int width = section.getItemWidth(image.getContext(), screenWidth);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The section's spacing in px. Each block puts half of it on its inner side, so two
        // neighbouring columns leave one full spacing between them; for example, a spacing of 16
        // gives 8 + 8. The full spacing becomes the bottom margin.
        int imageWidth = section.getSpacingPx(
                image.getContext());

        // The first grid column gets the outer margin on the left, the other one on the right
        if (block.getId() == R.id.grid1) {
            params.setMargins(section.getMarginPx(image.getContext()), 0, imageWidth / 2, imageWidth);
        } else {
            params.setMargins(imageWidth / 2, 0, section.getMarginPx(image.getContext()), imageWidth);
        }
        block.setLayoutParams(params);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                section.getGridItemWidth(image.getContext(), width),
                section.getItemHeight(image.getContext(), width));
        image.setLayoutParams(imageParams);
        // Caption errors are printed and swallowed, so the duration, image and click listener
        // below are still set.
        try {
            // Overlay captions use the overlay title and subtitle and hide both inline texts. The
            // subtitle shows only when it is non-null and non-empty.
            if (section.options.captionType == CaptionType.OVERLAY) {
                title.setText(item.title);
                titleTop.setVisibility(View.GONE);
                subTitleTop.setVisibility(View.GONE);
                if (item.subTitle != null && item.subTitle.length() > 0) {
                    subTitle.setText(item.subTitle);
                    subTitle.setVisibility(View.VISIBLE);
                } else {
                    subTitle.setVisibility(View.GONE);
                }

            } else if (section.options.captionType == CaptionType.INLINE) {
                titleTop.setText(item.title);
                if (item.subTitle == null || item.subTitle.isEmpty()) {
                    subTitleTop.setVisibility(View.GONE);
                } else {
                    subTitleTop.setVisibility((View.VISIBLE));
                }
                subTitleTop.setText(item.subTitle);
                titleTop.setVisibility(View.VISIBLE);
                content.setVisibility(View.GONE);
            } else {
                subTitleTop.setVisibility(View.GONE);
                titleTop.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Duration shows only when there is text for it and captions are not overlaid.
            if (item.durationText != null &&
                    section.options.captionType != CaptionType.OVERLAY) {
                duration.setVisibility(View.VISIBLE);
                duration.setText(item.durationText);
            } else {
                duration.setVisibility(View.GONE);
            }
            // A missing image URL hands null to Glide instead of parsing it.
            Uri uri = item.imageUrl != null ? Uri.parse(item.imageUrl) : null;
            Glide.with(image.getContext()).load(uri).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each bind replaces the block's listener with a new one that holds this item.
        block.setOnClickListener(new ItemClickListener(item,
                13));
    }

    @Override
    public void onClick(View view) {

    }
}
