// Library code that R8 merged into ReaderDelegate (app/heartbeat/ReaderDelegate.kt) in the first
// commit: Firebase's heart-beat store, MediaRouter's route and provider callbacks, AppCompat's
// toolbar and cascading-menu callbacks, Material's ExtendedFloatingActionButton size, ViewPager2's
// accessibility action, a Cast client call, ProfileInstaller's result, Play services' connection
// callbacks, Compose's undo-history saver, a Kotlin array sequence, zxing's Reed-Solomon decoder and
// scan callback, a 16:9 image frame, and Apollo's input marshallers (the AppSync stand-in writes
// inputs from their public fields). The libraries provide these themselves, so this file stays out
// of the build (build/excluded/messages-notifications.txt); ReaderDelegate keeps the app's roles.
package app.heartbeat

import actions.Feedback
import app.sso.ActivityHolder
import app.dispatch2.AgreementsCallback
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.n1_2
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.viewpager2.widget.ViewPager2
import binder.ServiceStub
import cast.CastClient
import cast.CastServiceClient
import cast.CastServiceProxy
import cast.ResultCallback
import com.google.android.gms.common.api.g_2
import com.google.android.gms.common.api.h_2
import com.google.android.gms.internal.cast.d0_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.gsActivity.GSLoginActivity
import com.albelix.gsActivity.SlotPickerActivity
import com.albelix.gsActivity.entity.LoginEntity
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import common.DispatchTask
import connection.ConnectionChannel
import connection.ConnectionHandler
import connection.ConnectionListener
import app.heartbeat.ConnectionSession
import ecc.Decoder
import ecc.Poly
import ecc.ReaderException
import gms.ClientContext
import graphql.InputMarshaller
import t6.InputFieldWriter
import app.login.TaggedDispatcher
import heartbeat.HelperEntry
import imaging.BitmapCallback
import imaging.ImageHandler
import inputs.ClubRef
import inputs.DeviceRef
import inputs.ItemRef
import inputs.ItemType
import kotlin.collections.b1_2
import menu.MenuEntry
import menu.MenuHelper
import menu.MenuItemHolder
import menu.MenuListener
import menu.MenuPart
import app.api.ApiException
import app.api.ApiRequest
import app.api.AuthenticatedRequest
import app.api.RequestListener
import org.json.JSONObject
import fonts.FontProvider
import profile.Notifier
import remote.ResultListener
import app.result.ApiResultTask
import saveable.SaveScope
import saveable.ValueSaver
import app.barcode.ScanCallback
import app.barcode.ScanResult
import scan.Scanner
import app.booking.callbacks.ActivityAdapterHolder
import app.booking.callbacks.ActivityListFragment
import app.booking.callbacks.BookingsController
import app.booking.callbacks.ResponseTask
import screens.UiDispatch
import session.ClientCoordinator
import sizing.Pending
import slots.Payload
import status.Version
import com.google.android.gms.tasks.TaskCompletionSource
import toolbar.ToolbarHolder
import undo.EditorHistory
import widget.ObservedItem
import androidx.appcompat.widget.SearchView.OnQueryTextListener
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.concurrent.locks.Lock

/**
 * Each instance pairs one target object with an integer kind, and each method casts target to the
 * type it needs. A method called on an instance built around a different target throws
 * ClassCastException. The heart-beat methods expect a SharedPreferences target, and decode expects
 * a Decoder.
 */
