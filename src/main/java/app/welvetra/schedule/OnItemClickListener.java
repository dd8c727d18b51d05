package app.welvetra.schedule;

import android.view.View;

/**
 * A tap on a row of the "book for" member list: the row's view and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
