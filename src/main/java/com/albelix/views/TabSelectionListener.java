package com.albelix.views;

/**
 * Told which tab of the CustomBottomNavigationBar was chosen.
 */
public interface TabSelectionListener {
    void onTabSelected(int position);
}
