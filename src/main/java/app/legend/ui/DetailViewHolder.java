/*
 * Holds a row's name and detail text views; the constructor looks up neither, so both stay null
 * until assigned.
 */
package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class DetailViewHolder extends ViewHolder {
    public TextView nameText;
    public TextView detailText;

    public DetailViewHolder(View v) {
        super(v);
    }
}