class ReaderDelegateLibraryRoles(target: Any?, kind: Int) :
    BitmapCallback, ResultListener, ScanCallback, InputMarshaller, Pending, Feedback, MenuListener,
    ValueSaver<Any?, Any?>, ConnectionHandler, b1_2<Any?, Any?>,
    ObservedItem, Notifier, ConnectionListener {

    /**
     * Only toString (1), marshal (6, 7, anything else) and sourceIterator (18, anything else) read
     * kind; every other method ignores it.
     */
    @JvmField
    val kind: Int = kind

    /**
     * Held as Any? and cast on each use, so the type it really has decides which methods work on
     * this instance.
     */
    @JvmField
    val target: Any? = target

    /**
     * The client argument is not stored; only the names array is kept, with kind 15, and accept
     * later writes that array into the service call.
     */
    constructor(client: CastClient?, names: Array<String>) : this(names, 15)

    /**
     * Opens a private preferences file (mode 0) whose name is the fixed prefix followed by name,
     * so each name gets its own store; kind 16 has no branch of its own.
     */
    constructor(context: Context, name: String) : this(context.getSharedPreferences("FirebaseHeartBeat$name", 0), 16)

    /**
     * Formats in UTC as an ISO local date (year-month-day), so two instants give the same string
     * exactly when they fall on the same UTC calendar day, whatever the device's time zone.
     */
    @Synchronized
    fun formatDate(millis: Long): String {
        return Date(millis).toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime()
            .format(DateTimeFormatter.ISO_LOCAL_DATE)
    }

    @Synchronized
    fun findKeyForDate(date: String): String? {
        // Scans every entry because dates are stored as string sets keyed by user agent; non-set
        // entries such as the counter and the last-used date are skipped.
        val prefs = target as SharedPreferences
        for ((key, value) in prefs.all) {
            if (value is Set<*>) {
                @Suppress("UNCHECKED_CAST")
                for (storedDate in value as Set<String>) {
                    if (date == storedDate) {
                        // Returns the first key whose set holds the date; if more than one does,
                        // which one wins depends on the map's iteration order.
                        return key
                    }
                }
            }
        }
        // Null means no stored set holds the date; removeDate and storeHeartBeat both treat that
        // as nothing to do.
        return null
    }

    /**
     * A null session state counts as not connected.
     */
    fun isConnected(): Boolean {
        val state = (target as ConnectionSession).state
        return state != null && state.isConnected()
    }

    /**
     * Handles two controllers differently. The requested one becomes a new group route and starts
     * a transfer. The currently selected one gets its descriptor and group members refreshed. Any
     * other controller is ignored.
     */
    fun onRoutesChanged(controller: GroupRouteController?, descriptor: RouteDescriptor?, routes: Collection<*>?) {
        val manager = target as ConnectionFactory
        val requested = manager.requestedController
        var groupRoute: GroupRoute? = null
        // A null descriptor for the requested controller falls through to the selected-controller
        // check instead of starting a transfer.
        if (controller === requested && descriptor != null) {
            val provider = manager.requestedRoute.provider
            val id = descriptor.getId()
            // The new GroupRoute is built from the provider, the descriptor id and the unique id
            // the manager assigns to that pair, then given the descriptor.
            val uniqueId = manager.assignUniqueId(provider, id)
            val route: Route = GroupRoute(provider, id, uniqueId)
            route.updateDescriptor(descriptor)
            // The freshly built route is compared by identity with the selected one; only when
            // they differ is a transfer started.
            if (manager.selectedRoute !== route) {
                val previousController = manager.requestedController
                val previousRoute = manager.requestedRoute
                val notifier = manager.transferNotifier
                // Only one transfer is tracked. A previous notifier that has neither finished nor
                // been cancelled is marked cancelled. Its session controller, if any, is
                // unselected with 0 and released before the notifier is dropped.
                if (notifier != null) {
                    val sessionController = notifier.sessionController
                    if (!notifier.finished && !notifier.cancelled) {
                        notifier.cancelled = true
                        if (sessionController != null) {
                            sessionController.onUnselect(0)
                            sessionController.onRelease()
                        }
                    }
                    manager.transferNotifier = null
                }
                // The new notifier gets the previous requested controller and route plus the
                // routes list, and starts right away.
                val transfer = TransferNotifier(manager, route, previousController, 3, true, previousRoute, routes)
                manager.transferNotifier = transfer
                transfer.start()
                // Clearing the request afterwards means a later call for the same controller no
                // longer matches the first branch.
                manager.requestedRoute = null
                manager.requestedController = null
                return
            }
        } else if (controller === manager.selectedController) {
            if (descriptor != null) {
                // Refreshes the selected route from the new descriptor before its members are
                // updated.
                manager.updateRoute(manager.selectedRoute, descriptor)
            }
            val selected = manager.selectedRoute
            // Only a selected GroupRoute receives the routes list; other route types just keep the
            // descriptor update.
            if (selected is GroupRoute) {
                groupRoute = selected
            }
            if (groupRoute != null) {
                groupRoute.updateMembers(routes)
            }
        }
    }

    @Synchronized
    fun removeDate(date: String) {
        val prefs = target as SharedPreferences
        // A date that no key holds leaves the store unchanged.
        val key = findKeyForDate(date) ?: return
        // Copies the stored set before editing it, since the set returned by SharedPreferences
        // must not be changed in place.
        val dates = HashSet<String>(prefs.getStringSet(key, HashSet<String>()))
        dates.remove(date)
        // An emptied set is deleted along with its key rather than stored empty.
        if (dates.isEmpty()) {
            prefs.edit().remove(key).commit()
        } else {
            prefs.edit().putStringSet(key, dates).commit()
        }
    }

    @Synchronized
    fun shouldSendGlobalHeartBeat(millis: Long): Boolean {
        val prefs = target as SharedPreferences
        // Without a stored stamp the answer is true and now is recorded. With one, the answer is
        // true and a new stamp is written only when now falls on a different UTC day. For example,
        // a stamp at 23:30 UTC and now at 00:10 UTC the next day give true although only 40
        // minutes passed. A same-day call returns false and leaves the stamp alone.
        if (prefs.contains("fire-global")) {
            val lastMillis = prefs.getLong("fire-global", -1L)
            val sameDay: Boolean
            synchronized(this) {
                sameDay = formatDate(lastMillis) == formatDate(millis)
            }
            if (!sameDay) {
                prefs.edit().putLong("fire-global", millis).commit()
                return true
            }
            return false
        }
        prefs.edit().putLong("fire-global", millis).commit()
        return true
    }

    override fun onMenuModeChange(menu: MenuItemHolder) {
        val holder = target as ToolbarHolder
        val callback: Window.Callback = holder.windowCallback
        // When the toolbar's overflow menu is showing, the window callback is told the panel for
        // feature 108 closed. Otherwise it is asked to prepare panel 0 and, only if it agrees,
        // told the menu opened.
        if (holder.decorToolbar.toolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menu)
            return
        }
        if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    @Synchronized
    fun storeHeartBeat(millis: Long, userAgent: String) {
        val prefs = target as SharedPreferences
        val date = formatDate(millis)
        // Same UTC day as the last stored beat: no new date is added; the date is only moved to
        // this user agent if another key owns it.
        if (prefs.getString("last-used-date", "") == date) {
            // If no key holds the last-used date the call ends without writing.
            val key = findKeyForDate(date) ?: return
            if (key == userAgent) {
                return
            }
            updateKeyForDate(userAgent, date)
            return
        }
        // A new day: the date is added under userAgent, fire-count goes up by one and
        // last-used-date moves to this day, all in one commit.
        var count = prefs.getLong("fire-count", 0L)
        // At most 30 dates are kept; the oldest one is dropped first.
        if (count + 1L == 30L) {
            removeOldestDate()
            // Re-read because removeOldestDate has just lowered the stored count; using the old
            // value would write a count one too high.
            count = prefs.getLong("fire-count", 0L)
        }
        // Copied for the same reason as in removeDate: the returned set must not be edited in
        // place.
        val dates = HashSet<String>(prefs.getStringSet(userAgent, HashSet<String>()))
        dates.add(date)
        prefs.edit().putStringSet(userAgent, dates).putLong("fire-count", count + 1L)
            .putString("last-used-date", date).commit()
    }

    @Synchronized
    fun updateKeyForDate(key: String, date: String) {
        val prefs = target as SharedPreferences
        // Removing first takes the date away from the key findKeyForDate reports, deleting that
        // key if it empties. Re-adding it under key then moves the date instead of copying it, so
        // fire-count is left alone.
        removeDate(date)
        val dates = HashSet<String>(prefs.getStringSet(key, HashSet<String>()))
        dates.add(date)
        prefs.edit().putStringSet(key, dates).commit()
    }

    /**
     * Width and height both return the collapsed size, so the collapsed button is square;
     * getLayoutParams uses the same value for both sides.
     */
    override fun getWidth(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Writes the request into a parcel in a fixed order: the callback wrapping the completion
     * source, then the names array held as target, then the options. It then sends the parcel as
     * transaction 5. The receiving side reads a parcel in the order it was written, so these
     * writes must not be reordered.
     */
    override fun accept(client: Any?, result: Any?) {
        val serviceClient: ClientContext = client as CastServiceClient
        val source = result as TaskCompletionSource
        val callback = ResultCallback(0, source)
        val context = serviceClient.context
        val options = h_2(-1, -1, 0, true)
        val proxy: ServiceStub = serviceClient.getService() as CastServiceProxy
        val apiOptions = g_2(options)
        @Suppress("UNCHECKED_CAST")
        val names = target as Array<String>
        val parcel = proxy.obtainData()
        d0_2.d(parcel, callback)
        parcel.writeStringArray(names)
        d0_2.c(parcel, apiOptions)
        proxy.transact(parcel, 5)
    }

    override fun getHeight(): Int {
        return (target as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Removes only callbacks and messages posted with this menu as token, which includes the
     * delayed action onItemHoverEnter posts.
     */
    override fun onItemHoverExit(menu: MenuItemHolder, item: MenuItem) {
        (target as MenuHelper).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Targets the page before the current one: with currentItem 3 the index is 2. That index
     * reaches the provider's pager through c(item, true) only when its C property is true; the
     * action reports true either way.
     */
    override fun perform(view: View): Boolean {
        val pager = view as ViewPager2
        val provider = target as FontProvider
        val item = pager.currentItem - 1
        val ownerPager = provider.pager as ViewPager2
        if (ownerPager.C) {
            ownerPager.c(item, true)
        }
        return true
    }

    /**
     * Start and end both use the collapsed padding, so the collapsed content gets symmetric
     * horizontal padding.
     */
    override fun getPaddingStart(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun onResults(list: List<*>?) {}

    override fun onMenuItemSelected(menu: MenuItemHolder, item: MenuItem): Boolean {
        return false
    }

    /**
     * The code reaches the receiver's result code unchanged, whatever its value.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        if (code == 6 || code == 7 || code == 8) {
            val error = data as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    // Draws the bitmap vertically centered into a 16:9 frame of the same width.
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        // A null bitmap still reaches the handler, as a null image at index 0.
        var framed: Bitmap? = null
        if (bitmap != null) {
            val width = bitmap.width
            val widthF = width.toFloat()
            val height = bitmap.height
            // Rounds 9/16 of the width to the nearest pixel: width 1600 gives 900.5, truncated to
            // 900; width 1000 gives 562.5 + 0.5, so 563.
            val frameHeight = (9.0f * widthF / 16.0f + 0.5f).toInt()
            // Negative when the bitmap is taller than the frame, cropping top and bottom equally:
            // height 1200 in a 900 frame gives top -150. Height 600 gives top 150 and two empty
            // bands of 150 each.
            val top = (frameHeight - height) / 2.0f
            // dest has the bitmap's own width and height, so drawBitmap with a null source rect
            // copies it unscaled, only shifted down by top.
            val dest = RectF(0.0f, top, widthF, height + top)
            val config = bitmap.config
            // The source config can be null, in which case ARGB_8888 is used.
            framed = Bitmap.createBitmap(width, frameHeight, config ?: Bitmap.Config.ARGB_8888)
            Canvas(framed).drawBitmap(bitmap, null, dest, null)
        }
        (target as ImageHandler).setImage(0, framed)
    }

    /**
     * A new params object on each call, square at the collapsed size.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = target as ExtendedFloatingActionButton
        return ViewGroup.LayoutParams(button.collapsedSize, button.collapsedSize)
    }

    /**
     * Clears every pending callback and message first (null token), so only the latest hover's
     * action can be waiting.
     */
    override fun onItemHoverEnter(menu: MenuItemHolder, item: MenuPart) {
        val menuHelper = target as MenuHelper
        val handler: Handler = menuHelper.handler
        handler.removeCallbacksAndMessages(null)
        val shownMenus = menuHelper.shownMenus
        val size = shownMenus.size
        var index = 0
        // Linear search for the shown entry whose menu is this menu; index becomes -1 when none
        // matches, and the hover is then ignored.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (shownMenus[index] as MenuEntry).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // Steps to the entry after the hovered one, which is null when the hovered menu is the
        // last one shown.
        index++
        val next = if (index < shownMenus.size) shownMenus[index] as MenuEntry else null
        // Posted with menu as token 200 ms ahead on the uptime clock, so onItemHoverExit can
        // cancel it if the pointer leaves this menu first.
        handler.postAtTime(n1_2(this, next, item, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    @Synchronized
    fun removeOldestDate() {
        val prefs = target as SharedPreferences
        val count = prefs.getLong("fire-count", 0L)
        var oldestKey = ""
        var oldestDate: String? = null
        // Dates are ISO year-month-day strings, so string order equals calendar order and the
        // smallest string is the oldest; ties keep the first one found.
        for ((key, value) in prefs.all) {
            if (value is Set<*>) {
                @Suppress("UNCHECKED_CAST")
                for (date in value as Set<String>) {
                    if (oldestDate != null && oldestDate.compareTo(date) <= 0) {
                        continue
                    }
                    oldestKey = key
                    oldestDate = date
                }
            }
        }
        val dates = HashSet<String>(prefs.getStringSet(oldestKey, HashSet<String>()))
        dates.remove(oldestDate)
        // The shrunken set is written back even when empty, and fire-count drops by one in the
        // same commit; getAllHeartBeats skips empty sets.
        prefs.edit().putStringSet(oldestKey, dates).putLong("fire-count", count - 1L).commit()
    }

    override fun onConnectionSuspended(cause: Int) {
        val coordinator = target as ClientCoordinator
        val lock = coordinator.lock as Lock
        lock.lock()
        try {
            // The flag makes calls alternate. A call with the flag clear sets it and passes the
            // cause to the channel. The next call clears it and hands the cause to
            // handleSuspension instead. All of this happens under the coordinator's lock, which
            // finally always releases.
            if (coordinator.suspended) {
                coordinator.suspended = false
                ClientCoordinator.handleSuspension(coordinator, cause)
            } else {
                coordinator.suspended = true
                (coordinator.channel as ConnectionChannel).onSuspended(cause)
            }
        } finally {
            lock.unlock()
        }
    }

    override fun onConnected(bundle: Bundle?) {
        val coordinator = target as ClientCoordinator
        (coordinator.lock as Lock).lock()
        try {
            // Records success and lets onResultChanged react while the lock is held; the finally
            // block releases the lock even if that call throws.
            coordinator.connectionResult = Version.SUCCESS
            ClientCoordinator.onResultChanged(coordinator)
        } finally {
            (coordinator.lock as Lock).unlock()
        }
    }

    /**
     * Reads the layout save produces: [capacity, undo count, redo count, undo items..., redo
     * items...]. For capacity 100 with two undo entries and one redo entry, the list is [100, 2,
     * 1, u0, u1, r0]. Undo takes indices 3 and 4, and redo takes index 5.
     */
    override fun restore(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val list = value as List<Any?>
        // Counts go through Number, so any numeric type the saved state comes back with is
        // accepted.
        val capacity = (list[0] as Number).toInt()
        val undoSize = (list[1] as Number).toInt()
        val redoSize = (list[2] as Number).toInt()
        @Suppress("UNCHECKED_CAST")
        val saver = target as ValueSaver<Any?, Any?>
        // index is shared by both loops, so redo reading starts exactly where undo stopped.
        var index = 3
        val undo = buildList<Any> {
            while (index < undoSize + 3) {
                // Each element goes through the target saver; a null from it throws at !!.
                add(saver.restore(list[index])!!)
                index++
            }
        }
        val redo = buildList<Any> {
            while (index < undoSize + redoSize + 3) {
                add(saver.restore(list[index])!!)
                index++
            }
        }
        return EditorHistory(undo, redo, capacity)
    }

    override fun getPaddingEnd(): Int {
        return (target as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun save(scope: SaveScope, value: Any?): Any? {
        val history = value as EditorHistory
        @Suppress("UNCHECKED_CAST")
        val saver = target as ValueSaver<Any?, Any?>
        return buildList<Any?> {
            // Sizes are written before the elements so restore knows where undo ends and redo
            // starts; element order inside each stack is kept.
            add(history.capacity)
            add(EditorHistory.undoStackOf(history).size)
            add(EditorHistory.redoStackOf(history).size)
            val undoStack = EditorHistory.undoStackOf(history)
            val undoCount = undoStack.size
            for (index in 0 until undoCount) {
                add(saver.save(scope, undoStack[index]))
            }
            val redoStack = EditorHistory.redoStackOf(history)
            val redoCount = redoStack.size
            for (index in 0 until redoCount) {
                add(saver.save(scope, redoStack[index]))
            }
        }
    }

    override fun sourceIterator(): Iterator<Any?> {
        // kind 18 means target is an array; any other kind treats it as a Sequence, and a mismatch
        // throws ClassCastException.
        return when (kind) {
            18 -> {
                @Suppress("UNCHECKED_CAST")
                (target as Array<Any?>).iterator()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as Sequence<Any?>).iterator()
            }
        }
    }

    /**
     * Pauses the controller and, under the state's own lock, resets the state if it is defined.
     * The result is then posted to the handler, so it is handed on later on the handler's thread
     * rather than inside this callback.
     */
    override fun onScanResult(result: ScanResult) {
        (target as Scanner).owner.controller.pause()
        val state = (target as Scanner).state
        synchronized(state) {
            if (state.defined) {
                state.reset()
            }
        }
        (target as Scanner).handler.post(DispatchTask(24, this, result))
    }

    override fun toString(): String {
        return when (kind) {
            // kind 1 reports the component in short flattened form; every other kind falls back to
            // the default identity string.
            1 -> "ProviderMetadata{ componentName=" + (target as ComponentName).flattenToShortString() + " }"
            else -> super.toString()
        }
    }

    override fun marshal(writer: InputFieldWriter) {
        // kinds 6 and 7 select two input types; any other kind reads target as a device input, so
        // the kind must match the target's type.
        when (kind) {
            6 -> {
                val input = target as ItemType
                writer.writeString("appInstallationId", input.installationId)
                val activePushArn = input.activePushArn
                // These optional fields are written only when defined, so an unset field produces
                // no write at all.
                if (activePushArn.defined) {
                    writer.writeString("activePushARN", activePushArn.value as String?)
                }
                val deviceName = input.deviceName
                if (deviceName.defined) {
                    writer.writeString("deviceName", deviceName.value as String?)
                }
            }
            7 -> {
                val input = target as ItemRef
                // Unlike kind 6, the optional values here are written whether they are defined or
                // not.
                writer.writeString("itemType", input.itemType.value as String?)
                writer.writeString("itemId", input.itemId)
                writer.writeString("content", input.content)
                writer.writeString("userId", input.userId)
                writer.writeString("ackId", input.ackId.value as String?)
                writer.writeString("locale", input.locale.value as String?)
            }
            else -> {
                val input = target as DeviceRef
                writer.writeString("id", input.id)
                // Device name, model and OS version come from the running device's Build values,
                // not from the input; os is always the literal Android.
                writer.writeString("deviceName", Build.DEVICE)
                writer.writeString("deviceModel", Build.MODEL)
                writer.writeString("os", "Android")
                writer.writeString("osVersion", Build.VERSION.RELEASE)
                writer.writeString("locale", input.locale)
                writer.writeString("build", input.build)
                writer.writeCustom(input.appId, "appId")
                val appVersion = input.appVersion
                // appVersion is written as a nested object through a TaggedDispatcher built around
                // it.
                writer.writeObject("appVersion", TaggedDispatcher(appVersion, 7))
                val clubs = input.clubs.value
                var clubWriter: ActivityHolder? = null
                // clubs gets a list writer only when the input holds a clubs value; otherwise null
                // is passed.
                writer.writeList("clubs", if (clubs != null) ActivityHolder(this, 15) else null)
                val currentClub = input.currentClub.value
                // currentClub likewise becomes an object writer around the club, or stays null
                // when absent.
                if (currentClub != null) {
                    val club = currentClub as ClubRef
                    clubWriter = ActivityHolder(club, 14)
                }
                writer.writeObject("currentClub", clubWriter)
                writer.writeBoolean("pushEnabled", input.pushEnabled)
                writer.writeString("endPointArn", input.endPointArn.value as String?)
                writer.writeString("currentIdentity", input.currentIdentity.value as String?)
                writer.writeString("lastUsed", input.lastUsed.value as String?)
            }
        }
    }

    // Reed-Solomon decoding in place; returns the number of corrected errors.
    @Throws(ReaderException::class)
    fun decode(twoS: Int, received: IntArray): Int {
        // coefficients starts as received itself and is replaced by a trimmed copy only when
        // leading zeros are found. received keeps its full length because error positions are
        // counted back from its last index, and it is the array that gets corrected.
        var coefficients = received
        val galoisField = target as Decoder
        // An empty codeword is rejected before any work.
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        val length = received.size
        // received[0] is the highest-degree coefficient, so leading zeros are dropped: [0, 0, 5,
        // 3] becomes [5, 3], and an all-zero array collapses to [0].
        if (length > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                coefficients = intArrayOf(0)
            } else {
                val trimmedLength = length - firstNonZero
                coefficients = IntArray(trimmedLength)
                System.arraycopy(received, firstNonZero, coefficients, 0, trimmedLength)
            }
        }
        val syndromeCoefficients = IntArray(twoS)
        var noError = true
        // Builds twoS syndromes by evaluating the polynomial at successive powers of the
        // generator, starting from generatorBase.
        for (i in 0 until twoS) {
            val point = galoisField.expTable[galoisField.generatorBase + i]
            val evaluation: Int
            // At point 0 only the constant term, the last coefficient, survives. At point 1 every
            // power is 1 and field addition is XOR, so the value is the XOR of all coefficients.
            // Otherwise Horner's rule runs from the highest coefficient down.
            if (point == 0) {
                evaluation = coefficients[coefficients.size - 1]
            } else if (point == 1) {
                var sum = 0
                for (coefficient in coefficients) {
                    sum = sum xor coefficient
                }
                evaluation = sum
            } else {
                var result = coefficients[0]
                for (j in 1 until coefficients.size) {
                    result = galoisField.multiply(point, result) xor coefficients[j]
                }
                evaluation = result
            }
            // Stored in reverse, so the first syndrome ends up as the highest-degree coefficient
            // of the syndrome polynomial.
            syndromeCoefficients[twoS - 1 - i] = evaluation
            if (evaluation != 0) {
                noError = false
            }
        }
        // All syndromes zero means the codeword is consistent: nothing is changed and 0 is
        // returned.
        if (noError) {
            return 0
        }
        // Euclidean algorithm on x^twoS and the syndrome polynomial: rLast is the divisor and r
        // the dividend, swapped below so the one with the higher degree starts as dividend.
        var r: Poly = Poly(galoisField, syndromeCoefficients)
        var rLast: Poly = galoisField.buildMonomial(twoS, 1)
        val zero = galoisField.zero
        if (rLast.degree() >= r.degree()) {
            val temp = rLast
            rLast = r
            r = temp
        }
        var t: Poly = galoisField.one
        var tLast: Poly = zero
        // Runs until the divisor's degree falls below twoS/2; with twoS 10 it continues while
        // rLast has degree 5 or more.
        while (rLast.degree() * 2 >= twoS) {
            // A zero divisor means the syndromes admit no locator, reported as a read failure.
            if (rLast.isZero()) {
                throw ReaderException("r_{i-1} was zero")
            }
            val dltInverse = galoisField.inverse(rLast.getCoefficient(rLast.degree()))
            var q: Poly = zero
            // Long division: each step cancels r's leading term with a scaled shift of rLast and
            // adds the same monomial to the quotient q.
            while (r.degree() >= rLast.degree() && !r.isZero()) {
                val degreeDiff = r.degree() - rLast.degree()
                val scale = galoisField.multiply(r.getCoefficient(r.degree()), dltInverse)
                q = q.addOrSubtract(galoisField.buildMonomial(degreeDiff, scale))
                r = r.addOrSubtract(rLast.multiplyByMonomial(degreeDiff, scale))
            }
            // t tracks the multiplier of the syndrome polynomial; after the loop it is the error
            // locator before normalisation.
            val tNew = q.multiply(t).addOrSubtract(tLast)
            // A remainder whose degree is not below the divisor's means division made no progress,
            // reported as a state error rather than a read failure.
            if (r.degree() >= rLast.degree()) {
                throw IllegalStateException("Division algorithm failed to reduce polynomial? r: $r, rLast: $rLast")
            }
            // The remainder becomes the new divisor and the old divisor the new dividend, with the
            // t values shifted the same way.
            val temp = r
            r = rLast
            rLast = temp
            tLast = t
            t = tNew
        }
        // Dividing t and rLast by t's constant term gives sigma(0) = 1 and the matching omega, so
        // that term must not be zero.
        val sigmaTildeAtZero = t.getCoefficient(0)
        if (sigmaTildeAtZero == 0) {
            throw ReaderException("sigmaTilde(0) was zero")
        }
        val inverse = galoisField.inverse(sigmaTildeAtZero)
        val sigmaOmega = arrayOf(t.scale(inverse), rLast.scale(inverse))
        val sigma = sigmaOmega[0]
        val omega = sigmaOmega[1]
        // The degree of sigma is the number of errors assumed.
        val errorCount = sigma.degree()
        val errorLocations: IntArray
        // With one error the locator is 1 + X·x, so its degree-1 coefficient is the location
        // itself and no search is needed.
        if (errorCount == 1) {
            errorLocations = intArrayOf(sigma.getCoefficient(1))
        } else {
            errorLocations = IntArray(errorCount)
            var found = 0
            // Otherwise every non-zero field element i is tried; each root i gives location
            // inverse(i), and the search stops early once errorCount roots are found.
            var i = 1
            while (i < galoisField.size && found < errorCount) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[found] = galoisField.inverse(i)
                    found++
                }
                i++
            }
            // Fewer roots than the degree means there are more errors than the code can correct.
            if (found != errorCount) {
                throw ReaderException("Error locator degree does not match number of roots")
            }
        }
        val locationCount = errorLocations.size
        val errorMagnitudes = IntArray(locationCount)
        // Forney's formula: a magnitude is omega(Xi^-1) divided by the product of (1 + Xj·Xi^-1)
        // over the other locations.
        for (i in 0 until locationCount) {
            val xiInverse = galoisField.inverse(errorLocations[i])
            var denominator = 1
            for (j in 0 until locationCount) {
                if (i != j) {
                    // The if-expression below flips the lowest bit of term, which is term XOR 1,
                    // that is 1 + term in a field of characteristic 2.
                    val term = galoisField.multiply(errorLocations[j], xiInverse)
                    denominator = galoisField.multiply(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                }
            }
            val magnitude = galoisField.multiply(omega.evaluateAt(xiInverse), galoisField.inverse(denominator))
            errorMagnitudes[i] = magnitude
            // With a generator base other than 0 the magnitude is also multiplied by Xi^-1.
            if (galoisField.generatorBase != 0) {
                errorMagnitudes[i] = galoisField.multiply(magnitude, xiInverse)
            }
        }
        for (i in errorLocations.indices) {
            val lastIndex = received.size - 1
            val location = errorLocations[i]
            // Location 0 has no logarithm and is rejected.
            if (location == 0) {
                throw IllegalArgumentException()
            }
            // The log of a location is its power of the generator, counted back from the end of
            // received: with 10 symbols and a log of 3, index 6 is corrected by XORing in the
            // magnitude.
            val position = lastIndex - galoisField.logTable[location]
            // A power larger than the last index would point before the codeword, so it is
            // reported as a bad location.
            if (position < 0) {
                throw ReaderException("Bad error location")
            }
            received[position] = received[position] xor errorMagnitudes[i]
        }
        return errorLocations.size
    }

    @Synchronized
    fun retainOnlyToday() {
        val prefs = target as SharedPreferences
        // One editor collects every change and commits once at the end, so the store goes straight
        // from its old state to the pruned one.
        val editor = prefs.edit()
        var count = 0
        for ((key, value) in prefs.all) {
            if (value is Set<*>) {
                val today = formatDate(System.currentTimeMillis())
                // A set holding today is replaced by a set with only today, and a set without it
                // loses its key entirely; entries that are not sets stay.
                if (value.contains(today)) {
                    val dates = HashSet<String>()
                    dates.add(today)
                    count++
                    editor.putStringSet(key, dates)
                    continue
                }
                editor.remove(key)
            }
        }
        // fire-count becomes the number of keys kept, or is removed when none are kept.
        if (count == 0) {
            editor.remove("fire-count")
        } else {
            editor.putLong("fire-count", count.toLong())
        }
        editor.commit()
    }

    fun getAllHeartBeats(): ArrayList<HelperEntry> {
        return synchronized(this) {
            val prefs = target as SharedPreferences
            val list = ArrayList<HelperEntry>()
            for ((key, value) in prefs.all) {
                if (value is Set<*>) {
                    // Works on a copy so the stored set is untouched; today's date is left out,
                    // and a key whose only date is today yields no entry.
                    val dates = HashSet<Any?>(value)
                    dates.remove(formatDate(System.currentTimeMillis()))
                    if (!dates.isEmpty()) {
                        list.add(HelperEntry(key, ArrayList(dates)))
                    }
                }
            }
            // Nothing is deleted here, but fire-global is set to now, so shouldSendGlobalHeartBeat
            // returns false for the rest of this UTC day.
            val now = System.currentTimeMillis()
            synchronized(this) {
                prefs.edit().putLong("fire-global", now).commit()
            }
            list
        }
    }

    /**
     * Stores the given failure result under the lock and lets onResultChanged react, the same way
     * onConnected does with success.
     */
    override fun onConnectionFailed(result: Version) {
        val coordinator = target as ClientCoordinator
        (coordinator.lock as Lock).lock()
        try {
            coordinator.connectionResult = result
            ClientCoordinator.onResultChanged(coordinator)
        } finally {
            (coordinator.lock as Lock).unlock()
        }
    }
}
