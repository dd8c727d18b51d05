package app.accounts;

import android.view.View;
import android.widget.TextView;

import recycler.BaseViewHolder;

/**
 * Text row holder; textView is assigned by the caller.
 */
public final class TextViewHolder extends BaseViewHolder {
    public TextView textView;
    public TextViewHolder(View view) {
        super(view);
    }


}
