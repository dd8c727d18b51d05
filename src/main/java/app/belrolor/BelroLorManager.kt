package app.belrolor

import app.gardeno.FamilyBookingSource
import app.session.AppSession
import com.albelix.welveTra.belroLor.LinkedMemberBooking
import java.text.SimpleDateFormat

class BelroLorManager (private val dataService: DataService) : FamilyBookingSource {

    /**
     * Parses the times as UTC text with a literal Z; a start time in any other shape makes the
     * date comparator throw.
     */
    private val format: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    // Orders bookings by their parsed start time
    private val dateComparator = compareBy<LinkedMemberBooking> { booking ->
        booking.startTime?.let { format.parse(it) }
    }

    // Orders guest entries by name
    private val guestComparator = compareBy<LinkedMemberBooking> { it.name }

    override val belroLorData: ArrayList<LinkedMemberBooking> = dataService.allMembers
    /**
     * Computed once when the object is built, so later changes to the data service are not
     * reflected here.
     */
    override val filteredData: ArrayList<LinkedMemberBooking> = run {
        // 1. Filter out bookings with missing activity or booking ID
        val validBookings = dataService.linkedMembersBooking.filter {
            it.activityId != null && it.bookingId != null
        }
        // 2. Group by bookingId + memberId to find duplicates
        val groupedBookings = validBookings.groupBy { "${it.bookingId}-${it.memberId}" }
        // 3. Process groups: Keep unique, or create "Guest x N" for duplicates
        val uniqueBookings = groupedBookings.values.map { bookingGroup ->
            val groupSize = bookingGroup.size
            if (groupSize > 1) {
                // The first entry is copied rather than changed, so the shared source entry keeps
                // its own name and guest flag.
                val mainBooking = LinkedMemberBooking(bookingGroup.first())
                mainBooking.isGuest = true
                mainBooking.name = "Guest x $groupSize"
                mainBooking
            } else {
                bookingGroup.first()
            }
        }
        // 4. Sort using the Comparator object
        ArrayList(uniqueBookings.sortedWith(dateComparator))
    }

    fun clearCachedData() {
        // Resets the loaded flag and clears the session cache, so the next load starts again.
        DataService.isLoaded = false

        AppSession.getInstance().cache.clear()
    }

    /**
     * Finds the main booking entry for a given booking ID.
     * Prioritizes bookings with a userId.
     */
    fun findMainBooking(bookingId: String?): LinkedMemberBooking? {
        // 1. Try to find a booking with a valid userId for the specific bookingId
        val mainBooking = belroLorData.filter {
            it.bookingId == bookingId && !it.userId.isNullOrEmpty()
        }

        // 2. Fallback: If no specific bookingId match is found, find ANY booking with a userId
        return mainBooking.ifEmpty {
            belroLorData.filter { !it.userId.isNullOrEmpty() }
        }.firstOrNull()
    }

    fun countAllMembers(): Int {
        return dataService.allMembers.size
    }

    override val userForScan: LinkedMemberBooking?
        get() = dataService.getScanningUser()

    override fun updateUsersForScan(booking: LinkedMemberBooking?) {
        if (booking != null) {
            val usersToScan = arrayListOf<LinkedMemberBooking>()

            if (booking.isGuest == true) {
                val sameBookingData = belroLorData.filter {
                    it.bookingId == booking.bookingId
                }
                val guestBooking = sameBookingData.filter {
                    it.memberId == booking.memberId && it.isGuest == true
                }
                val familyBookings = sameBookingData.filter {
                    // Family rows here are non-guests with no user ID of their own.
                    it.isGuest == false && it.userId.isNullOrEmpty()
                }
                usersToScan.addAll(familyBookings)
                val mainBooking = findMainBooking(booking.bookingId)
                mainBooking?.let { usersToScan.add(it) }
                usersToScan.addAll(guestBooking)
            } else {
                usersToScan.add(booking)
                if (booking.userId.isNullOrEmpty()) {
                    val mainBooking = findMainBooking(booking.bookingId)
                    mainBooking?.let { usersToScan.add(it) }
                }
            }
            // The main booking comes after family members and before the guest rows, and that list
            // order is what is passed on.
            dataService.updateData(usersToScan)
            return
        }

        // One entry per member and name pair, keeping the first entry seen for each.
        val allUniqueUsers = ArrayList(belroLorData
            .groupBy { "${it.memberId}-${it.name}" }
            .map { it.value.first() }
        )

        // A null ID matches no booking that has an ID, so this usually falls back to the first
        // entry with a user ID.
        val mainBooking = findMainBooking(null)
        if (mainBooking != null) {
            val guests = allUniqueUsers.filter { it.isGuest == true }
            val sortedGuests = guests.sortedWith(guestComparator)
            // Excludes the main user so it appears once, placed between the family members and the
            // sorted guests.
            val familyMembers = allUniqueUsers.filter { it.isGuest == false && it.userId != mainBooking.userId }

            allUniqueUsers.clear()
            allUniqueUsers.addAll(familyMembers)
            allUniqueUsers.add(mainBooking)
            allUniqueUsers.addAll(sortedGuests)
        }

        dataService.updateData(allUniqueUsers)
    }
}
