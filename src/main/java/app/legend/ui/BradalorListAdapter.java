/*
 * Declares an empty public class with no fields or methods.
 */
package app.legend.ui;

public class BradalorListAdapter {
}
