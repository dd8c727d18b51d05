package app.welvetra.schedule;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.welveTra.GSActivityScheduleDetails;

/**
 * The retry of the GS details' error message (kind 2): the message goes and the screen is built
 * again, which fetches what it is missing.
 */
public final class ScheduleRequestHandler implements FlashMessageListener {
    public final GSActivityScheduleDetails details;
    public final int kind;

    public ScheduleRequestHandler(GSActivityScheduleDetails details, int kind) {
        this.details = details;
        this.kind = kind;
    }

    @Override
    public void show(FlashMessage message) {
        details.flashMessage.hide(true);
        details.refreshView();
    }
}
