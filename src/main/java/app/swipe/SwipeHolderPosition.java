package app.swipe;

import com.albelix.swipe.SwipeLayout;

/**
 * Listener state holding the manager and the adapter position it was last bound to. After each
 * layout pass a recycled row is put back open or closed as the manager remembers its position.
 */
public final class SwipeHolderPosition implements SwipeLayout.OnLayout {
   public final SwipeItemManager holder;
   public int position;

   public SwipeHolderPosition(SwipeItemManager holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public void onLayout(SwipeLayout layout) {
      if (holder.isOpen(position)) {
         layout.open(false, false);
      } else {
         layout.close(false, false);
      }
   }
}
