package app.accounts;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.albelix.lambethcouncil.R;

import app.actions.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Row holder for one account in AccountsFragment, with a remove chip shown only for removable
 * states.
 */
public final class AccountItemHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView headingView;
    public final Chip removeChip;
    public final AccountsFragment fragment;

    public AccountItemHolder(View view, AccountsFragment fragment) {
        super(view);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.sub_title);
        headingView = view.findViewById(R.id.heading);
        removeChip = view.findViewById(R.id.remove_account);
        this.fragment = fragment;
    }

    public final void bind(RequestState state) {
        // With no error block the three text views keep whatever text they had from an earlier
        // bind.
        if (state.error != null) {
            headingView.setText(state.error.header);
            titleView.setText(state.error.primary);
            subtitleView.setText(state.error.secondary);
        }

        // Only state code 4 exposes the remove chip; every other code hides it.
        if (state.code == 4) {
            removeChip.setVisibility(View.VISIBLE);
        } else {
            removeChip.setVisibility(View.GONE);
        }

        // A fresh dispatcher is set on every bind so a recycled holder never reports a click for
        // its previous item.
        removeChip.setOnClickListener(new ClickDispatcher(this, 20));
    }


}
