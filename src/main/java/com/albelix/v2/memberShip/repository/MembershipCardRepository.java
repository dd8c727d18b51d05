/*
 * Declares the suspending fetch of a membership card by provider id, card type, date and url.
 */
package com.albelix.v2.memberShip.repository;

public abstract interface MembershipCardRepository {
    
    /**
     * Returns either the fetched result or the coroutine suspension marker.
     */
    public abstract java.lang.Object fetchMembershipCard_yxL6bBk(java.lang.String providerId, int cardType,
    java.lang.String date,
    java.lang.String url,
    kotlin.coroutines.Continuation $completion);
}
