/*
 * Holder that shows a CellItem's icon and label, with the icon tinted in the app theme colour.
 */
package app.locations.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;

public final class ImageTitleViewHolder extends CellViewHolder implements View.OnClickListener {
    public final TextView title;
    public final ImageView image;

    public ImageTitleViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.title);
        image = itemView.findViewById(R.id.image);
        // The tint is set once here; setImageResource in bindItem keeps an ImageView's colour
        // filter, so recycled rows stay tinted.
        image.setColorFilter(AppCapabilities.getInstance().getThemeColor());
    }

    @Override
    public void bindItem(CellItem item) {
        this.item = item;
        try {
            image.setImageResource(item.iconRes);
            title.setText(item.label);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onClick(View view) {

    }
}
