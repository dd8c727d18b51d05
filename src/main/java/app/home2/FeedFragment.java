/*
 * Relays the outcome of a home-screen API call from a HomeFragment to the UI thread by wrapping it
 * in a runnable chosen by kind. The success path casts the result before it checks the activity,
 * so a result of the wrong type throws ClassCastException even when the post would be skipped. The
 * error path either records analytics, does nothing, or hands the exception on.
 */
package app.home2;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.dispatch.TaskRunnable;
import users.ExternalUser;

import com.albelix.module.Module;

/**
 * kind selects the result type: 0 is ExternalUser, 1 is Module, and anything else is
 * HomeScreenResponseHandler. Results reach the UI thread only while getActivity() is non-null; otherwise they are
 * dropped.
 */
public final class FeedFragment implements RequestListener {
  public final int kind;
  public final HomeFragment owner;

  public FeedFragment(HomeFragment fragment, int i) {
    this.kind = i;
    this.owner = fragment;
  }

  @Override
  public void onSuccess(ApiRequest request, Object result) {
    // Each case posts a TaskRunnable with its own fixed code (6, 9 or 12) and this listener, so
    // one class can serve three requests.
    int i = this.kind;
    HomeFragment home2 =  this.owner;
    switch (i) {
      case 0 :
        ExternalUser response = ( ExternalUser)result;
        if( home2.getActivity() != null) { home2.getActivity().runOnUiThread(new TaskRunnable(6,this,response)); return; }
        return;
      case 1  :
        Module module = (Module)result;
        if(home2.getActivity() != null) {
          home2.getActivity().runOnUiThread(new TaskRunnable(9,this,module));
          return;
        }
        return;
      default:
        HomeScreenResponseHandler parser = (HomeScreenResponseHandler)result;
        if( home2.getActivity() != null) { home2.getActivity().runOnUiThread(new TaskRunnable(12,this,parser)); return; }
    }
  }

  @Override
  public void onError(ApiRequest request, ApiException exception) {
    int i = this.kind;
    HomeFragment home2 =  this.owner;
    switch (i) {
      case 0 :
        // Kind 0 errors go to analytics: TokenFailureEventTask type 0 records a refresh-token
        // failure with the request's duration and url.
        if( home2.getActivity() != null) { home2.getActivity().runOnUiThread(new TokenFailureEventTask(exception,request,0)); return; }
        return;
      case 1  :
        // Kind 1 errors are ignored, and nothing is posted.
        return;
      default:
        // Any other kind passes the exception on with code 13.
        if( home2.getActivity() != null) { home2.getActivity().runOnUiThread(new TaskRunnable(13,this,exception)); return; }
    }
  }
  private void onReload(ApiRequest request, ApiException exception) { }
}
