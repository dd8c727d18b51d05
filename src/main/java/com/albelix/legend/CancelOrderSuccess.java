package com.albelix.legend;

import android.app.AlertDialog;
import android.content.Intent;

import app.actions.DialogActionListener;
import app.api.ApiRequest;
import app.listeners.ScheduleDetailsResultCallback;

import com.albelix.lambethcouncil.R;

/**
 * The member's booking is cancelled: they are told so, and OK closes the details.
 */
public final class CancelOrderSuccess implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final ApiRequest request;
    public final LegendActivityScheduleDetails activity;
    /**
     * Holds the details screen for the dialog's OK, which closes it.
     */
    public final CancelOrderSuccess activityHolder = this;

    public CancelOrderSuccess(ScheduleDetailsResultCallback callback, ApiRequest request) {
        this.callback = callback;
        this.request = request;
        this.activity = callback.details;
    }

    @Override
    public void run() {
        activity.hideProgress();
        activity.setResult(24, new Intent());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.legend_booking_cancelled_title)
                .setMessage(R.string.legend_booking_cancelled_message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogActionListener(this, 1))
                .show();
    }
}
