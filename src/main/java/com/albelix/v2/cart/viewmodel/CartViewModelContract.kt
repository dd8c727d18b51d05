/*
 * Declares what the cart screen depends on: the values it observes, the taps it forwards, and the
 * results that come back from the payment and licence steps.
 */
package com.albelix.v2.cart.viewmodel

import android.app.Activity
import android.content.Intent

import com.albelix.utils.PermissionResponse
import com.albelix.v2.cart.actions.ShowScheduleButtonAlert
import com.albelix.v2.sessions.actions.PaymentFlowResultPayload

import effects.CartUiEffect

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import nj.PaymentOption

import app.cart.CartItemModel

/**
 * Contract for the cart screen: state is exposed as observable flows and one-off UI effects come
 * through uiEffects.
 */
interface CartViewModelContract {

    val items: StateFlow<List<CartItemModel>>
    val isLoading: StateFlow<Boolean>
    val loadError: StateFlow<String?>
    val totalFormatted: StateFlow<String>
    val loginRequired: StateFlow<String?>
    val payButtonLabel: StateFlow<String>
    val actionOverlayVisible: StateFlow<Boolean>
    val licenseUserMessage: StateFlow<Pair<String, String>?>
    val scheduleButtonAlert: StateFlow<ShowScheduleButtonAlert?>
    val uiEffects: SharedFlow<CartUiEffect>
    fun onRemoveClicked(item: CartItemModel)
    fun onSessionDetailClick(item: CartItemModel)
    /**
     * The Intent is nullable because an Activity result can come back without data, so
     * implementations must handle null.
     */
    fun onPaymentActivityResult(data: Intent?)
    /**
     * The payment option is nullable, so a flow result can arrive with no option attached.
     */
    fun onPaymentFlowResult(payload: PaymentFlowResultPayload, option: PaymentOption?)
    /**
     * Both licence methods get the Activity on each call rather than from the contract's state, so
     * implementations need not keep one.
     */
    fun processGrantAction(activity: Activity, grantAction: PermissionResponse)
    fun requestLicenseCheck(activity: Activity, licence: String, contextId: String?)
}
