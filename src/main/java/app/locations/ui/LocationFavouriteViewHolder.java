/*
 * Holder for a location's action row with call, website and save buttons, all tinted in the theme
 * colour. bindLocation hides buttons whose data is missing and sets the save button's selected
 * state and label from the LocationFavourites store. onClick is registered on all three buttons:
 * it dials through the adapter, opens the website in a browser, or toggles the location's row in
 * the myfitapp_locations table and flips the same state and label.
 */
package app.locations.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.legend.ui.ScheduleAdapter;
import app.locations.db.LocationFavourites;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.locationFinder.Location;

public final class LocationFavouriteViewHolder extends CellViewHolder implements View.OnClickListener {
    /**
     * Adapter supplying the button background resource, the dial action and, for the website
     * button, the host object read as a Location.
     */
    public final ScheduleAdapter actions;
    public Location location;
    public final LinearLayout callButton;
    public final LinearLayout websiteButton;
    public final LinearLayout saveButton;
    public final TextView saveTitle;

    public LocationFavouriteViewHolder(ScheduleAdapter actions, View itemView) {
        super(itemView);
        this.actions = actions;

        callButton = itemView.findViewById(R.id.call);
        // The adapter's selectedPosition value is passed as a drawable resource id, and the same
        // value is used for all three buttons.
        callButton.setBackgroundResource(actions.selectedPosition);
        ImageView callImage = itemView.findViewById(R.id.ic_call);
        callImage.setColorFilter(AppCapabilities.getInstance().getThemeColor());
        TextView callTittle = itemView.findViewById(R.id.title_call);
        callTittle.setTextColor(AppCapabilities.getInstance().getThemeColor());
        callButton.setOnClickListener(this);

        websiteButton = itemView.findViewById(R.id.website);
        websiteButton.setBackgroundResource(actions.selectedPosition);
        websiteButton.setOnClickListener(this);
        ImageView websiteImage = itemView.findViewById(R.id.ic_website);
        websiteImage.setColorFilter(AppCapabilities.getInstance().getThemeColor());
        TextView websiteTitle = itemView.findViewById(R.id.title_website);
        websiteTitle.setTextColor(AppCapabilities.getInstance().getThemeColor());

        saveButton = itemView.findViewById(R.id.save);
        saveButton.setBackgroundResource(actions.selectedPosition);
        saveButton.setOnClickListener(this);
        ImageView saveImage = itemView.findViewById(R.id.ic_save);
        saveImage.setColorFilter(AppCapabilities.getInstance().getThemeColor());
        saveTitle = itemView.findViewById(R.id.title_save);
        saveTitle.setTextColor(AppCapabilities.getInstance().getThemeColor());

    }

    @Override
    public void bindLocation(Location location) {
        this.location = location;

        try {
            String phonenumber = location.getPhone();
            if (phonenumber == null) {
                callButton.setVisibility(View.GONE);
            }
            if(location.getWebsiteUrl() == null){
                websiteButton.setVisibility(View.GONE);
            }

            // A new LocationFavourites is built on each bind to ask whether this location is
            // already saved; the answer sets both the selected state and the label, so a recycled
            // row does not keep an earlier row's state.
            LocationFavourites mapper = new LocationFavourites(saveButton.getContext());
            boolean isInFavourite = mapper.isSaved(location);
            if (isInFavourite) {
                saveButton.setSelected(true);
                saveTitle.setText(R.string.saved);
            } else {
                saveTitle.setText(R.string.save);
                saveButton.setSelected(false);
            }

            // The phone is read again, and the call button is also hidden when the number has
            // fewer than two characters: "5" hides it, while "12" leaves it as it was.
            phonenumber = location.getPhone();
            if (phonenumber == null || phonenumber.length() < 2) {
                callButton.setVisibility(View.GONE);
            }
        } catch (NullPointerException nullException) {
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.call) {
            // Dialling is delegated to ScheduleAdapter.dialPhone with this holder's adapter.
            ScheduleAdapter.dialPhone(actions, view.getContext());

        } else if (view.getId() == R.id.website) {
            Context context = view.getContext();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The URL is taken from the adapter's host, which must be a Location for the cast to
            // succeed, and is opened with an ACTION_VIEW intent.
            intent.setData(Uri.parse(((Location) actions.host).getWebsiteUrl()));
            context.startActivity(intent);
        } else if (view.getId() == R.id.save) {
            LocationFavourites mapper = new LocationFavourites(view.getContext());
            // The clicked view is the save button, so its own title_save child is looked up for
            // the label.
            TextView title = view.findViewById(R.id.title_save);

            // The current saved state, read fresh from the store, decides whether this click
            // removes or adds the location.
            boolean isInFavourite = mapper.isSaved(location);
            if (isInFavourite) {
                // Remove the location from the saved list
                SQLiteOpenHelper helper = mapper.dbHelper;
                // The delete runs on a writable database opened from the mapper's helper, and the
                // helper is closed afterwards whether or not an exception was caught.
                mapper.database = helper.getWritableDatabase();
                try {
                    int locationId = location.getLocationId();
                    // Every row whose locationId matches is deleted, so duplicate rows saved under
                    // one id are all removed.
                    mapper.database.delete("myfitapp_locations", "locationId = " + Integer.toString(locationId), null);
                } catch (Exception e) {
                }
                helper.close();
                view.setSelected(false);
                title.setText(R.string.save);
            } else {
                // Add the location to the saved list
                mapper.database = mapper.dbHelper.getWritableDatabase();
                try {
                    ContentValues values = new ContentValues();
                    // Each Location field is copied into a column of the same name; null fields
                    // are stored as SQL NULL by ContentValues.
                    values.put("locationId", Integer.valueOf(location.getLocationId()));
                    values.put("name", location.getName());
                    values.put("street", location.getStreet());
                    values.put("postcode", location.getPostcode());
                    values.put("city", location.getCity());
                    values.put("email", location.getEmail());
                    values.put("phone", location.getPhone());
                    values.put("websiteUrl", location.getWebsiteUrl());
                    values.put("description", location.getDescription());
                    values.put("lat", location.getLat());
                    values.put("lng", location.getLng());
                    long insertId = mapper.database.insert("myfitapp_locations", null, values);
                    // The new row is read back by the row id that insert returned, and the cursor
                    // is closed in finally even if reading it fails.
                    Cursor cursor = mapper.database.query("myfitapp_locations", mapper.allColumns, "id = " + insertId, null, null, null, null);
                    try {
                        cursor.moveToFirst();
                        LocationFavourites.cursorToLocation(cursor);
                    } finally {
                        cursor.close();
                    }
                } catch (Exception e) {
                }
                mapper.dbHelper.close();
                view.setSelected(true);
                title.setText(R.string.saved);
            }
        }
    }
}
