package com.albelix.rewards;

/**
 * Steps of the redeem dialog: asking to confirm, waiting on the request, then its outcome.
 */
public enum RedeemState {
    ToRedeem,
    Loading,
    Success,
    Fail
}
