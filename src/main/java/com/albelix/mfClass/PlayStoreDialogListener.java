/*
 * Dialog button handling for the schedule detail screen: type 0 opens the video content's Play
 * Store URL, and any other type tells the activity the dialog was dismissed.
 */
package com.albelix.mfClass;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.albelix.myfitapplib.App;

public final class PlayStoreDialogListener implements DialogInterface.OnClickListener
{
    public final int type;
    public final MFActivityScheduleDetail activity;

    public PlayStoreDialogListener(MFActivityScheduleDetail activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which) {
        switch(type) {
            case 0:

                MFActivityScheduleDetail a = this.activity;
                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(a.scheduleItem.videoContent.getPlayStoreURL()));
                // Needed because the intent is started from the application object, not an
                // activity, and Android requires a new task in that case.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.instance.startActivity(intent);
                break;
            default:

                this.activity.onDialogDismissed();
        }

    }
}
