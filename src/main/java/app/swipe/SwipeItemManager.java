/*
 * Keeps the open or closed state of swipeable list rows, and separately builds a list of calendar
 * months; the untyped fields mean different things in the two uses. For rows, bindSwipe gives each
 * layout a SwipeCloseListener, which records opens and closes in positions (Multiple mode) or
 * openPosition, and a SwipeHolderPosition, which reapplies that record on each layout pass.
 * buildCalendar reads a start calendar from holders and a time zone from positions, and writes
 * months into values and a day count into openPosition.
 */
package app.swipe;

import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import app.booking.BookingType;
import app.calendar.CalendarMonth;
import app.selection.SelectionHolder;

public final class SwipeItemManager {
   public Object holders;
   public int openPosition;
   public Object positions;
   public Object tag;
   public Object values;
   public final int type;

   public SwipeItemManager(int type) {
      this.type = type;
   }

   /**
    * The first bind of a layout attaches both listeners and remembers the layout; later binds of
    * the same recycled layout only move both listeners to the new position.
    */
   public final void bindSwipe(int position, View view) {
      int swipeId;
      if ((SelectionHolder)this.tag != null) {
         swipeId = R.id.swipe;
      } else {
         // -1 is View.NO_ID, for which findViewById returns null, so without a tag this method
         // throws below.
         swipeId = -1;
      }

      SwipeHolderPosition openListener = new SwipeHolderPosition(this, position);
      SwipeLayout layout = (SwipeLayout)view.findViewById(swipeId);
      if (layout != null) {
         // The SwipeTag stored under the swipe id marks a layout as already wired, which keeps
         // listeners from being added twice when it is recycled.
         if (layout.getTag(swipeId) == null) {
            SwipeCloseListener closeListener = new SwipeCloseListener(this, position);
            layout.swipeListeners.add(closeListener);
            if (layout.layoutListeners == null) {
               layout.layoutListeners = new ArrayList();
            }

            layout.layoutListeners.add(openListener);
            SwipeTag swipeTag = new SwipeTag();
            swipeTag.closeListener = closeListener;
            swipeTag.openListener = openListener;
            layout.setTag(swipeId, swipeTag);
            ((HashSet)this.holders).add(layout);
         } else {
            SwipeTag swipeTag = (SwipeTag)layout.getTag(swipeId);
            swipeTag.closeListener.position = position;
            swipeTag.openListener.position = position;
         }
      } else {
         throw new IllegalStateException("can not find SwipeLayout in target view");
      }
   }

   public final void closeAll() {
      // The remembered state is cleared before the layouts are closed, so SwipeHolderPosition
      // finds every row closed on later layout passes.
      if ((BookingType)this.values == BookingType.Multiple) {
         ((HashSet)this.positions).clear();
      } else {
         this.openPosition = -1;
      }

      Iterator iterator = ((HashSet)this.holders).iterator();

      while (iterator.hasNext()) {
         ((SwipeLayout)iterator.next()).close(true, true);
      }
   }

   /**
    * endSeconds is in seconds since the epoch. Example: a start on day 30 of a 31-day month gives
    * a first month with dayCount 2 and startOffset 0, and the next month begins at offset 2.
    */
   public final void buildCalendar(Long endSeconds) {
      this.tag = endSeconds;
      Calendar end = new GregorianCalendar();
      end.setTimeZone((TimeZone)this.positions);
      end.setTimeInMillis(endSeconds * 1000L);
      Calendar start = (GregorianCalendar)this.holders;
      Calendar day = (Calendar)start.clone();
      this.values = new ArrayList();
      this.openPosition = 0;
      int month = start.get(2);
      CalendarMonth current = new CalendarMonth();
      CalendarMonth previous = null;
      Calendar previousDay = start;
      int offset = 0;

      // At most 300 days are visited; if end lies further out, the loop ends without a closing
      // step, so the month then in progress is not added.
      for(int i = 0; i < 300; ++i) {
         boolean pastEnd;
         if (day.getTimeInMillis() > end.getTimeInMillis()) {
            pastEnd = true;
         } else {
            pastEnd = false;
         }

         // A month is closed when the day moves into another month or past the end
         if (day.get(2) != month || pastEnd) {
            if (previous == null) {
               // Only the first month is cut to begin at the start's day of the month; later
               // months, the last included, count all their days.
               current.dayCount = previousDay.getActualMaximum(5) - start.get(5) + 1;
            } else {
               current.dayCount = previousDay.getActualMaximum(5);
            }

            current.startOffset = offset;
            offset += current.dayCount;
            if (previous != null) {
               previous.next = current;
               current.previous = previous;
            }

            month = day.get(2);
            // Named after previousDay, the last day of the month being closed, in short form for
            // the default locale.
            current.name = previousDay.getDisplayName(2, 1, Locale.getDefault());
            ((ArrayList)this.values).add(current);
            CalendarMonth following = new CalendarMonth();
            previous = current;
            current = following;
         }

         if (pastEnd) {
            break;
         }

         ++this.openPosition;
         previousDay = (Calendar)day.clone();
         // Lenient calendar arithmetic carries day 32 over into the next month.
         day.set(5, day.get(5) + 1);
      }
   }

   /** Whether the row at position is open. */
   public final boolean isOpen(int position) {
      if ((BookingType)this.values == BookingType.Multiple) {
         return ((HashSet)this.positions).contains(position);
      }
      return this.openPosition == position;
   }

   /** Closes every tracked layout but the one given. */
   public final void closeAllExcept(SwipeLayout layout) {
      for (Object entry : (HashSet)this.holders) {
         SwipeLayout other = (SwipeLayout) entry;
         // Identity comparison, so only that exact layout instance stays open.
         if (other != layout) {
            other.close(true, true);
         }
      }
   }
}
