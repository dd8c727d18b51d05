/*
 * Opens the app's SQLite database at schema version 3, creating the gsFavourites table and the
 * table from Location.createDBQuery when the database is first made.
 */
package com.albelix.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albelix.locationFinder.Location;

public final class FavouritesDbHelper extends SQLiteOpenHelper {

    public FavouritesDbHelper(Context context) {
        super(context, "myFitApp.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String query = "CREATE TABLE IF NOT EXISTS gsFavourites(id integer primary key autoincrement, activityId text not null, activityName text not null, siteId text not null, siteName text not null, typeId text not null, typeName text not null, reservationId text null);";
        database.execSQL(query);
        database.execSQL(Location.createDBQuery());
        return;
    }

    /**
     * Upgrades from version 2 or earlier add the reservationId column, which onCreate already
     * includes for new databases.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion <= 2) {
            database.execSQL("ALTER TABLE gsFavourites ADD COLUMN reservationId TEXT NULL;");
        }
    }
}
