/*
 * Holds the child views of a club row with a divider. The constructor only passes the row view to
 * the base class, so the owner must assign every field after construction.
 */
package app.clubs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ClubListDividerViewHolder extends ViewHolder {
  public TextView title;
  public TextView description;
  public ImageView tickIcon;
  public LinearLayout container;
  public ImageButton trashButton;
  public View divider;

  public ClubListDividerViewHolder(View itemView) {
    super(itemView);
  }
}
