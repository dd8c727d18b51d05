// First-commit code that R8 merged into DrawerToggleListener
// (app/listeners/DrawerToggleListener.java) and that the rebuilt DrawerToggleListener no longer
// carries: bodies that compile only against the private code of the libraries they came from (the
// libraries, served by the build, provide these roles themselves) and cases that no app code
// constructs. Kept here unchanged, in first-commit order, with the line numbers they had; this file
// stays out of the build (build/excluded/merged-dispatchers.txt) and DrawerToggleListener keeps the app's
// roles.
package app.listeners;

// ---- DrawerToggleListener.java, first commit lines 9-15
import app.accounts.DisplayBlock;
import app.sso.ActivityHolder;
import app.compat.CompatActivity;
import app.compat.CompatDelegate;
import app.compat.ToggleDelegateProvider;
import app.drawer.DrawerCallback;
import app.graphics.ArrowDrawable;
// ---- DrawerToggleListener.java, first commit lines 33-36
    public final ActivityHolder actionBarHelper;
    public final int openDescRes;
    public final int closedDescRes;
    public final ArrowDrawable arrowDrawable;
// ---- DrawerToggleListener.java, first commit lines 41-113
        // Hosts that provide a toggle delegate get holder kind 23, which wraps the delegate. Plain
        // activities get kind 22, which wraps the activity.
        if (activity instanceof ToggleDelegateProvider) {
            CompatDelegate delegate = (CompatDelegate) ((CompatActivity) (ToggleDelegateProvider) activity).getToggleDelegate();
            this.actionBarHelper = new ActivityHolder(delegate, 23);
        } else {
            this.actionBarHelper = new ActivityHolder(activity, 22);
        }
        // The open and closed descriptions use the same string resource, so the accessibility text
        // does not change between states.
        this.openDescRes = R.string.preferences_test_title;
        this.closedDescRes = R.string.preferences_test_title;
        this.arrowDrawable = new ArrowDrawable(this.actionBarHelper.getContext());
        ActivityHolder holder = this.actionBarHelper;
        switch (holder.kind) {
            case 22:
                // The home-as-up drawable is read and then discarded. Only the recycle of the
                // attribute array is kept.
                TypedArray obtainStyledAttributes = holder.getContext()
                        .obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator},
                        android.R.attr.actionBarStyle, 0);
                obtainStyledAttributes.getDrawable(0);
                obtainStyledAttributes.recycle();
                break;
            default:
                DisplayBlock displayBlock = DisplayBlock.obtain(((CompatDelegate) holder.target).getThemedContext(), null, new int[]{R.attr.homeAsUpIndicator});
                displayBlock.getDrawable(0);
                displayBlock.recycle();
                break;
        }
    }

    /**
     * Progress 1 mirrors the arrow vertically and progress 0 removes the mirroring. Values in
     * between keep the current mirror state, so the arrow direction follows whichever end was last
     * reached. The drawable is redrawn only when something changes.
     */
    public final void applyArrowProgress(float f) {
        ArrowDrawable drawable = this.arrowDrawable;
        if (f == 1.0f) {
            if (!drawable.verticalMirror) {
                drawable.verticalMirror = true;
                drawable.invalidateSelf();
            }
        } else if (f == 0.0f && drawable.verticalMirror) {
            drawable.verticalMirror = false;
            drawable.invalidateSelf();
        }
        if (drawable.progress != f) {
            drawable.progress = f;
            drawable.invalidateSelf();
        }
    }

    @Override
    public final void onDrawerSlide(float f) {
        // Slide offsets are clamped to the range 0 to 1. For example, 1.2 becomes 1 and -0.1
        // becomes 0.
        applyArrowProgress(Math.min(1.0f, Math.max(0.0f, f)));
    }

    @Override
    public final void onDrawerOpened(View view) {
        applyArrowProgress(1.0f);
        // Once the drawer is open, the toggle's description changes to the action that would close
        // it.
        this.actionBarHelper.setDescription(this.closedDescRes);
    }

    @Override
    public final void onDrawerClosed(View view) {
        applyArrowProgress(0.0f);
        this.actionBarHelper.setDescription(this.openDescRes);
