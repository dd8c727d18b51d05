/*
 * Holds a playlist card that shows only a title and an image, and launches the card's video on
 * tap. The constructor finds the views and makes the holder the row's click listener. The view
 * type is kept as given. item must be set by the adapter before a tap. Tapping resolves the video
 * URL into intents, and each intent gets the tab activity's module as a parcel. They are all
 * started together from the adapter's context.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.ActivityUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import app.media.VideoItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ImageCardHolder extends ViewHolder implements View.OnClickListener {

    public final PlaylistAdapter host;
    public final int viewType;
    public final TextView title;
    public final ImageView image;
    public final LinearLayout container;
    public VideoItem item;

    public ImageCardHolder(
            PlaylistAdapter multiTypeListAdapter,
            View itemIn,
            int i) {

        super(itemIn);
        this.host = multiTypeListAdapter;
        this.viewType = i;
        container = (LinearLayout) itemIn.findViewById(R.id.container);
        title = (TextView) itemIn.findViewById(R.id.title);
        image = (ImageView) itemIn.findViewById(R.id.image);
        itemIn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        PlaylistAdapter adapter = host;
        // The adapter's context both resolves the intents and, further down, starts them.
        ArrayList<Intent> intents = ActivityUtils.resolveIntents(adapter.context, item.videoUrl);
        // Without any resolved intent the tap does nothing.
        if (intents.size() == 0) {
            return;
        }
        // The array preserves resolved order; startActivities puts the last entry in front.
        Intent[] ints = new Intent[intents.size()];
        int i = 0;
        for (Intent intent : intents) {
            // The adapter's context must be a BradaLorTabActivity so its module can be attached
            // to each intent.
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
