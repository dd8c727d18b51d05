/*
 * Runs one of two UI actions on an in-app purchase web view controller, chosen by a task id. Id 0
 * shows the progress indicator; any other id hides it and opens the error dialog with a null
 * argument.
 */
package app.actions;

import com.albelix.IAP.IapWebviewController;

public final class IapControllerRunnable implements Runnable {
    public final int taskId;
    public final IapWebviewController controller;

    public IapControllerRunnable(IapWebviewController iapWebviewController, int i) {
        this.taskId = i;
        this.controller = iapWebviewController;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // A NullPointerException raised while showing progress is caught, so this task
                // then ends with no effect.
                try {
                    this.controller.setProgressVisible(Boolean.TRUE);
                    return;
                } catch (NullPointerException unused) {
                    return;
                }
            default:
                IapWebviewController iapWebviewController = this.controller;
                iapWebviewController.setProgressVisible(Boolean.FALSE);
                iapWebviewController.showErrorDialog(null);
                return;
        }
    }
}
