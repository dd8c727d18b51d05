package app.home2;

import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.u_2;

import com.albelix.home.HomeTile;
import com.albelix.module.Module;
import com.albelix.utils.WebActionListener;

import java.util.function.Consumer;

import app.subscriptions.PurchaseRecord;
import app.util2.TaggedHolder;
import com.albelix.views.AlertDialogBuilder;

/** Hands a pending subscription result back to the UI thread of the listener's activity. */
public final class TileResultConsumer implements Consumer {

    public final int kind;

    
    public final WebActionListener target;

    
    public final String tag;

    
    public final Object payload;

    public TileResultConsumer(WebActionListener target, Object payload, String tag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.tag = tag;
    }

    @Override
    public final void accept(Object result) {
        // The kind picks how target and payload are cast: 0 expects a TileActionHandler with a
        // HomeTile, any other value a TaggedHolder with a Module, and a mismatch throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                TileActionHandler handler = (TileActionHandler) target;
                HomeTile tile = (HomeTile) payload;
                PurchaseRecord record = (PurchaseRecord) result;
                // The future may complete on a background thread, so the result is passed back on
                // the activity's UI thread; this needs the fragment still attached to an activity.
                handler.host.getActivity().runOnUiThread(new u_2(handler, record, tile, tag, 4));
                return;
            }
            default: {
                TaggedHolder runnable = (TaggedHolder) target;
                Module module = (Module) payload;
                PurchaseRecord record = (PurchaseRecord) result;
                ((FragmentActivity) ((AlertDialogBuilder) runnable.secondary).activity)
                        .runOnUiThread(new u_2(runnable, record, module, tag, 5));
                return;
            }
        }
    }
}
