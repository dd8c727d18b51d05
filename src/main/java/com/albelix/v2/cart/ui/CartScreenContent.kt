/*
 * Renders the body of the cart screen inside the padding it is given. It shows one main state, in
 * priority order: a loading spinner, an error view, an empty-basket message, or the item list.
 * Under the list or the empty message it adds a bottom-aligned button, then draws a processing
 * spinner and a success animation over everything. Each state is read through `.value` inside
 * `invoke`, so changes to the holders trigger recomposition. `isSuccess` is the only state written
 * here, and it is reset to false when the success animation is dismissed.
 */
package com.albelix.v2.cart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import lambdas.CartListContent
import app.theme.ThemePalette
import app.ui.auth.MFAPrimaryButton

import com.albelix.lambethcouncil.R
import com.albelix.mfaui.animation.SuccessLottie
import com.albelix.v2.cart.viewmodel.CartViewModelContract
import com.albelix.v2.sessions.ui.subviews.ErrorView

import androidx.navigation.NavHostController
import com.albelix.v2.sessions.ui.popBackStackIfResumed

class CartScreenContent(
    private val backgroundColor: Color,
    private val cartViewModel: CartViewModelContract,
    private val theme: ThemePalette,
    private val cartItems: State<List<*>>,
    private val isLoading: State<Boolean>,
    private val errorState: State<Pair<String, String>?>,
    private val emptyState: State<Pair<String, String>?>,
    private val noticeText: State<String>,
    private val navigator: NavHostController,
    private val isProcessing: State<Boolean>,
    private val isSuccess: MutableState<Boolean>
): @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues)  {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues).background(backgroundColor),
                contentAlignment = Alignment.TopStart,
            ) {
                // The branches are checked in order, so if `isLoading` is true and `errorState` is
                // non-null, only the spinner is shown.
                if (isLoading.value) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(theme.primary.argb()))
                    }
                } else if (errorState.value != null) {
                    // `remember` keyed on `cartViewModel` keeps the same action instance across
                    // recompositions until the view model instance changes.
                    ErrorView(
                        errorState.value!!.first,
                        errorState.value!!.second,
                        null,
                        true,
                        remember(cartViewModel) { CartViewModelAction(cartViewModel, 1) },
                        backgroundColor,
                        theme
                    )
                } else if (cartItems.value.isEmpty()) {
                    // `emptyState` may be null, and then both arguments are passed as null.
                    emptyBasketMessage(
                        emptyState.value?.first,
                        emptyState.value?.second
                    )
                } else {
                    // The keys are the State holder and objects, not the list they hold, so new
                    // item values alone do not recreate this content object.
                    val listContent = remember(cartItems, cartViewModel, theme) {
                        CartListContent(
                            cartItems, cartViewModel, theme
                        )
                    }
                    // The bottom padding keeps the last rows clear of the bottom-aligned button
                    // box drawn after this list.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(bottom = 70.dp),
                        contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        content = listContent

                    )
                }
                // These conditions repeat the list branch above, so this button appears only while
                // items are listed.
                if (!isLoading.value && errorState.value == null && cartItems.value.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 24.dp)
                    ) {
                        primaryButton(
                            noticeText.value,
                            remember(cartViewModel) { CartViewModelAction(cartViewModel, 2) }
                        )
                    }
                }
                // These conditions repeat the empty-basket branch, so this button appears only
                // with the empty message.
                if (!isLoading.value && errorState.value == null && cartItems.value.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 24.dp)
                    ) {
                        MFAPrimaryButton(
                            text = stringResource(R.string.v2_cart_browse),
                            onClick = { navigator.popBackStackIfResumed() },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }



                // Children of a Box are drawn in order, so this spinner sits on top of the list
                // and buttons.
                if (isProcessing.value) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(theme.primary.argb()))
                    }
                }
                // The animation stays until its dismiss callback sets the flag back to false,
                // which removes it on the next recomposition.
                if (isSuccess.value) {
                    SuccessLottie(onDismiss = { isSuccess.value = false })
                }
            }
        }
    }
