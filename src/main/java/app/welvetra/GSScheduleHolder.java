package app.welvetra;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * A day cell of the GS schedule's day strip: one text with the day and date.
 */
public final class GSScheduleHolder extends ViewHolder {
    public TextView textView;

    public GSScheduleHolder(View view) {
        super(view);
    }
}
