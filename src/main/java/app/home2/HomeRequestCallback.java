/*
 * Serves a HomeFragment as swipe-to-refresh listener, MFA callback and API listener at once. kind
 * only affects the plain API callbacks: kind 0 treats success as a GSTokenRequest and logs errors
 * through ErrorEventLogger, while other kinds treat success as an AppSession. The MFA callbacks
 * ignore kind and post a ClearTokenTask, with flag 0 on success and 1 on failure.
 */
package app.home2;

import app.accounts.UserAccountInfo;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.dispatch.TaskRunnable;
import app.dispatch.ViewUpdateTask;
import app.ralrilix.GSTokenRequest;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import app.session.AppSession;
import app.sso.ErrorEventLogger;

/**
 * kind 0 handles a GS token response and any other kind handles an AppSession. UI work is posted
 * to the UI thread only while getActivity() is non-null.
 */
public final class HomeRequestCallback implements RequestListener, OnRefreshListener, ApiCallback {
  public final int kind;
  public final HomeFragment owner;

  public HomeRequestCallback(HomeFragment fragment, int kind) {
    this.kind = kind;
    this.owner = fragment;
  }


  @Override
  public void onRefresh() {
    HomeFragment home2 = this.owner;
    // The flag is set before loadHomeScreen runs, so a pull-to-refresh always reloads with
    // needsReload already true.
    home2.needsReload = true;
    HomeFragment.loadHomeScreen(home2);
  }


  @Override
  public void onSuccess(MfaApiRequest request, Object response) {
    // The cast checks the response type, and a non-UserAccountInfo response throws here. The value
    // itself is not passed on.
    UserAccountInfo info = (UserAccountInfo) response;
    HomeFragment home = this.owner;
    if (home.getActivity() != null) {
      // Success and failure share ClearTokenTask. Only the second argument (0 here, 1 on error)
      // tells them apart.
      home.getActivity().runOnUiThread(new ClearTokenTask(this, 0));
    }
  }


  @Override
  public void onError(MfaApiRequest request, ApiException exception) {
    HomeFragment home = this.owner;
    if (home.getActivity() != null) {
      home.getActivity().runOnUiThread(new ClearTokenTask(this, 1));
    }
  }

  @Override
  public void onError(ApiRequest request, ApiException exception) {
    switch (this.kind) {
      case 0: {
        HomeFragment home = this.owner;
        if (home.getActivity() != null) {
          // For a GS token failure, the exception goes to ErrorEventLogger with code 1 instead of
          // to a TaskRunnable.
          home.getActivity().runOnUiThread(new ErrorEventLogger(exception, 1));
        }
        return;
      }
      default: {
        HomeFragment home = this.owner;
        if (home.getActivity() != null) {
          // Other kinds hand the exception to a TaskRunnable with code 11.
          home.getActivity().runOnUiThread(new TaskRunnable(11, this, exception));
        }
        return;
      }
    }
  }

  @Override
  public void onSuccess(ApiRequest request, Object response) {
    switch (this.kind) {
      case 0: {
        GSTokenRequest gsResponse = (GSTokenRequest) response;
        HomeFragment home = this.owner;
        if (home.getActivity() != null) {
          // Code 7 receives the token response together with this callback.
          home.getActivity().runOnUiThread(new TaskRunnable(7, this, gsResponse));
        }
        return;
      }
      default: {
        // The session is only type-checked. ViewUpdateTask 17 is given this callback, not the
        // session.
        AppSession session = (AppSession) response;
        HomeFragment home = this.owner;
        if (home.getActivity() != null) {
          home.getActivity().runOnUiThread(new ViewUpdateTask(this, 17));
        }
        return;
      }
    }
  }
}
