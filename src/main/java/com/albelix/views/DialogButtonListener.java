package com.albelix.views;

/**
 * Told when a button added to an AlertDialogBuilder's dialog is pressed.
 */
public interface DialogButtonListener {
    void onButtonClick();
}
