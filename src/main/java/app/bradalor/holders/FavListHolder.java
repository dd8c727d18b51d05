/*
 * Holds one row of the favourites list and opens the row's video on tap. The adapter's host must
 * be a FavListActivity, since onClick casts it to reach the module. The item must be bound before
 * a tap. The URL is resolved into intents, each intent gets the activity's module as a Parceler
 * parcel, and they are launched as one stack.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.utils.ActivityUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import app.legend.ui.MultiTypeAdapter;
import app.media.VideoItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class FavListHolder extends ViewHolder implements View.OnClickListener {
    public VideoItem item;
    public final TextView title;
    public final TextView subTitle;
    public final ImageView image;
    public final TextView duration;
    public final TextView time;
    public final View divider;
    public final MultiTypeAdapter com;

    public FavListHolder(MultiTypeAdapter multiTypeAdapter, View itemView) {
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
        // This cast is why only a FavListActivity can host the adapter; that activity supplies
        // both the module and the launch.
        FavListActivity activity = (FavListActivity) com.host;
        ArrayList<Intent> intents = ActivityUtils.resolveIntents(
                activity,
                item.videoUrl);
        // An unresolvable URL yields no intents, and the tap does nothing.
        if (intents.size() == 0) {
            return;
        }
        // The array keeps the resolved order, which is the order startActivities stacks them in.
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
