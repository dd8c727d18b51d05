/*
 * Checked exception that carries only the message passed in.
 */
package app.scroll;

public final class ScrollerConfigException extends Exception {
   public ScrollerConfigException(String message) {
      super(message);
   }
}
