/*
 * Holds a flat record of display and contact text, such as titles, links, address parts, status
 * and images, as public string fields. Each field has a getter, and only some have setters. A new
 * instance starts with type set to "mf". Every other field stays null until it is assigned, either
 * through a setter or directly, since all fields are public.
 */
package app.config;

import io.realm.internal.x_2;
import io.realm.n0_2;

public class AppSettings extends n0_2 {
    public AppSettings() {
        // Runs a() only when the runtime object is also an x_2; a plain instance skips it.
        if (this instanceof x_2) {
            ((x_2) this).a();
        }
        // Gives each new instance the default type "mf"; setType can replace it later.
        setType("mf");
    }

    public String title;
    public String subtitle;
    public String description;
    public String link;
    public String name;
    public String email;
    public String type;
    public String phone;


    public String address;
    public String city;
    public String region;
    public String country;
    public String postcode;
    public String status;
    public String avatar;
    public String image;
    public String url;
    public String code;

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountry() {
        return country;
    }

    public String getLink() {
        return link;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getUrl() {
        return url;
    }

    public String getEmail() {
        return email;
    }

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getRegion () {
        return region;
    }

    public String getName() {
        return name;
    }

    public String getType () {
        return type;
    }

    public String getDescription () {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Only type, title, phone, subtitle, link, address, city and email have setters; the remaining
     * fields are written through their public fields.
     */
    public void setType (String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }


}
