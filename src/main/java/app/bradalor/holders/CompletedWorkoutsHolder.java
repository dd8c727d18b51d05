/*
 * Holds one row of the completed workouts list and opens the row's video on tap. The adapter's
 * host must be a CompletedWorkoutsActivity, because onClick casts it to reach the module. The
 * binding code must set item beforehand. Each resolved intent carries the module under
 * Module_PARCEL_KEY, and all the intents are started together.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.utils.ActivityUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import app.legend.ui.MultiTypeAdapter;
import app.media.VideoItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class CompletedWorkoutsHolder extends ViewHolder implements View.OnClickListener {
    public VideoItem item;
    public final TextView title;
    public final TextView subTitle;
    public final ImageView image;
    public final TextView duration;
    public final TextView time;
    public final View divider;
    public final MultiTypeAdapter com;

    public CompletedWorkoutsHolder(MultiTypeAdapter multiTypeAdapter, View itemView) {
        super(itemView);
        this.com = multiTypeAdapter;
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.sub_title);
        image = (ImageView) itemView.findViewById(R.id.image);
        duration = (TextView) itemView.findViewById(R.id.duration);
        time = (TextView) itemView.findViewById(R.id.time);
        divider = (View) itemView.findViewById(R.id.divider);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cast fixes which activity may host this list; the same activity resolves the intents
        // and starts them.
        CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) com.host;
        ArrayList<Intent> intents = ActivityUtils.resolveIntents(
                activity,
                item.videoUrl);
        // No resolved intents means there is nothing to launch, so the tap is ignored.
        if (intents.size() == 0) {
            return;
        }
        // Intents are placed in resolved order, so the last one ends up on top after
        // startActivities.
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
