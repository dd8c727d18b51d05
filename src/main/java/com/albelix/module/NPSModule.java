package com.albelix.module;

import org.json.JSONObject;

/**
 * The NPS survey: the survey it shows ("surveyId").
 */
@org.parceler.Parcel
public class NPSModule extends Module {
    public String surveyId;

    public NPSModule() {
        super(ModuleType.NPS);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        surveyId = optString(json, "surveyId");
    }
}
