/*
 * Renders a membership card screen: a barcode image with optional readable value above the
 * member's name and id, inside a themed, rounded, bordered box whose contents slide vertically by
 * an animation fraction. MembershipScreen collects the state holder's state, sets a flag once that
 * state is non-null and animates a float from 2 toward 0, then hands the state, a coroutine scope,
 * the state holder and that animation state to MembershipScreenBody. MembershipCardContent
 * converts a fraction into a vertical offset, builds the barcode bitmap once per barcode value and
 * type, and splits its height 60/40 between BarcodeSection and MemberInfoSection. Each composable
 * reads its colours from ThemeManager.theme on its own.
 */
package com.albelix.v2.memberShip.ui

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.barcode.parse.MembershipCardModel as MembershipCard
import colors.memberTextColor
import app.theme.ThemeManager
import com.albelix.lambethcouncil.R
import com.albelix.v2.memberShip.viewmodel.MembershipStateHolder

/**
 * Draws the bitmap, when there is one, scaled to fit the full width, and beneath it the barcode
 * string, limited to two lines.
 */
@Composable
fun BarcodeSection(
    modifier: Modifier = Modifier,
    bitmap: Bitmap?,
    barcode: String?,
    barCodeType: MembershipCard.BarCodeType
) {
    val themeColors = ThemeManager.theme

    Column(
        modifier = modifier
            .fillMaxHeight(fraction = 1f)
            .background(Color(themeColors.tintAndShade.background()))
            .padding(horizontal = 24.dp, vertical = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        bitmap?.let { bmp ->
            Image(
                bitmap = bmp.asImageBitmap(),
                contentDescription = "Barcode",
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Fit
            )
        }

        // QR codes never show their value as text, and a null or empty barcode is skipped; the
        // isNullOrEmpty check also lets barcode be passed as a non-null String.
        if (barCodeType != MembershipCard.BarCodeType.QRCODE && !barcode.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = barcode,
                color = Color(themeColors.primary.foreground()),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = TextStyle(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                )
            )
        }
    }
}

/**
 * Shows the name and the member id centred near the top, and leaves out whichever is empty; with
 * an empty name and a present id, the 8 dp spacer still sits above the id.
 */
@Composable
fun MemberInfoSection(
    modifier: Modifier = Modifier,
    fullName: String,
    memberId: String?
) {
    val themeColors = ThemeManager.theme

    Box(
        modifier = modifier
            .fillMaxHeight(fraction = 1f)
            .background(Color(themeColors.tintAndShade.secondaryBackground))
            .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 100.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (fullName.isNotEmpty()) {
                Text(
                    text = fullName,
                    color = memberTextColor(themeColors),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                    )
                )
            }

            if (!memberId.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = memberId,
                    color = memberTextColor(themeColors),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                    )
                )
            }
        }
    }
}

/**
 * Takes a fraction and a width in Dp, where fraction 0 leaves the contents in place and larger
 * values push them down, and draws the card for the given membership.
 */
