/*
 * Finds the title, subtitle, initials and image views once at construction and keeps them in final
 * fields; it uses the same view ids as AvatarViewHolder and binds nothing itself.
 */
package app.accounts;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 *
 * View holder for profile
 *
 */
public final class ProfileViewHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView initialsView;

    public final ImageView imageView;

    public ProfileViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.sub_title);
        // A layout that lacks any of these ids leaves that field null, since findViewById returns
        // null for ids it does not find.
        initialsView = view.findViewById(R.id.initial);
        imageView =  view.findViewById(R.id.image_view);
    }


}
