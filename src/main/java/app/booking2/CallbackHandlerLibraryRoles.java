// Library code that R8 merged into CallbackHandler (app/booking2/CallbackHandler.java) in the first
// commit (Glide, emoji, menu, window insets callbacks and Firebase datatransport's Dagger factory
// over app.binding.ScreenProvider), kept here as the lead asked, out of the build
// (build/excluded/bookings-appointments.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (CallbackHandler.java); this file stays out of the build.
package app.booking2;

// ---- first commit, from line 6 ----
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

// ---- first commit, from line 11 ----
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

// ---- first commit, from line 17 ----
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.w0_2;
import androidx.recyclerview.widget.RecyclerView;

// ---- first commit, from line 22 ----
import com.bumptech.glide.load.data.k;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

// ---- first commit, from line 66 ----
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;

// ---- first commit, from line 74 ----
import layout.ChildBoundsCallback;
import layout.ChildLayoutManager;
import layout.ChildLayoutParams;

// ---- first commit, from line 78 ----
import loaders.AssetFetcherFactory;
import loaders.CompositeLoader;
import loaders.DataLoader;
import loaders.LoaderFactory;
import loaders.LoaderRegistry;
import loaders.UriDataLoader;
import loaders.UriFetcherFactory;

// ---- first commit, from line 86 ----
import menu.MenuCallback;
import menu.MenuModel;
import menu.SubMenuModel;

