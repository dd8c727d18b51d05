package app.home2;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.callbacks.ValueReceiver;
import app.dispatch.TaskRunnable;

/**
 * Errors are recorded as token failures of type 1, which is the BL refresh event.
 */
public final class ResultCallback implements RequestListener, ValueReceiver {
  public final HomeFragment owner;

  public ResultCallback(HomeFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onSuccess(ApiRequest request, Object data) {
    HomeFragment home = this.owner;
    if (home.g() != null) {
      home.g().runOnUiThread(new TaskRunnable(8, this, data));
    }
  }

  @Override
  public void onError(ApiRequest request, ApiException error) {
    HomeFragment home = this.owner;
    if (home.g() != null) {
      home.g().runOnUiThread(new TokenFailureEventTask(error, request, 1));
    }
  }

  @Override
  public void accept(Object response) {
    Integer count = (Integer) response;
    // Unlike the request callbacks, this posts without checking g() for null.
    this.owner.g().runOnUiThread(new TaskRunnable(10, this, count));
  }
}
