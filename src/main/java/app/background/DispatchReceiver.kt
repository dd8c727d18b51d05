package app.background

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.PowerManager

import app.locationfinder.LocationFavouritesFragment
import app.belrolor.BookingListener

import com.albelix.home.MainActivity
import com.albelix.utils.ExternalAccountSync
import com.albelix.utils.FavouritesDbHelper
import com.albelix.videoPlayer.VideoPlayerActivity
import com.albelix.videoPlayer.StreamState

import refresh.Refresher

import mappers.ClubMapper

import loading.Loader

import broadcast.BroadcastListener

import org.eclipse.paho.android.service.MqttService

/**
 * BroadcastReceiver that forwards each broadcast to [target]; [type] selects how the target handles it.
 */
class DispatchReceiver(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : BroadcastReceiver() {

    /** Receiver for connectivity changes, backed by the system [ConnectivityManager]. */
    constructor(context: Context) : this(context.getSystemService("connectivity") as ConnectivityManager?, 3)

    /**
     * Each branch casts target to the type [type] selects; a mismatched pair throws
     * ClassCastException.
     */
    override fun onReceive(ctx: Context?, intent: Intent?) {
        when (type) {
            6 -> {
                val listener = target as BroadcastListener
                // Type 6 forwards the intent unchanged and throws on a null intent.
                listener.onBroadcastReceive(intent!!)
            }

            4 -> {
                val refresher = target as Refresher
                refresher.refresh()
            }

            5 -> {
                val loader = target as Loader
                loader.load()
            }

            7 -> {
                val service = target as MqttService
                // The wake lock keeps the CPU awake while sessions are walked; it is released at
                // the end of this branch, so an exception before that leaves it held.
                val lock = (service.getSystemService("power") as PowerManager)
                    .newWakeLock(1, "MQTT").apply { acquire() }
                // service.f() is checked again per session so the loop stops touching clients once
                // it turns false mid-iteration.
                if (service.f()) {
                    service.q.size
                    service.q.values.forEach { t ->
                        val handle = t.handle
                        if (service.f()) {
                            synchronized(t) {
                                // Fails fast when the session has no client
                                t.client!!
                            }
                        }
                    }
                } else {
                    service.q.values.forEach { t -> t.connected }
                }
                lock.release()
            }

            0 -> {
                if (Intent.ACTION_BATTERY_CHANGED == intent!!.action) {
                    // A missing "plugged" extra reads as -1, so absent data counts as unplugged;
                    // any positive value means plugged in.
                    val unplugged = intent.getIntExtra("plugged", -1) <= 0
                    with(target as MainHandlerHolder) {
                        handler.post(BatteryStateTask(1, unplugged, this@DispatchReceiver))
                    }
                }
            }

            3 -> {
                if (ConnectivityManager.CONNECTIVITY_ACTION == intent!!.action) {
                    val info = (target as ConnectivityManager).activeNetworkInfo
                    // A null active network is treated as disconnected.
                    val isConnected = info?.isConnected ?: false
                    if (isConnected) {
                        // Lazily creates the shared sync instance
                        if (ExternalAccountSync.instance == null) {
                            val sync = ExternalAccountSync()
                            sync.syncing = false
                            ExternalAccountSync.instance = sync
                        }
                        ExternalAccountSync.instance!!.syncExternalAccounts()
                    }
                    isConnected.toString()
                }
            }

            1 -> {
                val vpact = target as VideoPlayerActivity
                if (intent?.extras != null) {
                    val defaultValue = VideoPlayerActivity.DEFAULT_VALUE
                    val cm = vpact.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
                    if (activeNetwork != null && activeNetwork.isConnected) {
                        // Reloads only if playback was running when the network dropped; the flag
                        // is cleared first so a repeated broadcast does not restart twice.
                        if (vpact.isPendingReload) {
                            vpact.isPendingReload = false
                            if (vpact.stream.status == StreamState.LIVE) {
                                vpact.videoView.setVideoURI(
                                    Uri.parse(vpact.stream.videoUrl),
                                    vpact.requestHeaders
                                )
                                vpact.videoView.start()
                            } else if (vpact.stream.status == StreamState.DONE || vpact.stream.status == StreamState.PAUSED) {
                                vpact.videoView.setVideoURI(
                                    Uri.parse(vpact.stream.videoUrl),
                                    vpact.requestHeaders
                                )
                                vpact.videoView.start()
                                vpact.videoView.seekTo(vpact.savedPosition)
                            } else {
                                vpact.videoView.setVideoURI(
                                    Uri.parse(vpact.stream.videoUrl),
                                    vpact.requestHeaders
                                )
                                vpact.videoView.start()
                            }
                        }
                    } else {
                        // On disconnect, remembers whether playback was running so the next
                        // connected broadcast can restart it.
                        vpact.isPendingReload = vpact.videoView.isPlaying()
                    }
                }
            }

            2 -> {
                val frag = target as LocationFavouritesFragment
                val act = frag.g()
                val cols = arrayOf("id", "locationId", "name", "street", "postcode", "city", "email", "phone", "websiteUrl", "description", "lat", "lng")
                val dbHelper = FavouritesDbHelper(act)
                frag.adapter.also { adapt ->
                    if (adapt != null) {
                        val db = dbHelper.writableDatabase
                        val items = ArrayList<Any>()
                        try {
                            // Rows come back sorted by name; any query or mapping failure leaves
                            // items holding the rows read so far.
                            val cur = db.query("myfitapp_locations", cols, null, null, null, null, "name ASC")
                            cur.moveToFirst()
                            while (!cur.isAfterLast) {
                                items.add(ClubMapper.fromCursor(cur))
                                cur.moveToNext()
                            }
                            cur.close()
                        } catch (e: Exception) {
                        }
                        // The helper is closed even when the query failed, since the catch
                        // swallows the exception.
                        dbHelper.close()
                        adapt.items = items
                        adapt.g()
                        // An empty list after refresh switches the fragment to its empty state.
                        if (frag.adapter!!.a() == 0) {
                            frag.showEmptyState()
                        }
                    }
                }
            }

            else -> {
                // Broadcasts are dropped while a booking is active.
                if (BookingListener.isActive) return
                with(target as MainActivity) {
                    this.handleBroadcast(this)
                }
            }
        }
    }
}
