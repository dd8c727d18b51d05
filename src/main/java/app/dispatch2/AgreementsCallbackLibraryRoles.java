/*
 * Lines moved unchanged out of AgreementsCallback.java: library code that R8 merged into that
 * dispatcher in the first commit (RecyclerView, Glide, Play services, window insets and menu
 * callbacks). The libraries provide these roles themselves; AgreementsCallback keeps the app's.
 * Not compiled (build/excluded); each block is headed by its line in the first commit's AgreementsCallback.java.
 */
package app.dispatch2;

import app.session.AppSession;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.l2_2;
import androidx.core.view.s_2;
import androidx.core.view.w0_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import bo.c2_2;
import bo.o_2;
import bo.p_2;
import bo.y1_2;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.data.e;
import com.bumptech.glide.load.data.k;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.SiteEntity;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;
import com.albelix.utils.MiscHelpers;
import app.sso.ActivityHolder;
import app.accounts.t_2;
import ip.k1_2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import app.booking.callbacks.ResponseTask;
import app.booking.callbacks.SlotPickerHolder;
import na.a0_2;
import na.l0_2;
import na.w_2;
import o.i_2;
import org.json.JSONException;
import org.json.JSONObject;
import p.d3_2;
import p.n_2;
import p4.i0_2;
import p4.i1_2;
import p4.j0_2;
import p4.p0_2;
import p4.x0_2;
import app.auth2.DeveloperIdentityProvider;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.api.ApiRequest;
import app.api.ApiException;
import app.api.RequestListener;
import app.login.LoginResult;
import app.result.ApiResultTask;
import app.heartbeat.ReaderDelegate;
import app.booking.callbacks.DispatchTask;
import app.booking2.BookingSlotActivity;
import app.booking2.CallbackHandler;
import app.device.DeviceIdentity;
import app.welvetra.schedule.HostActivity;
import settings.DeveloperSettingsFragment;
import app.adapter.r_2;
import app.dispatch.d_2;

final class AgreementsCallbackLibraryRoles {
    // ---- first commit line 9
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
    // ---- first commit line 18
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.l2_2;
import androidx.core.view.s_2;
import androidx.core.view.w0_2;
import androidx.drawerlayout.widget.DrawerLayout;
    // ---- first commit line 39
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.data.e;
import com.bumptech.glide.load.data.k;
import com.google.android.gms.internal.play_billing.q_2;
import com.google.android.material.appbar.CollapsingToolbarLayout;
    // ---- first commit line 67
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
    // ---- first commit line 79
import na.a0_2;
import na.l0_2;
import na.w_2;

import o.i_2;

    // ---- first commit line 87

import p.d3_2;
import p.n_2;

import p4.i0_2;
import p4.i1_2;
import p4.j0_2;
import p4.p0_2;
import p4.x0_2;
    // ---- first commit line 157
   public e A(AssetManager assetManager, String str) {
      return new k(assetManager, str, 1);
   }

   @Override
    // ---- first commit line 166
   public View C(int i) {
      return ((i0_2)target).u(i);
   }

