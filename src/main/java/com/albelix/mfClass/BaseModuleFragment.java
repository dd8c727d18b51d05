/*
 * An empty class with no fields or methods, so it adds no behaviour.
 */
package com.albelix.mfClass;

public class BaseModuleFragment {
}
