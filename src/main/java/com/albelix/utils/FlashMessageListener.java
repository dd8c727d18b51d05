/*
 * Callback interface that receives a FlashMessage to show.
 */
package com.albelix.utils;

public interface FlashMessageListener {


    public void show(FlashMessage message);
}
