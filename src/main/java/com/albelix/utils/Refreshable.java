/*
 * A single no-argument refresh() method for implementers to define.
 */
package com.albelix.utils;

public interface Refreshable {
    void refresh();
}
