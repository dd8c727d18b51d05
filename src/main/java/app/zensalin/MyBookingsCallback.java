/*
 * Connects the bookings screen's refresh and flash message events to the activity. A swipe reloads
 * bookings with false. Showing a flash message opens the login screen and then hides the message.
 */
package app.zensalin;

import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class MyBookingsCallback
        implements OnRefreshListener, FlashMessageListener
{

    public MyBookingsCallback(BLMyBookingsViewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void show(FlashMessage message)
    {
        BLMyBookingsViewActivity activity = this.activity;
        try
        {
            // Any failure opening the login screen is swallowed, so the message is hidden in every
            // case.
            activity.openLogin();
        }
        catch (Exception e)
        {
        }
        activity.flashMessage.hide(true);
    }

    @Override
    public void onRefresh()
    {
        this.activity.loadBookings(false);
    }

    public final BLMyBookingsViewActivity activity;
}
