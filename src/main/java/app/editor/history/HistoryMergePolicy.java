/*
 * Gives the choices for adding an edit to history: merge if possible, clear history, or never
 * merge.
 */
package app.editor.history;

public enum HistoryMergePolicy {
    MergeIfPossible,
    ClearHistory,
    NeverMerge
}
