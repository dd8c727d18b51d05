package com.albelix.legend.modal;

/**
 * The answer of a Legend request made from a dialog: whether it worked and its message.
 */
public class ModalResult {
    public boolean success;
    public String title;
    public String message;
}
