/*
 * Reads the achievements module's config: Module's shared fields first, then the optional
 * achievementId and url strings.
 */
package com.albelix.module;

import org.json.JSONObject;

/**
 * The member's achievements page.
 */
public class AchievementsModule extends Module {
    public String achievementId;
    public String url;

    public AchievementsModule() {
        super(ModuleType.ACHIEVEMENTS);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        achievementId = optString(json, "achievementId");
        url = optString(json, "url");
    }
}
