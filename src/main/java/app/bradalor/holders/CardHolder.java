/*
 * Holds the views of one card row in a playlist list and opens the card's video when the row is
 * tapped. The constructor looks up every view once and registers the holder as the row's click
 * listener. The binding code must set item before any tap, because onClick reads item.videoUrl. On
 * a tap, the URL is resolved into intents. Each intent gets the host activity's module wrapped
 * with Parceler, and all of them are started together. toPixels scales dp by the adapter context's
 * display density.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.ActivityUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import app.media.VideoItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CardHolder extends ViewHolder implements View.OnClickListener {
    public final PlaylistAdapter host;
    public final int viewType;
    public final TextView title;
    public final ImageView image;
    public final ImageView bgImage;
    public final CardView card;
    public final LinearLayout container;
    public final TextView desc;
    public final TextView subTitle;
    public final TextView buttonTitle;
    public VideoItem item;

    public CardHolder(
            PlaylistAdapter multiTypeListAdapter,
            View itemView,
            int i) {

        super(itemView);
        this.host = multiTypeListAdapter;
        this.viewType = i;
        container = (LinearLayout) itemView.findViewById(R.id.container);
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.subtitle);
        desc = (TextView) itemView.findViewById(R.id.desc);
        buttonTitle = (TextView) itemView.findViewById(R.id.button_title);
        image = (ImageView) itemView.findViewById(R.id.image);
        bgImage = (ImageView) itemView.findViewById(R.id.bgImage);
        card = (CardView) itemView.findViewById(R.id.card_view);

        itemView.setOnClickListener(this);
    }

    /**
     * Converts dp using the logical screen density. For example, 10 dp at density 2 gives 20 px.
     */
    public int toPixels(int dp) {
        DisplayMetrics metrics = this.host.context.getResources().getDisplayMetrics();
        return Math.round(metrics.density * ((float) dp));
    }

    @Override
    public void onClick(View view) {
        PlaylistAdapter adapter = host;
        // The video URL becomes zero or more intents; an empty list makes the tap do nothing.
        ArrayList<Intent> intents = ActivityUtils.resolveIntents(adapter.context, item.videoUrl);
        if (intents.size() == 0) {
            return;
        }

        // startActivities takes an array, so the intents are copied in their resolved order and
        // launched as one stack with the last in front.
        Intent[] ints = new Intent[intents.size()];
        int i = 0;
        for (Intent intent : intents) {
            // The adapter's context must be a BradaLorTabActivity, otherwise the cast throws when
            // the card is tapped.
            intent.putExtra(
                    "Module_PARCEL_KEY",
                    Parcels.wrap(
                            BradaLorModule.class,
                            (BradaLorModule) ((BradaLorTabActivity) adapter.context).getModule()));
            ints[i++] = intent;
        }
        adapter.context.startActivities(ints);
    }
}
