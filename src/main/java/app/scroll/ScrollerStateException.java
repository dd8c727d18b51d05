/*
 * Plain checked exception whose sole content is its message.
 */
package app.scroll;

public final class ScrollerStateException extends Exception {
   public ScrollerStateException(String message) {
      super(message);
   }
}
