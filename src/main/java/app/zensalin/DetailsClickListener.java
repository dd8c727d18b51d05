/*
 * Click handler shared by the buttons of a schedule details screen, each instance bound to one
 * action code that routes the click to cancel, share, add to calendar, favourite toggle or the
 * main action. The favourite path reads the activity id from the screen's schedule item and starts
 * an async repository lookup whose result is handled by a consumer.
 */
package app.zensalin;

import android.view.View;

import com.albelix.blClass.BLActivityScheduleDetails;

import app.repository.ActivityRepository;
import app.listeners.FavouriteActionConsumer;

public final class DetailsClickListener implements View.OnClickListener{
    public final int action;
    public final BLActivityScheduleDetails details;

    public DetailsClickListener(BLActivityScheduleDetails details, int action) {
        this.action = action;
        this.details = details;
    }

    @Override
    public void onClick(final View view) {
        switch (action) {
            case 0:
                details.didClickOnCancelButton(null);
                return;
            case 1:
                details.didClickOnShareButton(null);
                return;
            case 2:
                details.didClickOnAddToCalender(null);
                return;
            case 3: {
                BLActivityScheduleDetails details = this.details;
                // scheduleItem must already be set when the button is clicked, or this dereference
                // throws.
                String activityId = details.scheduleItem.getActivityId();
                // The lookup is async; the result is handled by a FavouriteActionConsumer of kind 11, not
                // on this call stack.
                ActivityRepository.getByIdAndTypeAsync(activityId, 1).thenAccept(new FavouriteActionConsumer(11, details, activityId));
                return;
            }
            // Any code from 4 upward falls through to the main action button.
            default:
                details.didClickOnMainActionButton(null);
        }
    }
}
