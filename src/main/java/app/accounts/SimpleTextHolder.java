/*
 * RecyclerView holder with one text view field that the constructor leaves null, to be assigned
 * from outside.
 */
package app.accounts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SimpleTextHolder extends ViewHolder {
    public TextView textView;

    public SimpleTextHolder(View view) {
        super(view);
    }
}
