/*
 * Forwards the outcome of a schedule details request to a task posted on the screen's UI thread,
 * chosen by the construction mode. Each mode pairs one success task with one error task. Mode 0
 * pairs CancelOrderSuccess with a LegendEventReporter error code, 1 pairs
 * RemoveWaitListSuccessTask with another reporter code, 2 uses the my-bookings tasks, and any
 * other mode uses the add-to-cart tasks. Successes for modes 0 and 1 ignore the response object.
 */
package app.listeners;

import app.actions.LegendEventReporter;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.legend.AddToCartResult;
import com.albelix.legend.AddToCartFailureTask;
import com.albelix.legend.AddToCartSuccessTask;
import com.albelix.legend.CancelOrderSuccess;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.MyBookingsFailureTask;
import com.albelix.legend.MyBookingsSuccessTask;
import com.albelix.legend.RemoveWaitListSuccessTask;

import java.util.ArrayList;

public final class ScheduleDetailsResultCallback implements RequestListener {
	public ScheduleDetailsResultCallback(LegendActivityScheduleDetails details, int i) {
		mode = i;
		this.details = details;
	}

	// Selects which request this callback answers for
	public final int mode;

	public final LegendActivityScheduleDetails details;

	@Override
	public final void onError(ApiRequest apiRequest, ApiException exception) {
		switch (mode) {
			case 0: {
				details.runOnUiThread(new LegendEventReporter(this, exception, apiRequest, 7));

				return;
				}
			case 1: {
				this.details.runOnUiThread(new LegendEventReporter(this, exception, apiRequest, 8));

				return;
			}
			case 2: {
				this.details.runOnUiThread(new MyBookingsFailureTask(this, apiRequest, exception));
				return;
			}
			default: {
				this.details.runOnUiThread(new AddToCartFailureTask(this, apiRequest, exception));
				return;
			}
		}
	}

	@Override
	public final void onSuccess(ApiRequest apiRequest1, Object jObject) {
		switch (mode) {
			case 0: {
				this.details.runOnUiThread(new CancelOrderSuccess(this, apiRequest1));

				return;
			}
			case 1: {
				RemoveWaitListSuccessTask task = new RemoveWaitListSuccessTask(this, apiRequest1);

				this.details.runOnUiThread(task);

				return;
			}
			case 2: {
				// The cast runs on the delivering thread before anything is posted, so a response
				// that is not an ArrayList throws ClassCastException here.
				this.details.runOnUiThread(new MyBookingsSuccessTask(this, (ArrayList) jObject, apiRequest1));
				return;
			}
			default: {
				this.details.runOnUiThread(new AddToCartSuccessTask(this, (AddToCartResult)jObject, apiRequest1));
			}
		}
	}
}
