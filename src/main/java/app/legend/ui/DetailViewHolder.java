package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import app.recycler.BaseViewHolder;

/**
 * Holder whose text fields are filled by the caller rather than looked up here.
 */
public final class DetailViewHolder extends BaseViewHolder {
    public TextView nameText;
    public TextView detailText;

    public DetailViewHolder(View v) {
        super(v);
    }
}
