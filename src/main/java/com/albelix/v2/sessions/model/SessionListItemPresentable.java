/*
 * Read-only view of one session as shown in a list: display text, times, date, image, schedule
 * buttons, flags and status. Status comes through two pairs of getters of the same types,
 * status/sessionStatus and statusStyle/sessionStatusStyle.
 */
package com.albelix.v2.sessions.model;

import com.albelix.mfClass.model.MFEventScheduleButtons;

import java.net.URL;
import java.util.Date;
import java.util.List;

import sessions.badges.SessionStatus;

public interface SessionListItemPresentable {

    /**
     * Returns a boxed Boolean, so the result can be null and unboxing it would then throw.
     */
    Boolean isShowAddToCal();

    String getDuration();

    String getTitle();

    List<MFEventScheduleButtons> getScheduleButtons();

    Boolean isShowShare();

    String getPriceText();

    URL getImageUrl();

    String getSecondaryName();

    MFAStatusLabelStyle getSessionStatusStyle();

    SessionStatus getStatus();

    String getDetails();

    String getSlotReference();

    SessionStatus getSessionStatus();

    String getProgramId();

    Boolean isShowFavourite();

    String getTrainer();

    Date getDate();

    String getEndTime();

    String getMessage();

    MFAStatusLabelStyle getStatusStyle();

    String getLevel();

    String getId();

    String getLocation();

    String getActivityGroup();

    String getStartTime();

    String getSite();
}
