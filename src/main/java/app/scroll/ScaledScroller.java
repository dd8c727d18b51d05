/*
 * Scroller whose startScroll durations are multiplied by a public scale factor.
 */
package app.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class ScaledScroller extends Scroller {
   public double scale;

   @Override
   public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // The scaled duration is truncated, e.g. 100 ms at scale 0.333 gives 33; scale is 0.0 until
      // it is set.
      super.startScroll(startX, startY, dx, dy, (int)((double)duration * this.scale));
   }

   public ScaledScroller(Context context, Interpolator interpolator) {
      super(context, interpolator);
   }
}
