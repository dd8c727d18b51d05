package com.albelix.module;

import com.albelix.info.LayoutType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The club's information articles.
 */
@org.parceler.Parcel
public class InfoModule extends Module {
    /** The layouts the member may switch between, and the one shown first. */
    public final List<LayoutType> supportedLayoutOptions = new ArrayList<>();
    public LayoutType defaultLayout = LayoutType.LIST_VIEW;

    public InfoModule() {
        super(ModuleType.INFO);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        readLayouts(json, supportedLayoutOptions);
        LayoutType layout = LayoutType.fromValue(optString(json, "defaultLayout"));
        defaultLayout = layout != null ? layout : LayoutType.LIST_VIEW;
    }
}
