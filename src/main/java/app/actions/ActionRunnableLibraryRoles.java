// First-commit code that R8 merged into ActionRunnable (app/actions/ActionRunnable.java) and that
// the rebuilt ActionRunnable no longer carries: bodies that compile only against the private code
// of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// ActionRunnable keeps the app's roles.
package app.actions;

// ---- ActionRunnable.java, first commit lines 16-16
import app.sso.BaseThemedActivity;
// ---- ActionRunnable.java, first commit lines 19-19
import android.text.TextUtils;
// ---- ActionRunnable.java, first commit lines 22-22
import androidx.fragment.app.u0_2;
// ---- ActionRunnable.java, first commit lines 206-222
                    legendSlotsFragment.loadSlots(legendCartItem.itemId);
                }
                return;
            case 9:
                // Swallows only two exceptions, matched by their exact message text. The first is
                // the one thrown after onSaveInstanceState, the second is the one from a null host
                // handler. Any other message is rethrown.
                try {
                    androidx.activity.m_2.f((androidx.activity.m_2) this.target);
                } catch (IllegalStateException e) {
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                } catch (NullPointerException e2) {
                    if (!TextUtils.equals(e2.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw e2;
                    }
// ---- ActionRunnable.java, first commit lines 226-242
                ((Callback) this.target).invoke();
                return;
            case 11:
                androidx.fragment.app.q_2 dialogFragment = (androidx.fragment.app.q_2) this.target;
                dialogFragment.o0.onDismiss(dialogFragment.w0);
                return;
            case 12:
                androidx.fragment.app.z_2 fragment = (androidx.fragment.app.z_2) this.target;
                // Only the null check on W has any effect here. The getClass() call simply
                // dereferences c().
                if (fragment.W != null) {
                    fragment.c().getClass();
                    return;
                }
                return;
            case 13:
                ((u0_2) this.target).A(true);
// ---- ActionRunnable.java, first commit lines 246-249
                return;
            case 15:
                com.bumptech.glide.m_2 requestManager = (com.bumptech.glide.m_2) this.target;
                requestManager.e.e(requestManager);
