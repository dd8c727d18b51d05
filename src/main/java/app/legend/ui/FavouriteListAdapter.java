/*
 * Binds a list of favourite activities (ActivityItem) to swipeable rows, each with a title, a
 * location line, a tappable body and a trash button. The type given at construction picks the row
 * layout in onCreateViewHolder and the click handlers wired in onBindViewHolder; the three
 * variants otherwise run the same steps. items is public and set from outside, and a null list
 * counts as zero rows. Every bind passes the row's position and view to the inherited selection's
 * bindSwipe.
 */
package app.legend.ui;

import app.actions.ClickDispatcher;
import favourites.ActivityItem;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.selection.SelectionHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.swipe.SwipeLayout;

import java.util.ArrayList;

public final class FavouriteListAdapter extends SelectionHolder
{
    /**
     * Layout variant: 0 uses FavouriteViewHolder, 1 uses FavouriteViewHolder, any other value uses
     * FavouriteViewHolder.
     */
    public final int type;
    /**
     * Each bind casts elements to ActivityItem; a bad index or another element type leaves the
     * item null, the resulting NullPointerException is caught, and the text setters are skipped.
     */
    public ArrayList items;
    public Object host;
    public Module module;
    /** Told when a row is deleted (its target is the list screen). */
    public Object selected;

    public FavouriteListAdapter(int dt) {
        type = dt;
    }

    /**
     * Catching NullPointerException makes a null list report zero rows instead of failing, and all
     * three variants behave alike.
     */
    @Override
    public int getItemCount() {
        switch (type) {
            case 0:
                try {
                    return items.size();
                } catch (NullPointerException unused) {
                }
                return 0;
            case 1:
                try {
                    return items.size();
                } catch (NullPointerException unused) {
                }
                return 0;
            default:
                try {
                    return items.size();
                } catch (NullPointerException unused) {
                }
                return 0;
        }
    }

