/*
 * Gives linked member bookings, a filtered list of them, the member used for scanning, and a way
 * to update it.
 */
package app.gardeno;

import com.albelix.welveTra.belroLor.LinkedMemberBooking;

import java.util.ArrayList;

public interface FamilyBookingSource {
    ArrayList<LinkedMemberBooking> getBelroLorData();

    ArrayList<LinkedMemberBooking> getFilteredData();

    LinkedMemberBooking getUserForScan();

    void updateUsersForScan(LinkedMemberBooking member);
}
