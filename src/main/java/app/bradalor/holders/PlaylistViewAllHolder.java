/*
 * Holds the views of one row in the view-all playlist screen and opens the row's video when it is
 * tapped. The host adapter's extra field must hold the PlayListViewAllActivity. That activity
 * builds the intents, supplies the module attached to each one and starts them. Binding code
 * elsewhere fills the views and sets item before a tap can use it.
 */
package app.bradalor.holders;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.legend.ui.MultiTypeListAdapter;
import app.media.VideoItem;

import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.utils.AppUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PlaylistViewAllHolder extends ViewHolder implements View.OnClickListener {
    public VideoItem item;
    public final TextView title;
    public final TextView subTitle;
    public final ImageView image;
    public final TextView duration;

    public final MultiTypeListAdapter host;
    public final CardView cardView;

    public PlaylistViewAllHolder(MultiTypeListAdapter host, View container) {
        super(container);

        this.host = host;

        title = container.findViewById(R.id.title);
        cardView = container.findViewById(R.id.cardView);
        subTitle = container.findViewById(R.id.sub_title);
        image = container.findViewById(R.id.image);
        duration = container.findViewById(R.id.duration);

        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The cast throws ClassCastException if host.extra is anything other than a
        // PlayListViewAllActivity.
        PlayListViewAllActivity activity = (PlayListViewAllActivity) host.extra;

        ArrayList<Intent> intentList = AppUtils.buildIntents(activity, item.videoUrl);

        // No intents means the URL gave nothing to open, so the tap does nothing.
        if (intentList.size() == 0) return;

        Intent[] array = new Intent[intentList.size()];

        int index = 0;
        for (Intent intent : intentList) {
            // Each intent carries the activity's module under the same key the other card holders
            // use, so every launched screen reads it the same way.
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(BradaLorModule.class, (BradaLorModule) activity.getModule()));
            array[index++] = intent;
        }

        // Android starts the intents as one stack with the last one on top.
        activity.startActivities(array);
    }

}
