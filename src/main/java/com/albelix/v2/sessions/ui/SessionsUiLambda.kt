/*
 * Packs many small callbacks into one Function1 class. The kind fixed at construction picks the
 * branch, and the two captures are cast to whatever that branch expects, so a mismatched kind and
 * capture fails with ClassCastException only at invoke time. Some branches ignore p1, while others
 * use it as a navigation options builder, a filtered element, a graph builder or a forwarded
 * argument.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.user.db.AppUserDaoImpl
import app.entity.AppUserEntity
import challengeroute.ChallengeRoute
import challengescreen.SeeAllChallengeScreen
import app.storage.FavouriteDaoImpl
import h4.l1_2
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import app.chat.storage.PcConversationDao_Impl
import app.chat.storage.PcMessageDao_Impl
import pending.PendingEntry
import pending.PendingQueue

private class SessionsUiLambda(private val kind: Int, private val capture0: Any?, private val capture1: Any?) :
    Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Registers an observer that ignores every event and returns a result whose dispose
            // removes that same observer, so the registration lasts only while the effect is
            // active.
            0 -> {
                val lifecycleOwner = capture0 as LifecycleOwner
                val observer = LifecycleEventObserver { _, _ -> }
                lifecycleOwner.lifecycle.addObserver(observer)
                object : DisposableEffectResult {
                    override fun dispose() {
                        lifecycleOwner.lifecycle.removeObserver(observer)
                    }
                }
            }
            1 -> {
                // The call on the second capture runs while holding the first capture's monitor.
                val lock = capture0 as fo.i_2
                val onCompletion = capture1 as fo.i_2.a_2
                synchronized(lock) { onCompletion.c() }
                Unit
            }
            2 -> {
                val destination = capture0 as NavDestination
                val navController = capture1 as NavController
                // The builder arrives as p1; anim and popUpTo get empty blocks, leaving their
                // defaults.
                val navOptions = p1 as NavOptionsBuilder
                navOptions.anim { }
                // Pop up to the start destination unless the current destination's parent
                // already lies in this graph's hierarchy.
                if (destination is NavGraph &&
                    destination.hierarchy.none { it == navController.currentDestination?.parent }
                ) {
                    navOptions.popUpTo(navController.graph.findStartDestination().id) { }
                }
                Unit
            }
            3 -> {
                // Example with start value 5 and elements 5, 3, 5: the results are false, true,
                // true, because the flag stops any later match from being dropped.
                val alreadyEmitted = capture0 as Ref.BooleanRef
                val startValue = capture1
                // Filters out only the first element equal to the start value.
                if (!alreadyEmitted.element && p1 == startValue) {
                    alreadyEmitted.element = true
                    false
                } else {
                    true
                }
            }
            4 -> {
                val mutex = capture0 as kotlinx.coroutines.sync.f_2
                val owner = capture1 as kotlinx.coroutines.sync.b_2
                // Unlocks the mutex with the owner value held by the second capture.
                mutex.unlock(owner.owner)
                Unit
            }
            // Branches 5 to 9 forward the captured entity or list to a DAO insert, with p1 as the
            // final argument, and return that call's result.
            5 -> (capture0 as AppUserDaoImpl).insertAllOnConnection(capture1 as List<*>, p1)
            6 -> (capture0 as AppUserDaoImpl).insertOnConnection(capture1 as AppUserEntity, p1)
            7 -> (capture0 as FavouriteDaoImpl).insertFavourites(capture1 as List<*>, p1)
            8 -> (capture0 as PcConversationDao_Impl).insertAllOnConnection(capture1 as List<*>, p1)
            9 -> (capture0 as PcMessageDao_Impl).insertAllOnConnection(capture1 as List<*>, p1)
            10 -> {
                val queue = capture0 as PendingQueue
                val entry = capture1 as PendingEntry
                queue.removeEntry(entry)
            }
            11 -> {
                val routeName = capture0 as String
                val navController = capture1 as l1_2
                (p1 as NavGraphBuilder).composable(ChallengeRoute.SEE_ALL_CHALLENGE.key + "/{title}/{widgetId}") {
                    SeeAllChallengeScreen(routeName, navController, it)
                }
                Unit
            }
            12 -> {
                val promise = capture0 as CompletableFuture<Any?>
                val deferred = capture1 as kotlinx.coroutines.x0_2
                // Any Throwable thrown by b() completes the future exceptionally, so the future is
                // completed either way.
                try {
                    promise.complete(deferred.b())
                } catch (t: Throwable) {
                    promise.completeExceptionally(t)
                }
                Unit
            }
            else -> (capture0 as r0.t0_2).c(p1, capture1 as String)
        }
}
