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

    public final void bind(AccountSnapshot snapshot) {
        // Without an account the three text views keep whatever text they had from an earlier
        // bind.
        if (snapshot.account != null) {
            headingView.setText(snapshot.account.header);
            titleView.setText(snapshot.account.primary);
            subtitleView.setText(snapshot.account.secondary);
        }

        // Only snapshot type 4 (the staff account) exposes the remove chip; every other type hides it.
        if (snapshot.type == 4) {
            removeChip.setVisibility(View.VISIBLE);
        } else {
            removeChip.setVisibility(View.GONE);
        }

        // A fresh dispatcher is set on every bind so a recycled holder never reports a click for
        // its previous item.
        removeChip.setOnClickListener(new ClickDispatcher(this, 20));
    }


}
