/*
 * Declares a single lookup that turns a ClickListener into a ResolvedValue.
 */
package app.color;

import app.cart.ui.ClickListener;
import app.resource.ResolvedValue;

public interface ResourceResolver {
    ResolvedValue resolve(ClickListener clickListener);
}
