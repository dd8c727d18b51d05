/*
 * Caches the child views of one club row. ClubListAdapter.onCreateViewHolder assigns every field
 * right after construction, so binding never repeats the view lookups.
 */
package app.clubs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ClubListViewHolder extends ViewHolder {
  public TextView title;
  public TextView description;
  public ImageView tickIcon;
  public LinearLayout container;
  public ImageButton trashButton;

  public ClubListViewHolder(View itemView) {
    super(itemView);
  }
}
