package app.swipe;

/**
 * Listener state holding the manager and the adapter position it was last bound to.
 */
public final class SwipeHolderPosition {
   public final SwipeItemManager holder;
   public int position;

   public SwipeHolderPosition(SwipeItemManager holder, int position) {
      this.holder = holder;
      this.position = position;
   }
}