// ---- first commit, from line 144 ----

    @Override
    public View getChildAt(int index) {
        return ((ChildLayoutManager)this.target).getChildAt(index) ;
    }

    @Override
    public int getChildEnd(View view) {
        // The end edge includes the decoration inset and the right margin. For example, right=300,
        // inset 8 and margin 16 give 324.
        ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return view.getRight() + ((ChildLayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    @Override
    public int getChildStart(View view) {
        // This mirrors getChildEnd. For example, left=40, inset 8 and margin 16 give 16.
        ViewGroup.MarginLayoutParams layoutParams = (ChildLayoutParams) view.getLayoutParams();
        return view.getLeft() - ((ChildLayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
    }

    /**
     * Kind 20 wraps an AssetManager, kind 21 wraps Resources over a Uri-to-AssetFileDescriptor
     * loader, and every other kind builds a Uri loader that uses this as its factory.
     */
    @Override
    public DataLoader build(LoaderRegistry registry) {
        switch (this.kind) {
            case 20:
                return new CompositeLoader(0, (AssetManager)this.target, this);
            case 21:
                return new CompositeLoader((Resources)this.target, registry.build(Uri.class, AssetFileDescriptor.class));
            default:
            return new UriDataLoader(this);
        }
    }


    @Override
    public com.bumptech.glide.load.data.e buildUriFetcher(Uri data) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver)this.target, data, 0);

    }


    @Override
    public boolean handleEmoji(CharSequence charSequence, int start, int end, EmojiSpanInfo info) {
        if (TextUtils.equals(charSequence.subSequence(start, end), (String) this.target)) {
            // Keeps the low two flag bits, clears the rest and sets bit 4. For example, flags 7
            // becomes 7. Returning false stops the scan at the first span that equals target.
            info.flags = (info.flags & 3) | 4;
            return false;
        }
        return true;
    }

    @Override
    public com.bumptech.glide.load.data.e buildAssetFetcher(AssetManager am, String filename) {
        return new k(am, filename, 0);
    }


// ---- first commit, from line 240 ----
    }

    @Override
    public boolean performDismiss(View v) {
        if (((SwipeDismissBehavior) this.target).w(v)) {
            WeakHashMap weakHashMap = w0_2.a;
            // Slides the view a full width toward the dismiss side. Mode 0 in RTL and mode 1 in
            // LTR go left, and all other cases go right.
            v.offsetLeftAndRight(((((SwipeDismissBehavior) this.target).p == 0) && (v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)) || (((SwipeDismissBehavior) this.target).p == 1 && (v.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL)) ? -v.getWidth() : v.getWidth() );
            v.setAlpha(0.0f);
            AwsCredentialsProvider dismissListener = ((SwipeDismissBehavior) this.target).d;
            if (dismissListener != null) {
                dismissListener.onDismiss(v);
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // Closing a submenu also closes its root menu before the outer callback is told.
        if(menu instanceof SubMenuModel){
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuCallback onMenuItemSelectedListener = ((OverflowMenuPresenter)this.target).callback;
        if (onMenuItemSelectedListener != null) {
            onMenuItemSelectedListener.onCloseMenu(menu, allMenusAreClosing);
        }

    }

    @Override
    public Object create() {
        final ScreenProvider screenProvider = (ScreenProvider)this.target;
        return new ServiceBundle(
                (LazyProvider) screenProvider.contextProvider,
                (LazyProvider) screenProvider.registrationStatus,
                (LazyProvider) screenProvider.serviceProvider,
                (LazyProvider) screenProvider.url,
                (ServiceProvider) screenProvider.expiresInSecs,
                (ServiceProvider) screenProvider.tokenCreationEpochInSecs,
                (DisplayBlock) screenProvider.token
        );
    }

    @Override
    public boolean onOpenSubMenu(MenuModel menu) {
        // The presenter's own root menu is not treated as a submenu. Anything else is cast to
        // SubMenuModel and its item id is recorded as the open submenu.
        if (menu == ((OverflowMenuPresenter) this.target).menu) {
            return false;
        }

        OverflowMenuPresenter presenter = ((OverflowMenuPresenter) this.target);
        presenter.openSubMenuId = ((SubMenuModel) menu).menuItem.id;
        MenuCallback onMenuItemSelectedListener = presenter.callback;
        if (onMenuItemSelectedListener != null) {
            return onMenuItemSelectedListener.onOpenSubMenu(menu);
        }
        return false;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View child, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout)this.target;
        WeakHashMap weakHashMap = w0_2.a;
        WindowInsetsCompat lastInsets = null;
        // The insets are kept only when the app bar fits system windows, and null otherwise.
        // Layout is requested only when the kept value changes.
        if (appBarLayout.getFitsSystemWindows()) {
            lastInsets = insets;
        }
        if (!Objects.equals(appBarLayout.r, lastInsets)) {
            appBarLayout.r = lastInsets;
            // The view draws only when something is set in G and there is a top inset.
            appBarLayout.setWillNotDraw(!(appBarLayout.G != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public int getParentStart() {
        return ((ChildLayoutManager) this.target).getPaddingLeft();
    }

    @Override
    public int getParentEnd() {
        ChildLayoutManager layoutManager = (ChildLayoutManager) this.target;
        // width minus right padding. For example, 1080 - 24 = 1056.
        return layoutManager.width - layoutManager.getPaddingRight();

// ---- first commit, from line 427 ----
    /**
     * Unlinks the child through the RecyclerView and stops its animation, then removes the slot by
     * index. removeViewAt runs even when no child sat there.
     */
    public void removeRecyclerViewChild(int which) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(which);

        if (childAt != null) {

            recyclerView.p(childAt);

            childAt.clearAnimation();


        }
        recyclerView.removeViewAt(which);
    }



// ---- first commit, from line 450 ----
    }

    /**
     * Kind 24 wraps the appid preferences. When the no-backup marker file is first created, any
     * existing prefs are cleared. This matters after a restore, where backed-up prefs come back
     * without the marker.
     */
    public CallbackHandler(Context context) {
        this.kind = 24;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0);
        this.target = sharedPreferences;
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    boolean empty;
                    synchronized (this) {
                        empty = sharedPreferences.getAll().isEmpty();
                    }
                    if (!empty) {
                        synchronized (this) {
                            sharedPreferences.edit().clear().commit();
                        }
                    }
                }
            } catch (IOException exception) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    exception.getMessage();
                }
            }
        }
    }

    public CallbackHandler(TextView handler) {
        this.kind = 10;
        this.target = new TextViewHelper(handler);
    }

    public CallbackHandler() {
        this.kind = 11;
        this.target = new ArrayDeque();

// ---- moved from CallbackHandler.java: two methods of a library callback it no longer implements ----
    @Override
    public void onItemsLoaded(List list) {

    }

    @Override
    public Object getResult() {
        return this;
    }

