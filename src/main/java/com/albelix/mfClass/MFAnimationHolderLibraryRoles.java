/*
 * Lines moved unchanged out of MFAnimationHolder.java: the Cast SDK's message dispatch (kind 24)
 * that R8 merged into this runnable. The Cast stand-in does its own dispatch.
 * Not compiled (build/excluded); each block is headed by its line in the first commit's MFAnimationHolder.java.
 */
package com.albelix.mfClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.info.CallbackAdapter;
import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.EventScheduleAction;
import com.albelix.mfClass.model.MFBookingAvailability;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.mfClass.model.MFReservation;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.ESWebModule;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.news.NewsDetailActivity;
import com.albelix.news.NewsItemRequest;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.ActivityCallbackHandler;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AuthRequestCallback;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GrantActionType;
import com.albelix.utils.MfCallbackHandler;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.SourceInfo;
import com.albelix.views.AlertDialogBuilder;
import app.lambdas.ActivityContext;
import app.actions.ActionRunnable;
import app.session.AppSession;
import app.listeners.SortComparator;
import app.legend.ui.BookingsAdapter;
import c8.DeleteAccountAction;
import da.NamespaceHandler;
import da.SocketClient;
import da.SocketLog;
import app.ui.binding.ViewBindingHolder;
import app.sso.SsoWebViewCallback;
import app.sso.SsoWebViewLoginCallback;
import app.sso.SsoWebViewTaskRunner;
import fa.CastRemoteClient;
import i0.StringUtils;
import app.device.PartnerTokenRequest;
import ip.ParcelUtils;
import app.api.ApiException;
import app.api.ApiRequest;
import lh.LicenceCheckResponse;
import lh.MemberInfoRequest;
import lh.PaymentFlowResponse;
import lh.ResponseWrapper;
import lh.ScheduleItemResponse;
import lh.ScheduleListResponse;
import mf.UserStore;
import pf.ExternalUser;
import app.auth2.MfaApiRequest;
import td.FontProvider;
import unnamed.ComposeHelpers;
import app.belrolor.DataService;
import zl.DisposableBag;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each kind value of MFAnimationHolder gives its fields another role, and this class holds the
 * message-dispatch role of kind 24. The constructor stores a socket client, a namespace and a
 * message in the shared fields, and dispatchMessage later casts them back and hands the message to
 * whatever handler that namespace has at that moment.
 */
final class MFAnimationHolderLibraryRoles {
    // ---- first commit line 123
    public MFAnimationHolder(SocketClient client, String namespace, String message) {
        // Kind 24 selects this role, and the generic fields keep a fixed order: target is the
        // client, value is the namespace and owner is the message text. dispatchMessage casts them
        // back in exactly this order, so the two must be changed together.
        this.kind = 24;
        this.target = client;
        this.value = namespace;
        this.owner = message;
    }
    // ---- first commit line 331
    private void dispatchMessage() {
        // The namespace handler map belongs to the client's manager and is shared with it. Only
        // the lookup runs under the map's lock; the handler's onMessage is called after the lock
        // is released.
        HashMap handlers = ((SocketClient) this.target).manager.namespaceHandlers;
        String namespace = (String) this.value;
        NamespaceHandler ctx;
        synchronized (handlers) {
            ctx = (NamespaceHandler) handlers.get(namespace);
        }
        // A registered handler receives the message as a CastRemoteClient, and dispatch ends
        // there. The handler is read once, so a handler removed after the lookup still gets this
        // message.
        if (null != ctx) {
            String data = ((String) this.owner);
            ((CastRemoteClient) ctx).onMessage(data);
            return;
        }
        // When no handler is registered under the namespace, the message is dropped. Only a
        // warning naming the namespace is logged; nothing is thrown, queued or retried.
        SocketLog.logger.warn("Discarded message for unknown namespace '%s'", namespace);
    }
}
