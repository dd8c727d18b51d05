package com.albelix.videoPlayer;

import java.util.Date;

/**
 * One comment of a live stream's comment list: shown at once while it is being sent (pending), and
 * confirmed when the server answers with the same id.
 */
public final class CommentItem {
    public String id;
    public String text;
    public String userName;
    public Date timestamp;
    public boolean pending = true;
    /** Written by this user. */
    public boolean own = false;

    /** Comments are listed by time; one without a time sorts first. */
    public Date getSortKey() {
        return timestamp != null ? timestamp : new Date(0);
    }
}