   @Override
   public boolean D() {
      return true;
    // ---- first commit line 189
   @Override
   public int F(View view) {
      ViewGroup.MarginLayoutParams layoutParams = (j0_2)view.getLayoutParams();
      // Bottom edge plus the inset in b and the bottom margin: bottom 200, inset 8 and margin 4
      // give 212.
      return view.getBottom() + ((j0_2)view.getLayoutParams()).b.bottom + layoutParams.bottomMargin;
   }

   @Override
   public void G(o.k menu) {
      // Type 13 works on an ActionMenuView; every other type treats target as a Toolbar.
      switch (type) {
         case 13:
            i_2 presenter = ((ActionMenuView)target).G;
            if (presenter != null) {
               presenter.G(menu);
            }
            return;

         default:
            Toolbar toolbar = (Toolbar)target;
            p.k k2 = toolbar.a.E;
            // Menu listeners are told only when k2 is null or k2.i() is false. The listener list
            // is a CopyOnWriteArrayList, so the iterator walks a snapshot and is not disturbed by
            // listeners added or removed meanwhile.
            if (k2 == null || !k2.i()) {
               Iterator<androidx.fragment.app.l0_2> iterator = ((CopyOnWriteArrayList<androidx.fragment.app.l0_2>) toolbar.R.e_3).iterator();
               while (iterator.hasNext()) {
                  iterator.next().a.u(menu);
               }
            }
            ReaderDelegate c0 = toolbar.c0;
            if (c0 != null) {
               app.ui.lambdas.G(menu);
            }
            return;
      }
    // ---- first commit line 243
   }

   /**
    * Command codes 1, 2, 4 and 8 each forward b and d to their own method on recyclerView.x; any
    * other code is ignored.
    */
   public void dispatchUpdate(p4.a_2 updateOp) {
      RecyclerView recyclerView = (RecyclerView)target;
      int command = updateOp.a;
      if (command != 1) {
         if (command != 2) {
            if (command != 4) {
               if (command == 8) {
                  recyclerView.x.a0(updateOp.b, updateOp.d);
               }
            } else {
               recyclerView.x.c0(updateOp.b, updateOp.d);
            }
         } else {
            recyclerView.x.b0(updateOp.b, updateOp.d);
         }
      } else {
         recyclerView.x.Y(updateOp.b, updateOp.d);
      }
   }

   /**
    * Only a holder whose view is not in childHelper.g is returned. A match found in that list is
    * remembered but the scan goes on, so a later match outside the list wins. If every match is in
    * the list, the result is null.
    */
   public x0_2 findViewHolderForPosition(int i) {
      RecyclerView recyclerView = (RecyclerView)target;
      int childCount = recyclerView.p.H();
      x0_2 found = null;

      for (int index = 0; index < childCount; ++index) {
         x0_2 holder = RecyclerView.L(recyclerView.p.G(index));
         if (holder != null && !holder.h() && holder.e == i) {
            t_2 childHelper = recyclerView.p;
            View itemView = holder.a;
            if (!((ArrayList)childHelper.g).contains(itemView)) {
               found = holder;
               break;
            }
            found = holder;
         }
      }
      if (found != null) {
         t_2 childHelper = recyclerView.p;
         View itemView = found.a;
         if (!((ArrayList)childHelper.g).contains(itemView)) {
            return found;
         }
      }
      return null;
    // ---- first commit line 334
   }

   public void markViewHoldersUpdated(int positionStart, int itemCount, Object payload) {
      RecyclerView recyclerView = (RecyclerView)target;
      int childCount = recyclerView.p.H();
      // The range is half-open: positionStart 5 with itemCount 3 touches positions 5, 6 and 7 but
      // not 8.
      int positionEnd = itemCount + positionStart;
      for (int i = 0; i < childCount; i++) {
         View view = recyclerView.p.G(i);
         x0_2 holder = RecyclerView.L(view);
         if (holder != null && !holder.o()) {
            int position = holder.e;
            if (position >= positionStart && position < positionEnd) {
               holder.a(2);
               // A null payload sets flag 1024 on the holder. Once that flag (0x400) is set, later
               // payloads are no longer collected, so a null payload outweighs any payload given
               // with it.
               if (payload == null) {
                  holder.a(1024);
               } else if ((0x400 & holder.u) == 0) {
                  if (holder.v == null) {
                     // The unmodifiable list w wraps the same list v that payloads are added to,
                     // so w shows each added payload.
                     holder.w = Collections.unmodifiableList(holder.v = new ArrayList<>());
                  }
                  holder.v.add(payload);
               }
               ((j0_2)view.getLayoutParams()).c = true;
            }
         }
      }
      p0_2 recycler = recyclerView.d;
      ArrayList cachedViews = recycler.c;
      // Walks the cache from the end because recycler.e(i) removes entry i; going backwards, the
      // indices still to be visited do not shift.
      for (int i = cachedViews.size() - 1; i >= 0; i--) {
         x0_2 holder = (x0_2)cachedViews.get(i);
         if (holder != null) {
            int position = holder.e;
            if (position >= positionStart && position < positionEnd) {
               holder.a(2);
               recycler.e(i);
            }
         }
      }
      recyclerView.u0 = true;
   }

   /**
    * Holders at or after the insertion point move by itemCount; adding 2 items at 4 sends the
    * holder at 4 to 6 and leaves the holder at 3 alone. Attached holders pass false and cached
    * ones pass true.
    */
   public void offsetPositionsForAdd(int positionStart, int itemCount) {
      RecyclerView recyclerView = (RecyclerView)target;
      int childCount = recyclerView.p.H();
      for (int i = 0; i < childCount; i++) {
         x0_2 holder = RecyclerView.L(recyclerView.p.G(i));
         if (holder != null && !holder.o() && holder.e >= positionStart) {
            holder.l(itemCount, false);
            recyclerView.q0.f = true;
         }
      }
      ArrayList cachedViews = recyclerView.d.c;
      int size = cachedViews.size();
      for (int i = 0; i < size; i++) {
         x0_2 holder = (x0_2)cachedViews.get(i);
         if (holder != null && holder.e >= positionStart) {
            holder.l(itemCount, true);
         }
      }
      recyclerView.requestLayout();
      recyclerView.t0 = true;
   }

   /**
    * Positions from start to end inclusive are shifted. Moving 2 to 5: the holder at 2 goes to 5
    * and holders at 3, 4 and 5 go to 2, 3 and 4. Moving 5 to 2: the holder at 5 goes to 2 and
    * holders at 2, 3 and 4 go to 3, 4 and 5.
    */
   public void offsetPositionsForMove(int from, int to) {
      RecyclerView recyclerView = (RecyclerView)target;
      int childCount = recyclerView.p.H();
      int start;
      int end;
      int inBetweenOffset;
      if (from < to) {
         start = from;
         end = to;
         inBetweenOffset = -1;
      } else {
         start = to;
         end = from;
         inBetweenOffset = 1;
      }
      for (int i = 0; i < childCount; i++) {
         x0_2 holder = RecyclerView.L(recyclerView.p.G(i));
         if (holder != null) {
            int position = holder.e;
            if (position >= start && position <= end) {
               if (position == from) {
                  holder.l(to - from, false);
               } else {
                  holder.l(inBetweenOffset, false);
               }
               recyclerView.q0.f = true;
            }
         }
      }
      ArrayList cachedViews = recyclerView.d.c;
      int size = cachedViews.size();
      for (int i = 0; i < size; i++) {
         x0_2 holder = (x0_2)cachedViews.get(i);
         if (holder != null) {
            int position = holder.e;
            if (position >= start && position <= end) {
               if (position == from) {
                  holder.l(to - from, false);
               } else {
                  holder.l(inBetweenOffset, false);
               }
            }
         }
      }
      recyclerView.requestLayout();
      recyclerView.t0 = true;
   }

   // Recomputes the six frustum planes from the given matrix values.
   public void updateFrustum(vp.b_2 matrix) {
      // The 16 floats are read column by column (index = column * 4 + row). Each plane is the
      // fourth row plus or minus one of the first three rows. All six planes are set before a()
      // runs on any of them. target must be the six-element array built by the single-int
      // constructor.
      float[] m = matrix.a();
      d_2[] planes = (d_2[])target;
      planes[0].b(m[3] - m[0], m[7] - m[4], m[11] - m[8], m[15] - m[12]);
      planes[1].b(m[3] + m[0], m[7] + m[4], m[11] + m[8], m[15] + m[12]);
      planes[2].b(m[3] + m[1], m[7] + m[5], m[11] + m[9], m[15] + m[13]);
      planes[3].b(m[3] - m[1], m[7] - m[5], m[11] - m[9], m[15] - m[13]);
      planes[4].b(m[3] - m[2], m[7] - m[6], m[11] - m[10], m[15] - m[14]);
      planes[5].b(m[3] + m[2], m[7] + m[6], m[11] + m[10], m[15] + m[14]);
      planes[0].a();
      planes[1].a();
      planes[2].a();
      planes[3].a();
      planes[4].a();
      planes[5].a();
   }

   @Override
   public void a(Bundle bundle) {
   }

   @Override
   public void b(Object result) {
      // The receiver gets the response code and the intent's extras, or null extras when there is
      // no intent. The activity finishes in every case, even when no receiver is set.
      ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2)target;
      g.a_2 a2 = (g.a_2) result;
      proxyBillingActivityV2.getClass();
      Intent intent = a2.d;
      int responseCode = q_2.b("ProxyBillingActivityV2", intent).b;
      ResultReceiver receiver = proxyBillingActivityV2.F;
      if (receiver != null) {
         receiver.send(responseCode, intent == null ? null : intent.getExtras());
      }

      if (a2.a != -1 || responseCode != 0) {
         Log.isLoggable("ProxyBillingActivityV2", 5);
      }
      proxyBillingActivityV2.finish();
   }

