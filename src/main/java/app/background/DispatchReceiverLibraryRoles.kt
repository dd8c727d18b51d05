// Receiver roles that R8 merged into DispatchReceiver (app/background/DispatchReceiver.kt) in the
// first commit and that the app never registers: Paho's MQTT service ping (7), a battery state
// tracker (0), and a listener (6) and loader (5) forward. Their libraries provide them, so this
// file stays out of the build (build/excluded/locations-clubs-web-settings.txt).
package app.background

class DispatchReceiverLibraryRoles(val target: Any?, val type: Int) {
    fun onReceive(ctx: Context?, intent: Intent?) {
        when (type) {
            6 -> {
                val listener = target as BroadcastListener
                // Type 6 forwards the intent unchanged and throws on a null intent.
                listener.onBroadcastReceive(intent!!)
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

        }
    }
}
