package fonts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;

import com.albelix.mfClass.MFAnimationHolder;
import com.albelix.mfClass.MFCartHolder;
import com.albelix.myfitapplib.App;
import com.albelix.views.AlertDialogBuilder;
import com.albelix.views.DialogButtonListener;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import payment.PaymentFlowResponse;

/**
 * Two roles. getInstance() is the app's typeface source (body and title fonts). Made with
 * (activity, recorder, buttons, action, kind) it is the callback of an MF schedule or cart button
 * request: kind 8 (schedule detail) hands the answer to MFAnimationHolder 3 / 4, kind 9 (cart)
 * to MFCartHolder / MFAnimationHolder 12; kinds 7 and 10 are the "Purchase" button of the payment
 * confirmation, which opens the payment page.
 */
public final class FontProvider implements ApiCallback, DialogButtonListener {
    private static FontProvider instance;

    public final Object activity;
    public final Object recorder;
    public final Object buttons;
    public final Object action;
    public final int kind;

    public FontProvider(Object activity, Object recorder, Object buttons, Object action, int kind) {
        this.activity = activity;
        this.recorder = recorder;
        this.buttons = buttons;
        this.action = action;
        this.kind = kind;
    }

    public FontProvider(int kind) {
        this(null, null, null, null, kind);
    }

    public static synchronized FontProvider getInstance() {
        if (instance == null) {
            instance = new FontProvider(0);
        }
        return instance;
    }

    public Typeface bodyTypeface() {
        return App.instance.loadTypeface("Roboto-Regular");
    }

    public Typeface titleTypeface() {
        return App.instance.loadTypeface("Roboto-Bold");
    }

    public Typeface getTypeface() {
        return bodyTypeface();
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        Activity host = (Activity) activity;
        if (kind == 9) {
            host.runOnUiThread(new MFCartHolder(this, (PaymentFlowResponse) response, request));
        } else {
            host.runOnUiThread(new MFAnimationHolder(this, request, response, 3));
        }
    }

    @Override
    public void onError(MfaApiRequest request, ApiException ex) {
        Activity host = (Activity) activity;
        host.runOnUiThread(new MFAnimationHolder(this, request, ex, kind == 9 ? 12 : 4));
    }

    /** "Purchase": closes the confirmation and opens the payment page (request code 44). */
    @Override
    public void onButtonClick() {
        Intent paymentIntent;
        AlertDialogBuilder dialog;
        if (kind == 10) {
            dialog = (AlertDialogBuilder) buttons;
            paymentIntent = (Intent) action;
        } else {
            paymentIntent = (Intent) buttons;
            dialog = (AlertDialogBuilder) action;
        }
        dialog.dismiss();
        ((Activity) activity).startActivityForResult(paymentIntent, 44);
    }
}
