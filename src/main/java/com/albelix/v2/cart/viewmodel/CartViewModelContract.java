/*
 * Declares the cart screen's view model surface: state getters typed c8_2 that the screen reads,
 * one k7 getter for one-off UI effects, and handler methods the screen calls on user actions,
 * payment results, permission grants and license checks.
 */
package com.albelix.v2.cart.viewmodel;

import android.app.Activity;
import android.content.Intent;

import com.albelix.utils.PermissionResponse;
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload;

import kotlinx.coroutines.flow.c8_2;
import kotlinx.coroutines.flow.k7;

import nj.PaymentOption;

import app.cart.CartItemModel;

public interface CartViewModelContract {

    c8_2 getItems();
    c8_2 isLoading();
    c8_2 getLoadError();
    c8_2 getTotalFormatted();
    c8_2 getLoginRequired();
    c8_2 getPayButtonLabel();
    c8_2 getActionOverlayVisible();
    c8_2 getLicenseUserMessage();
    c8_2 getScheduleButtonAlert();
    /**
     * Returns k7 rather than c8_2, unlike every state getter above it.
     */
    k7 getUiEffects();

    void onRemoveClicked(CartItemModel item);

    void onSessionDetailClick(CartItemModel item);

    void onPaymentActivityResult(Intent intent);

    void onPaymentFlowResult(PaymentFlowResultPayload payload, PaymentOption option);

    void processGrantAction(Activity activity, PermissionResponse response);

    void requestLicenseCheck(Activity activity, String licenseId, String memberId);
}
