/*
 * Marker interface that adds nothing to Listener beyond its own type.
 */
package app.listeners2;

public interface TaskListener extends Listener {
}
