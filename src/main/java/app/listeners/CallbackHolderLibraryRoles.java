// First-commit code that R8 merged into CallbackHolder (app/listeners/CallbackHolder.java) and that
// the rebuilt CallbackHolder no longer carries: bodies that compile only against the private code
// of the libraries they came from (the libraries, served by the build, provide these roles
// themselves) and cases that no app code constructs. Kept here unchanged, in first-commit order,
// with the line numbers they had; this file stays out of the build (build/excluded/merged-dispatchers.txt) and
// CallbackHolder keeps the app's roles.
package app.listeners;

// ---- CallbackHolder.java, first commit lines 3-19
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.core.view.i2_2;
import androidx.core.view.l2_2;

import app.access.AccessRequest;
import app.auth2.ApiCallback;
// ---- CallbackHolder.java, first commit lines 24-38
import app.bidi.DirectionAlgorithm;
import app.bidi.TextDirections;
import app.binder.BinderProxy;
import app.callbacks.ResultCallback;
import app.cast.CastClient;
import app.castservice.CastConnection;
import app.castservice.CastService;
import app.castservice.Logger;
import app.connection.ConnectionHandler;
import app.events.EventPriority;
import app.events.LogEvent;
import app.graphics.EdgeInsets;
import app.insets.InsetsListener;
import app.insets.SheetPadding;
import app.insets.ViewHelper;
// ---- CallbackHolder.java, first commit lines 40-52
import app.menu.ActionMenu;
import app.menu.MenuPopup;
import app.menu.PresenterCallback;
import app.recycle.RecycleCallback;
import app.recycle.Recyclable;
import app.results.AccessResult;
import app.scanner.BeepCompletionListener;
import app.scanner.BeepErrorListener;
import app.service.ServiceClient;
import app.tasks.TaskSource;
import app.toolbar.ToolbarHost;
import app.transport.DependencyResolver;
import app.widget.OverflowPresenter;
// ---- CallbackHolder.java, first commit lines 55-56
import com.google.android.gms.internal.play_billing.t2_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
// ---- CallbackHolder.java, first commit lines 60-60
import com.albelix.lambethcouncil.R;
// ---- CallbackHolder.java, first commit lines 87-148
    public static CallbackHolder empty() {
        return new CallbackHolder((Object) null, false);
    }

    public static CallbackHolder of(Object obj) {
        return new CallbackHolder(obj, true);
    }

    @Override
    public void accept(Object o, Object o1) {
        // Parcel order below is fixed: enabled flag, volume, muted flag, then the wrapped options.
        // The receiving side reads in that order, so reordering breaks the call.
        CastClient client = (CastClient) target;
        int enabled = this.running ? 1 : 0;
        ServiceClient connection = (CastConnection) o;
        TaskSource task = (TaskSource) o1;
        Logger logger = CastClient.LOG;
        Context context = connection.context;
        com.google.android.gms.common.api.h_2 options = new com.google.android.gms.common.api.h_2(-1, -1, 0, true);
        BinderProxy service = (CastService) connection.getService();
        double volume = client.volume;
        int muted = client.muted ? 1 : 0;
        com.google.android.gms.common.api.g_2 wrapped = new com.google.android.gms.common.api.g_2(options);
        Parcel parcel = service.obtainData();
        int marker = com.google.android.gms.internal.cast.d0_2.a;
        parcel.writeInt(enabled);
        parcel.writeDouble(volume);
        parcel.writeInt(muted);
        com.google.android.gms.internal.cast.d0_2.c(parcel, wrapped);
        // The result is set right after transact, without waiting for any reply from the service.
        service.transact(parcel, 8);
        task.setResult(null);
    }

    @Override
    public void closePanel(ActionMenu menu, boolean allMenusClosing) {
        ToolbarHost host = (ToolbarHost) target;
        // Guards against re-entry: closing the overflow can call back into closePanel, and without
        // the flag that would recurse.
        if (this.running) {
            return;
        }
        this.running = true;
        ActionMenuView menuView = host.toolbarWrapper.toolbar.menuView;
        if (menuView != null) {
            OverflowPresenter presenter = menuView.E;
            if (presenter != null) {
                presenter.hideOverflow();
                MenuPopup popup = presenter.actionButtonPopup;
                if (popup != null && popup.isShowing()) {
                    popup.delegate.dismiss();
                }
            }
        }
        // 108 is passed unchanged to both onPanelClosed and onMenuOpened, so the two callbacks
        // report the same panel id.
        host.windowCallback.onPanelClosed(108, menu);
        // Cleared after the window callback so a later close is handled again.
        this.running = false;
        return;
    }

