/*
 * Distinguishes four kinds of selection change: Start, End, Inner and NotByUser.
 */
package app.editor.history;

public enum SelectionChangeKind {
    Start, End, Inner, NotByUser
}
