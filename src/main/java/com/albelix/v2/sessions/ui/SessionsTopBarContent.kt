/*
 * Draws the sessions screen's top bar, and a boolean search-mode state picks one of two layouts.
 * In search mode a full-width row, padded below the status bar and filled with the palette's
 * primary colour, hosts the search bar. That bar's text comes from a string state, and both its
 * edits and its clear action go straight to the view model's setSearchQuery. Otherwise the regular
 * navigation bar shows the sessions title and actions, which receive the view model, the
 * navigation controller and an integer state.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.albelix.lambethcouncil.R
import com.albelix.v2.sessions.ui.subviews.SessionSearchBar
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import h4.l1_2
import navbar.MFANavigationBar
import app.theme.ThemePalette
import themecolor.navigationBarColor

private class SessionsTopBarContent(
    private val capture0: ThemePalette,
    private val capture1: Activity,
    private val capture2: State<Boolean>,
    private val capture3: SessionsViewModelActions,
    private val capture4: () -> Unit,
    private val capture5: State<String>,
    private val capture6: l1_2,
    private val capture7: State<Int>
) {

    @Composable
    operator fun invoke() {
        when {
            // Reading the state here makes the bar recompose and switch branches whenever search
            // mode toggles.
            capture2.value -> {
                // Status-bar inset padding is applied before background, so the coloured fill
                // starts below the status bar.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.statusBars)
                        .background(Color(capture0.primary.argb()))
                        .padding(horizontal = 16.dp)
                        .padding(top = 10.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val onClose = capture4
                    val searchQuery = capture5.value
                    val titleSearchHint = stringResource(R.string.search)
                    val onSearchQueryChange: (String) -> Unit = {
                        capture3.setSearchQuery(it)
                    }

                    // The fifth argument clears the query by setting it to an empty string, while
                    // closing search is left to capture4.
                    SessionSearchBar(
                        searchQuery,
                        onSearchQueryChange,
                        titleSearchHint,
                        onClose,
                        { capture3.setSearchQuery("") },
                        Modifier.fillMaxWidth()
                    )
                }
            }

            else -> {
                // The close action finishes the activity outright, and the bar is shifted 6 dp
                // left and padded 10 dp from the top.
                MFANavigationBar(
                    onMenuCloseClick = {
                        capture1.finish()
                    },
                    modifier = Modifier.padding(top = 10.dp).offset(x = (-6).dp),
                    backgroundColor = navigationBarColor(capture0),
                    title = { SessionsNavigationTitle(capture3) },
                    actions = { SessionsNavigationActions(capture3, capture6, capture7) }
                )
            }
        }
    }
}
