/*
 * Row holder with title, subtitle and container views. The constructor leaves all three unset, so
 * the code that creates it must assign them.
 */
package app.bradalor.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TitleContainerHolder extends ViewHolder {

    public TextView title;
    public TextView subTitle;
    public LinearLayout container;

    public TitleContainerHolder(View inflate) {
        super(inflate);
    }
}
