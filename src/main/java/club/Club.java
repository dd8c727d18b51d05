/*
 * Holds one club as an unchangeable value and converts it between the server JSON, the ClubEntity
 * row and Parceler parcels. fromJson and fromEntity build a Club, toEntity goes the other way with
 * the same eight values, and withLastSelected returns a copy instead of changing this one.
 */
package club;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A club (a site of the chain) as the app keeps it: read from the server's KlubJSONDTO objects,
 * stored through ClubService as a ClubEntity row.
 */
@org.parceler.Parcel
public class Club {
    public final int id;
    /** Same value as id; list adapters compare it with the session's club id. */
    public final int clubId;
    public final String name;
    public final String zip;
    public final String city;
    public final String street;
    public final String country;
    public final Long lastSelected;
    public final String accountId;

    /**
     * Leaves street, country, lastSelected and accountId null.
     */
    public Club(int id, String name, String zip, String city) {
        this(id, name, zip, city, null, null, null, null);
    }

    /**
     * Parceler rebuilds instances through this constructor, passing the eight values in this
     * parameter order.
     */
    @org.parceler.ParcelConstructor
    public Club(int id, String name, String zip, String city, String street, String country, Long lastSelected, String accountId) {
        this.id = id;
        this.clubId = id;
        this.name = name;
        this.zip = zip;
        this.city = city;
        this.street = street;
        this.country = country;
        this.lastSelected = lastSelected;
        this.accountId = accountId;
    }

    /**
     * Throws JSONException when "id" is missing or not a number; the other keys fall back to null,
     * and lastSelected is always null because the JSON carries none.
     */
    public static Club fromJson(JSONObject json) throws JSONException {
        return new Club(json.getInt("id"), json.optString("klubName", null), json.optString("zip", null),
                json.optString("city", null), json.optString("street", null), json.optString("country", null),
                null, json.optString("accountId", null));
    }

    /**
     * A null entity gives a null club rather than an exception.
     */
    public static Club fromEntity(ClubEntity entity) {
        if (entity == null) {
            return null;
        }
        return new Club(entity.getId(), entity.getName(), entity.getZip(), entity.getCity(), entity.getStreet(),
                entity.getCountry(), entity.getLastSelected(), entity.getAccountId());
    }

    public ClubEntity toEntity() {
        return new ClubEntity(id, name, zip, city, street, country, lastSelected, accountId);
    }

    /**
     * For example, club 7 given 1700 becomes a new club 7 whose lastSelected is 1700 and whose
     * other fields are unchanged.
     */
    public Club withLastSelected(long seconds) {
        return new Club(id, name, zip, city, street, country, seconds, accountId);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getAccountId() {
        return accountId;
    }
}
