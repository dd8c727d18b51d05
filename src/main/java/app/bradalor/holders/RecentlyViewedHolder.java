/*
 * Holds the views of one recently viewed row and opens its video when the row is tapped. The host
 * adapter's host field must be the RecentlyViewedActivity, which builds the intents, supplies the
 * module attached to each and starts them. Code outside this holder fills the views and sets item
 * before a tap.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.legend.ui.MultiTypeAdapter;
import app.media.VideoItem;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.utils.AppUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class RecentlyViewedHolder extends ViewHolder implements View.OnClickListener {
    public VideoItem item;
    public final TextView title;
    public final TextView subTitle;
    public final ImageView image;
    public final TextView duration;

    public final MultiTypeAdapter host;

    public RecentlyViewedHolder(MultiTypeAdapter host, View container) {
        super(container);

        this.host = host;

        title = container.findViewById(R.id.title);
        subTitle = container.findViewById(R.id.sub_title);
        image = container.findViewById(R.id.image);
        duration = container.findViewById(R.id.duration);

        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Throws ClassCastException if the adapter's host is a different activity.
        RecentlyViewedActivity activity = (RecentlyViewedActivity) host.host;

        ArrayList<Intent> intentList = AppUtils.buildIntents(activity, item.videoUrl);

        // An empty intent list leaves the tap with no effect.
        if (intentList.size() == 0) return;

        Intent[] array = new Intent[intentList.size()];

        int index = 0;
        for (Intent intent : intentList) {
            // Each launched screen receives the activity's module, wrapped with Parcels, under the
            // shared module key.
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) activity.getModule()));
            array[index++] = intent;
        }

        // The whole array starts at once, with the last intent shown on top.
        activity.startActivities(array);
    }

}
