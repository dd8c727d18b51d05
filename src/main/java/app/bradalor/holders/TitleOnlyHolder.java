/*
 * Wraps a row view with a title field that the constructor never assigns, so the code using this
 * holder must set title itself.
 */
package app.bradalor.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TitleOnlyHolder extends ViewHolder{

    public TextView title;

    public TitleOnlyHolder(View itemView) {
        super(itemView);

    }
}
