/*
 * Handles a payment-flow response on the cart screen. It pulls the schedule buttons, event
 * recorder, activity and action from the holder, and hides progress. With a payment template it
 * starts the payment web view, directly or after a confirm dialog, and returns early. Otherwise it
 * runs the button's client success action, marks the holder's action completed, and logs
 * "<eventName>Success". A null response goes straight to that final step.
 */
package com.albelix.mfClass;

import android.content.Intent;
import android.os.Handler;

import app.actions.ActionRunnable;
import app.auth2.MfaApiRequest;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.EventScheduleAction;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.views.AlertDialogBuilder;

import fonts.FontProvider;
import payment.PaymentFlowResponse;
import org.parceler.Parcels;

public final class MFCartHolder implements Runnable
{
    /**
     * Carrier object: its buttons, recorder, activity and action fields are cast to their real
     * types in run.
     */
    public final FontProvider holder;
    public final PaymentFlowResponse result;
    public final MfaApiRequest request;

    public MFCartHolder(FontProvider holder, PaymentFlowResponse result, MfaApiRequest request)
    {
        this.holder = holder;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run()
    {
        MFEventScheduleButtons scheduleButton;
        AnalyticsEventRecorder aer;
        MFCartListActivity a;
        PaymentFlowResponse response;

        scheduleButton = (MFEventScheduleButtons) holder.buttons;
        aer = (AnalyticsEventRecorder) holder.recorder;
        a = (MFCartListActivity) holder.activity;
        a.hideProgress();
        response = result;
        if (response != null)
        {

            // The payment path returns before the final block, so on this path the holder's action
            // is not marked completed and no success event is sent.
            if (response.paymentTemplate != null)
            {
                aer.putResponseParams(request, true);
                // The trigger event is logged before the web view opens, whether or not a confirm
                // dialog follows.
                a.sendRequestEvent(aer, request, String.valueOf(AnalyticsEventType.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue()));
                MFPaymentTemplate mFPaymentTemplate;
                Intent intent = new Intent(a, SSOActivityWebView.class);
                if ((mFPaymentTemplate = response.paymentTemplate) == null)
                    return;

                intent.putExtra("paymentTemplate", Parcels.wrap(mFPaymentTemplate));
                intent.putExtra("isFromPayment", true);
                // Same argument key that MFBaseFragment.getModule reads, holding the template's
                // web module.
                intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule.class, response.paymentTemplate.getWebModule()));

                MFPaymentTemplate webmodule = response.paymentTemplate;
                // Without a proceed button the payment screen opens at once with request code 44;
                // with one, the user must confirm first.
                if (webmodule.getProceedButton() == null)
                {
                    a.startActivityForResult(intent, 44);
                    return;
                }
                final AlertDialogBuilder bob = new AlertDialogBuilder(a);
                bob.setTitleText(response.title);
                bob.setMessageText(response.message);
                bob.setIconRes(R.drawable.ic_check_circle_green_18dp);
                bob.setTintColorRes(R.color.android_book_yes_color);
                // Purchase hands the dialog, response and prepared intent to FontProvider mode 10;
                // Cancel only dismisses the dialog.
                bob.addButton("Purchase", R.color.android_book_yes_color, new FontProvider(a, response, bob, intent,10));
                bob.addButton("Cancel", R.color.android_book_yes_color, new DialogDismissListener(bob, 1));
                bob.show();

                return;

            }
            // The next action is marked completed before the success action is chosen, so
            // handleNextAction sees it as done.
            scheduleButton.getNextAction().completed = true;
            MFEventScheduleButtons.SuccessActionType sUCCESS_TYPE =  scheduleButton.getClientSuccessAction();
            // Every branch requires the activity not to be finishing; a finishing activity falls
            // through to the plain handleNextAction branch.
            if ( !a.isFinishing() && sUCCESS_TYPE.equals( MFEventScheduleButtons.SuccessAction.ShowOkButton))
            {
                final AlertDialogBuilder bob = new AlertDialogBuilder(a);
                bob.setTitleText(response.title);
                bob.setMessageText(response.message);
                bob.setIconRes(R.drawable.ic_check_circle_green_18dp);
                bob.setTintColorRes(R.color.yellow);

                bob.addButton("Ok", R.color.android_book_yes_color, new OneShotHandler(5, this, bob));
                bob.show();

            } else if (!a.isFinishing() && sUCCESS_TYPE.equals( MFEventScheduleButtons.SuccessAction.ShowToast))
            {
                a.showToast(response.message);
                a.handleNextAction();
            }
            else if (!a.isFinishing() && sUCCESS_TYPE.equals( MFEventScheduleButtons.SuccessAction.ShowSuccessAnimation))
            {
                a.showSuccessAnimation();
                // The follow-up runs 2000 ms after the animation starts, on the handler of the
                // current thread.
                new Handler().postDelayed(new ActionRunnable(this, 22), 2000);
            }
            else
            {
                a.handleNextAction();
            }
        }
        ((EventScheduleAction) holder.action).completed = true;
        String index = a.eventName;
        // Event name built from the activity's eventName, e.g. "Book" becomes "BookSuccess".
        String key = index + "Success";
        aer.putResponseParams(request, true);
        a.sendRequestEvent(aer, request, key);

    }


}
