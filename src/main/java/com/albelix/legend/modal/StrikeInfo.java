/*
 * Holds the member's strike counts, ban state and list of strikes, read from one JSON object. The
 * no-argument constructor leaves zero counts, not banned and an empty list.
 */
package com.albelix.legend.modal;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * The member's strikes for missed bookings and whether they are banned from booking because of
 * them.
 */
public class StrikeInfo {
    public Integer activeStrikes = 0;
    public Integer strikesLeft = 0;
    public Integer leftUntilBanned = 0;
    public Boolean banned = Boolean.FALSE;
    public String bannedMessage;
    public String banStartDate;
    public String banEndDate;
    public Date bannedUntil;
    public Boolean needsReset = Boolean.FALSE;
    public ArrayList<Strike> strikes = new ArrayList<>();

    public StrikeInfo() {
    }

    public StrikeInfo(JSONObject json) {
        activeStrikes = LegendJson.integer(json, "activeStrikes", 0);
        strikesLeft = LegendJson.integer(json, "strikesLeft", 0);
        // Copies strikesLeft, so the two fields hold the same number.
        leftUntilBanned = strikesLeft;
        banned = LegendJson.bool(json, "banned");
        bannedMessage = LegendJson.string(json, "bannedMessage");
        banStartDate = LegendJson.string(json, "banStartDate");
        banEndDate = LegendJson.string(json, "banEndDate");
        // The same banEndDate key is kept twice: as raw text in banEndDate and parsed as a Date in
        // bannedUntil.
        bannedUntil = LegendJson.date(json, "banEndDate");
        for (JSONObject strike : LegendJson.objects(json, "strikes")) {
            strikes.add(new Strike(strike));
        }
    }
}
