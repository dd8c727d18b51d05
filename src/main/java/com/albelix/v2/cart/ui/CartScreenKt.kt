/*
 * Draws the cart screen in Compose from the flows of CartViewModel, along with helper composables
 * for item cards, date text, dashed dividers, the empty state and a primary button. CartScreen
 * collects view model state, reloads the cart on every resume, and hands one-shot effects to
 * collectCartUiEffects together with the remembered holders for dialogs, progress, snackbar,
 * launcher and payment prompt. Alerts are composed over the Scaffold inside one Box, in
 * declaration order. Confirming the payment prompt builds an intent through createPaymentIntent
 * and launches it, and the activity's result data goes back to vm.onPaymentActivityResult.
 */
package com.albelix.v2.cart.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.alert.AlertType
import app.alert.MFAAlert
import app.theme.ThemeManager
import app.theme.ThemePalette
import app.cart.CartItemModel
import com.albelix.lambethcouncil.R
import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import androidx.navigation.NavHostController
import com.albelix.v2.cart.viewmodel.CartViewModel
import org.parceler.Parcels
import payment.PaymentFlowResponse
import themesurface.mutedTextColor
import colors.surfaceColor
import themetext.primaryTextColor

@Composable
fun CartScreen(navController: NavHostController, vm: CartViewModel) {
    val theme    = ThemeManager.theme
    val context  = LocalContext.current
    // A safe cast, so the effect collector receives null when the composition's context is not
    // itself an Activity, for example a wrapping context.
    val activity = context as? Activity
    val lifecycleOwner = LocalLifecycleOwner.current
    // Each collectAsState subscribes to a view model flow and recomposes the screen when it emits;
    // these values feed CartContent and the alerts below.
    val isLoading                 by vm.isLoading.collectAsState()
    val loadError                 by vm.loadError.collectAsState()
    val items                     by vm.items.collectAsState()
    val payButtonLabel            by vm.payButtonLabel.collectAsState()
    val actionOverlayVisible      by vm.actionOverlayVisible.collectAsState()
    val scheduleButtonAlert       by vm.scheduleButtonAlert.collectAsState()
    val licenseUserMessage        by vm.licenseUserMessage.collectAsState()
    val loginRequired             by vm.loginRequired.collectAsState()
    // These three holders live in composition rather than in the view model, so they reset when
    // CartScreen leaves composition; collectCartUiEffects and the alert callbacks write them.
    val showProgress = remember { mutableStateOf(false) }
    val paymentPrompt = remember { mutableStateOf<PaymentFlowResponse?>(null) }
    val dialogState = remember { mutableStateOf<CartDialogState?>(null) }
    // The same instance goes to collectCartUiEffects, which may post messages, and to
    // CartSnackbarHost, which displays them.
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    // The result callback ignores the result code: the payment screen's data goes to the view
    // model after every launched activity finishes (none when it was cancelled).
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { vm.onPaymentActivityResult(it.data) }
    // Keyed on the lifecycle owner so the observer moves if the owner changes, and onDispose
    // removes it. A newly added observer is brought up to the current state, so ON_RESUME fires on
    // first display as well as on returning from the payment activity, reloading the cart each
    // time without the loading indicator.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) vm.loadCart(showLoading = false)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // With the Unit key the collector starts once per entry into composition and is not restarted
    // on recomposition; it keeps the arguments from its first run, and for the remembered holders
    // and the launcher these are the same objects on every recomposition.
    LaunchedEffect(Unit) {
        collectCartUiEffects(
            vm, activity, scope, context, navController, dialogState,
            snackbarHostState, showProgress, launcher, paymentPrompt
        )
    }
    // One colour serves both as the Scaffold container and for CartContent, so the padded content
    // area matches the background behind the bars.
    val backgroundColor = Color(theme.tintAndShade.background())
    // The Box lets each alert below be composed on top of the Scaffold instead of inside its
    // content slot.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = { CartTopBar(navController, theme) },
            snackbarHost = { CartSnackbarHost(snackbarHostState, theme) },
            containerColor = backgroundColor
        ) { padding ->
            CartContent(
                padding, backgroundColor, vm, theme, items, isLoading, loadError,
                loginRequired, payButtonLabel, navController, actionOverlayVisible, showProgress
            )
        }
        // Visibility follows the view model value alone; the callbacks only call the view model,
        // so the alert stays until that flow emits null.
        if (scheduleButtonAlert != null) {
            MFAAlert(
                type = AlertType.Warning,
                title = scheduleButtonAlert!!.title,
                message = scheduleButtonAlert!!.message,
                confirmText = stringResource(R.string.mf_cancel_button_areyousure_cancel),
                dismissText = stringResource(R.string.mf_cancel_button_areyousure_yes),
                onDismiss = { vm.confirmScheduleButtonAlert() },
                onConfirm = { vm.dismissScheduleButtonAlert() }
            )
        }
        // The pair supplies the title as first and the message as second; closing clears it
        // through the view model.
        if (licenseUserMessage != null) {
            MFAAlert(
                type = AlertType.Error,
                title = licenseUserMessage!!.first,
                message = licenseUserMessage!!.second,
                confirmText = stringResource(R.string.OK),
                onClose = { vm.clearLicenseUserMessage() }
            )
        }
        // onConfirm runs the alert's own action but leaves dialogState as it is; only onClose sets
        // it back to null.
        dialogState.value?.let { alert ->
            MFAAlert(
                type = alert.type,
                title = alert.title,
                message = alert.message,
                confirmText = stringResource(R.string.OK),
                onConfirm = { alert.onOk() },
                onClose = { dialogState.value = null }
            )
        }
        // A pending payment asks for confirmation before opening SSOActivityWebView
        paymentPrompt.value?.let { payment ->
            payment.paymentTemplate?.let { template ->
                MFAAlert(
                    type = AlertType.Warning,
                    title = payment.title,
                    message = payment.message,
                    confirmText = template.proceedButton ?: stringResource(R.string.mf_payment_proceed_button_default),
                    dismissText = template.cancelButton ?: stringResource(R.string.alert_dialog_cancel),
                    onClose = { paymentPrompt.value = null },
                    onConfirm = {
                        paymentPrompt.value = null
                        createPaymentIntent(context, payment)?.let { launcher.launch(it) }
                    }
                )
            }
        }
    }
}
/**
 * Draws a full-width dashed rule 1dp tall using the given colour.
 */
