/*
 * RecyclerView adapter whose fixed variant chooses between two row kinds over one shared items
 * list: 0 shows saved locations in FavouriteListViewHolder rows, and any other value shows clubs
 * in ClubListDividerViewHolder rows. onCreateViewHolder inflates the layout for the variant and
 * fills the holder's view fields. onBindViewHolder writes the name and address text, wires the
 * trash and row click handlers back to this adapter, and registers swipe through the inherited
 * selection. Club rows also mark the session's selected club and read the theme and context
 * fields, which must be set before binding.
 */
package app.locations.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.AppHelpers;
import androidx.fragment.app.FragmentActivity;

import club.Club;
import app.clubs.ClubListDividerViewHolder;
import app.legend.ui.ActionClickListener;
import app.listeners.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.selection.SelectionHolder;
import app.session.AppSession;
import app.theme.ThemePalette;
import app.theme.TypefaceProvider;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.locationFinder.Location;

import java.util.ArrayList;

public final class LocationListAdapter extends SelectionHolder {
    /**
     * Raw list of Location objects for variant 0 or Club objects otherwise; it may be null, which
     * counts as empty.
     */
    public ArrayList items;
    /**
     * Used only to load the club row typefaces.
     */
    public FragmentActivity context;
    /** The club rows' colours. */
    public ThemePalette theme;
    /**
     * For saved locations: a MultiCallback whose target is the LocationFavouritesFragment, told
     * when the last row was deleted.
     */
    public Object callback;
    // 0 lists saved locations, any other value lists clubs
    public final int variant;

