/*
 * Wraps a call to the OTP verification screen as a Compose lambda that takes a composer and a
 * changed-flags argument. All sixteen screen inputs are captured when the object is built: texts,
 * callbacks, loading and error flags, attempts, strings and colors. Each invocation forwards them
 * unchanged, in the same order, to OTPVerificationContent. That lets the screen be recomposed
 * later from the captured values alone.
 */
package com.albelix.v2.login.otpValidation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.v2.login.model.VerificationStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OtpValidationContent implements Function2 {
    public final String     emailWithFormat;
    public final Function1  onOtpChange;
    public final boolean    isLoading;
    public final Function0  onResendCodeClick;
    public final boolean    hasError;
    public final int        remainingAttempts;
    public final Function0  onBackClick;
    public final String     currentOTPEntered;
    public final Function0  onUserChangeClick;
    public final VerificationStrings strings;
    /**
     * The five color fields are raw long values, the packed form that Compose uses for colors.
     */
    public final long       primaryButtonColor;
    public final long       resendButtonColor;
    public final long       errorTextColor;
    public final long       inputBorderActive;
    public final long       textColor;
    public final boolean    showContactSupport;
    /**
     * The last parameter is not stored.
     */
    public OtpValidationContent(String emailWithFormat, Function1 onOtpChange, boolean isLoading, Function0 onResendCodeClick, boolean hasError, int remainingAttempts, Function0 onBackClick, String currentOTPEntered, Function0 onUserChangeClick, VerificationStrings strings, long primaryButtonColor, long resendButtonColor, long errorTextColor, long inputBorderActive, long textColor, boolean showContactSupport,int tempVar) {
        super();
        this.emailWithFormat = emailWithFormat;
        this.onOtpChange = onOtpChange;
        this.isLoading = isLoading;
        this.onResendCodeClick = onResendCodeClick;
        this.hasError = hasError;
        this.remainingAttempts = remainingAttempts;
        this.onBackClick = onBackClick;
        this.currentOTPEntered = currentOTPEntered;
        this.onUserChangeClick = onUserChangeClick;
        this.strings = strings;
        this.primaryButtonColor = primaryButtonColor;
        this.resendButtonColor = resendButtonColor;
        this.errorTextColor = errorTextColor;
        this.inputBorderActive = inputBorderActive;
        this.textColor = textColor;
        this.showContactSupport = showContactSupport;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        ((Number)arg1).intValue();
        Composer composer = (Composer)arg0;
        // A fixed flag value is passed through updateChangedFlags instead of the caller's flags,
        // so every invocation hands the screen the same change information.
        int changed = RecomposeScopeImplKt.updateChangedFlags(49);
        OtpValidationUiKt.OTPVerificationContent(this.emailWithFormat, this.onOtpChange, this.isLoading, this.onResendCodeClick, this.hasError, this.remainingAttempts, this.onBackClick, this.currentOTPEntered, this.onUserChangeClick, this.strings, this.primaryButtonColor, this.resendButtonColor, this.errorTextColor, this.inputBorderActive, this.textColor, this.showContactSupport, composer, changed);
        return Unit.INSTANCE;
    }
}
