/*
 * Supplies the rows of a location filter list in one of two modes chosen by type. Mode 0 holds
 * LegendActivitySection rows with a Site as the show-all entry, and any other mode holds
 * ActivityEntity rows with a SiteEntity. The show-all entry is created lazily in selectedSite by
 * getShowAllSite or getShowAllEntry. It must exist before getView runs, since every row reads its
 * canShow flag to choose pin visibility and text colour. items is set from outside and must not be
 * null, because getCount reads its size directly.
 */
package app.legend.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.albelix.gsActivity.entity.ActivityEntity;
import com.albelix.gsActivity.entity.SiteEntity;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendActivitySection;
import com.albelix.legend.modal.Site;

import java.util.ArrayList;

public final class LocationFilterAdapter extends ArrayAdapter
{
    public final int type;
    public ArrayList items;
    public Context context;
    public Object selectedSite;

    public LocationFilterAdapter(Context context, int resource, int type) {
        super(context, resource);
        this.type = type;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Builds the entry once, with the localized select-all label, canShow true and the fixed id
     * SHOW_ALL_LOCATION_ID, and later calls return the same object. With a null context it returns
     * whatever selectedSite holds, possibly null.
     */
    public SiteEntity getShowAllEntry() {
        Context context = (FragmentActivity) this.context;
        if ((SiteEntity)this.selectedSite == null && context != null) {
            this.selectedSite = new SiteEntity();
            ((SiteEntity)this.selectedSite).name = context.getResources().getString(R.string.select_all_location);
            ((ActivityEntity)this.selectedSite).canShow = true;
            ((ActivityEntity)this.selectedSite).id = "SHOW_ALL_LOCATION_ID";
        }
        return (SiteEntity)this.selectedSite;
    }

    /**
     * Site counterpart of getShowAllEntry for mode 0; both methods fill the same selectedSite
     * field.
     */
    public Site getShowAllSite() {
        final Context context = this.context;
        if (this.selectedSite == null && context != null) {
            this.selectedSite = new Site();
            ((Site)this.selectedSite).setName(context.getResources().getString(R.string.select_all_location));
            ((LegendActivitySection)this.selectedSite).canShow = true;
            ((LegendActivitySection)this.selectedSite).setId("SHOW_ALL_LOCATION_ID");
        }
        return (Site)this.selectedSite;
    }

    /**
     * The "show all locations" entry of the Legend list's filter.
     */
    public Site getAllOption() {
        return getShowAllSite();
    }

    @Override
    public int getCount() {
    switch (type) {
        case 0:
            return this.items.size();
    }
    return this.items.size();
    }

    /**
     * The cast only checks the element type for the mode, and the caller still receives an Object.
     */
    @Override
    public Object getItem(final int i) {
    switch (type) {
        case 0:
            return (LegendActivitySection)this.items.get(i);
    }
    return (ActivityEntity)this.items.get(i);
    }

    @Override
    public long getItemId(final int i) {
    switch (type) {
        case 0:
            return i;
    }
    return i;
    }

    /**
     * A layout passed in for reuse is kept, and a new one is inflated only when none is given.
     */
    @Override
    public View getView(final int position, View layout, final ViewGroup viewGroup) {
    switch (type) {
        // LegendFilter
        case 0:
            if (layout == null) {
                layout = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.gs_activity_location_filter_cell, (ViewGroup)null);
            }
            final TextView textView = (TextView)layout.findViewById(R.id.title);
            final LegendActivitySection legendActivitySection = (LegendActivitySection)this.items.get(position);
            textView.setText(legendActivitySection.getName());
            final ImageView imageView = (ImageView)layout.findViewById(R.id.pin);
            // For example, with show-all selected (canShow true), only row 0 shows the pin, in
            // black. With it cleared, each row whose own canShow is true shows the pin in blue,
            // and all other rows hide it and stay black.
            if (position == 0 && ((Site)this.selectedSite).canShow) {
                imageView.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.BLACK);
            } else if (legendActivitySection.canShow && !((Site)this.selectedSite).canShow) {
                imageView.setVisibility(View.VISIBLE);
                textView.setTextColor(Color.BLUE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
                textView.setTextColor(Color.BLACK);
            }
            return layout;
    }
    // In modes other than 0, context is cast to FragmentActivity here, so it must be one.
    if (layout == null) {
        layout = ((LayoutInflater)((FragmentActivity)this.context).getSystemService("layout_inflater")).inflate(R.layout.gs_activity_location_filter_cell, (ViewGroup)null);
    }
    final TextView textView = (TextView)layout.findViewById(R.id.title);
    final ActivityEntity activityEntity = (ActivityEntity)this.items.get(position);
    textView.setText(activityEntity.name);
    final ImageView imageView = (ImageView)layout.findViewById(R.id.pin);
    // Same pin and colour rules as mode 0, read from the SiteEntity.
    if (position == 0 && ((SiteEntity)this.selectedSite).canShow) {
        imageView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.BLACK);
    }
    else if (activityEntity.canShow && !((SiteEntity)this.selectedSite).canShow) {
        imageView.setVisibility(View.VISIBLE);
        textView.setTextColor(Color.BLUE);
    }
    else {
        imageView.setVisibility(View.INVISIBLE);
        textView.setTextColor(Color.BLACK);
    }
    return layout;
    }
}
