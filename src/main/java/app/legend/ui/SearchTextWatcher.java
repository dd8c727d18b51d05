package app.legend.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.albelix.legend.modal.PaymentCardItem;
import com.albelix.welveTra.GSActivityScheduleDetails;

/**
 * Watches a typed field: kind 0 is a Legend card's CVV (kept on the card the field is bound to),
 * kind 2 the loyalty points a GS booking spends (the price rows follow at once).
 */
public class SearchTextWatcher implements TextWatcher {
    public final Object owner;
    public final int kind;

    public SearchTextWatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: {
                Object card = ((PaymentHolder) owner).cvvCode.getTag();
                if (card instanceof PaymentCardItem) {
                    ((PaymentCardItem) card).cvv = s.toString();
                }
                return;
            }
            case 2: {
                GSActivityScheduleDetails details = (GSActivityScheduleDetails) owner;
                if (details.scheduleItem == null) {
                    return;
                }
                int points = 0;
                try {
                    points = Integer.parseInt(s.toString().trim());
                } catch (NumberFormatException e) {
                    // an empty or partial entry spends nothing
                }
                details.scheduleItem.setSelectedLoyalty(points);
                details.updatePriceInfo();
                return;
            }
            default:
        }
    }
}