    /**
     * The id is the position itself, so a row's id changes when rows move.
     */
    @Override
    public long getItemId(int i) {
        switch (type) {
            case 0:
                return i;
            case 1:
                return i;
            default:
                return i;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder baseViewHolder, final int n) {
    switch (this.type) {
        // The trash handler is app.actions.ClickDispatcher, which gets the adapter and a code,
        // while the body handler is app.listeners.ClickDispatcher, which also gets the bound item
        // (null when the lookup failed).
        case 0:
            FavouriteViewHolder favouriteViewHolder = (FavouriteViewHolder) baseViewHolder;
            final View itemView = favouriteViewHolder.trashButton;
            ActivityItem item = null;
            try {
                item = (ActivityItem) this.items.get(n);
            } catch (final Exception ex) {
            }
            try {
                favouriteViewHolder.titleView.setText(item.getName());
                // Location is cleared when meta1 is absent, so a recycled row does not keep an
                // earlier item's location.
                if (item.getMeta1() != null) {
                    favouriteViewHolder.locationView.setText(item.getMeta1());
                } else {
                    favouriteViewHolder.locationView.setText("");
                }
            } catch (final NullPointerException ex2) {
                ex2.getMessage();
            }
            // The position goes into the trash button's tag and is reset on every bind, since a
            // recycled holder would otherwise carry an earlier row's position.
            itemView.setTag(n);
            itemView.setOnClickListener(new ClickDispatcher(this, 6));
            favouriteViewHolder.itemContainer.setOnClickListener(new app.listeners.ClickDispatcher(2, this, item));
            selection.bindSwipe(n, favouriteViewHolder.itemView);
            return;
        // Repeats variant 0 with different dispatcher codes.
        case 1:
            FavouriteViewHolder activityViewHolder = (FavouriteViewHolder) baseViewHolder;
            final View itemView2 = activityViewHolder.trashButton;
            ActivityItem item2 = null;
            try {
                item2 = (ActivityItem) this.items.get(n);
            } catch (final Exception ex3) {
            }
            try {
                activityViewHolder.titleView.setText(item2.getName());
                if (item2.getMeta1() != null) {
                    activityViewHolder.locationView.setText(item2.getMeta1());
                } else {
                    activityViewHolder.locationView.setText("");
                }
            } catch (final NullPointerException ex4) {
                ex4.getMessage();
            }
            itemView2.setTag(n);
            itemView2.setOnClickListener(new ClickDispatcher(this, 29));
            activityViewHolder.itemContainer.setOnClickListener(new app.listeners.ClickDispatcher(9, this, item2));
            selection.bindSwipe(n, activityViewHolder.itemView);
            return;
        // Other types wire the trash button to ItemClickListener instead of ClickDispatcher.
        default:
            FavouriteViewHolder blFavouriteRecyclerHolder = (FavouriteViewHolder) baseViewHolder;
            final View itemView3 = blFavouriteRecyclerHolder.trashButton;
            ActivityItem item3 = null;
            try {
                item3 = (ActivityItem) this.items.get(n);
            } catch (final Exception ex5) {
            }
            try {
                blFavouriteRecyclerHolder.titleView.setText(item3.getName());
                if (item3.getMeta1() != null) {
                    blFavouriteRecyclerHolder.locationView.setText(item3.getMeta1());
                } else {
                    blFavouriteRecyclerHolder.locationView.setText("");
                }
            } catch (final NullPointerException ex6) {
                ex6.getMessage();
            }
            itemView3.setTag(n);
            itemView3.setOnClickListener(new app.booking.callbacks.ItemClickListener(this, 10));
            blFavouriteRecyclerHolder.itemContainer.setOnClickListener(new app.listeners.ClickDispatcher(14, this, item3));
            selection.bindSwipe(n, blFavouriteRecyclerHolder.itemView);
    }
    }
    /**
     * Type 0 inflates the legend cell and every other type the bl cell. The holder's title,
     * location, container and trash views are looked up by id, and onBindViewHolder uses the trash
     * and container views without null checks.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        View view;
        switch (this.type) {
            case 0:
                final FavouriteViewHolder favouriteViewHolder = new FavouriteViewHolder(view = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.legend_activity_favourites_list_view_cell, viewGroup, false));
                final SwipeLayout swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe);
                favouriteViewHolder.titleView = (TextView)view.findViewById(R.id.title);
                favouriteViewHolder.locationView = (TextView)view.findViewById(R.id.location);
                final TextView textView = (TextView)view.findViewById(R.id.activity_type);
                favouriteViewHolder.itemContainer = (LinearLayout)view.findViewById(R.id.item_container);
                favouriteViewHolder.trashButton = (ImageButton)view.findViewById(R.id.trash);
                return favouriteViewHolder;
            case 1:
                final FavouriteViewHolder activityViewHolder = new FavouriteViewHolder(view = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.bl_activity_favourites_list_view_cell, viewGroup, false));
                final SwipeLayout swipeLayout2 = (SwipeLayout)view.findViewById(R.id.swipe);
                activityViewHolder.titleView = (TextView)view.findViewById(R.id.title);
                activityViewHolder.locationView = (TextView)view.findViewById(R.id.location);
                final TextView textView2 = (TextView)view.findViewById(R.id.activity_type);
                activityViewHolder.itemContainer = (LinearLayout)view.findViewById(R.id.item_container);
                activityViewHolder.trashButton = (ImageButton)view.findViewById(R.id.trash);
                return activityViewHolder;
            default:
                final FavouriteViewHolder blFavouriteRecyclerHolder = new FavouriteViewHolder(view = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.bl_activity_favourites_list_view_cell, viewGroup, false));
                final SwipeLayout swipeLayout3 = (SwipeLayout)view.findViewById(R.id.swipe);
                blFavouriteRecyclerHolder.titleView = (TextView)view.findViewById(R.id.title);
                blFavouriteRecyclerHolder.locationView = (TextView)view.findViewById(R.id.location);
                final TextView textView3 = (TextView)view.findViewById(R.id.activity_type);
                blFavouriteRecyclerHolder.itemContainer = (LinearLayout)view.findViewById(R.id.item_container);
                blFavouriteRecyclerHolder.trashButton = (ImageButton)view.findViewById(R.id.trash);
                return blFavouriteRecyclerHolder;
        }
    }
}