   @Override
   public int c(View view) {
      ViewGroup.MarginLayoutParams layoutParams = (j0_2)view.getLayoutParams();
      // Top edge minus the inset in b and the top margin: top 100, inset 8 and margin 4 give 88.
      return (view.getTop() - ((j0_2)view.getLayoutParams()).b.top) - layoutParams.topMargin;
    // ---- first commit line 565
   public boolean f(View view) {
      DrawerLayout drawerLayout = (DrawerLayout) target;
      // Only a view for which m is true and whose h value is not 2 gets closed; true is returned
      // only then.
      if (DrawerLayout.m(view) && drawerLayout.h(view) != 2) {
            drawerLayout.d(view, true);
            return true;
      } else {
         return false;
      }
   }

   @Override
   public void g() {
      na.c0_2 c0_2 = (na.c0_2)target;
      c0_2.a.lock();

      try {
         // v is replaced and x() run while lock a is held. signalAll wakes waiters only after the
         // new state is in place, and the finally block releases the lock even if x() throws.
         c0_2.v = new w_2(c0_2, c0_2.s, c0_2.t, c0_2.g, c0_2.u, c0_2.a, c0_2.e);
         c0_2.v.x();
         c0_2.d.signalAll();
      } finally {
         c0_2.a.unlock();
      }

   }

   @Override
   public Object get() {
         Context context = (Context)((e3.e)target).a;
         DeviceIdentity identity = new DeviceIdentity(28);
         MiscHelpers helpers = new MiscHelpers(28);
         return new pd.b_2(context, identity, helpers, 4);
   }

   @Override
   public void h(ma.a_2 result, com.google.android.gms.common.api.e api, boolean b) {
   }

   @Override
   public boolean i(o.k kVar, MenuItem item) {
      switch (type) {
         case 13:
            ActionMenuView actionMenuView = (ActionMenuView)target;
            n_2 listener = actionMenuView.L;
            boolean result = false;
            if (listener != null) {
               CallbackHandler cbh = (CallbackHandler) listener;
               Toolbar toolbar = (Toolbar) cbh.target;
               Iterator iterator = ((CopyOnWriteArrayList) toolbar.R.e_3).iterator();
               boolean handled;
               while (true) {
                  // The toolbar's menu listeners are asked first and the first to return true ends
                  // the search. Only if none handles the item is the click listener T asked. With
                  // no T the result is false.
                  if (!iterator.hasNext()) {
                     d3_2 menuItemClickListener = toolbar.T;
                     handled = menuItemClickListener != null
                             ? ((j.i0_2)((ActivityHolder)menuItemClickListener).target).b.onMenuItemSelected(0, item)
                             : false;
                     break;
                  }
                  if (((androidx.fragment.app.l0_2) iterator.next()).a.q(item)) {
                     handled = true;
                     break;
                  }
               }

               if (handled) {
                  result = true;
               }
               return result;
            }
            return result;
         default:
            return false;
      }
   }

   @Override
    // ---- first commit line 653
   }