@Composable
fun dashedDivider(color: Color) {
    val density = LocalDensity.current
    val dashPx  = with(density) { 4.dp.toPx() }
    val gapPx   = with(density) { 4.dp.toPx() }
    // The interval array alternates on and off lengths and phase 0 begins with a dash at x = 0; at
    // a density of 2.75 each dash and each gap is 11px.
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashPx, gapPx), 0f)
    Canvas(modifier = Modifier.fillMaxWidth().height(1.dp)) {
        // The stroke is centred on y = 0, the canvas's top edge, rather than on the middle of its
        // 1dp height.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = 1.dp.toPx(),
            pathEffect = pathEffect
        )
    }
}
/**
 * Shows the empty-basket icon and texts, falling back when either argument is null or blank.
 */
@Composable
fun emptyBasketMessage(
    title: String?,
    subtitle: String?
) {
    val theme = ThemeManager.theme
    // A title of "  " counts as blank, so the heading becomes the fixed English text, while the
    // subtitle's fallback comes from a string resource.
    val heading = title.takeUnless { it.isNullOrBlank() } ?: "Your basket is empty"
    val message = subtitle.takeUnless { it.isNullOrBlank() }
        ?: stringResource(R.string.v2_cart_empty_subtitle)

    // The bottom padding sums to 46 + 24 + 32 = 102dp against 32dp on top, so the vertically
    // centred content sits above the midpoint; 46dp equals primaryButton's height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = 24.dp,
                top = 32.dp,
                end = 24.dp,
                bottom = 46.dp + 24.dp + 32.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The content description is null, so accessibility services pass over this decorative
        // icon.
        Icon(
            painter = painterResource(R.drawable.v2_cart),
            contentDescription = null,
            tint = theme.mutedTextColor(),
            modifier = Modifier.size(64.dp)
        )
        Spacer(Modifier.height(16.dp))
        // widthIn caps the heading at 280dp so long text wraps into a centred block even on wide
        // screens.
        Text(
            text = heading,
            style = TextStyle(
                color = theme.primaryTextColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.manrope_bold_file))
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier.widthIn(max = 280.dp)
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = message,
            style = TextStyle(
                color = theme.mutedTextColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file))
            ),
            textAlign = TextAlign.Center,
            modifier = Modifier.widthIn(max = 280.dp)
        )
    }
}
/**
 * Renders one cart item as a bordered card; a null onRemove hides the close button and a null
 * onDetail leaves the card not clickable.
 */
