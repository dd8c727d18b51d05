package com.albelix.module;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The classes and activities of the GS back end.
 */
@org.parceler.Parcel
public class GSActivityModule extends Module {
    /** How the activities of the list are grouped. */
    public enum GroupingMode { NONE, SITES }

    /** Which groups of the list start expanded. */
    public enum ExpandMode { EXPAND_NONE, EXPAND_FIRST, EXPAND_ALL }

    public GroupingMode groupingMode = GroupingMode.NONE;
    public ExpandMode expandMode = ExpandMode.EXPAND_NONE;
    /** The activities of the module (their ids); with one, the list opens it directly. */
    public final List<String> activityList = new ArrayList<>();
    /** The names of the tabs the activities are shown in. */
    private final List<String> activityTabs = new ArrayList<>();

    public GSActivityModule() {
        super(ModuleType.GS_ACTIVITY);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        groupingMode = "sites".equalsIgnoreCase(json.optString("groupingMode")) ? GroupingMode.SITES : GroupingMode.NONE;
        String expand = json.optString("expandMode");
        expandMode = "all".equalsIgnoreCase(expand) ? ExpandMode.EXPAND_ALL
                : "first".equalsIgnoreCase(expand) ? ExpandMode.EXPAND_FIRST : ExpandMode.EXPAND_NONE;
        readStrings(json.optJSONArray("activityList"), activityList);
        readStrings(json.optJSONArray("activityTabs"), activityTabs);
    }

    public GroupingMode getDefaultGrouping() { return groupingMode; }
    public ExpandMode getExpandMode() { return expandMode; }
    public List<String> getActivityTabs() { return activityTabs; }
}