// ---- CallbackHolder.java, first commit lines 152-211
    public l2_2 applyInsetsToSheet(View view, l2_2 insets, SheetPadding relativePadding) {
        i2_2 consumed = insets.a;
        // The value 519 selects the system bar insets and 32 the IME insets; top, left and right
        // all come from systemBarInsets.
        EdgeInsets systemBarInsets = consumed.g(519);
        EdgeInsets imeInsets = consumed.g(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) target;
        behavior.H = systemBarInsets.top;
        boolean isRtl = ViewHelper.isLayoutRtl(view);
        int paddingBottom = view.getPaddingBottom();
        int paddingStart = view.getPaddingLeft();
        int paddingEnd = view.getPaddingRight();
        // Each behavior flag opts one edge into insets; unflagged edges keep the view's current
        // padding.
        if (behavior.z) {
            behavior.G = insets.a();
            paddingBottom = behavior.G + relativePadding.bottom;
        }
        if (behavior.A) {
            // Start and end swap in RTL layouts, but the system bar inset added stays physical
            // left or right.
            paddingStart = (isRtl ? relativePadding.end : relativePadding.start) + systemBarInsets.left;
        }
        if (behavior.B) {
            paddingEnd = (isRtl ? relativePadding.start : relativePadding.end) + systemBarInsets.right;
        }

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean marginChanged=false;
        if(behavior.D  && lp.leftMargin != systemBarInsets.left) {
            lp.leftMargin = systemBarInsets.left;
            marginChanged = true;
        }
        if(behavior.E && lp.rightMargin != systemBarInsets.right){
            lp.rightMargin = systemBarInsets.right;
            marginChanged = true;
        }
        if(behavior.F && lp.topMargin != systemBarInsets.top){
            lp.topMargin = systemBarInsets.top;
            marginChanged = true;
        }
        // setLayoutParams is only called when a margin actually changed, which avoids an extra
        // layout pass on every insets dispatch.
        if(marginChanged){
            view.setLayoutParams(lp);
        }
        view.setPadding(paddingStart, view.getPaddingTop(), paddingEnd, paddingBottom);
        if(this.running){
            behavior.x = imeInsets.bottom;
        }
        // P() runs only when bottom padding or IME height may have changed.
        if (behavior.z || this.running) {
            behavior.P();
        }
        return insets;
    }

    @Override
    public void handleAccessResult(AccessRequest request, Object o) {
        AccessResult result = (AccessResult) o;
// ---- CallbackHolder.java, first commit lines 215-325
    /**
     * Returns true only for right-to-left text (direction 0), despite the name; text with no
     * strong character falls back to the running flag. Throws when count is negative or greater
     * than the length.
     */
    public boolean isLeftToRight(CharSequence charSequence, int count) {
        if (charSequence == null || count < 0 || charSequence.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        DirectionAlgorithm algorithm = (DirectionAlgorithm) target;
        // With no algorithm the fallback is used directly, without scanning the text.
        if (algorithm == null) {
            return isRunning();
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = no strong direction found yet
        int direction = 2;
        // Stops at the first strong character. Example: "1a" gives 2 for the digit, then 1 for
        // 'a', so the method returns false.
        for (int index = 0; index < count && direction == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            CallbackHolder heuristic = TextDirections.DEFAULT_DIRECTION;
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    direction = 0;
                    continue;
                }
                switch (directionality) {
                    case 14:
                    case 15:
                        break;
                    case 16:
                    case 17:
                        direction = 0;
                        continue;
                    default:
                        direction = 2;
                        continue;
                }
            }
            direction = 1;
        }
        if (direction != 0) {
            if (direction != 1) {
                return isRunning();
            }
            return false;
        }
        return true;
    }

    public void playBeep() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(2).build());
        mediaPlayer.setOnCompletionListener(new BeepCompletionListener());
        mediaPlayer.setOnErrorListener(new BeepErrorListener());
        try {
            Context self = (Context)target;
            AssetFileDescriptor assetFileDescriptor = self.getResources().openRawResourceFd(R.raw.zxing_beep);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } finally {
                assetFileDescriptor.close();
            }
            // Plays at one tenth volume. On an IOException the player is reset and released so it
            // does not leak.
            mediaPlayer.setVolume(0.1F, 0.1F);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    /**
     * Synchronized so the running flag cannot interleave between threads; while a recycle is in
     * progress, or when immediate is requested, the item is posted to the handler instead of being
     * recycled inline.
     */
    public synchronized void runOrPost(Recyclable what, boolean immediate){
        if(running || immediate){
            ((Handler)target).obtainMessage(1,what).sendToTarget();
        } else{
            running = true;
            what.recycle();
            running=false;
        }
    }

    public void sendBillingRequest( t2_2 request) {
        // While running, the request is dropped and only the logging check runs.
        if(running){
            int level = com.google.android.gms.internal.play_billing.q_2.a;
            Log.isLoggable("BillingLogger", 5);
            return;
        }
        try {
            DependencyResolver self = (DependencyResolver)target;
            LogEvent purchaseBillingConfig = new LogEvent(
                    null,
                    request,
                    EventPriority.DEFAULT,
                    null
            );
            self.send(purchaseBillingConfig);
        } catch (Throwable th) {
            int level = com.google.android.gms.internal.play_billing.q_2.a;
            Log.isLoggable("BillingLogger", 5);
        }
    }

// ---- CallbackHolder.java, first commit lines 335-340
    }

    @Override
    public boolean menuOpened(ActionMenu menu) {
        ((ToolbarHost)target).windowCallback.onMenuOpened(108, menu);
        return true;
// ---- CallbackHolder.java, first commit lines 356-362
    /**
     * Builds a holder configured by kind; see initByKind.
     */
    public CallbackHolder(int kind) {
        initByKind(kind);
    }

// ---- CallbackHolder.java, first commit lines 366-375
        ThreadUtils.a(new MFActionRunnable(23, this, value));
    }

    /**
     * Used to build direction heuristics; the running flag is the result returned when no strong
     * direction is found.
     */
    public CallbackHolder(DirectionAlgorithm owner, boolean running) {
        this(owner);
        this.running = running;
// ---- CallbackHolder.java, first commit lines 385-405
    // Kind 9 wraps a main-thread handler, kind 11 starts empty, anything else binds to the current looper.
    private void initByKind(int kind) {
        switch (kind) {
            case 9:
                target = new Handler(Looper.getMainLooper(), new RecycleCallback(0));
                return;
            case 11:
                assignFields((Object) null, false);
                return;
            default:
                {
                    target = Looper.myLooper();
                    String name = Thread.currentThread().getName();
                    // Marks the holder as running when it was created on an IntentService worker
                    // thread.
                    running = name != null && name.startsWith("IntentService[");
                    return;
                }
        }
    }

