/*
 * Lists the three kinds of text edit: insertion, deletion and replacement.
 */
package app.editor.history;

public enum EditOperation {
    Insert,
    Delete,
    Replace
}
