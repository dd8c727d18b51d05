package com.albelix.module;

import club.Club;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the club the app shows.
 */
@org.parceler.Parcel
public class ClubSwitchModule extends Module {
    /** How the module changes the club: to a fixed club, to the club the server picks, or by search. */
    public enum ClubSwitchType { FIXED, AUTO, CLUB_SEARCH }

    public Club club;
    private ClubSwitchType clubSwitchType = ClubSwitchType.CLUB_SEARCH;
    private String searchTerm;

    public ClubSwitchModule() {
        super(ModuleType.CLUB_SWITCH);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        String switchType = json.optString("clubSwitchType", "CLUB_SEARCH");
        try {
            clubSwitchType = ClubSwitchType.valueOf(switchType);
        } catch (IllegalArgumentException e) {
            clubSwitchType = ClubSwitchType.CLUB_SEARCH;
        }
        searchTerm = optString(json, "searchTerm");
        JSONObject clubJson = json.optJSONObject("club");
        if (clubJson != null) {
            try {
                club = Club.fromJson(clubJson);
            } catch (JSONException e) {
                club = null;
            }
        }
    }

    public ClubSwitchType getClubSwitchType() { return clubSwitchType; }
    public String getSearchTerm() { return searchTerm; }
}
