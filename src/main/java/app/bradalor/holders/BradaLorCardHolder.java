/*
 * Holds the views of one playlist card and opens its video when the card is tapped. The
 * constructor finds the child views in the inflated card and registers itself as the click
 * listener on the root view. PlaylistAdapter then sizes and fills these views and sets item during
 * binding. onClick depends on that binding step, because it reads item.videoUrl and uses the
 * adapter's context to build and start the intents.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.media.VideoItem;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class BradaLorCardHolder extends ViewHolder implements View.OnClickListener {

    public final TextView title;
    public final LinearLayout overlayBlock;
    public final TextView overlayTitle;
    public final TextView subTitle;
    public final TextView overlaySubTitle;
    public final TextView duration;
    public final ImageView image;
    public final LinearLayout container;
    public final CardView cardView;
    public final PlaylistAdapter adapter;
    public VideoItem item;

    /**
     * The adapter's itemSpan at creation time; PlaylistAdapter passes it to config.getItemWidth so
     * the card width matches the strip's span.
     */
    public final int spanIndex;

    public BradaLorCardHolder(PlaylistAdapter adapter, View container, int spanIndex) {
        super(container);

        this.adapter = adapter;
        this.spanIndex = spanIndex;

        // The parameter shadows this field, so this.container is the inner R.id.container view,
        // while the click listener below goes on the whole root view.
        this.container = container.findViewById(R.id.container);
        overlayBlock = container.findViewById(R.id.overlay_block);
        title = container.findViewById(R.id.inline_title);
        overlayTitle = container.findViewById(R.id.overlay_title);
        subTitle = container.findViewById(R.id.inline_subtitle);
        overlaySubTitle = container.findViewById(R.id.overlay_subtitle);
        duration = container.findViewById(R.id.overlay_duration);
        image = container.findViewById(R.id.image);

        cardView = container.findViewById(R.id.card_view);
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // buildIntents turns the video URL into a list of intents; an empty list means there is
        // nothing to open, so the tap is ignored.
        ArrayList<Intent> intentList = AppUtils.buildIntents(adapter.context, item.videoUrl);

        if (intentList.size() == 0) return;

        // The list is copied into an array because startActivities takes an array; Android puts
        // the last intent on top and the earlier ones beneath it in the back stack.
        Intent[] array = new Intent[intentList.size()];
        int index = 0;
        for (Intent intent : intentList) {

            // Every intent gets the current module, so a screen further down the stack also gets
            // it. The cast needs the adapter's context to be a BradaLorTabActivity, or it throws.
            intent.putExtra("Module_PARCEL_KEY",
                    Parcels.wrap(BradaLorModule.class,
                            (BradaLorModule) ((BradaLorTabActivity) adapter.context).getModule()));

            array[index++] = intent;
        }

        // All intents launch from the adapter's context in one call, so they share the same
        // wrapped module extra.
        adapter.context.startActivities(array);
    }
}
