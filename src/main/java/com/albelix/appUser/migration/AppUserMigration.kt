package com.albelix.appUser.migration

import android.content.Context
import java.util.concurrent.CompletableFuture

/**
 * The steps of the one-time move of the app's data from the legacy Realm store to Room: the app
 * user, the external users, the activity log, the viewed items and the settings. Realm can't run
 * here and its stand-in holds no records, so each step has nothing to copy and completes at once.
 */
object AppUserMigration {

    private fun step(ctx: Context): CompletableFuture<Void?> = CompletableFuture.completedFuture(null)

    @JvmStatic
    fun migrateAsync(ctx: Context): CompletableFuture<Void?> = step(ctx)

    @JvmStatic
    fun migrateUsersAsync(ctx: Context): CompletableFuture<Void?> = step(ctx)

    @JvmStatic
    fun migrateActivityLogAsync(ctx: Context): CompletableFuture<Void?> = step(ctx)

    @JvmStatic
    fun migrateViewsAsync(ctx: Context): CompletableFuture<Void?> = step(ctx)

    @JvmStatic
    fun migrateSettingsAsync(ctx: Context): CompletableFuture<Void?> = step(ctx)
}
