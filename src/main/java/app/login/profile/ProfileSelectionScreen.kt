/*
 * Shows the profile picker of the login flow. ProfileSelectionScreen reads the profile list and
 * login state from LoginViewModel, takes its colours from the current theme, and passes them to
 * ProfileSelectionContent inside a Scaffold with a back bar. ProfileSelectionContent turns the
 * login state into what is drawn: an error text for ApiError, and a centred spinner with a
 * disabled list for LoadingState.
 */
package app.login.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.mfa.navigation.primaryColor
import app.theme.ThemeManager
import app.theme.ThemePalette
import com.albelix.lambethcouncil.R
import com.albelix.v2.login.emailVerification.BackTopBarContent
import com.albelix.v2.login.ui.VerificationErrorText
import com.albelix.v2.login.ui.VerificationTitle
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState
import model.Item

@Composable
fun ProfileSelectionScreen(
    onBackClick: () -> Unit,
    onProfileSelected: (Item) -> Unit,
    viewModel: LoginViewModel
) {
    // Both flows are collected here so the screen recomposes whenever the profile list or login
    // state changes.
    val profiles by viewModel.profiles.collectAsState()
    val loginUiState by viewModel.loginApiState.collectAsState()
    // The theme is read again on each recomposition, so the colours below follow it.
    val theme: ThemePalette = ThemeManager.getTheme()
    val primary = primaryColor(theme)
    // The background uses the palette's tint01 and the border its shade01; shade04 is passed
    // further down as the subtitle colour.
    val background = Color(theme.tintAndShade.tint01)
    val border = Color(theme.tintAndShade.shade01)

    // The Scaffold's padding values go to the content's modifier, so the content starts below the
    // top bar.
    Scaffold(
        topBar = { BackTopBarContent(background, onBackClick = { onBackClick() }) },
        containerColor = background,
        content = { paddingValues ->
            ProfileSelectionContent(
                modifier = Modifier.padding(paddingValues),
                primary = primary,
                border = border,
                onProfileSelected = onProfileSelected,
                background = background,
                subtitleColor = Color(theme.tintAndShade.shade04),
                item = profiles,
                loginUiState = loginUiState,
            )
        }
    )
}

/**
 * The profiles to pick from, under a heading; while the picked one logs in, the list can't be
 * tapped and a spinner shows; a failed log in shows its message.
 */
@Composable
fun ProfileSelectionContent(
    modifier: Modifier = Modifier,
    primary: Color,
    border: Color,
    onProfileSelected: (Item) -> Unit,
    background: Color,
    subtitleColor: Color,
    item: List<Item>,
    loginUiState: UiState,
) {
    // Only LoadingState counts as loading; every other state, including success, leaves the list
    // enabled.
    val loading = loginUiState is LoadingState
    Box(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp)) {
            Spacer(modifier = Modifier.height(30.dp))
            VerificationTitle(stringResource(R.string.profile_selection_heading), subtitleColor)
            Spacer(modifier = Modifier.height(24.dp))
            // An ApiError whose message is null falls back to the default unknown error string.
            // The error sits between the heading and the list, with 12 dp below it.
            if (loginUiState is ApiError) {
                VerificationErrorText(loginUiState.error.message ?: stringResource(R.string.default_unknown_error_message), primary)
                Spacer(modifier = Modifier.height(12.dp))
            }
            // The colours go to ProfileList in the order background, primary, subtitleColor,
            // border; enabled is false while loading.
            ProfileList(item, onProfileSelected, background, primary, subtitleColor, border, !loading)
        }
        // The spinner is drawn after the Column in the same Box, so it sits over the list at the
        // Box's centre.
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = primary)
        }
    }
}
