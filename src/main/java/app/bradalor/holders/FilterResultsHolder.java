/*
 * Holds one row of the filter search results and opens its video on tap. The adapter's host must
 * be a FilterSearchResultsActivity, which supplies the module attached to every resolved intent.
 * The binding code has to set item before the row can be tapped, because onClick reads its video
 * URL.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.utils.ActivityUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import app.legend.ui.MultiTypeAdapter;
import app.media.VideoItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class FilterResultsHolder extends ViewHolder implements View.OnClickListener {
    public VideoItem item;
    public final TextView title;
    public final TextView subTitle;
    public final ImageView image;
    public final TextView duration;
    public final MultiTypeAdapter com;

    public FilterResultsHolder(MultiTypeAdapter multiTypeAdapter, View itemView) {
        super(itemView);
        this.com = multiTypeAdapter;
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.sub_title);
        image = (ImageView) itemView.findViewById(R.id.image);
        duration = (TextView) itemView.findViewById(R.id.duration);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other host type fails this cast at tap time.
        FilterSearchResultsActivity activity = (FilterSearchResultsActivity) com.host;
        ArrayList<Intent> intents = ActivityUtils.resolveIntents(
                activity,
                item.videoUrl);
        // An empty list means nothing to launch, so the tap is ignored.
        if (intents.size() == 0) {
            return;
        }
        // Resolved order is kept, so the last intent is shown on top.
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
