/*
 * Runs the login network work on the IO dispatcher by wrapping each request block in withContext.
 * The calls cover login settings, sending an OTP, validating the OTP and validating the login. The
 * repository keeps one module, which gives the provider id and is handed to each block. The static
 * saveLoginProfile turns a member item into a stored external user.
 */
package com.albelix.v2.login.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import model.Item;
import app.session.AppSession;
import mf.UserStore;
import users.ExternalUser;

public final class LoginRepository {
    private final com.albelix.module.Module module;
    
    public LoginRepository(com.albelix.module.Module module) {
        super();
        this.module = module;
    }

    /**
     * Static accessor so outside code can read the module of a given repository.
     */
    public static final com.albelix.module.Module getModule(LoginRepository repository) {
        return repository.module;
    }

    public final com.albelix.module.Module getModule() {
        return module;
    }
    
    // Stores the signed-in member locally as a Magicline login profile
    public static final void saveLoginProfile(LoginRepository repository, Item item) {
        com.albelix.module.Module module = repository.module;
        // Both a null module and a null provider id end up as an empty provider id in the profile.
        String providerId = module != null ? module.getProviderIdAsString() : null;
        // A missing item id becomes a null user id rather than the text "null".
        Long id = item.getId();
        // The email fills two separate fields of the profile. The member is the current account's,
        // so the account's log out (and its deletion) removes it. The member's number and studio
        // are its access and location ids.
        UserStore.save(new ExternalUser(providerId == null ? "" : providerId,
                id != null ? String.valueOf(id.longValue()) : null).withUserName(item.getEmail())
                .withFirstName(item.getFirstName()).withLastName(item.getLastName()).withEmail(item.getEmail())
                .withProviderType("Magicline").withAccountId(AppSession.getAccountId())
                .withAccessId(item.getCustomerNumber()).withLocationId(java.util.Objects.toString(item.getStudioId(), null)));
    }

    /**
     * Unlike the send and validate calls below, this returns whatever the block produces.
     */
    public final Object fetchLoginSettings(Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new FetchLoginSettingsBlock(this, null), continuation);
    }

    public final Object sendOTPToEmail(String email, boolean isReSend, Continuation continuation) {
        Object outcome = BuildersKt.withContext(Dispatchers.getIO(), new SendOtpBlock(email, isReSend, this, null), continuation);
        // The block's value is dropped, so callers get only Unit or the suspension marker.
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return Unit.INSTANCE;
    }

    public final Object validateLogin(Item item, Continuation continuation) {
        Object outcome = BuildersKt.withContext(Dispatchers.getIO(), new ValidateLoginBlock(this, item, null), continuation);
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return Unit.INSTANCE;
    }

    public final Object validateOTP(String email, String otpCode, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new ValidateOtpBlock(this, email, otpCode, null), continuation);
    }
}
