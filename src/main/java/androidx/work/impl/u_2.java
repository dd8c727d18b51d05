package androidx.work.impl;

import android.app.Activity;
import android.content.Intent;

import com.albelix.IAP.IapWebviewController;
import com.albelix.utils.BaseActivity;
import com.albelix.views.AlertDialogBuilder;

import app.home2.TileActionHandler;
import app.subscriptions.PurchaseRecord;
import app.util2.TaggedHolder;

/**
 * Back on the UI thread after the pending-subscription lookup of a licence flow's paywall step:
 * hides the loading wheel and opens the paywall page. Kind 4 comes from a home tile
 * (TileActionHandler), kind 5 from a module opened over a dialog (TaggedHolder). A purchase still
 * pending is finished by the paywall screen's billing client, which queries the store's purchases
 * when it connects.
 */
public final class u_2 implements Runnable {

    public final Object listener;
    public final PurchaseRecord pending;
    public final Object item;
    public final String url;
    public final int kind;

    public u_2(Object listener, PurchaseRecord pending, Object item, String url, int kind) {
        this.listener = listener;
        this.pending = pending;
        this.item = item;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        Activity activity = kind == 4
                ? ((TileActionHandler) listener).host.getActivity()
                : (Activity) ((AlertDialogBuilder) ((TaggedHolder) listener).secondary).activity;
        if (activity == null) return;
        if (activity instanceof BaseActivity) ((BaseActivity) activity).hideLoading();
        Intent intent = new Intent(activity, IapWebviewController.class);
        intent.putExtra("url", url);
        // 23 is the request code the screens check for the paywall's result.
        activity.startActivityForResult(intent, 23);
    }
}
