/*
 * Moves app user data from Realm to Room once per install. A SharedPreferences flag skips the work
 * on later calls. Completion is reported through the callback on the main thread whether the steps
 * succeed or fail.
 */
package com.albelix.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.albelix.appUser.migration.AppUserMigration
import reporting.ErrorReporter

/**
 * Runs the one-time Realm → Room migration and remembers when it has finished.
 */
object RealmToRoomMigration {

    private const val PREF_NAME = "realm_to_room_migration"

    // Set once every migration step has run
    private const val KEY_ALL_MIGRATED = "all_migrated"

    @JvmStatic
    fun migrate(context: Context, callback: MigrationCallback) {
        val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        // Even when the flag is set, the callback is posted rather than called directly, so
        // callers get it asynchronously in both paths.
        if (prefs.getBoolean(KEY_ALL_MIGRATED, false)) {
            Handler(Looper.getMainLooper()).post { callback.onComplete() }
            return
        }
        val handler = Handler(Looper.getMainLooper())
        startMigration(5, context, handler, callback)
    }

    @JvmStatic
    fun startMigration(
        attempts: Int,
        ctx: Context,
        handler: Handler,
        callback: MigrationCallback
    ) {
        // The five steps run one after another, each starting when the previous future completes.
        // A failure skips the remaining steps and reaches whenComplete with the throwable.
        AppUserMigration.migrateAsync(ctx)
            .thenCompose { AppUserMigration.migrateUsersAsync(ctx) }
            .thenCompose { AppUserMigration.migrateActivityLogAsync(ctx) }
            .thenCompose { AppUserMigration.migrateViewsAsync(ctx) }
            .thenCompose { AppUserMigration.migrateSettingsAsync(ctx) }
            .whenComplete { _, throwable ->
                if (throwable != null) {
                    // The cause is reported when present, since a failure from an earlier stage
                    // arrives wrapped in a CompletionException; attempts appears only in this
                    // message.
                    ErrorReporter.reportException(
                        Exception(
                            "Unified Realm→Room migration failed (${attempts}): ${throwable.cause ?: throwable}",
                            throwable.cause ?: throwable
                        )
                    )
                }
                // The flag is written on failure too, so a failed migration is reported once and
                // not run again on the next launch.
                ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(KEY_ALL_MIGRATED, true)
                    .apply()
                handler.post { callback.onComplete() }
            }
    }
}
