/*
 * Holds one place of the location finder, built from a JSON object in which missing or null
 * entries become null fields (locationId becomes 0). The address helpers join whichever of street,
 * postcode and city are present, and getFullAddressWithDistance appends the formatted distance.
 * createDBQuery gives the SQL that creates the table of saved favourites.
 */
package com.albelix.locationFinder;

import org.json.JSONObject;

import java.util.TimeZone;

/**
 * One place of the location finder, as the server's /proxy/locationFinder/nearest/ lists it;
 * parcelled by Location$$Parcelable and saved as a favourite in the myfitapp_locations table.
 */
public class Location {
    private Double lat;
    private Double lng;
    private Double distance;
    private String city;
    private String postcode;
    private String description;
    private TimeZone timeZone;
    private String phone;
    private String websiteUrl;
    private int locationId;
    private String street;
    private String name;
    private String moduleId;
    private String locId;
    private String email;

    public Location() {
    }

    public Location(JSONObject json) {
        // Checking has and isNull keeps a missing or JSON-null coordinate as null rather than the
        // NaN that optDouble would return.
        lat = json.has("lat") && !json.isNull("lat") ? json.optDouble("lat") : null;
        lng = json.has("lng") && !json.isNull("lng") ? json.optDouble("lng") : null;
        distance = json.has("distance") && !json.isNull("distance") ? json.optDouble("distance") : null;
        city = optString(json, "city");
        postcode = optString(json, "postcode");
        description = optString(json, "description");
        String zone = optString(json, "timeZone");
        // For a zone ID it does not recognise, TimeZone.getTimeZone returns GMT rather than null.
        timeZone = zone != null ? TimeZone.getTimeZone(zone) : null;
        phone = optString(json, "phone");
        websiteUrl = optString(json, "websiteUrl");
        // optInt gives 0 when locationId is missing or is not a number.
        locationId = json.optInt("locationId");
        street = optString(json, "street");
        name = optString(json, "name");
        moduleId = optString(json, "moduleId");
        locId = optString(json, "locId");
        email = optString(json, "email");
    }

    private static String optString(JSONObject json, String key) {
        // isNull is true both for an absent key and for a JSON null, so either gives null instead
        // of the text "null".
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /** The favourites table, with one column for each field the saved list shows. */
    public static String createDBQuery() {
        // Only locationId, name, the address fields, contact details, description and coordinates
        // have columns; distance, time zone, moduleId and locId are not stored in this table.
        return "CREATE TABLE IF NOT EXISTS myfitapp_locations(id integer primary key autoincrement, locationId integer, name text, street text, postcode text, city text, email text, phone text, websiteUrl text, description text, lat real, lng real);";
    }

    /** Street, postcode and city, those present, joined with commas. */
    public String getAddress() {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{street, postcode, city}) {
            // Null or empty parts are skipped, so commas are never doubled: street "1 High St", no
            // postcode and city "Town" give "1 High St, Town". With every part missing the result
            // is "".
            if (part != null && !part.isEmpty()) {
                if (address.length() > 0) {
                    address.append(", ");
                }
                address.append(part);
            }
        }
        return address.toString();
    }

    /** Street, then postcode and city together, those present, joined with commas. */
    public String getFullAddressWithPostCode() {
        StringBuilder place = new StringBuilder();
        for (String part : new String[]{postcode, city}) {
            if (part != null && !part.isEmpty()) {
                // Postcode and city are joined with a space and then follow the street after a
                // comma: "1 High St", "AB1 2CD" and "Town" give "1 High St, AB1 2CD Town". A null
                // street becomes "", so the postcode and city then stand alone without a leading
                // comma.
                place.append(place.length() > 0 ? " " : "").append(part);
            }
        }
        StringBuilder address = new StringBuilder(street != null ? street : "");
        if (place.length() > 0) {
            address.append(address.length() > 0 ? ", " : "").append(place);
        }
        return address.toString();
    }

    /** The full address, then the distance in km with one decimal when it is known. */
    public String getFullAddressWithDistance() {
        String address = getFullAddressWithPostCode();
        if (distance == null) {
            return address;
        }
        // The " - " separator appears only when there is an address, so a distance on its own
        // reads "1.2 km".
        return address + (address.isEmpty() ? "" : " - ") + getPrintableDistance();
    }

    /** The distance in km with one decimal, e.g. "1.2 km"; empty when it is not known. */
    public String getPrintableDistance() {
        // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so 1.234
        // gives "1.2 km".
        return distance == null ? "" : String.format(java.util.Locale.ENGLISH, "%.1f km", distance);
    }

    public Double getLat() { return lat; }
    public void setLat(Double lat) { this.lat = lat; }
    public Double getLng() { return lng; }
    public void setLng(Double lng) { this.lng = lng; }
    public Double getDistance() { return distance; }
    public void setDistance(Double distance) { this.distance = distance; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getPostcode() { return postcode; }
    public void setPostcode(String postcode) { this.postcode = postcode; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public TimeZone getTimeZone() { return timeZone; }
    public void setTimeZone(TimeZone timeZone) { this.timeZone = timeZone; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getWebsiteUrl() { return websiteUrl; }
    public void setWebsiteUrl(String websiteUrl) { this.websiteUrl = websiteUrl; }
    public int getLocationId() { return locationId; }
    public void setLocationId(int locationId) { this.locationId = locationId; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getModuleId() { return moduleId; }
    public void setModuleId(String moduleId) { this.moduleId = moduleId; }
    public String getLocId() { return locId; }
    public void setLocId(String locId) { this.locId = locId; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
