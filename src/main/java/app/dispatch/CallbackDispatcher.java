/*
 * Routes API results and flash-message taps back to the screen that started them. The integer mode
 * chosen at construction decides how owner is cast. In the activity and fragment modes, a
 * ResultDispatchTask carrying a per-mode code is posted onto the UI thread. In the flash modes,
 * the code hides the message and usually reloads, either directly or by reaching through a
 * DeferredCallback or TaskRunnable. A mode not named in a switch falls to that switch's default
 * branch, which expects a TagListActivity owner for results and a TaskRunnable owner for flash
 * taps.
 */
package app.dispatch;


import androidx.fragment.app.Fragment;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.zensalin.ResultDispatchTask;
import app.home2.BaseFragment;
import header.HeaderProvider;

import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;


/**
 * Callback shared by several screens and helpers; {@code mode} selects which
 * owner is used and how each callback is handled.
 */
public final class CallbackDispatcher implements ApiCallback, FlashMessageListener {

    static final int MODE_LIVE_STREAM = 0;
    static final int MODE_PL_FRAG_RESULT = 1;
    static final int MODE_PL_DETAIL_FLASH = 2;
    static final int MODE_AC_RESULT = 3;
    static final int MODE_PLVA_RESULT = 4;
    static final int MODE_RV_RESULT = 5;
    static final int MODE_CANCEL_ACTION = 6;
    static final int MODE_CB1 = 7;
    /**
     * Fixed for the lifetime of the object; every switch below reads it and none changes it.
     */
    public final int mode;
    /**
     * Typed as Object because its real class depends on mode; it is cast without any instanceof
     * check, so a mismatch fails at the cast.
     */
    public final Object owner;

    /**
     * Owner must match the mode: the activity or fragment for result modes, and a DeferredCallback
     * or TaskRunnable for the flash modes, otherwise the casts throw ClassCastException.
     */
    public CallbackDispatcher(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void show(FlashMessage flash) {
        // Only modes 2, 6 and 7 have their own branch; every other mode, including the result
        // modes, takes the default and needs a TaskRunnable owner.
        switch (mode) {
            case MODE_PL_DETAIL_FLASH:
                {
                    // Here the owner is the detail activity itself, so it hides its own flash
                    // message and reloads the stream directly.
                    PlayListActivityDetail detail = (PlayListActivityDetail) owner;
                    detail.flashMessage.hide(true);
                    detail.loadStream();
                    return;
                }
            case MODE_CANCEL_ACTION:
                {
                    // In this mode the owner is a DeferredCallback whose owner must be a
                    // BradaLorCallback.
                    BradaLorCallback action = (BradaLorCallback) ((DeferredCallback) owner).owner;
                    action.presenter.flashMessage.hide(true);
                    action.presenter.loadData();
                    return;
                }
            case MODE_CB1:
                {
                    // This takes three hops: the DeferredCallback, then its CallbackAdapter owner,
                    // then that adapter's target, which must be a TagListActivity; the flash hides
                    // before the tags reload and the header updates.
                    CallbackAdapter adapter = (CallbackAdapter) ((DeferredCallback) owner).owner;
                    ((TagListActivity) adapter.target).flashMessage.hide(true);
                    ((TagListActivity) adapter.target).loadTags();
                    ((TagListActivity) adapter.target).updateHeader();
                    return;
                }
            default:
                ((BaseFragment) ((HeaderProvider) ((TaskRunnable) owner).target).fragment).flashMessage.hide(true);
                return;
        }
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object data) {
        // Each branch hands data, the request and a code to a task passed to runOnUiThread, which
        // runs it at once when already on the main thread and otherwise queues it there.
        switch (mode) {
            case MODE_LIVE_STREAM:
                ((LiveStreamViewAllActivity) owner).runOnUiThread(new ResultDispatchTask(this, data, request, 17));
                break;
            case MODE_PL_FRAG_RESULT:
                {
                    Fragment frag = (PlayListFragment) owner;
                    // A fragment that is detached returns null from getActivity(), so the result is dropped
                    // rather than posted.
                    if (frag.getActivity() != null) {
                        frag.getActivity().runOnUiThread(new ResultDispatchTask(this, data, request, 19));
                    }
                    break;
                }
            case MODE_AC_RESULT:
                {
                    // ActivityCommand is handled as a Fragment, so it gets the same
                    // detached-fragment check as PlayListFragment.
                    Fragment act = (ActivityCommand) owner;
                    if (act.getActivity() != null) {
                        act.getActivity().runOnUiThread(new ResultDispatchTask(this, data, request, 21));
                    }
                    break;
                }
            case MODE_PLVA_RESULT:
                ((PlayListViewAllActivity) owner).runOnUiThread(new ResultDispatchTask(this, data, request, 23));
                break;
            case MODE_RV_RESULT:
                ((RecentlyViewedActivity) owner).runOnUiThread(new ResultDispatchTask(this, data, request, 25));
                break;
            // Every mode without its own case, such as MODE_CB1, lands here; the result goes out
            // as a DeferredCallback with code 3 instead of a ResultDispatchTask.
            default:
                ((TagListActivity) owner).runOnUiThread(new DeferredCallback(this, data, request, 3));
                break;
        }
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        // Mirrors onSuccess branch for branch, passing the ApiException in place of data with a
        // code one higher than the success code, e.g. 24 instead of 23 for the view-all playlist
        // screen.
        switch (mode) {
            case MODE_LIVE_STREAM:
                ((LiveStreamViewAllActivity) owner).runOnUiThread(new ResultDispatchTask(this, error, request, 18));
                break;
            case MODE_PL_FRAG_RESULT:
                {
                    Fragment frag = (PlayListFragment) owner;
                    if (frag.getActivity() != null) {
                        frag.getActivity().runOnUiThread(new ResultDispatchTask(this, error, request, 20));
                    }
                    break;
                }
            case MODE_AC_RESULT:
                {
                    // The same detached-fragment guard as in onSuccess applies here: the
                    // failure is dropped when getActivity() is null.
                    Fragment act = (ActivityCommand) owner;
                    if (act.getActivity() != null) {
                        act.getActivity().runOnUiThread(new ResultDispatchTask(this, error, request, 22));
                    }
                    break;
                }
            case MODE_PLVA_RESULT:
                ((PlayListViewAllActivity) owner).runOnUiThread(new ResultDispatchTask(this, error, request, 24));
                break;
            case MODE_RV_RESULT:
                ((RecentlyViewedActivity) owner).runOnUiThread(new ResultDispatchTask(this, error, request, 26));
                break;
            default:
                ((TagListActivity) owner).runOnUiThread(new DeferredCallback(this, error, request, 4));
                break;
        }
    }
}
