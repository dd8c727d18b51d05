/*
 * Holds one row of the live stream list, with title, subtitle and button text, and opens the
 * stream on tap. The adapter's host must be a LiveStreamViewAllActivity. Its module is attached to
 * every intent resolved from the item's video URL, and the intents are launched together. item
 * must be bound before a tap.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.utils.ActivityUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import app.legend.ui.MultiTypeAdapter;
import app.media.VideoItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class LiveStreamHolder extends ViewHolder implements View.OnClickListener {
    public VideoItem item;
    public final TextView title;
    public final TextView subTitle;
    public final TextView buttonTitle;
    public final MultiTypeAdapter com;

    public LiveStreamHolder(MultiTypeAdapter multiTypeAdapter, View itemView) {
        super(itemView);
        this.com = multiTypeAdapter;
        this.title = itemView.findViewById(R.id.title);
        this.subTitle = itemView.findViewById(R.id.sub_title);
        this.buttonTitle = itemView.findViewById(R.id.button_title);
        // The card view is looked up but not kept in a field.
        CardView cardView = itemView.findViewById(R.id.cardView);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The host is cast to reach getModule and startActivities.
        LiveStreamViewAllActivity activity = (LiveStreamViewAllActivity) com.host;
        ArrayList<Intent> intents = ActivityUtils.resolveIntents(
                activity,
                item.videoUrl);
        // No intents resolved, so nothing is launched.
        if (intents.size() == 0) {
            return;
        }
        Intent[] ints = new Intent[intents.size()];
        int i = 0;
        for (Intent intent : intents) {
            intent.putExtra(
                    "Module_PARCEL_KEY",
                    Parcels.wrap(BradaLorModule.class, (BradaLorModule) activity.getModule()));
            ints[i] = intent;
            i++;
        }
        activity.startActivities(ints);
    }
}
