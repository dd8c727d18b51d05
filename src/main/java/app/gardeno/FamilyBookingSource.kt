/*
 * Exposes linked-member bookings, a filtered list of them, and the booking chosen for scanning,
 * which updateUsersForScan sets.
 */
package app.gardeno

import com.albelix.welveTra.belroLor.LinkedMemberBooking

interface FamilyBookingSource {
    val belroLorData: ArrayList<LinkedMemberBooking>

    val filteredData: ArrayList<LinkedMemberBooking>

    /**
     * Nullable, and updateUsersForScan also accepts null.
     */
    val userForScan: LinkedMemberBooking?

    fun updateUsersForScan(booking: LinkedMemberBooking?)
}
