/*
 * Receives the results of requests made from the schedule details screen and posts a matching task
 * to that screen's UI thread. The mode decides how a success result is cast: 0 as a
 * WaitlistBooking, 2 as a CancelRequest, 3 as an ArrayList, and any other mode as a
 * ContactGroupResult. Errors for modes 0 and 2, and the mode 2 success, go through
 * LegendEventReporter with a code chosen here. A request paired with the wrong mode fails with
 * ClassCastException before anything is posted. As a flash message listener, it also hides the
 * screen's message and reloads the screen.
 */
package app.listeners;

import app.actions.LegendEventReporter;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.legend.CancelRequest;
import app.legend.ContactGroupResult;
import app.legend.WaitlistBooking;
import com.albelix.legend.AddToWaitlistSuccess;
import com.albelix.legend.ContactGroupMembersFailure;
import com.albelix.legend.ContactGroupMembersSuccess;
import com.albelix.legend.ContactsBookingFailureTask;
import com.albelix.legend.ContactsBookingSuccessTask;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.util.ArrayList;

public final class ScheduleDetailsCallback implements RequestListener, FlashMessageListener {
	public ScheduleDetailsCallback(LegendActivityScheduleDetails details, int i) {
		mode = i;
		this.details = details;
	}

	// Selects which request this callback answers for
	public final int mode;

	public final LegendActivityScheduleDetails details;

	@Override
	public void show(FlashMessage flashMessage2) {
		// The message hidden is the screen's own flashMessage field, not the one passed in, and
		// the screen reloads after it.
		this.details.flashMessage.hide(true);
		this.details.reload();
	}

	@Override
	public void onError(ApiRequest apiRequest, ApiException exception) {
		// Mode 1 has no branch of its own, so it shares the default contact group members path in
		// both callbacks.
		switch (mode) {
			case 0: {
				details.runOnUiThread(new LegendEventReporter(this, exception, apiRequest, 6));

				return;
			}
			case 2: {
				details.runOnUiThread(new LegendEventReporter(this, exception, apiRequest, 11));

				return;
			}
			case 3: {
				details.runOnUiThread(new ContactsBookingFailureTask(this, apiRequest, exception));
				return;
			}
			default: {
				this.details.runOnUiThread(new ContactGroupMembersFailure(this, apiRequest, exception));
				return;
			}

		}
	}

	@Override
	public void onSuccess(ApiRequest apiRequest, Object jObject) {
		switch (mode) {
			case 0: {
				this.details.runOnUiThread(new AddToWaitlistSuccess(this, apiRequest, (WaitlistBooking)jObject));

				return;
			}
			case 2: {
				CancelRequest cancelRequest = (CancelRequest) jObject;
				details.runOnUiThread(new LegendEventReporter(this, cancelRequest, apiRequest, 10));

				return;
			}

			case 3: {
				this.details.runOnUiThread(new ContactsBookingSuccessTask(this, (ArrayList) jObject, apiRequest));
				return;
			}

			default: {
				this.details.runOnUiThread(new ContactGroupMembersSuccess(this, (ContactGroupResult)jObject, apiRequest));
			}
		}
	}
}
