package com.albelix.welveTra.modal;

/**
 * A link button of the GS login screen: its label and the URL it opens (a URL containing
 * "#openexternal" is opened in an external app, any other in the in-app web view).
 */
public class WebLink {
    public String title;
    public String url;

    public WebLink() {
    }

    public WebLink(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
