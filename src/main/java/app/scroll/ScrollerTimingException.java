/*
 * Checked exception with a message and no extra fields or behaviour.
 */
package app.scroll;

public final class ScrollerTimingException extends Exception {
   public ScrollerTimingException(String message) {
      super(message);
   }
}
