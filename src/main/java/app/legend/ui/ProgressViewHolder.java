/*
 * Holds views for a progress row: container, title and subtitle text, icon and progress bar; the
 * constructor sets none, so all five stay null until assigned.
 */
package app.legend.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ProgressViewHolder extends ViewHolder {
    public ViewGroup container;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView iconView;
    public ProgressBar progressBar;

    public ProgressViewHolder(View item) {
        super(item);
    }
}
