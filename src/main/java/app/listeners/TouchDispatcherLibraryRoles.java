// First-commit code that R8 merged into TouchDispatcher (app/listeners/TouchDispatcher.java) and
// that the rebuilt TouchDispatcher no longer carries: bodies that compile only against the private
// code of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// TouchDispatcher keeps the app's roles.
package app.listeners;

// ---- TouchDispatcher.java, first commit lines 4-4
import android.os.Handler;
// ---- TouchDispatcher.java, first commit lines 7-7
import android.widget.PopupWindow;
// ---- TouchDispatcher.java, first commit lines 53-71
            case 6: {
                final ListPopup listPopup = (ListPopup) this.target;
                final ResizePopupTask resizeTask = listPopup.resizeTask;
                final Handler handler = listPopup.handler;
                final PopupWindow popupWindow = listPopup.popupWindow;
                final int action = motionEvent.getAction();
                final int x = (int) motionEvent.getX();
                final int y = (int) motionEvent.getY();
                // The delayed resize is scheduled only for a press inside the bounds of a popup
                // that is showing, with x and y in the range 0 to width or height, exclusive.
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    handler.postDelayed((Runnable)resizeTask, 250L);
                } else if (action == 1) {
                    // Lifting within 250 ms cancels the pending resize, so only a long press
                    // triggers it.
                    handler.removeCallbacks((Runnable)resizeTask);
                }
                return false;
            }
