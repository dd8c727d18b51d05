/*
 * One-shot task holding a recorder; the upload's outcome and errors are not reported back to the
 * caller.
 */
package com.albelix.utils;

import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;

/**
 * Calls the recorder's submitAllRecords off the main thread.
 */
public final class KinesisSubmitTask extends AsyncTask<Void, Void, Void> {
    public final KinesisRecorder recorder;

    public KinesisSubmitTask(KinesisRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final Void doInBackground(Void... voids) {

        try {
            // Client errors and a null recorder are caught and ignored, so the task still returns
            // null.
            recorder.submitAllRecords();
        }
        catch (AmazonClientException | NullPointerException exc) {

        }

        return null;
    }
}
