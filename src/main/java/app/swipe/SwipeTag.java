/*
 * Listener pair kept in a layout's tag so rebinding can update positions.
 */
package app.swipe;

public final class SwipeTag {
   public SwipeCloseListener closeListener;
   public SwipeHolderPosition openListener;
}
