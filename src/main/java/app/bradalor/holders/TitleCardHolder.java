/*
 * Holds a title-only playlist card and launches its video when tapped. The constructor finds the
 * container and title and registers the click listener. The item must be bound first. Each intent
 * resolved from the video URL receives the tab activity's module, and all of them are started from
 * the adapter's context.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.view.View;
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

public final class TitleCardHolder extends ViewHolder implements View.OnClickListener {
    public final PlaylistAdapter host;
    public final TextView title;
    public final LinearLayout container;
    public VideoItem item;

    public TitleCardHolder(
            PlaylistAdapter multiTypeListAdapter,
            View itemView) {

        super(itemView);
        this.host = multiTypeListAdapter;
        container = (LinearLayout) itemView.findViewById(R.id.container);
        title = (TextView) itemView.findViewById(R.id.title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        PlaylistAdapter adapter = host;

        // Zero or more intents come back for the video URL.
        ArrayList<Intent> intents =
                ActivityUtils.resolveIntents(adapter.context,
                        item.videoUrl);
        // No intents, so the tap has no effect.
        if (intents.size() == 0) {
            return;
        }
        // Resolved order is kept; the last intent becomes the visible screen.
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
