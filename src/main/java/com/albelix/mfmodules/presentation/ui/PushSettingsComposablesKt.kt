/*
 * Shows the push notification settings screen and sends the user's choices back to the view model.
 * The screen collects the view model's state in a lifecycle-aware way and starts a load once when
 * it enters composition. It passes that state to a body that shows one of four things: a centred
 * spinner, a one-time error toast, the options list, or nothing. Each option row is checked when
 * its value equals the settings' selected value, and tapping a row calls the view model's
 * onOptionSelected. The leading icon is loaded from the icon string when it is non-empty, is a
 * fixed bell when it is empty, and is absent when it is null.
 */
package com.albelix.mfmodules.presentation.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import com.albelix.lambethcouncil.R
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.albelix.welveTra.modal.AppCapabilities
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.State
import com.albelix.mfmodules.presentation.viewmodel.ErrorState
import com.albelix.mfmodules.presentation.viewmodel.IdleState
import com.albelix.mfmodules.presentation.viewmodel.LoadingState
import com.albelix.mfmodules.presentation.viewmodel.SuccessState
import com.albelix.mfmodules.presentation.viewmodel.UiState
import com.albelix.mfmodules.presentation.viewmodel.PushSettingsViewModel
import pushsettings.PushOption
import pushsettings.PushSettings

@Composable
fun PushSettingsScreen(modifier: Modifier = Modifier, viewModel: PushSettingsViewModel) {
    // Collection pauses while the lifecycle is below STARTED. The State holder itself is passed
    // down so that the body reads the value where it branches on it.
    val state = viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Keyed on Unit, so the load runs once each time the screen enters composition and not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadPushSettings()
    }
    Scaffold (
        modifier = modifier.fillMaxSize(),
        content = { paddingValues ->
           PushSettingsScreenContent(paddingValues, context, viewModel, state)
        }
    )
}

@Composable
fun CenteredLoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The theme colour is an Int from the shared capabilities instance, and Color(Int) reads
        // it as ARGB.
        CircularProgressIndicator(color = Color(AppCapabilities.getInstance().themeColor))
    }
}

@Composable
fun OptionsList(
    settings: PushSettings,
    onOptionClick: (PushOption) -> Unit
) {
    // A row is checked when its value equals this. If no option matches, no row is checked, and if
    // several options share the value, all of them are checked.
    val selected = settings.selected
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // No key is given, so rows are identified by their position in the list.
        items(
            items = settings.options
        ) { option ->
            OptionItem(
                option = option,
                selected = selected == option.value,
                onOptionClick = onOptionClick
            )
        }
    }
}

@Composable
fun OptionItem(
    option: PushOption,
    selected: Boolean,
    onOptionClick: (PushOption) -> Unit
) {
    // The clickable modifier makes the whole row the tap target, and the white container matches
    // the screen background.
    ListItem(
        headlineContent = { Text(option.title) },
        leadingContent = {
            when {
                // A non-empty icon string is passed to Coil as the image model and shown at 24dp.
                !option.icon.isNullOrEmpty() -> {
                    AsyncImage(
                        model = option.icon,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
                // This branch is reached only when the icon is an empty string, which gets the
                // fixed bell. A null icon matches neither branch and leaves the leading slot
                // empty.
                option.icon != null -> {
                    val imageVector = getImageVector(option.icon)
                    Icon(
                        imageVector = imageVector,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        },
        trailingContent = {
            SelectedCheckIcon(selected = selected)
        },
        colors = ListItemDefaults.colors(containerColor = Color.White),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onOptionClick(option) }
    )
}

/** The icon shown for an option whose icon is not an image URL: the notifications bell. */
fun getImageVector(name: String): ImageVector = Icons.Default.Notifications

/** The check mark at the end of an option row, drawn only when the option is selected. */
@Composable
fun SelectedCheckIcon(selected: Boolean) {
    if (selected) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // current content colour.
        Icon(
            painter = painterResource(R.drawable.ic_outlined_check_back_border),
            contentDescription = "Selected",
            modifier = Modifier.size(22.dp),
            tint = Color.Unspecified
        )
    }
}

// ── Push settings screen body, driven by the view model's UI state ──
@Composable
internal fun PushSettingsScreenContent(
    paddingValues: PaddingValues,
    context: Context,
    viewModel: PushSettingsViewModel,
    uiState: State<UiState>
) {
    // Padding is applied after the background, so the white fill also covers the area under the
    // scaffold's insets.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(paddingValues)
    ) {
        // Binding the value to a local lets each branch use it smart-cast and keeps the effect
        // below keyed on the exact state instance.
        when (val state = uiState.value) {
            is LoadingState -> CenteredLoadingIndicator()
            is ErrorState -> {
                // This runs in an effect keyed on the error state, so the toast shows once per
                // error and not on each recomposition. The view model is then told that the error
                // was shown.
                LaunchedEffect(state) {
                    Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                    viewModel.onErrorShown()
                }
            }
            is SuccessState -> OptionsList(state.data, viewModel::onOptionSelected)
            is IdleState -> {}
        }
    }
}
