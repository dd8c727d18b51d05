/*
 * Base screen for picking a time slot: a chosen slot is sent back to the calling screen, and login
 * is handled through activity results. The options menu shows a login item only while no user is
 * signed in; tapping it ends the screen with result 7 so that the caller can handle login. When
 * login request 111 returns 4, the screen is rebuilt; any other result shows a flash message
 * offering login.
 */
package app.booking2;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.app.Activity;

import app.dispatch2.AgreementsCallback;

import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.entity.SlotItem;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.FlashMessage;

import app.welvetra.schedule.HostActivity;

public abstract class BookingSlotActivity extends HostActivity {
    public GSScheduleItem scheduleItem ;
    /** The bookable item whose slots are picked (the launch's "SlotItem.PARCEL_KEY"). */
    public SlotItem slotItem;

    /** The member chose the slot: it goes back to the details screen (result -1, "GS_SLOT_PARCEL_KEY"). */
    public void selectSlot(GSSlot slot) {
        setResult(Activity.RESULT_OK, new Intent().putExtra("GS_SLOT_PARCEL_KEY", org.parceler.Parcels.wrap(slot)));
        finish();
    }

    /** The member has just logged in (login result 4): the screen is built again for them. */
    public void reloadAfterLogin() {
        recreate();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 is handled here; other results reach only the superclass.
        switch(requestCode){
            case 111:
                if(resultCode == 4){
                    reloadAfterLogin();
                }else{
                    // The message is added to the view with id wrapper, which the layout must
                    // contain; its button goes to AgreementsCallback kind 12.
                    FlashMessage flashMessage = new FlashMessage(this, null) ;
                    flashMessage.setTitleText(getString(R.string.gs_activity_booking_list_not_logged_in_error_description));
                    flashMessage.setButtonText(getString(R.string.gs_activity_login_title));
                    flashMessage.setOnButtonClickListener(new AgreementsCallback(this,12));
                    ((ViewGroup)findViewById(R.id.wrapper)).addView(flashMessage);
                    flashMessage.show();
                }
                break;
        }
    }



    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = this.getMenuInflater();
        if(!hasUser()) {
            inflater.inflate(R.menu.slot_picker, menu);
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {



        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return super.onOptionsItemSelected(item);
            case R.id.login :
                // Result 7 tells the caller that the member asked to log in; this screen does not
                // start login itself.
                setResult(7);
                finish();
                return true ;

            default:
                return  super.onOptionsItemSelected(item);


        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt each time it is prepared, so the login item disappears
        // once a user is signed in and is never added twice.
        menu.clear();
        MenuInflater inflater = this.getMenuInflater();
        if(!hasUser()) {
            inflater.inflate(R.menu.slot_picker, menu);
        }
        return super.onPrepareOptionsMenu(menu);

    }
}
