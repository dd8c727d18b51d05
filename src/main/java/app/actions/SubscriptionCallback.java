/*
 * Receives the outcome of a subscription step: onSuccess with a TokenPair, or onFailed.
 */
package app.actions;

public interface SubscriptionCallback {
    void onSuccess(TokenPair pair);
    void onFailed();
}
