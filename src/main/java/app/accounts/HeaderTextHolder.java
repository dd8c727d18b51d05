package app.accounts;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Header text holder; textView is assigned by the caller.
 */
public final class HeaderTextHolder extends BaseViewHolder {
    public TextView textView;
    public HeaderTextHolder(View view) {
        super(view);
    }


}
