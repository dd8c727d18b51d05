/*
 * Hands the results of one API request, and integers from an RxJava stream, to the owning
 * HomeFragment on the UI thread. Success data goes out with code 8 and stream values with code 10.
 */
package app.home2;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import io.reactivex.functions.Consumer;
import app.dispatch.TaskRunnable;

public final class ResultCallback implements RequestListener, Consumer<Object> {
  public final HomeFragment owner;

  public ResultCallback(HomeFragment fragment) {
    this.owner = fragment;
  }

  @Override
  public void onSuccess(ApiRequest request, Object data) {
    HomeFragment home = this.owner;
    if (home.getActivity() != null) {
      home.getActivity().runOnUiThread(new TaskRunnable(8, this, data));
    }
  }

  @Override
  public void onError(ApiRequest request, ApiException error) {
    HomeFragment home = this.owner;
    if (home.getActivity() != null) {
      // Request failures become a BL token refresh failure event (TokenFailureEventTask type 1).
      home.getActivity().runOnUiThread(new TokenFailureEventTask(error, request, 1));
    }
  }

  @Override
  public void accept(Object response) {
    // The stream must emit Integers, and any other value throws ClassCastException here.
    Integer count = (Integer) response;
    // Unlike the request callbacks, this posts without checking getActivity() for null.
    this.owner.getActivity().runOnUiThread(new TaskRunnable(10, this, count));
  }
}
