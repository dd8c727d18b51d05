/*
 * Click handler for one profile row that passes its captured Item to the row-click function, but
 * only while the row is enabled.
 */
package app.login.profile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import model.Item;

import kotlin.Unit;

public final class ProfileItemClick implements Function0 {
    public final boolean $enabled;
    public final Function1 $onClick;
    public final Item $it;

    public ProfileItemClick(boolean z, Function1 function1, Item item) {
        this.$enabled = z;
        this.$onClick = function1;
        this.$it = item;
    }

    @Override
    public final Object invoke() {
        // When disabled the click is dropped, yet Unit is still returned, so callers see no
        // difference.
        if (this.$enabled) {
            this.$onClick.invoke(this.$it);
        }
        return Unit.INSTANCE;
    }
}
