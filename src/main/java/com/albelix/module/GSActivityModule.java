package com.albelix.module;

import org.json.JSONObject;

/**
 * The classes and activities of the GS back end.
 */
public class GSActivityModule extends Module {
    /** How the activities of the list are grouped. */
    public enum GroupingMode { NONE, SITES }

    /** Which groups of the list start expanded. */
    public enum ExpandMode { EXPAND_NONE, EXPAND_FIRST, EXPAND_ALL }

    public GroupingMode groupingMode = GroupingMode.NONE;
    public ExpandMode expandMode = ExpandMode.EXPAND_NONE;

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
    }
}
