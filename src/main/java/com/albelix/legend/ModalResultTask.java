package com.albelix.legend;

import android.widget.Toast;

import com.albelix.legend.modal.ModalResult;
import com.albelix.myfitapplib.App;

/**
 * Shows the message of a Legend dialog request's answer.
 */
public final class ModalResultTask implements Runnable {
    public final Object owner;
    public final ModalResult result;
    public final Object request;

    public ModalResultTask(Object owner, ModalResult result, Object request) {
        this.owner = owner;
        this.result = result;
        this.request = request;
    }

    @Override
    public void run() {
        if (result != null && result.message != null) {
            Toast.makeText(App.instance, result.message, Toast.LENGTH_SHORT).show();
        }
    }
}
