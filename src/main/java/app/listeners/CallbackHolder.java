package app.listeners;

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
import androidx.core.view.WindowInsetsCompat;

import app.access.AccessRequest;
import app.auth2.ApiCallback;
import app.actions.DispatchRunnable;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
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
import app.legend.SlotsRequest;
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

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.google.android.gms.internal.play_billing.t2_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.albelix.accessControl.AccessControlActivity;
import com.albelix.accessControl.AccessGrantedRunnable;
import com.albelix.accessControl.ProfileFailureRunnable;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.mfClass.MFActionRunnable;

import java.io.IOException;

/**
 * One holder shared by many callback interfaces; each method casts target to the type that method
 * expects, so an instance is only usable through the interface matching what it was built with.
 */
public final class CallbackHolder implements RequestListener, androidx.compose.foundation.text.input.internal.selection.j_2,
        ResultCallback, ConnectionHandler, ApiCallback, io.realm.internal.a_2, PresenterCallback, InsetsListener {
    /**
     * Set by the constructors; its runtime type decides which callback methods may be called
     * without a ClassCastException.
     */
    public Object target;
    /**
     * Meaning depends on the method: a re-entrancy guard in closePanel and runOrPost, a cast flag
     * in accept, a fallback result in isLeftToRight.
     */
    public boolean running;

    public CallbackHolder(Object obj) {
        this.target = obj;
    }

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

    public boolean isRunning(){ return running; };

    @Override
    public WindowInsetsCompat applyInsetsToSheet(View view, WindowInsetsCompat insets, SheetPadding relativePadding) {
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
        ((AccessControlActivity)target).runOnUiThread(new AccessGrantedRunnable(this, result, request));
    } 
    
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

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        ((LegendSlotPickerActivity)target).runOnUiThread(new DispatchRunnable(16,this,apiException));
    }

    @Override
    public void postAccessResult(AccessRequest request, ApiException apiException) {
        AccessControlActivity self = (AccessControlActivity)target;
        self.runOnUiThread(new ProfileFailureRunnable(this, apiException, request));
    }

    @Override
    public boolean menuOpened(ActionMenu menu) {
        ((ToolbarHost)target).windowCallback.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object o) {
        SlotsRequest legendSlotsResult = (SlotsRequest)o;
        ((LegendSlotPickerActivity)target).runOnUiThread(new DispatchRunnable(15,this,legendSlotsResult));
    }

    /**
     * Builds a holder with the given target and running flag.
     */
    public CallbackHolder(Object obj, boolean running) {
        assignFields(obj, running);
    }

    /**
     * Builds a holder configured by kind; see initByKind.
     */
    public CallbackHolder(int kind) {
        initByKind(kind);
    }

    @Override
    public void accept(Object o) {
        Boolean value = (Boolean) o;
        ThreadUtils.a(new MFActionRunnable(23, this, value));
    }

    /**
     * Used to build direction heuristics; the running flag is the result returned when no strong
     * direction is found.
     */
    public CallbackHolder(DirectionAlgorithm owner, boolean running) {
        this(owner);
        this.running = running;
    }

    public CallbackHolder() {}

    private void assignFields(Object obj, boolean running) {
        target = obj;
        this.running = running;
    }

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

}
