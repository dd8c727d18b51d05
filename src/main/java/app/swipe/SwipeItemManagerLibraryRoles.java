// Library code that R8 merged into SwipeItemManager (app/swipe/SwipeItemManager.java) in the first
// commit: ConstraintLayout's oscillator samples (addSample and its "pos = ... period=" toString),
// Play services' listener registration builder (createObservable) and the app.calendar.Swipeable
// marker it implemented. The libraries provide these themselves; this file stays out of the build
// (build/excluded/sessions.txt).
package app.swipe;

// ---- first commit: public final class SwipeItemManager implements Swipeable {
   /**
    * Inserts a sample at the point that keeps positions in ascending order; positions must already
    * be sorted for the binary search to work.
    */
   public final void addSample(double position, float value) {
      int size = ((float[])this.values).length + 1;
      int found = Arrays.binarySearch((double[])this.positions, position);
      int index = found;
      // A negative search result encodes the insertion point: -3 means index 2.
      if (found < 0) {
         index = -found - 1;
      }

      this.positions = Arrays.copyOf((double[])this.positions, size);
      this.values = Arrays.copyOf((float[])this.values, size);
      this.holders = new double[size];
      // Shifts later entries right by one to open the slot at index.
      System.arraycopy(this.positions, index, this.positions, index + 1, size - index - 1);
      ((double[])this.positions)[index] = position;
      ((float[])this.values)[index] = value;
   }


   /**
    * Builds the listener pair; register, unregister and holder must all be set, and the holder's
    * key non-null, or a precondition fails.
    */
   public final ListenerPair createObservable() {
      boolean isSet;
      if ((ConnectionHandler)this.values != null) {
         isSet = true;
      } else {
         isSet = false;
      }

      Preconditions.require("Must set register function", isSet);
      if ((ConnectionHandler)this.positions != null) {
         isSet = true;
      } else {
         isSet = false;
      }

      Preconditions.require("Must set unregister function", isSet);
      if ((ListenerHolder)this.holders != null) {
         isSet = true;
      } else {
         isSet = false;
      }

      Preconditions.require("Must set holder", isSet);
      ListenerKey key = ((ListenerHolder)this.holders).listenerKey;
      Preconditions.requireNotNull(key, "Key must not be null");
      return new ListenerPair(
         new ListenerBinding(this, (ListenerHolder)this.holders, (Observation[])this.tag, this.openPosition),
         new ListenerPair(this, key)
      );
   }


   @Override
   public final String toString() {
      switch (this.type) {
         case 1:
            // Type 1 prints the positions and values arrays.
            return "pos =" + Arrays.toString((double[])this.positions) + " period=" + Arrays.toString((float[])this.values);
         default:
            return super.toString();
      }
   }
