/*
 * Builds SQLite open helpers that keep only the caller's database name and callback, place the
 * database in the no-backup directory and allow data loss on recovery, then delegate creation to
 * the framework factory.
 */
package app.playback

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SqliteOpenHelperFactory(val context: Context) : SupportSQLiteOpenHelper.Factory {

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val config = SupportSQLiteOpenHelper.Configuration
            .builder(context)
            .name(configuration.name)
            .callback(configuration.callback)
            .noBackupDirectory(true)
            .allowDataLossOnRecovery(true)
            .build()
        return FrameworkSQLiteOpenHelperFactory().create(config)
    }
}
