/*
 * Empty marker type; DeferredCallback holds and casts values of it.
 */
package com.albelix.utils;

public interface BackCallbackTarget {
}
