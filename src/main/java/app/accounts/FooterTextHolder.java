package app.accounts;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Footer text holder; textView is assigned by the caller.
 */
public final class FooterTextHolder extends BaseViewHolder {
    public TextView textView;
    public FooterTextHolder(View view) {
        super(view);
    }
}
