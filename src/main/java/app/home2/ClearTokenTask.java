/*
 * Runnable that sets authToken, reached through its HomeRequestCallback's owner, back to an empty
 * string; both branches of the mode switch do the same thing.
 */
package app.home2;

public final class ClearTokenTask implements Runnable {

    public final int mode;
    public final HomeRequestCallback owner;

    public ClearTokenTask(HomeRequestCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.owner.authToken = "";
                break;
            default:
                this.owner.owner.authToken = "";
                break;
        }
    }
}
