/*
 * Bundles many small callbacks into one Function1 whose behaviour is fixed by the kind passed at
 * construction. Each call casts its argument to the type its branch expects and returns either
 * Unit or a computed value. Branches set Compose semantics, configure navigation builders, unwrap
 * contexts, inspect navigation destinations, build a LazyListState and read crash reports over an
 * SQLite connection. A caller must pair each kind with the argument type its branch casts to,
 * because a mismatch throws ClassCastException at the cast. Any kind above 28, or any negative
 * kind, falls through to the NavOptionsBuilder branch.
 */
package com.albelix.v2.sessions.ui.subviews

import android.content.ClipDescription
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.selectableGroup
import androidx.compose.ui.semantics.verticalScrollAxisRange
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.AnimBuilder
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.crash.CrashReport
import app.lambdas.ScrollAxisAction
import app.welvanor.WelvaNorServiceItem
import app.welvanor.WelvaNorSlotItem
import com.albelix.mfClass.spotbooking.DismissListener

/** Dispatches by captured [kind] with one uniform signature so it can be used as a lambda arg. */
class LambdaDispatcher(
    private val kind: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kotlin assignments are not expressions, so branches that end in an assignment need the
        // explicit Unit to give invoke a return value.
        0 -> { val p = p1 as SemanticsPropertyReceiver
            p.contentDescription = "Error icon"
            kotlin.Unit }
        1 -> { val p = p1 as SemanticsPropertyReceiver
            p.heading() }
        2 -> { val p = p1 as SemanticsPropertyReceiver
            // With an Assertive live region, accessibility services announce changes to this node
            // immediately, interrupting speech that is already in progress.
            p.liveRegion = LiveRegionMode.Assertive
            kotlin.Unit }
        3 -> { val p = p1 as SemanticsPropertyReceiver
            p.isTraversalGroup = true
            // The current value and the maximum value are supplied as lambdas, so they are read
            // each time they are queried; reverseScrolling is false.
            p.verticalScrollAxisRange = ScrollAxisRange(DismissListener(19), ScrollAxisAction(19), false)
            kotlin.Unit }
        // Only the cast runs here, so this branch has no effect other than rejecting a wrong
        // argument type.
        4 -> { val p = p1 as KeyboardActionScope
            kotlin.Unit }
        5 -> { val p = p1 as SemanticsPropertyReceiver
            p.isTraversalGroup = true
            kotlin.Unit }
        6 -> { val args = p1 as List<*>
            // The list holds the first visible item index and then its scroll offset; for example,
            // listOf(3, 40) starts the list at item 3 scrolled by 40 px, and a list with fewer
            // than two elements throws.
            LazyListState(args[0] as Int, args[1] as Int) }
        7 -> { val p = p1 as NavArgumentBuilder
            p.type = NavType.StringType
            kotlin.Unit }
        8 -> { p1 as WelvaNorSlotItem
            kotlin.Unit }
        9 -> { p1 as WelvaNorServiceItem
            kotlin.Unit }
        10 -> { val p = p1 as WelvaNorServiceItem
            // Prefers id and falls back to displayName, so an item with a null id and the
            // displayName "Cut" yields "Cut".
            p.id ?: p.displayName }
        11 -> { p1 as WelvaNorSlotItem
            kotlin.Unit }
        12 -> { val p = p1 as SemanticsPropertyReceiver
            p.isTraversalGroup = true
            kotlin.Unit }
        13 -> { val p = p1 as Throwable
            // The trace is printed to standard error; nothing is rethrown.
            p.printStackTrace(); kotlin.Unit }
        14 -> { val p = p1 as SemanticsPropertyReceiver
            // Marks the node as a group of selectable children, such as a set of radio options.
            p.selectableGroup() }
        15 -> { val c = p1 as SQLiteConnection
            val r = "SELECT * FROM crash_table"
            val st = c.prepare(r)
            try {
                // Column indices are resolved once, before the row loop; getColumnIndexOrThrow
                // throws if a named column is absent from the result.
                val _cursorIndexOfId = getColumnIndexOrThrow(st, "id")
                val _cursorIndexOfTimestamp = getColumnIndexOrThrow(st, "timestamp")
                val _cursorIndexOfStackTrace = getColumnIndexOrThrow(st, "stackTrace")
                val _cursorIndexOfReason = getColumnIndexOrThrow(st, "reason")
                val _cursorIndexOfThread = getColumnIndexOrThrow(st, "thread")
                val _cursorIndexOfUserId = getColumnIndexOrThrow(st, "userId")
                val _cursorIndexOfBuildNumber = getColumnIndexOrThrow(st, "buildNumber")
                val _cursorIndexOfOsVersion = getColumnIndexOrThrow(st, "osVersion")
                val _cursorIndexOfAppVersion = getColumnIndexOrThrow(st, "appVersion")
                val _cursorIndexOfSynced = getColumnIndexOrThrow(st, "isSynced")
                val _cursorIndexOfMetaData = getColumnIndexOrThrow(st, "metaData")
                val _result = mutableListOf<CrashReport>()
                // Each step advances one row and returns false once no rows remain, so an empty
                // table yields an empty list.
                while (st.step()) {
                    val _item = CrashReport()
                    // The id is read without a null check and narrowed from Long to Int.
                    _item.setId(st.getLong(_cursorIndexOfId).toInt())
                    _item.setTimestamp(if (st.isNull(_cursorIndexOfTimestamp)) null else st.getLong(_cursorIndexOfTimestamp))
                    _item.setStackTrace(if (st.isNull(_cursorIndexOfStackTrace)) null else st.getText(_cursorIndexOfStackTrace))
                    _item.setReason(if (st.isNull(_cursorIndexOfReason)) null else st.getText(_cursorIndexOfReason))
                    _item.setThread(if (st.isNull(_cursorIndexOfThread)) null else st.getText(_cursorIndexOfThread))
                    _item.setUserId(if (st.isNull(_cursorIndexOfUserId)) null else st.getText(_cursorIndexOfUserId))
                    _item.setBuildNumber(if (st.isNull(_cursorIndexOfBuildNumber)) null else st.getText(_cursorIndexOfBuildNumber))
                    _item.setOsVersion(if (st.isNull(_cursorIndexOfOsVersion)) null else st.getText(_cursorIndexOfOsVersion))
                    _item.setAppVersion(if (st.isNull(_cursorIndexOfAppVersion)) null else st.getText(_cursorIndexOfAppVersion))
                    val _tmp: Int?
                    _tmp = if (st.isNull(_cursorIndexOfSynced)) null else st.getLong(_cursorIndexOfSynced).toInt()
                    // A NULL isSynced stays null, 0 maps to false, and any other value, such as 1
                    // or 2, maps to true.
                    _item.setSynced(_tmp?.let { it != 0 })
                    _item.setMetaData(if (st.isNull(_cursorIndexOfMetaData)) null else st.getText(_cursorIndexOfMetaData))
                    _result.add(_item)
                }
                _result
            } finally { st.close() } }
        16 -> { val c = p1 as SQLiteConnection
            // The row mapping is the same as in kind 15, but only rows whose isSynced is 0 are
            // returned. Rows where isSynced is NULL are excluded too, because NULL = 0 is not true
            // in SQL.
            val r = "SELECT * FROM crash_table WHERE isSynced = 0"
            val st = c.prepare(r)
            try {
                val _cursorIndexOfId = getColumnIndexOrThrow(st, "id")
                val _cursorIndexOfTimestamp = getColumnIndexOrThrow(st, "timestamp")
                val _cursorIndexOfStackTrace = getColumnIndexOrThrow(st, "stackTrace")
                val _cursorIndexOfReason = getColumnIndexOrThrow(st, "reason")
                val _cursorIndexOfThread = getColumnIndexOrThrow(st, "thread")
                val _cursorIndexOfUserId = getColumnIndexOrThrow(st, "userId")
                val _cursorIndexOfBuildNumber = getColumnIndexOrThrow(st, "buildNumber")
                val _cursorIndexOfOsVersion = getColumnIndexOrThrow(st, "osVersion")
                val _cursorIndexOfAppVersion = getColumnIndexOrThrow(st, "appVersion")
                val _cursorIndexOfSynced = getColumnIndexOrThrow(st, "isSynced")
                val _cursorIndexOfMetaData = getColumnIndexOrThrow(st, "metaData")
                val _result = mutableListOf<CrashReport>()
                while (st.step()) {
                    val _item = CrashReport()
                    _item.setId(st.getLong(_cursorIndexOfId).toInt())
                    _item.setTimestamp(if (st.isNull(_cursorIndexOfTimestamp)) null else st.getLong(_cursorIndexOfTimestamp))
                    _item.setStackTrace(if (st.isNull(_cursorIndexOfStackTrace)) null else st.getText(_cursorIndexOfStackTrace))
                    _item.setReason(if (st.isNull(_cursorIndexOfReason)) null else st.getText(_cursorIndexOfReason))
                    _item.setThread(if (st.isNull(_cursorIndexOfThread)) null else st.getText(_cursorIndexOfThread))
                    _item.setUserId(if (st.isNull(_cursorIndexOfUserId)) null else st.getText(_cursorIndexOfUserId))
                    _item.setBuildNumber(if (st.isNull(_cursorIndexOfBuildNumber)) null else st.getText(_cursorIndexOfBuildNumber))
                    _item.setOsVersion(if (st.isNull(_cursorIndexOfOsVersion)) null else st.getText(_cursorIndexOfOsVersion))
                    _item.setAppVersion(if (st.isNull(_cursorIndexOfAppVersion)) null else st.getText(_cursorIndexOfAppVersion))
                    val _tmp: Int?
                    _tmp = if (st.isNull(_cursorIndexOfSynced)) null else st.getLong(_cursorIndexOfSynced).toInt()
                    _item.setSynced(_tmp?.let { it != 0 })
                    _item.setMetaData(if (st.isNull(_cursorIndexOfMetaData)) null else st.getText(_cursorIndexOfMetaData))
                    _result.add(_item)
                }
                _result
            } finally { st.close() } }
        17 -> { val ctx = p1 as Context
            // Matches activities that accept ACTION_PROCESS_TEXT for plain text, such as handlers
            // offered in a text-selection menu.
            val intent = Intent().setAction(Intent.ACTION_PROCESS_TEXT).setType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            val pm = ctx.packageManager
            val rList = pm.queryIntentActivities(intent, 0)
            // The capacity is set to the size of the query result, because the filtered list can
            // never be longer.
            val filtered = ArrayList<ResolveInfo>(rList.size)
            for (resolveInfo in rList) {
                // Activities of other apps must be exported and, if protected, permitted to this app
                if (ctx.packageName != resolveInfo.activityInfo.packageName) {
                    val activityInfo = resolveInfo.activityInfo
                    if (!activityInfo.exported) {
                        continue
                    }
                    val permission = activityInfo.permission
                    if (permission != null && ctx.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        continue
                    }
                }
                // Activities belonging to this app's own package skip both checks and are always
                // kept.
                filtered.add(resolveInfo)
            }
            filtered }
        18 -> { val ctx = p1 as Context
            // Unwraps exactly one level: a ContextWrapper yields its base context, and any other
            // context yields null.
            if (ctx is ContextWrapper) ctx.baseContext else null }
        19 -> { val ctx = p1 as Context
            if (ctx is ContextWrapper) ctx.baseContext else null }
        20 -> { val p = p1 as AnimBuilder
            p.a = 0
            p.b = 0
            kotlin.Unit }
        21 -> { val p = p1 as PopUpToBuilder
            p.b = true
            kotlin.Unit }
        22 -> { p1 as CreationExtras
            h4.k0_2() }
        23 -> { val ctx = p1 as Context
            (ctx as? ContextWrapper)?.baseContext }
        24 -> { p1 as Context
            val c = p1
            // Returns the same context only when it is itself an Activity, otherwise null;
            // wrappers are not unwrapped here.
            if (c is android.app.Activity) p1 else null }
        25 -> { val p = p1 as NavDestination
            // Returns the enclosing graph, which is null for the root destination.
            p.parent }
        26 -> { val p = p1 as NavDestination
            (if (p is NavGraph) p.findNode(p.i()) else null) }
        27 -> { val p = p1 as NavDestination
            // The !! throws NullPointerException when the destination has no route.
            p.route!! }
        28 -> { val p = p1 as PopUpToBuilder
            // Only the cast runs, so this branch leaves the builder unchanged.
            kotlin.Unit }
        else -> { val p = p1 as NavOptionsBuilder
            p.a = true
            kotlin.Unit }
    }
}
