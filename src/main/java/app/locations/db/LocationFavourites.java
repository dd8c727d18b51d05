package app.locations.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albelix.locationFinder.Location;
import com.albelix.utils.FavouritesDbHelper;

/**
 * The saved locations of the location finder: rows of the myfitapp_locations table in
 * myFitApp.db (see Location.createDBQuery). Callers open {@link #database} from {@link #dbHelper}
 * for their own inserts and deletes, and close the helper afterwards.
 */
public final class LocationFavourites {
    public final SQLiteOpenHelper dbHelper;
    public SQLiteDatabase database;
    public final String[] allColumns = {"id", "locationId", "name", "street", "postcode", "city", "email",
            "phone", "websiteUrl", "description", "lat", "lng"};

    public LocationFavourites(Context context) {
        dbHelper = new FavouritesDbHelper(context);
    }

    /**
     * Whether a row with the location's locationId is stored. The database is opened and the
     * helper closed again; a query failure counts as not saved.
     */
    public boolean isSaved(Location location) {
        database = dbHelper.getWritableDatabase();
        boolean saved = false;
        try {
            Cursor cursor = database.query("myfitapp_locations", allColumns,
                    "locationId = " + location.getLocationId(), null, null, null, null);
            saved = cursor.getCount() > 0;
            cursor.close();
        } catch (Exception e) {
        }
        dbHelper.close();
        return saved;
    }

    /**
     * The location of the cursor's current row, read in the order of {@link #allColumns}; the
     * row's own id (column 0) is not kept.
     */
    public static Location cursorToLocation(Cursor cursor) {
        Location location = new Location();
        location.setLocationId(cursor.getInt(1));
        location.setName(cursor.getString(2));
        location.setStreet(cursor.getString(3));
        location.setPostcode(cursor.getString(4));
        location.setCity(cursor.getString(5));
        location.setEmail(cursor.getString(6));
        location.setPhone(cursor.getString(7));
        location.setWebsiteUrl(cursor.getString(8));
        location.setDescription(cursor.getString(9));
        location.setLat(cursor.isNull(10) ? null : cursor.getDouble(10));
        location.setLng(cursor.isNull(11) ? null : cursor.getDouble(11));
        return location;
    }
}
