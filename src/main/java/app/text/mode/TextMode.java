/*
 * Six text modes; declaration order sets the ordinals that TextModeSwitchMap indexes by.
 */
package app.text.mode;

public enum TextMode {
    UPPER,
    LOWER,
    MIXED,
    DIGIT,
    PUNCT,
    BINARY
}
