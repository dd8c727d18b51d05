package app.actions;

/**
 * Continues the sync of stored purchases once one transaction has been marked as updated.
 */
public interface ActionHandler {
    void handle();
}
