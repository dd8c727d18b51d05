package app.hometile;

/**
 * {@link PressableView} state enum
 *
 */
public enum TouchState  {
	/**
	 * DEFAULT draws nothing; PRESSED makes the view paint its rounded press highlight.
	 */
	DEFAULT, PRESSED;
}
