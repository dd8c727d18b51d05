/*
 * Confirmation dialog that takes a reward redemption through four RedeemState screens: ToRedeem,
 * Loading, Success and Fail. The caller must set activity and state before the dialog is created,
 * because onCreate renders the current state and the Success screen reads activity.model. The
 * slide button reports to a CallbackAdapter bound to this dialog, and setSuccess later switches
 * the dialog to the result screen. On Success the OK button finishes the owning
 * RewardDetailActivity with a result; in every other state it only dismisses the dialog.
 */
package com.albelix.rewards;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.albelix.info.CallbackAdapter;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

public final class RedeemDialog extends Dialog implements View.OnClickListener {
    public RewardDetailActivity activity;
    public Button okButton, cancelButton;
    public CardView actionArea;
    public TextView titleView, contentView, noteView;
    /**
     * Current screen; showState and setSuccess write it, and onClick reads it to decide what the
     * OK button does.
     */
    public RedeemState state;
    /**
     * Shown only on the Fail screen, and they must be set before setSuccess(false), because
     * showState copies them into the views at that moment.
     */
    public String failTitle, failMessage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.redeem_dialog);
        okButton = findViewById(R.id.btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        actionArea = findViewById(R.id.redeemActionArea);
        titleView = findViewById(R.id.txt_title);
        contentView = findViewById(R.id.txt_content);
        noteView = findViewById(R.id.txt_note);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        SlideButton slideBtn = (SlideButton) findViewById(R.id.unlockButton);

        slideBtn.setSlideButtonListener(new CallbackAdapter(this, 10));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // state must be non-null here, because a switch on a null enum value throws
        // NullPointerException.
        showState(state);
    }

    /**
     * Every case sets the visibility of all six views, so a change of state never leaves a view
     * from the previous screen showing.
     */
    public final void showState(RedeemState state) {
        this.state = state;
        switch (state) {
            case ToRedeem:
                okButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                actionArea.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                noteView.setVisibility(View.VISIBLE);
                titleView.setText(App.instance.getString(R.string.mf_redeem_confirmation_title));
                contentView.setText(App.instance.getString(R.string.mf_redeem_confirmation_message));
                break;
            case Loading:
                okButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                actionArea.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                noteView.setVisibility(View.VISIBLE);
                // The Loading screen hides every button and the slider, so the user cannot act
                // while the redemption is in flight.
                titleView.setText("Please wait");
                noteView.setText("Redeeming...");

                break;
            case Success:
                okButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                actionArea.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                noteView.setVisibility(View.VISIBLE);
                titleView.setText(App.instance.getString(R.string.mf_redeem_success_title));
                // String.format fills the success message with the reward name taken from the
                // activity's RewardDetailModel, so model must be non-null before Success is shown.
                noteView.setText(String.format(App.instance.getApplicationContext().getString(R.string.mf_redeem_success_message),activity.model.getName()));
                break;
            case Fail:
                okButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                actionArea.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                noteView.setVisibility(View.VISIBLE);
                titleView.setText(failTitle);
                noteView.setText(failMessage);
                break;

        }
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException instead of choosing
     * either state.
     */
    public final void setSuccess(Boolean success) {
        if (success) {
            state = RedeemState.Success;
        } else {
            state = RedeemState.Fail;
        }
        showState(state);
    }

    @Override
    public final void onClick(View v) {
        RewardDetailActivity activity = this.activity;
        switch (v.getId()) {
            case R.id.btn_ok:
                if (state == RedeemState.Success) {
                    // result 3 makes the rewards screen select the history tab
                    Intent data = new Intent();
                    data.putExtra("REWARD_PARCEL_RESULT_KEY", 3);
                    // 151 is the result code that RewardsActivity.onActivityResult checks before
                    // it reads REWARD_PARCEL_RESULT_KEY.
                    activity.setResult(151, data);
                    activity.finish();
                } else {
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
            default:
                break;
        }
        // Every click reaches this dismiss, including clicks that were already handled above.
        dismiss();
    }


    /**
     * Only the context is set here; activity and state are filled in by the caller afterwards.
     */
    public RedeemDialog(@NonNull Context context) {
        super(context);
    }
}
