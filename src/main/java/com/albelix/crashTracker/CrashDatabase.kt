/*
 * Gives one shared Room database of crash reports per process. It is built lazily under a lock
 * from the application context, so no activity is kept alive by it.
 */
package com.albelix.crashTracker

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.crash.CrashDao
import app.crash.CrashReport

/**
 * The crash reports database (crash_table); Room opens it through CrashDatabase_Impl.
 */
@Database(entities = [CrashReport::class], version = 1)
abstract class CrashDatabase : RoomDatabase() {

    abstract fun crashDao(): CrashDao

    companion object {
        @Volatile
        private var instance: CrashDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): CrashDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops a thread that was waiting from
                // building another database over the same crash_database file.
                instance ?: Room.databaseBuilder(context.applicationContext, CrashDatabase::class.java, "crash_database")
                    .build().also { instance = it }
            }
    }
}
