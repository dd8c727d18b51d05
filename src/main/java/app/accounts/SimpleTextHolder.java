package app.accounts;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Plain text row holder; textView is assigned by the caller.
 */
public final class SimpleTextHolder extends BaseViewHolder {
    public TextView textView;

    public SimpleTextHolder(View view) {
        super(view);
    }
}
