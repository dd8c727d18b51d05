/*
 * Callback for a click on a list item, given its position and view.
 */
package com.albelix.utils;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int pos, View v);
}
