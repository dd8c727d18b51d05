/*
 * Looks up the title, subtitle, initials and image views of a row once, when the holder is
 * created, and keeps them in final fields so binding code can set them without further lookups; it
 * binds nothing itself.
 */
package app.accounts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AvatarViewHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView initialsView;

    public final ImageView imageView;

    public AvatarViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.sub_title);
        initialsView = view.findViewById(R.id.initial);
        imageView =  view.findViewById(R.id.image_view);
    }


}
