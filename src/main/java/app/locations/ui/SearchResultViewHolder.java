/*
 * Holder for one search result row showing title, address and distance. Tapping anywhere on the
 * row opens the detail view for the holder's location, using the owning adapter's host as the
 * activity.
 */
package app.locations.ui;

import android.view.View;
import android.widget.TextView;

import app.legend.ui.MultiTypeAdapter;

import com.albelix.lambethcouncil.R;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.LocationDetailView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SearchResultViewHolder extends ViewHolder implements View.OnClickListener {
    public final TextView title;
    public final TextView address;
    public final TextView distance;
    public final MultiTypeAdapter owner;
    public Location location;

    public SearchResultViewHolder(MultiTypeAdapter actions, View itemView) {
        super(itemView);
        this.owner = actions;
        itemView.setOnClickListener(this);
        title = itemView.findViewById(R.id.title);
        address = itemView.findViewById(R.id.address);
        distance = itemView.findViewById(R.id.distance);
    }

    @Override
    public void onClick(View view) {
        // owner.host must be a FragmentActivity. location is a public field this class never
        // assigns, so whatever the binder last stored is passed, possibly null.
        LocationDetailView.launch((FragmentActivity) owner.host, this.location);
    }

}
