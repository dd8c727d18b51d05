/*
 * Compose UI for the spot booking screen. SpotBookingScreen collects the view model's uiState in a
 * lifecycle-aware way and hands it to SpotBookingContent inside a white scaffold with a top bar.
 * SpotCell draws one element of the spot layout. It picks its style from the data's types map,
 * clamps the corner radius to the cell size, and attaches a click handler only when allowed.
 * IconImage loads remote SVG icons through Coil, and parseHexColor turns style hex strings into
 * Colors with a black fallback.
 */
package com.albelix.mfClass.spotbooking

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.svg.SvgDecoder

@Composable
fun SpotBookingScreen(
    title               : String,
    onBack              : () -> Unit = {},
    onConfirm           : (Boolean, String) -> Unit,
    viewModel           : SpotBookingViewModel = viewModel(),
) {
    // The State object itself is passed down rather than its value, so the value is read inside
    // SpotBookingContent instead of here.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar   = { TopBarContent(title, onBack) },
        containerColor = Color.White,
        content  = { padding ->
            SpotBookingContent(padding, uiState, viewModel) { booked: Boolean, spotJson: String -> onConfirm(booked, spotJson) }
        },
    )
}

@Composable
fun SpotActionButton(
    label     : String,
    fillColor : Color,
    textColor : Color,
    elevation : Float,
    enabled   : Boolean,
    onClick   : () -> Unit,
) {
    // The given fill and text colors apply only while enabled. When disabled, the button uses the
    // theme's surfaceVariant container with white content.
    Button(
        onClick  = onClick,
        enabled  = enabled,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        colors   = ButtonDefaults.buttonColors(
            containerColor         = fillColor,
            contentColor           = textColor,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant,
            disabledContentColor   = Color.White,
        ),
        shape    = RoundedCornerShape(8.dp),
    ) { ButtonLabelContent(label, elevation) }
}

// ─── Remote SVG icon ──────────────────────────────────────────────────────────
@Composable
fun IconImage(
    url      : String,
    tint     : Color,
) {
    val context  = LocalContext.current
    // Built once for this call site with no remember key and the application context. SvgDecoder
    // is registered so SVG responses can be decoded.
    val imageLoader = remember {
        coil3.ImageLoader.Builder(context.applicationContext)
            .components { add(SvgDecoder.Factory()) }
            .build()
    }
    // The tint filter replaces the SVG's own colors with the given tint, and the image is fitted
    // inside the parent box.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(url)
            .crossfade(true)
            .build(),
        contentDescription = null,
        imageLoader        = imageLoader,
        modifier           = Modifier.fillMaxSize(),
        contentScale       = ContentScale.Fit,
        colorFilter        = ColorFilter.tint(tint)
    )
}

// ─── Spot Cell ────────────────────────────────────────────────────────────────
@Composable
fun SpotCell(
    element      : SpotElement,
    index        : Int,
    selectedId   : Int?,
    data         : SpotData,
    width        : Float,
    height       : Float,
    zoomScale    : Float,
    selected     : Boolean,
    onSelect     : (Int) -> Unit,
) {
    // Selection is matched by position in the element list, so selectedId must be the same index
    // the caller passes in.
    val isSelectedSpot = selectedId == index
    val isEmpty        = element.isEmpty

    // Resolve style: selected overrides the default type
    val spotType: SpotType? = when {
        // A selected cell takes its style from the "SELECTED" entry. If the map has no such entry,
        // spotType is null and the white background and black foreground defaults below apply.
        isSelectedSpot  -> data.types["SELECTED"]

        else            -> element.spotType
    }

    val ZERO_ALPHA     = Color.Transparent   // Color(0x00000000)
    // Empty cells are transparent whatever their style says.
    val bgColor: Color = when {
        isEmpty -> ZERO_ALPHA
        else    -> parseHexColor(spotType?.bgColor ?: "#FFFFFF")
    }

    val fgColor = parseHexColor(spotType?.foregroundColor ?: "#000000")

    // Corner radius — clamp to half of shorter side minus one pixel (prevents clipping)
    val cornerDp = (spotType?.cornerRadius?.toFloatOrNull() ?: 0f)
        .coerceAtLeast(0f)
        .let { raw ->
            val density = LocalDensity.current.density
            // Example: a 40 by 30 dp cell at density 2 gives 60 px / 2 − 1 = 29 px, which is 14.5
            // dp, so a styled radius of 20 is cut to 14.5. For very small cells this goes
            // negative, and the coerceAtLeast below then yields 0.
            val maxR = (minOf(width * density, height * density) / 2f - 1f) / density
            minOf(raw, maxR).coerceAtLeast(0f)
        }

    // When selected is true, no cell is clickable. Elements that are not selectable never get a
    // click modifier.
    val clickable = element.selectable && !selected

    // Padding comes before clip and background, so each cell shows a 1 dp gap inside its width by
    // height box.
    Box(
        modifier = Modifier
            .size(
                width  = width.dp ,
                height = height.dp,
            )
            .padding(1.dp)
            .clip(RoundedCornerShape(cornerDp.dp))
            .background(bgColor, RoundedCornerShape(cornerDp.dp))
            .then(if (clickable) Modifier.clickable { onSelect(index) } else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        // Branch order matters: an empty element draws nothing even if it has an icon.
        when {
            // Empty spot — nothing rendered
            isEmpty -> {}

            // SVG icon
            element.hasIcon -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(4.dp) // Add padding so the SVG doesn't scale to fill the whole box
                        .scale(0.9f), // Scale down to 90%
                    contentAlignment = Alignment.Center,
                ) {
                    IconImage(
                        url      = element.iconUrl,
                        tint     = fgColor
                    )
                }
            }

            // Plain text label
            else -> {
                // The font size in sp equals zoomScale directly, so a zoomScale of 12 gives 12 sp
                // text.
                Text(
                    text      = element.label,
                    fontSize  = zoomScale.sp,
                    color     = fgColor,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

fun parseHexColor(hex: String): Color {
    return try {
        val clean = hex.trim().replaceFirst("#", "")
        // A six-digit value gets an opaque FF alpha prefix, so "#1A2B3C" becomes FF1A2B3C. Eight
        // digits are read as ARGB as given. Parsing as Long and then taking toInt keeps all 32
        // bits for values above Int.MAX_VALUE.
        val argb  = if (clean.length == 6) "FF$clean" else clean
        Color(argb.toLong(16).toInt())
    } catch (_: Exception) {
        // Non-hex characters or an empty string fail to parse and give black.
        Color.Black
    }
}