@Composable
fun cartItemCard(
    item: CartItemModel,
    onRemove: (() -> Unit)?,
    onDetail: (() -> Unit)?,
    theme: ThemePalette
) {
    val cardColor = theme.surfaceColor()
    val titleColor = theme.primaryTextColor()
    // Location text uses tintAndShade.muted directly, while the date row uses mutedTextColor.
    val locationColor = Color(theme.tintAndShade.muted())
    val dateColor = theme.mutedTextColor()
    val dividerColor = Color(theme.tintAndShade.borderColor())
    val borderColor = Color(theme.tintAndShade.borderColor())
    val removeIconColor = Color(theme.status.alert.dark)
    val shape = RoundedCornerShape(10.dp)
    // clickable comes after background and border but before padding, so the whole card, padding
    // included, responds to touch and shows the ripple.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(cardColor, shape)
            .border(1.dp, borderColor, shape)
            .then(if (onDetail != null) Modifier.clickable(onClick = onDetail) else Modifier)
            .padding(horizontal = 20.dp, vertical = 14.dp)
    ) {
        // Title and location + remove
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // weight(1f) gives the text column whatever width the close button leaves, so a long
            // title wraps to at most two lines instead of pushing the button out of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.title,
                    maxLines = 2,
                    style = TextStyle(
                        color = titleColor,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                        lineHeight = 22.sp
                    )
                )
                // Blank or null locations add neither text nor spacer; the elvis fallback below
                // only satisfies the nullable type.
                if (!item.location.isNullOrBlank()) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        text = item.location ?: "",
                        style = TextStyle(
                            color = locationColor,
                            fontWeight = FontWeight.Medium,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            lineHeight = 16.sp
                        )
                    )
                }
            }
            // The 40dp button is offset 12dp to the right, which moves it into the card's 20dp end
            // padding without changing the space the row reserves for it.
            if (onRemove != null) {
                IconButton(
                    onClick = onRemove,
                    modifier = Modifier.size(40.dp).offset(x = 12.dp)
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        tint = removeIconColor
                    )
                }
            }
        }
        // Time and duration appear only when non-blank, together with the 10dp spacer above them.
        if (!item.timeAndDuration.isNullOrBlank()) {
            Spacer(Modifier.height(10.dp))
            Text(
                text = item.timeAndDuration ?: "",
                style = TextStyle(
                    color = titleColor,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                    lineHeight = 20.sp
                )
            )
        }
        // All three of weekday, day and month must be non-blank; the suffix is optional and
        // becomes an empty string when null, so dateHeader then skips the styled span.
        if (!item.dateWeekday.isNullOrBlank() &&
            !item.dateDay.isNullOrBlank() &&
            !item.dateMonth.isNullOrBlank()
        ) {
            Spacer(Modifier.height(4.dp))
            dateHeader(
                weekday = item.dateWeekday ?: "",
                day = item.dateDay ?: "",
                daySuffix = item.dateDaySuffix ?: "",
                month = item.dateMonth ?: "",
                textColor = dateColor
            )
        }
        // The divider and price always render, even when the optional rows above are absent.
        Spacer(Modifier.height(10.dp))
        dashedDivider(dividerColor)
        // Price
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 30.dp)
                .padding(top = 6.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The 4dp offset nudges the right-aligned price into the card's end padding.
            Text(
                text = item.price,
                style = TextStyle(
                    color = titleColor,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                    lineHeight = 20.sp
                ),
                modifier = Modifier.offset(x = 4.dp)
            )
        }
    }
}
/**
 * Builds one line of date text with the day suffix drawn smaller and raised, e.g. weekday "Mon",
 * day "3", suffix "rd", month "June" reads "Mon 3rd June".
 */
@Composable
fun dateHeader(
    weekday: String,
    day: String,
    daySuffix: String,
    month: String,
    textColor: Color
) {
    val annotated: AnnotatedString = buildAnnotatedString {
        append("$weekday ")
        append(day)
        // pushStyle and pop must stay paired, or the 10sp raised style would carry over into the
        // month text.
        if (daySuffix.isNotEmpty()) {
            // BaselineShift(0.5f) lifts the suffix by half of the text size.
            pushStyle(
                SpanStyle(
                    fontSize = 10.sp,
                    baselineShift = BaselineShift(0.5f)
                )
            )
            append(daySuffix)
            pop()
        }
        append(" $month")
    }
    Text(
        text = annotated,
        style = TextStyle(
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
            lineHeight = 22.sp
        ),
        modifier = Modifier.semantics {
            // The spoken description joins the raw parts with single spaces, so the example reads
            // "Mon 3 rd June", and an empty suffix leaves two adjacent spaces.
            contentDescription = listOf(weekday, day, daySuffix, month).joinToString(" ")
        }
    )
}
/**
 * A full-width 46dp button filled with the theme's primary colour, with its label drawn in the
 * surface colour.
 */
@Composable
fun primaryButton(text: String, onClick: () -> Unit) {
    val theme = ThemeManager.theme
    val primaryColor = Color(theme.primary.color)
    val contentColor = theme.surfaceColor()
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(containerColor = primaryColor, contentColor = contentColor)
    ) { Text(text = text, color = contentColor) }
}
/**
 * Builds the [Intent] that opens [SSOActivityWebView] for the payment template of [result],
 * or returns null when the result carries no template.
 */
fun createPaymentIntent(
    context: Context,
    result: PaymentFlowResponse
): Intent? {
    // Returning null here means no intent is built, so the caller in CartScreen launches nothing.
    val template = result.paymentTemplate ?: return null
    return Intent(context, SSOActivityWebView::class.java).apply {
        // Template and module are wrapped with Parceler so they can travel as Parcelable extras;
        // the keys are plain string literals, so the receiving activity has to read exactly these
        // names.
        putExtra("paymentTemplate", Parcels.wrap(template))
        putExtra("isFromPayment", true)
        putExtra(
            "Module_PARCEL_KEY",
            Parcels.wrap(WebModule::class.java, template.webModule)
        )
    }
}
