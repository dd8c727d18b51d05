/*
 * Builds an analytics record for a failed token refresh request from the exception and the
 * request's timing and url. type picks the event: 0 is a legend refresh-token failure, and any
 * other value is a BL token refresh failure.
 */
package app.home2;

import app.api.ApiException;
import app.api.ApiRequest;

import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class TokenFailureEventTask implements Runnable {
  public final int type;
  public final ApiException result;
  public final ApiRequest request;

  public TokenFailureEventTask(ApiException result, ApiRequest request, int type) {
    this.type = type;
    this.result = result;
    this.request = request;
  }

  @Override
  public final void run() {
    // The two branches differ only in the event type, and both fill error params, duration and url
    // in the same order.
    switch (type) {
      case 0: {
        AnalyticsEventRecorder record = new AnalyticsEventRecorder();
        record.putErrorParams(result);
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.LEGEND_REFRESH_TOKEN_FAILURE, record, "eventType", "sourceId", null);
        ApiRequest req = request;
        // The duration is taken from the request's responseTime and the url from req.url. request
        // must be non-null here.
        record.putRequestParam(req.responseTime, "duration");
        androidx.compose.runtime.AppHelpers.putRequestParam(record, "url", req.url);
        break;
      }
      default: {
        AnalyticsEventRecorder record = new AnalyticsEventRecorder();
        record.putErrorParams(result);
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.BL_TOKEN_REFRESH_FAILURE, record, "eventType", "sourceId", null);
        ApiRequest req = request;
        record.putRequestParam(req.responseTime, "duration");
        androidx.compose.runtime.AppHelpers.putRequestParam(record, "url", req.url);
        break;
      }
    }
  }
}
