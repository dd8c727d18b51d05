/*
 * Models a session attendee. Identity fields come from the API JSON, and the booking screens then
 * fill the choice fields through setters. Those setters keep paired fields in step: a boxed value
 * with the primitive derived from it, or a string with the flag saying it is present. A null input
 * becomes 0 or false in the derived field, so guestCount, unitPrice, isBooked and isReserved are
 * never null.
 */
package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * Someone who can be booked onto a session: the logged-in member, a member of their contact
 * group, or a guest; with what is chosen for them (ticket type, guests, price).
 */
public class LegendAttendee {
    public String id;
    public String contactId;
    public String memberId;
    public String userId;
    public String firstName;
    public String lastName;
    public String dateOfBirth;
    public String currency;
    public boolean isGuest;
    public boolean isBooked;
    public boolean isReserved;
    /**
     * This defaults to approved, so attendees built without JSON, or from JSON lacking isApproved,
     * count as approved.
     */
    public boolean isApproved = true;
    public boolean isloggedUser;
    public Integer ticketTypeId;
    public Integer selectedTicketTypeId;
    public String booking;
    public String reservation;
    public Double discount;
    public Double price;
    public double unitPrice;
    public double totalPrice;
    public int guestCount;
    public Integer guestNumber;
    public Integer selectedCount;
    /**
     * Each attendee takes one space unless setSpace changes it.
     */
    public int space = 1;
    public boolean memberPriceApplied;
    public Boolean updateMemberPrice;
    public Boolean offerMatched;
    public Boolean offerMissing;
    private boolean selected;

    public LegendAttendee() {
    }

    public LegendAttendee(JSONObject json) {
        id = LegendJson.string(json, "identifier");
        contactId = LegendJson.string(json, "contactId");
        memberId = LegendJson.string(json, "memberId");
        userId = LegendJson.string(json, "userId");
        firstName = LegendJson.string(json, "givenName");
        lastName = LegendJson.string(json, "familyName");
        dateOfBirth = LegendJson.string(json, "birthDate");
        // Only an isApproved key present in the JSON can make this false; a missing key keeps the
        // default of true.
        isApproved = !json.has("isApproved") || LegendJson.bool(json, "isApproved");
        isloggedUser = LegendJson.bool(json, "isLoggedUser");
    }

    /**
     * Joins given and family name with a space. Either half alone is returned as is, and both null
     * gives null; for example, null and "Smith" gives "Smith".
     */
    public String getDisplayName() {
        if (firstName == null) {
            return lastName;
        }
        return lastName == null ? firstName : firstName + " " + lastName;
    }

    public String getId() {
        return id;
    }

    public String getContactId() {
        return contactId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getUserId() {
        return userId;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A null argument clears the selection instead of failing on unboxing.
     */
    public void setSelected(Boolean selected) {
        this.selected = Boolean.TRUE.equals(selected);
    }

    /**
     * Whether a place is already taken for this attendee on the session.
     */
    public boolean hasItem() {
        return isBooked || isReserved;
    }

    public Integer getTicketTypeId() {
        return ticketTypeId;
    }

    public void setTicketTypeId(Integer ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public Integer getSelectedTicketTypeId() {
        return selectedTicketTypeId;
    }

    public void setSelectedTicketTypeId(Integer selectedTicketTypeId) {
        this.selectedTicketTypeId = selectedTicketTypeId;
    }

    /**
     * Chooses a ticket type for a guest: it becomes both the selected and the booked type.
     */
    public void selectTicketType(Integer ticketTypeId) {
        this.selectedTicketTypeId = ticketTypeId;
        this.ticketTypeId = ticketTypeId;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setGuestNumber(Integer guestNumber) {
        this.guestNumber = guestNumber;
        // guestCount mirrors the boxed value, with null read as 0.
        this.guestCount = guestNumber == null ? 0 : guestNumber;
    }

    /** The guests counted on this (guest) attendee's row: its guest count too. */
    public void setSelectedCount(Integer selectedCount) {
        this.selectedCount = selectedCount;
        // Both this and setGuestNumber write guestCount, so whichever runs last decides its value.
        this.guestCount = selectedCount == null ? 0 : selectedCount;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setPrice(Double price) {
        this.price = price;
        // For example, setPrice(null) leaves price null and unitPrice 0.0, so getUnitPrice never
        // needs a null check.
        this.unitPrice = price == null ? 0 : price;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setMemberPriceApplied(boolean memberPriceApplied) {
        this.memberPriceApplied = memberPriceApplied;
    }

    public void setUpdateMemberPrice(Boolean updateMemberPrice) {
        this.updateMemberPrice = updateMemberPrice;
    }

    public void setOfferMatched(Boolean offerMatched) {
        this.offerMatched = offerMatched;
    }

    public void setOfferMissing(Boolean offerMissing) {
        this.offerMissing = offerMissing;
    }

    public void setBooking(String booking) {
        this.booking = booking;
        // Passing null clears isBooked too, which hasItem reads.
        isBooked = booking != null;
    }

    public void setReservation(String reservation) {
        this.reservation = reservation;
        // Passing null clears isReserved too, which hasItem reads.
        isReserved = reservation != null;
    }
}
