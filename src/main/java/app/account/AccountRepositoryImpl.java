/*
 * Implements each repository call by bridging a callback-based request to a Kotlin suspension.
 * Every method wraps the caller's continuation in a cancellable one, hands it to a callback
 * object, fills in and executes a request, registers a CancelHandler constant, then returns
 * whatever the continuation holds. If it has been resumed by the time getResult runs, the value or
 * failure comes back at once; otherwise the COROUTINE_SUSPENDED marker is returned and the caller
 * is resumed later.
 */
package app.account;

import app.account2.AccountApiRequest;
import kotlin.coroutines.Continuation;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.http.HttpRequest;
import app.legend.LegendLoginRequest;
import app.auth2.MfaApiRequest;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import api.ApiRequest;
import app.session.AppSession;
import app.sso.ProviderSettingsRequest;
import kotlin.Unit;
import users.ExternalUser;

import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.personalComm.repository.ApiCallbackHandler;
import com.albelix.v2.cart.repository.CartCallback;
import com.albelix.v2.cart.repository.ContinuationResponseHandler;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Holds no fields; every call creates its own continuation and request, so concurrent calls share
 * nothing through this object.
 */
public final class AccountRepositoryImpl implements AccountRepository {
   @Override
   public Object deleteAccount(String externalUserId, String providerId, Continuation $completion) {
      // Wraps the intercepted caller continuation in cancellable mode 1, the same setup
      // suspendCancellableCoroutine uses, so resumption is dispatched on the caller's dispatcher.
      CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted($completion), 1);
      // Must run before the request starts: it links cont to the caller's Job, so cancelling the
      // caller cancels cont.
      cont.initCancellability();
      // The request is executed before the cancel handler is registered, so a synchronous
      // completion may already have resumed cont by the next line.
      new AccountApiRequest(externalUserId, providerId, new DeleteAccountCallback(cont)).execute();
      // The handler only casts the cancellation cause and returns Unit; the running request is
      // left as it is.
      cont.invokeOnCancellation(CancelHandler.DELETE_ACCOUNT_CANCEL);
      // Returns COROUTINE_SUSPENDED while cont is not yet resumed; otherwise the resumed value, or
      // it throws the exception cont was resumed with.
      Object result = cont.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended($completion);
      }

      // Delete callers get Unit when the call finished without suspending, so any value cont was
      // resumed with is dropped here.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }

   @Override
   public Object fetchBLToken(BLModule blModule, ExternalUser user, Continuation $completion) {
      CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted($completion), 1);
      cont.initCancellability();
      // The request targets the module's own base URL and carries the user's credentials, the
      // module's provider id as a string and its apikey header.
      HttpRequest request = new HttpRequest(blModule.getBaseUrl(), new CartCallback(cont, 5), 0);
      request.method = 1;
      request.userName = user.getUserName();
      request.password = user.getPassword();
      request.identityProviderId = blModule.getProviderIdAsString();
      request.addHeader("apikey", blModule.getApiKey());
      request.execute();
      cont.invokeOnCancellation(CancelHandler.BL_TOKEN_CANCEL);
      Object result = cont.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended($completion);
      }

      return result;
   }

   @Override
   public Object fetchGSToken(GSActivityModule gsModule, ExternalUser user, Continuation $completion) {
      CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted($completion), 1);
      cont.initCancellability();
      // The GS token request is filled with just the user's provider id.
      GSBaseRequest request = new GSTokenRequest(new ContinuationResponseHandler(cont, 8));
      request.providerId = user.getProviderId();
      request.execute();
      cont.invokeOnCancellation(CancelHandler.GS_TOKEN_CANCEL);
      Object result = cont.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended($completion);
      }

      return result;
   }

   @Override
   public Object fetchLegendToken(LegendModule legendModule, ExternalUser user, Continuation $completion) {
      CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted($completion), 1);
      cont.initCancellability();
      // Unlike the BL call, the URL comes from the shared AppSession singleton, and the
      // credentials go in as request parameters rather than fields.
      LegendLoginRequest request = new LegendLoginRequest(AppSession.getInstance().getBaseUrl(), new ApiCallbackHandler(cont, 6));
      request.addParam("username", user.getUserName());
      request.addParam("password", user.getPassword());
      request.providerId = user.getProviderId();
      request.execute();
      cont.invokeOnCancellation(CancelHandler.LEGEND_TOKEN_CANCEL);
      Object result = cont.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended($completion);
      }

      return result;
   }

   @Override
   public Object getAccountDeleteSetup(String providerId, Continuation $completion) {
      CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted($completion), 1);
      cont.initCancellability();
      (new ApiRequest(new CartCallback(cont, 6), providerId)).execute();
      cont.invokeOnCancellation(CancelHandler.ACCOUNT_SETUP_CANCEL);
      Object result = cont.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended($completion);
      }

      return result;
   }

   @Override
   public Object getAccountProviderSettings(String providerId, Continuation $completion) {
      CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted($completion), 1);
      cont.initCancellability();
      (new ProviderSettingsRequest(providerId, new ContinuationResponseHandler(cont, 9))).execute();
      cont.invokeOnCancellation(CancelHandler.PROVIDER_SETTINGS_CANCEL);
      Object result = cont.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended($completion);
      }

      return result;
   }

   @Override
   public Object getUserProfile(String accountId, String tokenId, String providerId, Continuation $completion) {
      CancellableContinuationImpl cont = new CancellableContinuationImpl(IntrinsicsKt.intercepted($completion), 1);
      cont.initCancellability();
      MfaApiRequest request = new AccountApiRequest(accountId, 1, new ApiCallbackHandler(cont, 7));
      // Headers are added only for non-empty values: a null or empty tokenId sends no token
      // header, and the request still goes out; the provider type header follows the same rule.
      if (tokenId != null && tokenId.length() != 0) {
         request.putHeader("token", tokenId);
      }

      if (providerId != null && providerId.length() != 0) {
         request.putHeader("providertype", providerId);
      }

      request.execute();
      cont.invokeOnCancellation(CancelHandler.PROFILE_CANCEL);
      Object result = cont.getResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended($completion);
      }

      return result;
   }
}
