/*
 * Marker interface that adds nothing to Callback beyond its own type.
 */
package app.listeners2;

public interface TaskCallback extends Callback {
}