    /**
     * The variant cannot change later, so the holder types that are created and the ones that are
     * bound always agree.
     */
    public LocationListAdapter(int variant) {
        this.variant = variant;
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, or 0 when items is null; for example, 3 items give
        // 3.
        switch (variant) {
            case 0:
                try {
                    return this.items.size();
                } catch (NullPointerException unused) {
                    return 0;
                }
            default:
                try {
                    return this.items.size();
                } catch (NullPointerException unused) {
                }
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // Ids are the adapter positions in both variants, so they move when rows are added or
        // removed.
        switch (variant) {
            case 0:
                return i;
            default:
                return i;
        }
    }

    @Override // app.selection.SelectionHolder
    public final void onBindViewHolder(ViewHolder baseViewHolder, final int i) {
        switch (variant) {
            case 0:
                FavouriteListViewHolder favouriteListViewHolder = (FavouriteListViewHolder) baseViewHolder;
                Location item = null;
                try {
                    item = (Location) this.items.get(i);
                } catch (Exception unused) {
                }
                try {
                    favouriteListViewHolder.title.setText(item.getName());
                    // The description joins city then street with ", " and skips nulls: city
                    // "Northtown" with street "Mill Road" gives "Northtown, Mill Road", while a
                    // null street gives just "Northtown".
                    ArrayList arrayList = new ArrayList();
                    if (item.getCity() != null) {
                        arrayList.add(item.getCity());
                    }
                    if (item.getStreet() != null) {
                        arrayList.add(item.getStreet());
                    }
                    String join = TextUtils.join(", ", arrayList);
                    favouriteListViewHolder.description.setText(join);
                } catch (NullPointerException unused2) {
                }
                // Trash clicks go through ActionClickListener with this position and action code
                // 3; row clicks go through ClickDispatcher with code 7 and the Location itself.
                favouriteListViewHolder.trashButton.setOnClickListener(new ActionClickListener(i, 3, this));
                favouriteListViewHolder.container.setOnClickListener(new ClickDispatcher(7, this, item));
                // Swipe handling for the row is registered by position with the inherited
                // selection.
                selection.bindSwipe(i, favouriteListViewHolder.itemView);
                return;
            default:
                ClubListDividerViewHolder clubListDividerViewHolder = (ClubListDividerViewHolder) baseViewHolder;
                ImageView imageView = clubListDividerViewHolder.tickIcon;
                View view = clubListDividerViewHolder.divider;
                TextView textView = clubListDividerViewHolder.title;
                ThemePalette themePalette = theme;
                FragmentActivity crashlytics = context;
                Club item2 = null;
                try {
                    item2 = (Club) this.items.get(i);
                } catch (Exception unused3) {
                }
                try {
                    textView.setText(item2.getName());
                    ArrayList arrayList2 = new ArrayList();
                    if (item2.getCity() != null) {
                        arrayList2.add(item2.getCity());
                    }
                    if (item2.getStreet() != null) {
                        arrayList2.add(item2.getStreet());
                    }
                    String join2 = TextUtils.join(", ", arrayList2);
                    clubListDividerViewHolder.description.setText(join2);
                } catch (NullPointerException unused4) {
                }
                // The bottom divider shows only on the last row, so with 5 clubs only position 4
                // shows it; both branches set visibility because holders are reused.
                if (i == getItemCount() - 1) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                // The row matching the session's selected club id gets a tick tinted in the theme
                // colour, bold text and the palette's primary colour. Other rows hide the tick and
                // use semi-bold body text, again set in both branches because holders are
                // recycled.
                if (item2.clubId == AppSession.getInstance().getSelectedClubId()) {
                    imageView.setImageResource(R.drawable.checkbox_clublist);
                    imageView.setColorFilter(AppCapabilities.getInstance().getThemeColor());
                    imageView.setVisibility(View.VISIBLE);
                    textView.setTypeface(TypefaceProvider.INSTANCE.copy02BoldTypeface(crashlytics));
                    textView.setTextColor(themePalette.getPrimary().getMainColor());
                } else {
                    imageView.setVisibility(View.GONE);
                    textView.setTypeface(TypefaceProvider.INSTANCE.copy02SemiBoldTypeface(crashlytics));
                    textView.setTextColor(themePalette.getTintAndShade().getBodyText());
                }
                // Club rows use action code 7 for trash and code 23 with the Club for row clicks.
                clubListDividerViewHolder.trashButton.setOnClickListener(new ActionClickListener(i, 7, this));
                clubListDividerViewHolder.container.setOnClickListener(new ClickDispatcher(23, this, item2));
                selection.bindSwipe(i, clubListDividerViewHolder.itemView);
        }
    }

    @Override // app.selection.SelectionHolder
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (variant) {
            case 0:
                View f = AppHelpers.inflate(viewGroup, R.layout.location_favourite_list_cell, viewGroup, false);
                FavouriteListViewHolder favouriteListViewHolder = new FavouriteListViewHolder(f);
                // Views are looked up once here and stored in the holder's public fields, which
                // onBindViewHolder reads without further lookups.
                favouriteListViewHolder.title = (TextView) f.findViewById(R.id.club_list_item_title);
                favouriteListViewHolder.description = (TextView) f.findViewById(R.id.club_list_item_desc);
                favouriteListViewHolder.container = (LinearLayout) f.findViewById(R.id.item_container);
                favouriteListViewHolder.trashButton = (ImageButton) f.findViewById(R.id.trash);
                return favouriteListViewHolder;
            default:
                View f2 = AppHelpers.inflate(viewGroup, R.layout.club_list_item_new, viewGroup, false);
                ClubListDividerViewHolder clubListDividerViewHolder = new ClubListDividerViewHolder(f2);
                clubListDividerViewHolder.title = (TextView) f2.findViewById(R.id.club_list_item_title);
                clubListDividerViewHolder.description = (TextView) f2.findViewById(R.id.club_list_item_desc);
                clubListDividerViewHolder.container = (LinearLayout) f2.findViewById(R.id.item_container);
                clubListDividerViewHolder.divider = f2.findViewById(R.id.bottom_border);
                clubListDividerViewHolder.trashButton = (ImageButton) f2.findViewById(R.id.trash);
                clubListDividerViewHolder.tickIcon = (ImageView) f2.findViewById(R.id.tick_icon);
                return clubListDividerViewHolder;
        }
    }
}
