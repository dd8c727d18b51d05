/*
 * A bare RecyclerView holder; the constructor sets neither the fragment nor the chip, so both stay
 * null until assigned from outside.
 */
package app.accounts;

import android.view.View;

import com.google.android.material.chip.Chip;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ChipActionHolder extends ViewHolder {
    public LinkedAccountsFragment listener;
    public Chip chip;
    public ChipActionHolder(View view) {
        super(view);
    }
}
