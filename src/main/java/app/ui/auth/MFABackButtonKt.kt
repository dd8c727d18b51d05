/*
 * Shows the back icon as an MFA navigation bar button, with a spoken description and a 20 dp icon.
 */
package app.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.mfa.navigation.MFANavigationBarButton
import com.albelix.lambethcouncil.R

@Composable
fun MFABackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false
) {
    // The enabled flag is forwarded as isCurrent rather than used to block clicks, and it defaults
    // to false.
    MFANavigationBarButton(
        onClick = onClick,
        painter = painterResource(R.drawable.mfa_ui_back),
        contentDescription = "Back. Double tap to go back",
        modifier = modifier,
        isCurrent = enabled,
        iconSize = 20.dp
    )
}
