/*
 * Row holder whose label TextView is left unset by the constructor, so callers must assign it.
 */
package app.bradalor.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class PlainTextHolder extends ViewHolder {

    public TextView label;

    public PlainTextHolder(View inflate) {
        super(inflate);
    }
}
