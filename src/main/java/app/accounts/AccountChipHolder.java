/*
 * Holds the views of one linked-account row and fills them from an AccountSnapshot. The three text
 * views take the snapshot's account texts, and the remove chip is shown only for snapshot type 4.
 * The fragment passed in is kept in a public field next to the views.
 */
package app.accounts;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.albelix.lambethcouncil.R;

import app.actions.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class AccountChipHolder extends ViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView headingView;
    public final Chip removeChip;
    public final LinkedAccountsFragment listener;

    public AccountChipHolder(View view, LinkedAccountsFragment listener) {
        super(view);
        titleView = view.findViewById(R.id.title);
        subtitleView = view.findViewById(R.id.sub_title);
        headingView = view.findViewById(R.id.heading);
        removeChip = view.findViewById(R.id.remove_account);
        this.listener = listener;
    }

    public final void bind(AccountSnapshot snapshot) {
        // With a null account, the text views keep the text of whatever row this holder last
        // showed, because RecyclerView reuses holders.
        if (snapshot.account != null) {
            headingView.setText(snapshot.account.header);
            titleView.setText(snapshot.account.primary);
            subtitleView.setText(snapshot.account.secondary);
        }

        // Visibility is set both ways on every bind, because a recycled holder may still carry the
        // previous row's state.
        if (snapshot.type == 4) {
            removeChip.setVisibility(View.VISIBLE);
        } else {
            removeChip.setVisibility(View.GONE);
        }

        // Each bind replaces the chip's previous listener with a new one that gets this holder and
        // code 22.
        removeChip.setOnClickListener(new ClickDispatcher(this, 22));
    }
}
