package header;

import androidx.fragment.app.Fragment;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.dispatch.TaskRunnable;

/**
 * Waits for the SSO token of a native-app module opened from a home tile, then hands the answer
 * to the tile's fragment on the UI thread (TaskRunnable 3 opens the module, 4 shows the error).
 */
public final class HeaderProvider implements ApiCallback {
    public final Object fragment;
    public final Object module;
    public final Object tile;

    public HeaderProvider(Object fragment, Object module, Object tile) {
        this.fragment = fragment;
        this.module = module;
        this.tile = tile;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        ((Fragment) fragment).requireActivity().runOnUiThread(new TaskRunnable(3, this, request));
    }

    @Override
    public void onError(MfaApiRequest request, ApiException ex) {
        ((Fragment) fragment).requireActivity().runOnUiThread(new TaskRunnable(4, this, ex));
    }
}