@Composable
fun MembershipCardContent(
    modifier: Modifier = Modifier,
    membershipCard: MembershipCard,
    fraction: Float,
    width: Dp
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    val themeColors = ThemeManager.theme

    // Calculate animation values
    val widthPx = with(density) { width.toPx() }
    // Simplifies to widthPx * fraction / 2; with a width of 300 px, fraction 2 gives 300, fraction
    // 1 gives 150 and fraction 0 gives 0.
    val yValue = (1.0f - fraction / 2.0f) * (0.0f - widthPx) + widthPx

    // Generate barcode bitmap
    val bitmap = remember(membershipCard.barcode(), membershipCard.barCodeType) {
        // The remember keys are only the barcode string and type, so the bitmap and the screen
        // metrics used to size it are kept until one of those two changes.
        val displayMetrics = context.resources.displayMetrics
        // QR codes get a 300 by 275 dp area, other types the screen width minus 75 dp by 175 dp;
        // at density 2 on a 1080 px wide screen that is 600 by 550 px for QR or 930 by 350 px
        // otherwise.
        val barcodeWidth = if (membershipCard.barCodeType == MembershipCard.BarCodeType.QRCODE) {
            (300 * displayMetrics.density).toInt()
        } else {
            displayMetrics.widthPixels - (75 * displayMetrics.density).toInt()
        }
        val barcodeHeight = if (membershipCard.barCodeType == MembershipCard.BarCodeType.QRCODE) {
            (275 * displayMetrics.density).toInt()
        } else {
            (175 * displayMetrics.density).toInt()
        }

        // A null result passes through unchanged, so BarcodeSection then shows no image.
        val originalBitmap = membershipCard.barCode(barcodeWidth, barcodeHeight)

        if (originalBitmap != null) {
            val transparentBitmap = Bitmap.createBitmap(
                originalBitmap.width,
                originalBitmap.height,
                Bitmap.Config.ARGB_8888
            )

            val pixels = IntArray(originalBitmap.width * originalBitmap.height)
            originalBitmap.getPixels(
                pixels,
                0,
                originalBitmap.width,
                0,
                0,
                originalBitmap.width,
                originalBitmap.height
            )

            // Make near-white pixels transparent
            for (i in pixels.indices) {
                // The alpha channel is ignored; only the red, green and blue values decide.
                val red = android.graphics.Color.red(pixels[i])
                val green = android.graphics.Color.green(pixels[i])
                val blue = android.graphics.Color.blue(pixels[i])

                // All three channels must be strictly above 240, so (245, 250, 255) is cleared
                // while (240, 255, 255) keeps its colour; cleared pixels let the card background
                // show through the barcode's light areas.
                if (red > 240 && green > 240 && blue > 240) {
                    pixels[i] = 0x00000000 // Transparent
                }
            }

            // The pixels are written into a new ARGB_8888 bitmap of the same size, which keeps the
            // zero alpha whatever config the original bitmap used.
            transparentBitmap.setPixels(
                pixels,
                0,
                transparentBitmap.width,
                0,
                0,
                transparentBitmap.width,
                transparentBitmap.height
            )
            transparentBitmap
        } else {
            originalBitmap
        }
    }

    // graphicsLayer comes last in the chain, so the translation moves only the inner column, while
    // the clip, background and border stay in place and the rounded clip cuts off whatever slides
    // past the edge.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(18.dp))
            .border(
                width = 8.dp,
                color = Color(themeColors.tintAndShade.borderColor()),
                shape = RoundedCornerShape(16.dp)
            )
            .background(Color(themeColors.tintAndShade.background()))
            .graphicsLayer {
                translationY = yValue
            },
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 0.6 and 0.4 weights share the column's height between the barcode and the member
            // details.
            BarcodeSection(
                modifier = Modifier.fillMaxWidth().weight(0.6f),
                bitmap = bitmap,
                barcode = membershipCard.barcode(),
                barCodeType = membershipCard.barCodeType
            )

            MemberInfoSection(
                modifier = Modifier.fillMaxWidth().weight(0.4f),
                fullName = membershipCard.fullName(),
                memberId = membershipCard.memberId
            )
        }
    }
}
/**
 * Derives all animation from whether the state holder's state is null; a non-null value starts the
 * card animation.
 */
@Composable
fun MembershipScreen(
    vm: MembershipStateHolder
) {
    val context = LocalContext.current
    // The safe cast gives null when the composition's context is not an Activity, and the top bar
    // receives it as it is.
    val activity = context as? Activity
    val themeColors = ThemeManager.theme

    // Collect state from ViewModel
    val memberships = vm.state.collectAsState()

    val coroutineScope = rememberCoroutineScope()
    // The flag starts false and changes only inside the LaunchedEffect below.
    val shouldAnimate = remember { mutableStateOf(false) }

    // Animation effect
    LaunchedEffect(memberships.value) {
        // Runs again whenever the collected value changes, so a return to null sets the target
        // back to 2 and the animation runs in reverse.
        shouldAnimate.value = memberships.value != null
    }

    // The first target is 2f because the flag starts false, and each later change of target is
    // reached over 1000 ms with FastOutSlowInEasing.
    val cardAnimation = androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (shouldAnimate.value) 0f else 2f,
        animationSpec = tween(1000, easing = FastOutSlowInEasing),
        label = "cardAnimation"
    )

    val verticalPagerHeight = LocalConfiguration.current.screenHeightDp.toFloat()
    val background = androidx.compose.ui.graphics.Color(themeColors.tintAndShade.background())
    // MembershipScreenBody is called with the theme, two zero Dp values and the shared state, and
    // the value it returns is then invoked with the scaffold's padding values.
    Scaffold(
        topBar = {
            MembershipTopBar(
                theme = themeColors,
                activity = activity,
            )
        },
        containerColor = background
    )
    { paddingValues ->
        MembershipScreenBody(
            themeColors,
            0.dp,
            0.dp,
            memberships,
            coroutineScope,
            vm,
            cardAnimation
        )(paddingValues)
    }
}
