package app.settings;

import app.navigation3.SectionItem;

import java.util.List;

/**
 * Provides the preference data as a list of section items.
 */
public interface PreferenceDataProvider {
    /**
     * Returns the sections to display, in order.
     */
    List<SectionItem> getPreferenceData();
}