   @Override
   public int k() {
      return ((i0_2)target).H();
    // ---- first commit line 695
   public l2_2 onApplyWindowInsets(View view, l2_2 insets) {
      switch (type) {
         case 19:
            qc.f_2 f2 = (qc.f_2)target;
            f2.m = insets.a();
            f2.n = insets.b();
            f2.o = insets.c();
            f2.f();
            return insets;
         default:
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)target;
            WeakHashMap viewCompatMap = w0_2.a;
            // Insets are kept only while the layout fits system windows. Layout is requested only
            // when the kept value changes, which avoids a layout pass on every repeated dispatch.
            l2_2 newInsets = collapsingToolbarLayout.getFitsSystemWindows() ? insets : null;
            if (!Objects.equals(collapsingToolbarLayout.L, newInsets)) {
               collapsingToolbarLayout.L = newInsets;
               collapsingToolbarLayout.requestLayout();
            }

            return insets.a.c();
      }
   }

   @Override
   public void onFailure(o_2 call, IOException ioexc) {
    // ---- first commit line 791
   public void q(int cause) {
      hl.i_2 apiClient = (hl.i_2) target;
      Lock lock = (Lock) apiClient.w;
      lock.lock();

      try {
         // The fast path runs only once, while a is false and the stored result passes b(). It
         // sets a and forwards the cause to p. Every other case clears a and calls m. The finally
         // block unlocks on both paths.
         if (!apiClient.a) {
            ma.a_2 connectionResult = (ma.a_2)apiClient.v;
            if (connectionResult != null && connectionResult.b()) {
               apiClient.a = true;
               ((na.c0_2)apiClient.p).P(cause);
               return;
            }
         }
         apiClient.a = false;
         hl.i_2.m(apiClient, cause);
      } finally {
         lock.unlock();
    // ---- first commit line 815
   @Override
   public void r(Bundle bundle) {
      hl.i_2 apiClient = (hl.i_2) target;
      ((Lock) apiClient.w).lock();

      try {
         Bundle stored = (Bundle) apiClient.t;
         // The first bundle is kept as is. Later bundles are merged into it, with their keys
         // overwriting earlier ones, and a null bundle leaves it unchanged.
         if (stored == null) {
            apiClient.t = bundle;
         } else if (bundle != null) {
            stored.putAll(bundle);
         }
         apiClient.u = ma.a_2.p;
         hl.i_2.n(apiClient);
      } finally {
         ((Lock) apiClient.w).unlock();
      }
   }

   @Override
   public r_2 s(t7.x_2 factory) {
      return new t7.b_2(0, (AssetManager)target, this);
   }

   @Override
   public void t() {
   }

   @Override
   public int u() {
     i0_2 layoutManager = (i0_2)target;
     return layoutManager.o - layoutManager.E();
   }

   @Override
   public void v(int i) {
   }

   @Override
   public com.google.android.gms.internal.location.c_2 w(com.google.android.gms.internal.location.c_2 call) {
      // Every call here throws, so nothing can be run through this client before it connects.
      throw new IllegalStateException("GoogleApiClient is not connected yet.");
   }

   @Override
   public void x() {
      na.c0_2 apiClient = (na.c0_2)target;
      Iterator<com.google.android.gms.common.api.c_2> iterator = ((Collection<com.google.android.gms.common.api.c_2>) apiClient.q.values()).iterator();

      while(iterator.hasNext()) {
         com.google.android.gms.common.api.c_2 client = iterator.next();
         client.g();
      }

      // All clients in q get g() before A is emptied. Collections.EMPTY_SET is immutable, so A
      // must be replaced again before anything is added to it.
      apiClient.x.A = Collections.EMPTY_SET;
   }

   @Override
   public void onSuccess(ApiRequest request, Object success) {
      LoginResult loginResult = (LoginResult)success;
      GSLoginActivity gsLoginActivity = (GSLoginActivity)target;
      gsLoginActivity.runOnUiThread(new ApiResultTask(this, loginResult, request, 28));
   }

   @Override
   public void z(ma.a_2 connectionResult) {
      hl.i_2 apiClient = (hl.i_2)target;
      ((Lock) apiClient.w).lock();

      try {
         apiClient.u = connectionResult;
         hl.i_2.n(apiClient);
      } finally {
         ((Lock) apiClient.w).unlock();
      }
   }

   public AgreementsCallback(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public AgreementsCallback(int type) {
      this.type = type;
      // Type 18 holds a HashMap, type 29 a t7.o_2 built with 500, and every other type six planes
      // for updateFrustum, each with a fresh d.
      switch(type) {
         case 18:
            this.target = new HashMap();
            new HashMap();
            break;
         case 29:
            this.target = new t7.o_2(500L);
            break;
         default:
            // six frustum planes
            this.target = new d_2[6];

            for(int i = 0; i < 6; ++i) {
               d_2[] planes = (d_2[]) this.target;
               d_2 plane = new d_2();
               plane.d = new wp.b_2();
               planes[i] = plane;
            }
      }
   }
}

}
