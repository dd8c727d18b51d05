/*
 * Holds the views of one row in the tag list screen and opens the row's video when it is tapped.
 * The host adapter's host field must be the TagListActivity, which builds the intents, supplies
 * the module attached to each and starts them. item must already be set by binding when onClick
 * runs.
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
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.AppUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TagListHolder extends ViewHolder implements View.OnClickListener {
    public VideoItem item;
    public final TextView title;
    public final TextView subTitle;
    public final ImageView image;
    public final TextView duration;

    public final MultiTypeAdapter host;

    public TagListHolder(MultiTypeAdapter host, View container) {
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

        // Throws ClassCastException if the adapter is hosted by any other activity.
        TagListActivity activity = (TagListActivity) host.host;

        ArrayList<Intent> intentList = AppUtils.buildIntents(activity, item.videoUrl);

        // Nothing is launched when buildIntents returns an empty list.
        if (intentList.size() == 0) return;

        Intent[] array = new Intent[intentList.size()];

        int index = 0;
        for (Intent intent : intentList) {
            // Each intent carries the current module, wrapped with Parcels, under the key shared
            // by all these holders.
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) activity.getModule()));
            array[index++] = intent;
        }

        // Starts all intents together, leaving the last one on top of the back stack.
        activity.startActivities(array);
    }

}
