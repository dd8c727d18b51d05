/*
 * Defers one call on its string argument until invoke. Mode 0 fetches a subscription and mode 1
 * marks a transaction updated, both through the SubscriptionRepository singleton. Any other mode
 * builds a p0_2 with the argument as its URI pattern.
 */
package app.actions;

import com.albelix.IAP.repository.SubscriptionRepository;

import h4.p0_2;

public final class DeferredRequest implements en.a_2 {
    public final int mode;
    public final String argument;

    public DeferredRequest(String arg, int mode) {
        this.mode = mode;
        this.argument = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return SubscriptionRepository.Companion.getInstance().getSubscriptionAsync(this.argument);

            case 1:
                return SubscriptionRepository.Companion.getInstance().markTransactionUpdatedAsync(this.argument);

            default:
                return new p0_2().setUriPattern(this.argument).build();
        }
    }
}
