/*
 * Listens for pull-to-refresh and for API results on behalf of a TagListFragment. Each result is
 * passed to the UI thread: a success as ResultDispatchTask kind 29 and an error as
 * DeferredCallback kind 0.
 */
package app.dispatch;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.zensalin.ResultDispatchTask;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class BradaLorCallback implements OnRefreshListener, ApiCallback {

    public final TagListFragment presenter;

    public BradaLorCallback(TagListFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MfaApiRequest mfaApiRequest, Object response) {
        TagListFragment p = this.presenter;
        FragmentActivity activity = p.getActivity();
        // When p.getActivity() is null, the result is dropped and nothing is shown or recorded.
        if (activity == null) return;
        // runOnUiThread runs the task at once when the caller is already on the UI thread, and
        // queues it otherwise.
        activity.runOnUiThread(new ResultDispatchTask(this, mfaApiRequest, response, 29));
    }

    @Override
    public void onError(MfaApiRequest mfaApiRequest, ApiException error) {
        TagListFragment p = this.presenter;
        FragmentActivity activity = p.getActivity();
        if (activity == null) return;
        // Kind 0 selects the bradalor load-failure case in DeferredCallback.
        activity.runOnUiThread(new DeferredCallback(this, error, mfaApiRequest, 0));
    }

    @Override
    public void onRefresh() {
        TagListFragment p = this.presenter;
        // A refresh starts a load only while no response has been stored. Once loadedResponse is
        // set, pulling the list sends no request.
        if (p.loadedResponse == null) {
            p.loadData();
        }
    }
}
