/*
 * Handles clicks on a cart row, choosing its behaviour by the mode fixed at construction. Mode 0
 * opens the schedule detail screen for the row's entry. Any other mode hands the entry's buttons
 * to the hosting cart activity.
 */
package app.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.legend.ui.MultiTypeAdapter;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.CartEntry;

public final class CartItemClickListener implements View.OnClickListener {
    public final int mode;
    public final MultiTypeAdapter owner;
    public final CartEntry cartItem;

    public CartItemClickListener(MultiTypeAdapter owner, CartEntry cartItem, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.cartItem = cartItem;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // The adapter's host must be the cart list activity, or this cast throws before
                // the null check is reached.
                Context context = ((MFCartListActivity) owner.host);

                if (context != null) {
                    // The detail screen opens only when the schedule's showDetail flag is true; it
                    // is told the cart list launched it and which article to show.
                    if ((Boolean) cartItem.schedule.showDetail) {
                        Intent intent = new Intent(context, MFActivityScheduleDetail.class);
                        intent.putExtra("from", MFActivityScheduleDetail.LaunchSource.MF_CART_LIST);
                        intent.putExtra("detail_view_article_id", (String) cartItem.schedule.articleId);
                        context.startActivity(intent);
                    }
                }
                break;
            }
            default:
                MFCartListActivity context = ((MFCartListActivity) owner.host);

                if (context != null) {
                    // The entry's buttons are stored on the activity first, then the same list is
                    // passed to handleScheduleButtons.
                    context.handleScheduleButtons(context.scheduleButtons = cartItem.buttons);
                }
        }
    }
}
