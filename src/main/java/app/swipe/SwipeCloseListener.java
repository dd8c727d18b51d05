package app.swipe;

import com.albelix.swipe.SwipeLayout;

import java.util.HashSet;

import app.booking.BookingType;

/**
 * Listener state holding the manager and the adapter position it was last bound to. It keeps the
 * manager's record of open rows as its layout opens and closes; in single mode, opening one row
 * closes the others.
 */
public final class SwipeCloseListener implements SwipeLayout.SwipeListener {
   public final SwipeItemManager holder;
   public int position;

   public SwipeCloseListener(SwipeItemManager holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public void onStartOpen(SwipeLayout layout) {
      if ((BookingType) holder.values != BookingType.Multiple) {
         holder.closeAllExcept(layout);
      }
   }

   @Override
   public void onOpen(SwipeLayout layout) {
      if ((BookingType) holder.values == BookingType.Multiple) {
         ((HashSet) holder.positions).add(position);
      } else {
         holder.closeAllExcept(layout);
         holder.openPosition = position;
      }
   }

   @Override
   public void onStartClose(SwipeLayout layout) {
   }

   @Override
   public void onClose(SwipeLayout layout) {
      if ((BookingType) holder.values == BookingType.Multiple) {
         ((HashSet) holder.positions).remove(position);
      } else if (holder.openPosition == position) {
         holder.openPosition = -1;
      }
   }

   @Override
   public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
   }

   @Override
   public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
   }
}
