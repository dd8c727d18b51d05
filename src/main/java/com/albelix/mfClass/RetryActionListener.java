/*
 * Flash-message button handler that reloads the bookings list through the BookingsListCallbacks
 * held by an MFAnimationHolder. A kind of 0 shows the refresh spinner, reloads, and then hides the
 * message with true. Any other kind hides the message with false before reloading, and swallows
 * any exception. The holder's owner must be a BookingsListCallbacks, or the cast throws
 * ClassCastException.
 */
package com.albelix.mfClass;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

public final class RetryActionListener implements FlashMessageListener {
    public final int kind;
    public final MFAnimationHolder owner;

    public RetryActionListener(MFAnimationHolder owner, int kind) {
        this.kind = kind;
        this.owner = owner;

    }

    @Override
    public final void show(FlashMessage message) {

        switch (kind) {
            case 0: {
                BookingsListCallbacks callbacks = (BookingsListCallbacks) owner.owner;
                callbacks.activity.swipeRefresh.setRefreshing(true);
                callbacks.activity.loadBookings(false);
                callbacks.activity.flashMessage.hide(true);
                break;
            }
            default: {
                BookingsListCallbacks callbacks = (BookingsListCallbacks) owner.owner;
                try {
                    callbacks.activity.flashMessage.hide(false);
                    callbacks.activity.loadBookings(false);
                }catch (Exception ex){

                }
                break;
            }
        }
    }
}
