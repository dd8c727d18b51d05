/*
 * Routes each received broadcast by the integer type to the object held in target: a refreshable,
 * the system connectivity manager, a video player activity, a favourites fragment, or, for any
 * other type, the main activity. The secondary constructor fixes type 3 with the connectivity
 * service, so that receiver only reacts to network changes. Each branch casts target to the type
 * it expects, so a receiver built with a mismatched target and type throws ClassCastException on
 * its first broadcast.
 */
package app.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri

import app.locationfinder.LocationFavouritesFragment
import app.belrolor.BookingListener

import com.albelix.home.MainActivity
import com.albelix.utils.ExternalAccountSync
import com.albelix.utils.FavouritesDbHelper
import com.albelix.videoPlayer.VideoPlayerActivity
import com.albelix.videoPlayer.StreamState

import com.albelix.utils.Refreshable as Refresher

import app.locations.db.LocationFavourites




/**
 * BroadcastReceiver that forwards each broadcast to [target]; [type] selects how the target handles it.
 */
class DispatchReceiver(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : BroadcastReceiver() {

    /** Receiver for connectivity changes, backed by the system [ConnectivityManager]. */
    constructor(context: Context) : this(context.getSystemService("connectivity") as ConnectivityManager?, 3)

    @Suppress("UNCHECKED_CAST")
    override fun onReceive(ctx: Context?, intent: Intent?) {
        // Only 1 to 4 have their own branches; every other value, including 0, reaches the main
        // activity branch.
        when (type) {
            4 -> {
                val refresher = target as Refresher
                refresher.refresh()
            }

            3 -> {
                // A null intent throws here, and any action other than the connectivity change is
                // ignored.
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent!!.action) {
                    val info = (target as ConnectivityManager).activeNetworkInfo
                    // No active network counts as disconnected, so sync runs only while a network
                    // reports connected.
                    val isConnected = info?.isConnected ?: false
                    if (isConnected) {
                        // Lazily creates the shared sync instance
                        if (ExternalAccountSync.instance == null) {
                            val sync = ExternalAccountSync()
                            // The new instance is marked as not running before it is stored in the
                            // shared field that later broadcasts reuse.
                            sync.syncRunning = false
                            ExternalAccountSync.instance = sync
                        }
                        // Sync starts on every connected broadcast, not only the first.
                        ExternalAccountSync.instance!!.syncExternalAccounts()
                    }
                    isConnected.toString()
                }
            }

            1 -> {
                val vpact = target as VideoPlayerActivity
                // Broadcasts without extras leave playback untouched.
                if (intent?.extras != null) {
                    val defaultValue = VideoPlayerActivity.DEFAULT_VALUE
                    val cm = vpact.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        // The flag is cleared before reloading, so a second connected broadcast
                        // does not restart the stream again.
                        if (vpact.isPendingReload) {
                            vpact.isPendingReload = false
                            if (vpact.stream.status == StreamState.LIVE) {
                                vpact.videoView.setVideoURI(
                                    Uri.parse(vpact.stream.videoUrl),
                                    vpact.requestHeaders as Map<String, String>
                                )
                                vpact.videoView.start()
                            } else if (vpact.stream.status == StreamState.DONE || vpact.stream.status == StreamState.PAUSED) {
                                vpact.videoView.setVideoURI(
                                    Uri.parse(vpact.stream.videoUrl),
                                    vpact.requestHeaders as Map<String, String>
                                )
                                vpact.videoView.start()
                                // Finished or paused streams resume at the saved position; for
                                // example, savedPosition 30000 seeks 30 seconds in after start.
                                vpact.videoView.seekTo(vpact.savedPosition)
                            } else {
                                vpact.videoView.setVideoURI(
                                    Uri.parse(vpact.stream.videoUrl),
                                    vpact.requestHeaders as Map<String, String>
                                )
                                vpact.videoView.start()
                            }
                        }
                    } else {
                        // On losing the network, the flag records whether the video was playing,
                        // so reconnecting reloads only a stream that was interrupted mid-play.
                        vpact.isPendingReload = vpact.videoView.isPlaying()
                    }
                }
            }

            2 -> {
                val frag = target as LocationFavouritesFragment
                val act = frag.activity
                // cursorToLocation reads rows from a cursor with these columns in this order.
                val cols = arrayOf("id", "locationId", "name", "street", "postcode", "city", "email", "phone", "websiteUrl", "description", "lat", "lng")
                val dbHelper = FavouritesDbHelper(act)
                frag.adapter.also { adapt ->
                    if (adapt != null) {
                        val db = dbHelper.writableDatabase
                        val items = ArrayList<Any>()
                        try {
                            // All saved rows are read, with no filter, sorted by name.
                            val cur = db.query("myfitapp_locations", cols, null, null, null, null, "name ASC")
                            try {
                                // On an empty table the cursor is already past the end, so the
                                // loop adds nothing.
                                cur.moveToFirst()
                                while (!cur.isAfterLast) {
                                    items.add(LocationFavourites.cursorToLocation(cur))
                                    cur.moveToNext()
                                }
                            } finally {
                                // The cursor is closed even when a row fails to convert; rows read
                                // before the failure are still shown.
                                cur.close()
                            }
                        } catch (e: Exception) {
                        }
                        dbHelper.close()
                        adapt.items = items
                        adapt.notifyDataSetChanged()
                        // A failed query also leaves the list empty and shows the empty state.
                        if (frag.adapter!!.itemCount == 0) {
                            frag.showEmptyState()
                        }
                    }
                }
            }

            else -> {
                // While a booking is active, the broadcast is dropped for the main activity.
                if (BookingListener.isActive) return
                with(target as MainActivity) {
                    this.handleBroadcast(this)
                }
            }
        }
    }
}
