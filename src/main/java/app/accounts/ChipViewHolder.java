/*
 * A bare RecyclerView holder whose host and chip fields are left null by the constructor until
 * assigned from outside.
 */
package app.accounts;

import android.view.View;

import com.google.android.material.chip.Chip;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ChipViewHolder extends ViewHolder {
    public AccountsFragment host;
    public Chip chip;
    public ChipViewHolder(View view) {
        super(view);
    }


}
