/*
 * Reads and deletes rows of the gsFavourites table through a FavouritesDbHelper, matching each
 * schedule item by the key that key() derives, and rebuilds schedule items from query rows. Each
 * database method opens its own connection and closes the helper before returning, so calls need
 * no set-up or order, and the database field only holds the last connection opened.
 */
package app.favourites;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albelix.gsActivity.entity.ActivityEntity;
import com.albelix.gsActivity.entity.SiteEntity;
import com.albelix.utils.FavouritesDbHelper;
import com.albelix.welveTra.modal.GSScheduleItem;

/**
 * The GS favourites of the member (table gsFavourites of myFitApp.db): whether an activity is one,
 * removing one, and an activity made from a row. An activity is kept under its activityId, or its
 * id when it has none.
 */
public final class ClubMapper {
    public final int kind;
    public final SQLiteOpenHelper helper;
    public SQLiteDatabase database;
    public final String[] columns = {
            "id", "activityId", "activityName", "siteId", "siteName", "typeId", "typeName", "reservationId"
    };

    public ClubMapper(Context context, int kind) {
        this.kind = kind;
        this.helper = new FavouritesDbHelper(context);
    }

    /**
     * Falls back to the item's id, so an item with activityId null and id 42 is looked up as 42;
     * the result is null only when both are null, which both callers treat as not a favourite.
     */
    private static String key(GSScheduleItem item) {
        return item.getActivityId() != null ? item.getActivityId() : item.id;
    }

    public boolean isFavourite(GSScheduleItem item) {
        if (item == null || key(item) == null) {
            return false;
        }
        database = helper.getReadableDatabase();
        // The try-with-resources block closes the cursor before the finally block closes the
        // helper; one or more matching rows counts as a favourite.
        try (Cursor cursor = database.query("gsFavourites", columns, "activityId = ?", new String[]{key(item)}, null, null, null)) {
            return cursor.getCount() > 0;
        } finally {
            helper.close();
        }
    }

    public void removeFavourite(GSScheduleItem item) {
        if (item == null || key(item) == null) {
            return;
        }
        database = helper.getWritableDatabase();
        try {
            // Deletes every row with that key, so duplicates go too; a key with no row is not an
            // error.
            database.delete("gsFavourites", "activityId = ?", new String[]{key(item)});
        } finally {
            helper.close();
        }
    }

    /** The activity of the cursor's current row. */
    public static GSScheduleItem fromCursor(Cursor cursor) {
        GSScheduleItem item = new GSScheduleItem();
        // Both id and activityId come from the activityId column, so key() of a rebuilt item
        // matches the row it came from.
        item.id = cursor.getString(cursor.getColumnIndexOrThrow("activityId"));
        item.activityId = item.id;
        item.title = cursor.getString(cursor.getColumnIndexOrThrow("activityName"));
        item.site = new SiteEntity();
        item.site.id = cursor.getString(cursor.getColumnIndexOrThrow("siteId"));
        item.site.name = cursor.getString(cursor.getColumnIndexOrThrow("siteName"));
        item.type = new ActivityEntity();
        item.type.id = cursor.getString(cursor.getColumnIndexOrThrow("typeId"));
        item.type.name = cursor.getString(cursor.getColumnIndexOrThrow("typeName"));
        item.reservationId = cursor.getString(cursor.getColumnIndexOrThrow("reservationId"));
        return item;
    }
}
