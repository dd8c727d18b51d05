package app.dispatch;

import android.content.Context;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.zensalin.ResultDispatchTask;
import content.ContentFragment;
import provider.HeaderProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Callback shared by several screens and helpers; {@code mode} selects which
 * owner is used and how each callback is handled.
 */
public final class CallbackDispatcher implements ApiCallback, FlashMessageListener, n7.i_2, OnApplyWindowInsetsListener, s9.b_2, jc.p_2 {

    /**
     * Mode constants select both how owner is cast and which branch each callback takes; values 8
     * and 9 are not defined, so those modes fall to the default branches.
     */
    static final int MODE_LIVE_STREAM = 0;
    static final int MODE_PL_FRAG_RESULT = 1;
    static final int MODE_PL_DETAIL_FLASH = 2;
    static final int MODE_AC_RESULT = 3;
    static final int MODE_PLVA_RESULT = 4;
    static final int MODE_RV_RESULT = 5;
    static final int MODE_CANCEL_ACTION = 6;
    static final int MODE_CB1 = 7;
    static final int MODE_DIGEST = 10;
    public final int mode;
    public final Object owner;

    /**
     * Owner must match the mode: a ByteBuffer for MODE_DIGEST, the activity or fragment for result
     * modes, and a DeferredCallback or ProviderCallback for the flash modes, otherwise the casts
     * throw ClassCastException.
     */
    public CallbackDispatcher(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void show(FlashMessage flash) {
        // Every flash case hides the flash message first, and only the named modes then reload
        // their screen; any other mode only hides the message on the content fragment.
        switch (mode) {
            case MODE_PL_DETAIL_FLASH:
                {
                    PlayListActivityDetail detail = (PlayListActivityDetail) owner;
                    detail.flashMessage.hide(true);
                    detail.loadStream();
                    return;
                }
            case MODE_CANCEL_ACTION:
                {
                    // In this mode the owner is a DeferredCallback whose wrapped callback must be
                    // a CancelProcessingAction.
                    CancelProcessingAction action = (CancelProcessingAction) ((DeferredCallback) owner).callback;
                    action.host.flashMessage.hide(true);
                    action.host.loadData();
                    return;
                }
            case MODE_CB1:
                {
                    CallbackAdapter adapter = (CallbackAdapter) ((DeferredCallback) owner).callback;
                    ((TagListActivity) adapter.target).flashMessage.hide(true);
                    ((TagListActivity) adapter.target).loadTags();
                    ((TagListActivity) adapter.target).updateViews();
                    return;
                }
            default:
                ((ContentFragment) ((HeaderProvider) ((ProviderCallback) owner).provider).fragment).flashMessage.hide(true);
                return;
        }
    }

    @Override
    public void deliverResult(MfaApiRequest request, Object data) {
        // Results are posted to the UI thread, and the task code (odd numbers 17 to 25) tells
        // ResultDispatchTask which screen handler to run; failures use the following even code.
        switch (mode) {
            case MODE_LIVE_STREAM:
                ((LiveStreamViewAllActivity) owner).runOnUiThread(new ResultDispatchTask(this, data, request, 17));
                break;
            case MODE_PL_FRAG_RESULT:
                {
                    Fragment frag = (PlayListFragment) owner;
                    // A fragment that is detached returns null from g(), so the result is dropped
                    // rather than posted.
                    if (frag.g() != null) {
                        frag.g().runOnUiThread(new ResultDispatchTask(this, data, request, 19));
                    }
                    break;
                }
            case MODE_AC_RESULT:
                {
                    Fragment act = (ActivityCommand) owner;
                    if (act.g() != null) {
                        act.g().runOnUiThread(new ResultDispatchTask(this, data, request, 21));
                    }
                    break;
                }
            case MODE_PLVA_RESULT:
                ((PlayListViewAllActivity) owner).runOnUiThread(new ResultDispatchTask(this, data, request, 23));
                break;
            case MODE_RV_RESULT:
                ((RecentlyViewedActivity) owner).runOnUiThread(new ResultDispatchTask(this, data, request, 25));
                break;
            default:
                ((TagListActivity) owner).runOnUiThread(new DeferredCallback(this, data, request, 3));
                break;
        }
    }

    @Override
    public void g(byte[] keyBytes, Object value, MessageDigest digest) {
        Long key = (Long) value;
        digest.update(keyBytes);
        // The shared 8-byte buffer is locked and rewound so that concurrent calls cannot
        // interleave their writes; without the rewind, putLong would overflow after the first use.
        synchronized ((ByteBuffer) owner) {
            ((ByteBuffer) owner).position(0);
            digest.update(((ByteBuffer) owner).putLong(key.longValue()).array());
        }
    }

    @Override
    public Object get() {
        Context context = (Context) ((nm.a_2) owner).get();
        int schemaVersion = x9.j_2.g;
        return new x9.j_2(schemaVersion, context, "com.google.android.datatransport.events");
    }

    // Replaces the inset callback registered on the sheet behaviour with one built from the new insets.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The old listener is removed before the new one is built, so the behaviour never keeps a
        // stale inset callback.
        wb.d_2 sheetDialog = (wb.d_2) owner;
        wb.c_2 previousListener = sheetDialog.u;
        if (previousListener != null) {
            sheetDialog.e.h0.remove(previousListener);
        }
        sheetDialog.u = new wb.c_2(sheetDialog.q, insets);
        sheetDialog.u.e(sheetDialog.getWindow());
        BottomSheetBehavior behavior = sheetDialog.e;
        wb.c_2 newListener = sheetDialog.u;
        ArrayList callbacks = behavior.h0;
        // The contains check stops the same listener from being added twice when insets are
        // applied again.
        if (!callbacks.contains(newListener)) {
            callbacks.add(newListener);
        }
        // Insets are returned unchanged, so they are not consumed.
        return insets;
    }

    @Override
    public void deliverFailure(MfaApiRequest request, ApiException error) {
        switch (mode) {
            case MODE_LIVE_STREAM:
                ((LiveStreamViewAllActivity) owner).runOnUiThread(new ResultDispatchTask(this, error, request, 18));
                break;
            case MODE_PL_FRAG_RESULT:
                {
                    Fragment frag = (PlayListFragment) owner;
                    if (frag.g() != null) {
                        frag.g().runOnUiThread(new ResultDispatchTask(this, error, request, 20));
                    }
                    break;
                }
            case MODE_AC_RESULT:
                {
                    // The same detached-fragment guard as in deliverResult applies here: the
                    // failure is dropped when g() is null.
                    Fragment act = (ActivityCommand) owner;
                    if (act.g() != null) {
                        act.g().runOnUiThread(new ResultDispatchTask(this, error, request, 22));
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

    // The digest mode holds an 8-byte buffer; every other mode holds a map.
    public CallbackDispatcher(int mode) {
        this.mode = mode;
        switch (mode) {
            case MODE_DIGEST:
                owner = ByteBuffer.allocate(8);
                return;
            default:
                owner = new LinkedHashMap<>();
                return;
        }
    }
}
