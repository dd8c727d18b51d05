package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A price of a session: for a member or a guest, of a ticket type, with the spaces one ticket
 * takes. Header rows group the offers of one attendee in the attendee list.
 */
@org.parceler.Parcel
public class LegendOffer implements java.io.Serializable {
    public String name;
    public Double price;
    /** The price of the offer for a guest of the member, when it differs. */
    public Double guestPrice;
    public String currency;
    public Integer ticketTypeId;
    public String memberId;
    public Integer space = 1;
    public Integer guestNumber = 0;
    public Integer ageMin;
    public Integer ageMax;
    public boolean isGuest;
    public boolean isHeader;
    public boolean contactMember;
    /** Whether choosing this offer changes the member's own price; null when the answer does not say. */
    public Boolean updateMemberPrice;
    public Boolean loggedUser;

    public LegendOffer() {
    }

    public LegendOffer(JSONObject json) {
        name = LegendJson.string(json, "name");
        price = LegendJson.number(json, "price");
        guestPrice = LegendJson.number(json, "guestPrice");
        currency = LegendJson.string(json, "priceCurrency");
        ticketTypeId = LegendJson.integer(json, "ticketTypeId");
        updateMemberPrice = json.has("updateMemberPrice") ? json.optBoolean("updateMemberPrice") : null;
        memberId = LegendJson.string(json, "memberId");
        space = LegendJson.integer(json, "space", 1);
        ageMin = LegendJson.integer(json, "ageMin");
        ageMax = LegendJson.integer(json, "ageMax");
        isGuest = LegendJson.bool(json, "isGuest");
    }

    /**
     * The offer row of an attendee: their member id, guest state, ticket type and price.
     */
    public LegendOffer(LegendAttendee attendee) {
        name = attendee.getDisplayName();
        price = attendee.price;
        memberId = attendee.getMemberId();
        isGuest = attendee.isGuest;
        ticketTypeId = attendee.getTicketTypeId();
        currency = attendee.currency;
        guestNumber = attendee.getGuestCount();
    }

    public String getName() {
        return name;
    }

    public Double getPrice() {
        return price;
    }

    public Double getGuestPrice() {
        return guestPrice != null ? guestPrice : price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public Integer getTicketTypeId() {
        return ticketTypeId;
    }

    public String getMemberId() {
        return memberId;
    }

    public Integer getSpace() {
        return space;
    }

    public Integer getGuestNumber() {
        return guestNumber;
    }

    public Integer getAgeMin() {
        return ageMin;
    }

    public Integer getAgeMax() {
        return ageMax;
    }

    public boolean isGuest() {
        return isGuest;
    }

    public boolean getIsHeader() {
        return isHeader;
    }

    public boolean getContactMember() {
        return contactMember;
    }

    public Boolean getUpdateMemberPrice() {
        return updateMemberPrice;
    }

    public void setUpdateMemberPrice(Boolean updateMemberPrice) {
        this.updateMemberPrice = updateMemberPrice;
    }

    public void setLoggedUser(Boolean loggedUser) {
        this.loggedUser = loggedUser;
    }
}
