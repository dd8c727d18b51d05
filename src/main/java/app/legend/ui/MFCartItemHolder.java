package app.legend.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * A row of the MF cart: the class's name, price, date and place, and its remove button.
 */
public final class MFCartItemHolder extends ViewHolder {
    public TextView nameView;
    public TextView priceView;
    public TextView dateView;
    public TextView locationView;
    public TextView removeButton;

    public MFCartItemHolder(View view) {
        super(view);
    }
}
