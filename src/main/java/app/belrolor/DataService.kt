package app.belrolor

import app.session.AppSession
import com.albelix.welveTra.belroLor.LinkedMemberBooking
import org.json.JSONArray

/**
 * The linked members' bookings saved from the login's grant response, and the members queued for
 * scanning, each numbered by its place in the queue.
 */
class DataService {

    val linkedMembersBooking: ArrayList<LinkedMemberBooking>
        get() = bookings()

    val allMembers: ArrayList<LinkedMemberBooking>
        get() = bookings()

    private var scanQueue: ArrayList<LinkedMemberBooking> = ArrayList()

    fun getScanningUser(): LinkedMemberBooking? = scanQueue.firstOrNull()

    fun updateData(users: ArrayList<LinkedMemberBooking>) {
        users.forEachIndexed { index, user -> user.pos = index }
        scanQueue = users
    }

    companion object {
        private const val CACHE_KEY = "linkedMembersBookings"

        /** True once the bookings of this login were saved. */
        @JvmField
        var isLoaded = false

        @JvmStatic
        fun saveLinkedMembersBookings(list: JSONArray) {
            val bookings = ArrayList<LinkedMemberBooking>()
            for (i in 0 until list.length()) {
                val entry = list.optJSONObject(i) ?: continue
                bookings.add(LinkedMemberBooking(entry))
            }
            AppSession.getInstance().cache[CACHE_KEY] = bookings
            isLoaded = true
        }

        @Suppress("UNCHECKED_CAST")
        private fun bookings(): ArrayList<LinkedMemberBooking> =
            AppSession.getInstance().cache.getOrPut(CACHE_KEY) { ArrayList<LinkedMemberBooking>() } as ArrayList<LinkedMemberBooking>
    }
}
