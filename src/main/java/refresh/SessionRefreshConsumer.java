package refresh;

import com.albelix.utils.LoginFlowController;
import com.albelix.utils.WebActionListener;

import io.reactivex.functions.Consumer;

/**
 * Waits, after a grant action, for the session to be refreshed with a signed-in user: then the
 * controller stops listening and its listener stops showing progress. With immediate set, the
 * first update ends the wait whatever it holds.
 */
public final class SessionRefreshConsumer implements Consumer<Boolean> {
    public final LoginFlowController controller;
    public final boolean immediate;

    public SessionRefreshConsumer(LoginFlowController controller, boolean immediate) {
        this.controller = controller;
        this.immediate = immediate;
    }

    @Override
    public void accept(Boolean signedIn) {
        if (immediate || Boolean.TRUE.equals(signedIn)) {
            if (controller.callback instanceof WebActionListener) {
                ((WebActionListener) controller.callback).setLoading(false);
            }
        }
    }
}
