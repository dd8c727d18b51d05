/*
 * Holds six integer ids in one shared, mutable public static array.
 */
package app.ui.view;

public abstract class ViewAttributes {

    public static final int[] attributeIds = {2130969118, 2130969140, 2130969791, 2130969792, 2130969913, 2130969928};
}
