/*
 * Implements one two-argument function object whose behaviour is chosen by the integer kind. It
 * covers Compose UI bodies (titles, labels, a challenge card, navigation bars, buttons and an app
 * bar), lazy grid cell-size and position calculation, lazy layout and subcompose measurement,
 * scroll-delta bookkeeping, text context-menu population, and cleanup of remembered slot values.
 * The constructor captures firstArg and secondArg, and invoke supplies p1 and p2. For composable
 * bodies p1 is the Composer and p2 the changed-flags Int, while measure bodies take a density or
 * measure scope and constraints. invoke dispatches through a single when, and the largest bodies
 * live in private methods that cast the captured arguments themselves. Most composable bodies
 * either emit content or call skipToGroupEnd, and they cache click callbacks through
 * rememberedValue and updateRememberedValue.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.foundation.gestures.o3_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.foundation.lazy.grid.t0_2
import androidx.compose.foundation.lazy.layout.c2_2
import androidx.compose.foundation.lazy.layout.i1_2
import androidx.compose.foundation.lazy.layout.k1_2
import androidx.compose.foundation.lazy.layout.z0_2
import androidx.compose.foundation.text.selection.g0_2
import androidx.compose.foundation.text.selection.i3_2
import androidx.compose.material3.f2_2
import androidx.compose.material3.hc_2
import androidx.compose.material3.nd_2
import androidx.compose.material3.ne_2
import androidx.compose.material3.s5_2
import androidx.compose.material3.u5_2
import androidx.compose.material3.yc_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.a5_2
import androidx.compose.runtime.b0_2
import androidx.compose.runtime.f5_2
import androidx.compose.runtime.h7_2
import androidx.compose.runtime.q5_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.y4_2
import androidx.compose.runtime.z3_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.d1_2
import androidx.compose.ui.graphics.g1_2
import androidx.compose.ui.layout.e2_2
import androidx.compose.ui.layout.q4_2
import androidx.compose.ui.node.v_2
import androidx.compose.ui.text.font.c1_2
import androidx.compose.ui.text.font.h0_2
import app.ui.lambdas.d2_2
import app.ui.lambdas.g2_2
import app.ui.lambdas.h2_2
import app.ui.lambdas.i0_2
import app.ui.lambdas.m2_2
import androidx.compose.foundation.layout.Arrangement.Horizontal as o_2
import app.ui.lambdas.s_2
import androidx.compose.foundation.layout.Arrangement as t_2
import callbacks.ClickCallback
import challengelist.ChallengeListState
import challenges.Challenge
import challengeviews.ChallengeButtons
import coil3.compose.f0_2
import com.albelix.lambethcouncil.R
import com.albelix.mfClass.SpotBookingActivity
import com.albelix.mfClass.spotbooking.SpotBookingScreens
import com.albelix.mfmodules.presentation.ui.ModuleScreens
import com.albelix.mfmodules.presentation.ui.PresentationCallback
import com.albelix.module.NPSModule
import com.albelix.v2.appointments.ui.AppointmentSheets
import com.albelix.v2.appointments.ui.AppointmentsComposableSingletons
import com.albelix.v2.appointments.ui.AppointmentsNavigationCallback
import com.albelix.v2.appointments.viewmodel.AppointmentsEvent
import com.albelix.v2.appointments.viewmodel.AppointmentsViewModel
import com.albelix.v2.cart.ui.CartComposableSingletons
import com.albelix.v2.cart.ui.CartLabels
import com.albelix.v2.fitness.see_all.ChallengeSeeAllScreens
import com.albelix.v2.login.otpValidation.OtpToggleAction as OtpCallback
import com.albelix.v2.login.otpValidation.OtpComposables as OtpComposableSingletons
import com.albelix.v2.memberShip.ui.MembershipComposableSingletons
import com.albelix.v2.nps.NPSActivity
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendColors
import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import dates.DateRangeViews
import f2.e0_2
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import menu.MenuModule
import modulelist.ModuleListState
import modules.NamedModule
import navigationbar.NavigationBarAction
import navigationbar.NavigationBars
import occupancytrend.OccupancyTrendSettings
import routing.RouteNavigator
import support.ComposableCallback
import support.ContextMenuAction
import support.StateHolder
import t1.r1_2
import t1.s1_2
import t1.u1_2
import app.theme.ThemePalette as AppTheme
import themecolors.ThemeColors

/**
 * Composable, measure and scroll lambdas of several screens; [kind] selects the body that runs.
 */
class ComposeScreenLambda(
    val kind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds a kind 16 instance. It stores text as firstArg and state as secondArg, which is the
     * order kind 16 casts them back in; flags is accepted but not stored anywhere.
     */
    constructor(state: hc_2, text: String, flags: Int) : this(16, text, state)

    /**
     * Builds a kind 28 instance with text as firstArg and style as secondArg, matching the casts
     * in renderStatusLabel; passing them the other way round would fail those casts.
     */
    constructor(style: MFAStatusLabelStyle, text: String) : this(28, text, style)

    /**
     * General form with kind given last. flags is discarded, so the only state kept is kind and
     * the two captured arguments.
     */
    constructor(firstArg: Any?, secondArg: Any?, flags: Int, kind: Int) : this(kind, firstArg, secondArg)

    /**
     * Body of kind 26. It casts firstArg to OccupancyTrendSettings and secondArg to
     * OccupancyTrendColors, so building kind 26 with other types throws ClassCastException when
     * invoked. It draws the screen title in the colours' titleColor.
     */
    private fun renderScreenTitle(composer: Composer, flags: Int): Any? {
        val settings = firstArg as OccupancyTrendSettings
        val colors = secondArg as OccupancyTrendColors
        val composerImpl = composer as ComposerImpl
        // S receives the lowest flag bit and whether the low two bits differ from 2; when it
        // returns false, nothing is drawn and the group is skipped instead.
        if (composerImpl.S(flags and 1, (flags and 3) != 2)) {
            // The replace group wraps the title lookup because stringResource is itself a
            // composable call made only on the blank path.
            composerImpl.startReplaceGroup(-1671704544)
            // ifBlank covers both empty and whitespace-only titles, so a settings title of "   "
            // shows the default resource string instead.
            val screenTitle = settings.getScreenTitle().ifBlank {
                r1.i_2.stringResource(R.string.occupancy_trend_default_title, composerImpl, 6)
            }
            // Closes the replace group opened just above before any further content is emitted,
            // keeping groups balanced on both branches of ifBlank.
            composerImpl.t(false)
            // The style uses bold Manrope at 18 sp with a 16 sp line height and -0.44 letter
            // spacing; these values are folded into the u1_2 style, not passed as separate Text
            // arguments.
            val fontFamily = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_bold_file))
            val fontSize = e0_2.d(18)
            val lineHeight = e0_2.d(16)
            val bold = c1_2.Companion.getBold()
            val letterSpacing = e0_2.c(-0.44)
            val color = colors.titleColor
            nd_2.Text_Nvy7gAk(
                screenTitle, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                u1_2(color, fontSize, bold, fontFamily, letterSpacing, 0, 0, lineHeight, 16645976),
                composerImpl, 0, 0, 131070
            )
        } else {
            // Skipping reuses the previous output, so a changed title only appears when the
            // composer decides to run this body again.
            composerImpl.skipToGroupEnd()
        }
        // Returns Unit so invoke can hand the result straight back as its own.
        return Unit
    }

    /**
     * Body of kind 28. The text comes from firstArg and the colour from the style's foreground,
     * and the label is padded by 8 horizontally and 6 vertically.
     */
    private fun renderStatusLabel(composer: Composer, flags: Int): Any? {
        val style = secondArg as MFAStatusLabelStyle
        val text = firstArg as String
        val composerImpl = composer as ComposerImpl
        // Same skip gate as the other composable bodies: when S returns false, the label is not
        // redrawn.
        if (composerImpl.S(flags and 1, (flags and 3) != 2)) {
            val foreground = style.getForeground_0d7_KjU()
            // The semi-bold weight is passed to Text directly, while the semi-bold font family and
            // 14 sp size travel in the text style.
            val semiBold = c1_2.Companion.getSemiBold()
            val fontFamily = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_semibold_file))
            val fontSize = e0_2.d(14)
            val textStyle = u1_2(0L, fontSize, null, fontFamily, 0L, 0, 0, 0L, 16777181)
            nd_2.Text_Nvy7gAk(
                text, f_2.padding_VpY3zN4(Modifier, 8f, 6f), foreground, null, 0L, null, semiBold, null, 0L, null,
                c2.y_2(3), 0L, 0, false, 0, 0, null, textStyle, composerImpl, 1572912, 0, 129976
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }

    // Starts a layout node with the given measure policy and modifier; the caller closes it with t(true).
    private fun startLayoutNode(composer: ComposerImpl, measurePolicy: e2_2, modifier: Modifier) {
        // The hash of the current composite key is later stored on the node and compared on
        // recomposition to decide whether it must be set again.
        val compositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap = composer.currentCompositionLocalMap
        // Materialising resolves composed modifier elements against this composer before the
        // modifier is attached to the node.
        val materializedModifier = androidx.compose.ui.s_2.materializeModifier(composer, modifier)
        val nodeFactory = v_2.Companion
        val constructor = nodeFactory.getConstructor()
        // A null applier means there is no node tree to emit into; the helper call and
        // NullPointerException stop emission rather than creating a detached node.
        if (composer.applier == null) {
            androidx.compose.runtime.p_2.a()
            throw NullPointerException()
        }
        composer.startReusableNode()
        // While inserting, a fresh node is built from the factory constructor; otherwise the
        // existing node at this position is reused.
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        val updater = h7_2.constructor_impl(composer) as ComposerImpl
        val setCompositeKeyHash =
            NodeUpdaters.applyMeasurePolicyAndLocals(nodeFactory, updater, measurePolicy, updater, localMap)
        // The hash is rewritten only on first insertion or when the remembered hash differs, so
        // unchanged nodes skip that update.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            NodeUpdaters.applyCompositeKeyHash(compositeKeyHash, updater, compositeKeyHash, setCompositeKeyHash)
        }
        // The materialised modifier is set last, after the measure policy and locals are in place.
        h7_2.set_impl_2(updater, materializedModifier, nodeFactory.getSetModifier())
    }

    /**
     * Body of kind 12, a challenge card. An outer box holds a 62-high header box with a row of
     * start text and a status icon, then a badge image, then a column with the title row,
     * description, dates, participants row and join button. Each of the seven startLayoutNode
     * calls is matched by one of the seven later t(true) calls, so adding a nested node needs one
     * more of each.
     */
    private fun renderChallengeCard(
        challenge: Challenge,
        onChallengeClick: Function1<*, *>,
        composer: Composer,
        flags: Int
    ): Any? {
        val composerImpl = composer as ComposerImpl
        // When S returns false, the whole card is skipped, including its remembered click
        // callback.
        if (composerImpl.S(flags and 1, (flags and 3) != 2)) {
            val alignment = androidx.compose.ui.g_2.Companion
            startLayoutNode(composerImpl, c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false), Modifier)
            val boxScope = androidx.compose.foundation.layout.b_2.INSTANCE
            // The header box fills the width at 62 high with a fixed background colour and is
            // aligned top-start inside the outer box.
            val headerModifier = boxScope.align(
                g_2.height_3ABfNKs(
                    g_2.fillMaxWidth(androidx.compose.foundation.z_2.a(Modifier, g1_2.c(4294572795L)), 1.0f),
                    62f
                ),
                alignment.getTopStart()
            )
            startLayoutNode(
                composerImpl,
                c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false),
                headerModifier
            )
            val arrangement = t_2.INSTANCE
            val spaceBetween = arrangement.getSpaceBetween()
            val centerVertically = alignment.getCenterVertically()
            val spacing = 12f
            val topPadding = 8f
            // The header row uses spacing (12) and topPadding (8) in its modifier chain, and lays
            // its children out spaced-between and vertically centred.
            val headerRowModifier = f_2.d(
                f_2.c(g_2.fillMaxWidth(Modifier, 1.0f), spacing, 0.0f, 2),
                0.0f, topPadding, 0.0f, 0.0f, 13
            )
            startLayoutNode(
                composerImpl,
                d2_2.rowMeasurePolicy(spaceBetween, centerVertically, composerImpl, 54),
                headerRowModifier
            )
            val rowScope = h2_2.INSTANCE
            // A null start text is drawn as an empty string, which keeps the row's layout without
            // visible text.
            val startText = challenge.getChallengeStartText() ?: ""
            val startFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
            val startFontSize = e0_2.d(12)
            val startLineHeight = e0_2.d(16)
            val fontWeights = c1_2.Companion
            val startWeight = fontWeights.getMedium()
            val startColor = g1_2.c(4278210252L)
            nd_2.Text_Nvy7gAk(
                startText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                u1_2(startColor, startFontSize, startWeight, startFont, 0L, 0, 0, startLineHeight, 16646104),
                composerImpl, 0, 0, 131070
            )
            val statusIconSize = 18f
            // The status slot is a fixed 18 by 18 box, so the row keeps its size whether a
            // trending icon, a tick or nothing is drawn.
            val statusBoxModifier = g_2.height_3ABfNKs(g_2.width_3ABfNKs(Modifier, statusIconSize), statusIconSize)
            startLayoutNode(
                composerImpl,
                c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false),
                statusBoxModifier
            )
            // trending is null when the challenge has no trending value, and also, via the check
            // below, when it does but progress is exactly 100. A null progress counts as 0, so it
            // never triggers the tick through this path.
            var trending = challenge.isTrending()
            if (trending != null) {
                val progress = challenge.getUserProgress()?.getValue() ?: 0L
                // A finished challenge shows the tick instead of the trending state.
                if (progress == 100L) {
                    trending = null
                }
            }
            // trendingShown is null exactly when trending is null. That value is what decides
            // whether the tick is drawn below.
            val trendingShown: Unit?
            if (trending == null) {
                // Empty replace group for the null case, so the group structure differs only by
                // key between the branches.
                composerImpl.startReplaceGroup(-100417226)
                composerImpl.t(false)
                trendingShown = null
            } else {
                composerImpl.startReplaceGroup(-100417225)
                // Only true draws the trending icon, a 12 by 12 icon aligned centre-end in the
                // status box; false takes the empty group and draws nothing.
                if (trending) {
                    composerImpl.startReplaceGroup(137418898)
                    val trendingPainter = r1.f_2.painterResource(R.drawable.ic_fitness_trending, composerImpl, 6)
                    val trendingColor = g1_2.c(4294216499L)
                    u5_2.Icon_ww6aTOc_3(
                        trendingPainter, null,
                        boxScope.align(
                            g_2.height_3ABfNKs(g_2.width_3ABfNKs(Modifier, spacing), spacing),
                            alignment.getCenterEnd()
                        ),
                        trendingColor, composerImpl, 3120, 0
                    )
                } else {
                    composerImpl.startReplaceGroup(131015476)
                }
                // The first t(false) closes the inner true or false group and the second closes
                // the outer non-null group.
                composerImpl.t(false)
                composerImpl.t(false)
                trendingShown = Unit
            }
            // The tick is drawn whenever trending ended up null. Trending unset with progress 40
            // shows the tick, trending false with progress 100 shows the tick, and trending false
            // with progress 40 shows nothing.
            if (trendingShown == null) {
                composerImpl.startReplaceGroup(-99766101)
                val tickPainter = r1.f_2.painterResource(R.drawable.ic_fitness_tick, composerImpl, 6)
                val tickColor = g1_2.c(4278484992L)
                u5_2.Icon_ww6aTOc_3(
                    tickPainter, null,
                    g_2.height_3ABfNKs(g_2.width_3ABfNKs(Modifier, statusIconSize), statusIconSize),
                    tickColor, composerImpl, 3504, 0
                )
                composerImpl.t(false)
            } else {
                composerImpl.startReplaceGroup(412397943)
                composerImpl.t(false)
            }
            // These three closes end the status box, the header row and the header box, in that
            // order; the outer box stays open.
            composerImpl.t(true)
            composerImpl.t(true)
            composerImpl.t(true)
            val badgeIcon = challenge.getBadgeIcon()
            // A challenge with no badge icon passes a null URL to AsyncImage.
            val badgeUrl = badgeIcon?.getIconUrl()
            val crop = androidx.compose.ui.layout.y_2.Companion.getCrop()
            // The badge is 49 by 57, placed with an offset of 12 and 33 from the top start of the
            // outer box and cropped to fill that size.
            f0_2.AsyncImage_10Xjiaw(
                badgeUrl, null,
                g_2.height_3ABfNKs(
                    g_2.width_3ABfNKs(
                        boxScope.align(
                            androidx.compose.foundation.layout.e.offset_VpY3zN4(Modifier, spacing, 33f),
                            alignment.getTopStart()
                        ),
                        49f
                    ),
                    57f
                ),
                null, null, null, crop, 0.0f, null, 0, false, composerImpl, 1572912, 0, 1976
            )
            val paddedModifier = f_2.d(f_2.c(Modifier, spacing, 0.0f, 2), 0.0f, 0.0f, 0.0f, spacing, 7)
            // headerOffset (102) is used twice in the column modifier chain, once in the e.a call
            // and once as the last edge value of f_2.d.
            val headerOffset = 102f
            val columnModifier = g_2.fillMaxWidth(
                f_2.d(
                    androidx.compose.foundation.layout.e.a(paddedModifier, 0.0f, headerOffset, 1),
                    0.0f, 0.0f, 0.0f, headerOffset, 7
                ),
                1.0f
            )
            // The column stacks its children from the top, aligned to the start, below the header
            // and badge.
            startLayoutNode(
                composerImpl,
                c0.f0_2.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composerImpl, 0),
                columnModifier
            )
            val columnScope = i0_2.INSTANCE
            val titleSpaceBetween = arrangement.getSpaceBetween()
            val titleCenterVertically = alignment.getCenterVertically()
            val titleRowModifier = g_2.fillMaxWidth(Modifier, 1.0f)
            startLayoutNode(
                composerImpl,
                d2_2.rowMeasurePolicy(titleSpaceBetween, titleCenterVertically, composerImpl, 54),
                titleRowModifier
            )
            // A null title is drawn as an empty string.
            val title = challenge.getTitle() ?: ""
            val titleFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_bold_file))
            val titleFontSize = e0_2.d(14)
            val titleLineHeight = e0_2.d(18)
            val titleWeight = fontWeights.getBold()
            val titleColor = g1_2.c(4278190080L)
            val titleStyle = u1_2(titleColor, titleFontSize, titleWeight, titleFont, 0L, 0, 0, titleLineHeight, 16646104)
            val smallSpacing = 4f
            // The title gets the row-scoped modifier from g2_2.a with a 4 gap on one side before
            // the recurring icon.
            nd_2.Text_Nvy7gAk(
                title,
                g2_2.a(rowScope, f_2.d(Modifier, 0.0f, 0.0f, smallSpacing, 0.0f, 11)),
                0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null, titleStyle, composerImpl, 0,
                24960, 110588
            )
            // The recurring icon is 8 wide and 12 high, sized by topPadding and spacing rather
            // than by its own constants.
            val recurringPainter = r1.f_2.painterResource(R.drawable.ic_recurring, composerImpl, 6)
            val recurringColor = g1_2.c(4278388498L)
            u5_2.Icon_ww6aTOc_3(
                recurringPainter, null,
                g_2.height_3ABfNKs(g_2.width_3ABfNKs(Modifier, topPadding), spacing),
                recurringColor, composerImpl, 3504, 0
            )
            // Closes the title row started at the earlier startLayoutNode; the column stays open.
            composerImpl.t(true)
            m2_2.Spacer(g_2.height_3ABfNKs(Modifier, 2f), composerImpl, 6)
            // A null short description is drawn as an empty string.
            val shortDescription = challenge.getShortDescription() ?: ""
            val descriptionFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
            val descriptionFontSize = e0_2.d(12)
            val descriptionLineHeight = e0_2.d(16)
            val descriptionWeight = fontWeights.getMedium()
            val descriptionColor = g1_2.c(4278388498L)
            nd_2.Text_Nvy7gAk(
                shortDescription, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                u1_2(
                    descriptionColor, descriptionFontSize, descriptionWeight, descriptionFont, 0L, 0, 0,
                    descriptionLineHeight, 16646104
                ),
                composerImpl, 0, 24960, 110590
            )
            // The weighted spacer fills the column's spare height, pushing the dates, participants
            // row and button to the bottom of the card.
            m2_2.Spacer(columnScope.weight(Modifier, 1.0f, true), composerImpl, 0)
            val startDate = challenge.getStartDate()
            // The date range is shown only when both the start and end date are non-null. A
            // missing start date skips the end-date check entirely.
            if (startDate == null) {
                composerImpl.startReplaceGroup(1023149572)
            } else {
                composerImpl.startReplaceGroup(1023149573)
                val endDate = challenge.getEndDate()
                if (endDate == null) {
                    composerImpl.startReplaceGroup(1156599374)
                } else {
                    composerImpl.startReplaceGroup(1156599375)
                    // Both strings must be ISO offset date-times; OffsetDateTime.parse throws
                    // DateTimeParseException otherwise. toLocalDate keeps each date as written in
                    // its own offset, not converted to the device zone.
                    val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                    val start = OffsetDateTime.parse(startDate, formatter).toLocalDate()
                    val end = OffsetDateTime.parse(endDate, formatter).toLocalDate()
                    val dateFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
                    val dateFontSize = e0_2.d(12)
                    val dateLineHeight = e0_2.d(16)
                    val dateWeight = fontWeights.getMedium()
                    val dateColor = g1_2.c(4281811281L)
                    DateRangeViews.DateRangeView(
                        start, end,
                        u1_2(dateColor, dateFontSize, dateWeight, dateFont, 0L, 0, 0, dateLineHeight, 16646104),
                        Modifier, composerImpl, 3072, 0
                    )
                }
                // Closes the inner end-date group; the next t(false) closes the outer start-date
                // group on both paths.
                composerImpl.t(false)
            }
            composerImpl.t(false)
            m2_2.Spacer(g_2.height_3ABfNKs(Modifier, 6f), composerImpl, 6)
            // Participants row: a 16 by 16 icon, a 4 wide spacer, then the count text.
            startLayoutNode(
                composerImpl,
                d2_2.rowMeasurePolicy(arrangement.getStart(), alignment.getTop(), composerImpl, 0),
                Modifier
            )
            val participantsPainter = r1.f_2.painterResource(R.drawable.ic_fitness_participants, composerImpl, 6)
            val participantsIconColor = g1_2.c(4278190080L)
            val participantsIconSize = 16f
            u5_2.Icon_ww6aTOc_3(
                participantsPainter, null,
                g_2.height_3ABfNKs(g_2.width_3ABfNKs(Modifier, participantsIconSize), participantsIconSize),
                participantsIconColor, composerImpl, 3504, 0
            )
            m2_2.Spacer(g_2.width_3ABfNKs(Modifier, smallSpacing), composerImpl, 6)
            val participantCount = challenge.getParticipantCount()
            // A null count becomes an empty string; otherwise the number's toString is shown.
            val participantText = (participantCount ?: "").toString()
            val participantFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
            val participantFontSize = e0_2.d(12)
            val participantLineHeight = e0_2.d(16)
            val participantWeight = fontWeights.getMedium()
            val participantColor = g1_2.c(4278190080L)
            nd_2.Text_Nvy7gAk(
                participantText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                u1_2(
                    participantColor, participantFontSize, participantWeight, participantFont, 0L, 0, 0,
                    participantLineHeight, 16646104
                ),
                composerImpl, 0, 0, 131070
            )
            composerImpl.t(true)
            m2_2.Spacer(g_2.height_3ABfNKs(Modifier, spacing), composerImpl, 6)
            val hasJoined = challenge.getHasJoined()
            // The button is enabled unless hasJoined is true; a null hasJoined counts as not
            // joined.
            val buttonEnabled = !(hasJoined ?: false)
            val buttonModifier = g_2.height_3ABfNKs(g_2.fillMaxWidth(Modifier, 1.0f), 28f)
            // The click callback is rebuilt when onChallengeClick changes or a different challenge
            // instance arrives; otherwise the remembered one is reused so the button keeps a
            // stable lambda.
            val clickInvalid = composerImpl.changed(onChallengeClick) or composerImpl.changedInstance(challenge)
            var onClick = composerImpl.rememberedValue()
            if (clickInvalid || onClick == Composer.Empty) {
                onClick = ClickCallback(26, onChallengeClick, challenge)
                composerImpl.updateRememberedValue(onClick)
            }
            ChallengeButtons.ActivityButton(onClick as Function0<*>, buttonModifier, buttonEnabled, composerImpl, 48, 0)
            // These two closes end the column and then the outer box, balancing the first two
            // startLayoutNode calls.
            composerImpl.t(true)
            composerImpl.t(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Dispatches on kind. Any kind above 28, and any negative kind, falls to the else branch, and
     * each branch casts its arguments, so a mismatched kind and argument pair throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // Delegates to LabeledContent.render with the captured label and modifier, and
                // with the changed flags passed through updateChangedFlags(1).
                LabeledContent.render(firstArg as String, secondArg as Modifier, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            1 -> {
                // previousValue holds the total distance already handled across calls. Each call
                // passes only the difference between the new distance and that total to f, then
                // adds f's result to the total.
                val previousValue = firstArg as Ref.FloatRef
                val scrollScope = secondArg as o3_2
                val distance = p1 as Float
                // Example: with previousValue 10 and distance 25, f receives 15; if it returns 15
                // the total becomes 25, and a later distance of 30 passes only 5.
                previousValue.element = previousValue.element + scrollScope.f(distance - previousValue.element)
                Unit
            }

            2 -> {
                val gridCells = firstArg as androidx.compose.foundation.lazy.grid.c_2
                val horizontalArrangement = secondArg as o_2
                val density = p1 as f2.e
                val constraints = p2 as f2.c_2
                // An unbounded width (Int.MAX_VALUE) cannot be split into columns, so the grid is
                // rejected before any sizes are computed.
                if (f2.c_2.h(constraints.a) == Int.MAX_VALUE) {
                    b0.e.throwIllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                val gridWidth = f2.c_2.h(constraints.a)
                // The arrangement's spacing is converted to pixels through the density before the
                // cell sizes are computed from the width.
                val spacing = density.L(horizontalArrangement.a())
                val crossAxisCellSizes = (gridCells as androidx.compose.foundation.lazy.grid.b_2)
                    .calculateCrossAxisCellSizes(density, gridWidth, spacing).toIntArray()
                // positions has one slot per cell size and is filled in place by arrange, which
                // always lays out left to right here.
                val positions = IntArray(crossAxisCellSizes.size)
                // Example: three sizes of 100 on a width of 300 with start arrangement and no
                // spacing give positions 0, 100 and 200.
                horizontalArrangement.arrange(density, gridWidth, crossAxisCellSizes, f2.a0_2.Ltr, positions)
                // The result pairs the cell sizes with their positions.
                t0_2(crossAxisCellSizes, positions)
            }

            3 -> {
                val gridCells = firstArg as androidx.compose.foundation.lazy.grid.c_2
                val verticalArrangement = secondArg as s_2
                val density = p1 as f2.e
                val constraints = p2 as f2.c_2
                // Mirror of kind 2 for horizontal grids: the value read by g is the height and
                // must be bounded.
                if (f2.c_2.g(constraints.a) == Int.MAX_VALUE) {
                    b0.e.throwIllegalArgumentException("LazyHorizontalGrid's height should be bound by parent.")
                }
                val gridHeight = f2.c_2.g(constraints.a)
                val spacing = density.L(verticalArrangement.a())
                val crossAxisCellSizes = (gridCells as androidx.compose.foundation.lazy.grid.b_2)
                    .calculateCrossAxisCellSizes(density, gridHeight, spacing).toIntArray()
                val positions = IntArray(crossAxisCellSizes.size)
                // Vertical arrangement takes no layout direction, unlike the horizontal case in
                // kind 2.
                verticalArrangement.arrange(density, gridHeight, crossAxisCellSizes, positions)
                t0_2(crossAxisCellSizes, positions)
            }

            4 -> {
                val itemContentFactory = firstArg as z0_2
                val measurePolicy = secondArg as i1_2
                val measureScope = p1 as q4_2
                val constraints = p2 as f2.c_2
                // Measures the lazy layout by wrapping the item content factory and measure scope
                // together in k1_2, and returns the policy's measure result as invoke's result.
                measurePolicy.measure_0kLqBqw(k1_2(itemContentFactory, measureScope), constraints.a)
            }

            5 -> {
                // Same delta bookkeeping as kind 1, using a c2_2 scope instead of o3_2.
                val previousValue = firstArg as Ref.FloatRef
                val scrollScope = secondArg as c2_2
                val distance = p1 as Float
                previousValue.element = previousValue.element + scrollScope.f(distance - previousValue.element)
                Unit
            }

            6 -> {
                // Delegates with updateChangedFlags(1) applied to the composer flags.
                androidx.compose.foundation.text.contextmenu.internal.p_2.a(
                    firstArg as i0.i_2, secondArg as i0.e, p1 as Composer, updateChangedFlags(1)
                )
                Unit
            }

            7 -> {
                (firstArg as androidx.compose.foundation.text.contextmenu.internal.y_2)
                    .a(secondArg as Drawable, p1 as Composer, updateChangedFlags(49))
                Unit
            }

            8 -> {
                val selectionState = firstArg as androidx.compose.foundation.text.input.internal.selection.x_2
                val coroutineScope = secondArg as CoroutineScope
                val builderScope = p1 as h0.a_2
                val context = p2 as Context
                // Gathers what the platform menu items need: the editable flag from x, the visual
                // text, and its selection, which is wrapped by r1_2 before being passed on.
                val editable = selectionState.x()
                val text = selectionState.`getTextFieldState$foundation_release`().getVisualText().getText()
                val selection = selectionState.`getTextFieldState$foundation_release`().getVisualText().a
                g0_2.addPlatformTextContextMenuItems_71BSaZU(
                    builderScope,
                    context,
                    editable,
                    text,
                    r1_2(selection),
                    selectionState.`getPlatformSelectionBehaviors$foundation_release`(),
                    ContextMenuAction(selectionState, coroutineScope, context, 10)
                )
                Unit
            }

            9 -> {
                val selectionManager = firstArg as i3_2
                val coroutineScope = secondArg as CoroutineScope
                val builderScope = p1 as h0.a_2
                val context = p2 as Context
                val editable = selectionManager.p()
                // transformedText is null when the manager has no transformed text, and is passed
                // on as null.
                val transformedText = selectionManager.`getTransformedText$foundation_release`()?.getText()
                val latestSelection = selectionManager.`getLatestSelection_MzsxiRA$foundation_release`()
                // A null latest selection gives a null selection argument instead of a range.
                val selection = if (latestSelection != null) {
                    // The range packs the start in the high 32 bits and the end in the low 32
                    // bits. For example start 3 and end 7 give (3 shl 32) or 7, which unpack back
                    // to 3 and 7.
                    val range = latestSelection.a
                    // Both ends are passed through the offset mapping's s before being repacked by
                    // s1_2.a and wrapped by r1_2.
                    val offsetMapping = selectionManager.`getOffsetMapping$foundation_release`()
                    r1_2(
                        s1_2.a(
                            offsetMapping.s((range shr 32).toInt()),
                            offsetMapping.s((range and 0xffffffffL).toInt())
                        )
                    )
                } else {
                    null
                }
                g0_2.addPlatformTextContextMenuItems_71BSaZU(
                    builderScope,
                    context,
                    editable,
                    transformedText,
                    selection,
                    selectionManager.`getPlatformSelectionBehaviors$foundation_release`(),
                    ContextMenuAction(selectionManager, coroutineScope, context, 12)
                )
                Unit
            }

            10 -> {
                val rememberManager = firstArg as y4_2
                val slotWriter = secondArg as q5_2
                val index = p1 as Int
                // Handles a reference removed from the slot table by its type: q_2 is deactivated;
                // a5_2 is passed to b0_2.f and forgotten unless it wraps an f5_2; z3_2 is passed
                // to b0_2.f and then g is called. Any other type is ignored.
                when (val reference = p2) {
                    is q_2 -> {
                        (rememberManager as z0.x_2).deactivating(reference)
                    }

                    is a5_2 -> {
                        // An a5_2 that wraps an f5_2 is left alone: it is neither passed to b0_2.f
                        // nor forgotten.
                        if (reference.getWrapped() !is f5_2) {
                            b0_2.f(slotWriter, index, reference)
                            (rememberManager as z0.x_2).forgetting(reference)
                        }
                    }

                    is z3_2 -> {
                        b0_2.f(slotWriter, index, reference)
                        reference.g()
                    }
                }
                Unit
            }

            11 -> {
                // Delegates with the captured holder and content and the flags passed through
                // updateChangedFlags(1).
                androidx.navigation.compose.r_2.a(
                    firstArg as StateHolder, secondArg as Function2<*, *, *>, p1 as Composer, updateChangedFlags(1)
                )
                Unit
            }

            12 -> renderChallengeCard(firstArg as Challenge, secondArg as Function1<*, *>, p1 as Composer, p2 as Int)

            13 -> {
                val measurePolicy = firstArg as e2_2
                val content = secondArg as Function3<*, *, *, *>
                val measureScope = p1 as q4_2
                val constraints = p2 as f2.c_2
                // The constraints scope is built from the incoming constraints and the measure
                // scope before subcomposition, so the content lambda sees the parent's
                // constraints.
                val constraintsScope = c0.e0_2(constraints.a, measureScope)
                // Subcomposes the content under the single slot id Unit, so every measure pass
                // reuses the same slot, and measures the resulting list with the given policy and
                // constraints.
                measurePolicy.measure_3p2s80s(
                    measureScope,
                    measureScope.subcompose(
                        Unit,
                        z0.o_2.composableLambdaInstance(
                            -431986394, true,
                            androidx.compose.foundation.lazy.grid.k(18, content, constraintsScope)
                        )
                    ),
                    constraints.a
                )
            }

            14 -> {
                // spotNameRef.element must hold a String when this runs; any other value,
                // including null, makes the cast throw.
                val spotNameRef = firstArg as Ref.ObjectRef<*>
                val activity = secondArg as SpotBookingActivity
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val spotName = spotNameRef.element as String
                    // Both remembered callbacks are keyed only on the activity instance. Their
                    // order matters because rememberedValue reads slots in sequence, so reordering
                    // or removing one shifts the other's slot.
                    val closeInvalid = composer.changedInstance(activity)
                    var onClose = composer.rememberedValue()
                    if (closeInvalid || onClose == Composer.Empty) {
                        onClose = yc_2(activity, 17)
                        composer.updateRememberedValue(onClose)
                    }
                    val closeAction = onClose as Function0<*>
                    val contentInvalid = composer.changedInstance(activity)
                    var screenContent = composer.rememberedValue()
                    if (contentInvalid || screenContent == Composer.Empty) {
                        screenContent = ComposableCallback(activity, 11)
                        composer.updateRememberedValue(screenContent)
                    }
                    // The screen gets the spot name, the cached close action, the cached content
                    // callback and the activity's current screen state.
                    SpotBookingScreens.SpotBookingScreen(
                        spotName, closeAction, screenContent as Function2<*, *, *>, activity.screenState(),
                        composer, 0, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            15 -> {
                // Delegates with the module list state and its callback, with the flags passed
                // through updateChangedFlags(1).
                ModuleScreens.moduleContent(
                    firstArg as ModuleListState,
                    secondArg as Function1<*, *>,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                Unit
            }

            16 -> {
                // secondArg is the hc_2 state and firstArg the text, the order set by the
                // dedicated kind 16 constructor; the flags go through updateChangedFlags(7).
                AppointmentSheets.sheetContent(secondArg as hc_2, firstArg as String, p1 as Composer, updateChangedFlags(7))
                Unit
            }

            17 -> {
                val module = firstArg as MenuModule
                val onBack = secondArg as Function0<*>
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Shows the module's display name with onBack as the back action; no modifier,
                    // colour or trailing actions are given.
                    NavigationBars.MFANavigationBar_cE_mTA8(
                        module.getDisplayName(), onBack, null, false, false, null, null, 0, composer, 0, 252
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            18 -> {
                val viewModel = firstArg as AppointmentsViewModel
                val event = secondArg as AppointmentsEvent
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The click callback is rebuilt when either the view model or the event
                    // instance changes. When clicked it runs a PresentationCallback bound to both.
                    val clickInvalid = composer.changedInstance(viewModel) or composer.changedInstance(event)
                    var onClick = composer.rememberedValue()
                    if (clickInvalid || onClick == Composer.Empty) {
                        onClick = PresentationCallback(4, viewModel, event)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button's label is a fixed lambda from AppointmentsComposableSingletons,
                    // so the text does not depend on the event.
                    f2_2.TextButton(
                        onClick as Function0<*>, null, false, null, null, null, null, null, null,
                        AppointmentsComposableSingletons.INSTANCE.`getLambda$_948100089$app_release`(),
                        composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            19 -> {
                CartLabels.labelPair(firstArg as String, secondArg as String, p1 as Composer, updateChangedFlags(1))
                Unit
            }

            20 -> {
                val navigator = firstArg as RouteNavigator
                val theme = secondArg as AppTheme
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The back callback is cached per navigator instance and rebuilt only when a
                    // different navigator is captured.
                    val backInvalid = composer.changedInstance(navigator)
                    var backClick = composer.rememberedValue()
                    if (backInvalid || backClick == Composer.Empty) {
                        backClick = AppointmentsNavigationCallback(navigator, 2)
                        composer.updateRememberedValue(backClick)
                    }
                    val onBack = backClick as Function0<*>
                    // Same modifier chain as kind 24: f_2.d with 10 as its second edge value, then
                    // e.a with -6.
                    val modifier = androidx.compose.foundation.layout.e.a(
                        f_2.d(Modifier, 0.0f, 10f, 0.0f, 0.0f, 13), -6f, 0.0f, 2
                    )
                    // The title colour comes from the theme and is wrapped in d1_2 before reaching
                    // the bar.
                    val titleColor = ThemeColors.titleColor(theme)
                    val color = d1_2(titleColor)
                    val singletons = CartComposableSingletons.INSTANCE
                    // The bar's title and trailing content are fixed lambdas from
                    // CartComposableSingletons.
                    NavigationBars.MFANavigationBar__trzp_w(
                        onBack, modifier, false, color,
                        singletons.`getLambda$723331402$app_release`(),
                        singletons.`getLambda$_164706135$app_release`(),
                        composer, 221184, 4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            21 -> {
                val state = firstArg as ChallengeListState
                val onChallengeClick = secondArg as Function1<*, *>
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Passes the state's current challenge list and the click handler to the
                    // see-all tab content.
                    ChallengeSeeAllScreens.ChallengeSeeAllTabContent(state.getChallenges(), onChallengeClick, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            22 -> {
                val onClickAction = firstArg as Function0<*>
                val state = secondArg as androidx.compose.runtime.m2_2
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The cached callback is rebuilt only when onClickAction changes; a different
                    // state instance alone keeps the old callback, which is bound to the state
                    // captured when it was built.
                    val clickInvalid = composer.changed(onClickAction)
                    var onClick = composer.rememberedValue()
                    if (clickInvalid || onClick == Composer.Empty) {
                        onClick = OtpCallback(onClickAction, state, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    // The button's label is a fixed lambda from OtpComposableSingletons.
                    f2_2.TextButton(
                        onClick as Function0<*>, null, false, null, null, null, null, null, null,
                        OtpComposableSingletons.INSTANCE.`getLambda$565298323$app_release`(),
                        composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            23 -> {
                val theme = firstArg as AppTheme
                val activity = secondArg as Activity
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The title is a fixed singleton lambda. The navigation icon is a remembered
                    // composable lambda bound to the activity, and the container colour is the
                    // theme's tint-and-shade value.
                    androidx.compose.material3.g0_2.CenterAlignedTopAppBar_GHTll3U(
                        MembershipComposableSingletons.INSTANCE.`getLambda$514761656$app_release`(),
                        null,
                        z0.o_2.rememberComposableLambda(266793462, true, ComposableCallback(activity, 17), composer, 54),
                        null, 0.0f, null,
                        ne_2.INSTANCE.topAppBarColors_5tl4gsc(
                            g1_2.a(theme.getTintAndShade().argb()), 0L, 0L, 0L, 0L, 0L, composer, 0, 62
                        ),
                        null, composer, 390, 186
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            24 -> {
                val theme = firstArg as AppTheme
                val onBack = secondArg as Function0<*>
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // The title is always the bookings string resource, regardless of the captured
                    // theme.
                    val title = r1.i_2.stringResource(R.string.v2_my_bookings_title, composer, 6)
                    val modifier = androidx.compose.foundation.layout.e.a(
                        f_2.d(Modifier, 0.0f, 10f, 0.0f, 0.0f, 13), -6f, 0.0f, 2
                    )
                    // An empty action list gives the bar no trailing actions.
                    val trailingActions = emptyList<NavigationBarAction>()
                    val titleColor = ThemeColors.titleColor(theme)
                    NavigationBars.MFANavigationBar_cE_mTA8(
                        title, onBack, modifier, false, false, d1_2(titleColor), trailingActions, 0, composer,
                        1572864, 152
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Delegates to NPSActivity.renderContent with the raw flags, not passed through
            // updateChangedFlags.
            25 -> NPSActivity.renderContent(firstArg as NPSActivity, secondArg as NPSModule, p1 as Composer, p2 as Int)

            26 -> renderScreenTitle(p1 as Composer, p2 as Int)

            27 -> {
                val colors = firstArg as OccupancyTrendColors
                val backClick = secondArg as Function0<*>
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val iconBackground = colors.iconButtonBackground
                    // When the icon background equals d1_2.h, the plain Modifier is used. Any
                    // other background gets a chain with an 8 first edge value and a fixed size of
                    // 40.
                    val navigationIconMod = if (d1_2.b(iconBackground, d1_2.h)) {
                        Modifier
                    } else {
                        g_2.size_3ABfNKs(f_2.d(Modifier, 8f, 0.0f, 0.0f, 0.0f, 14), 40f)
                    }
                    // The icon content is a remembered composable lambda bound to the colours, so
                    // the icon's look follows the captured OccupancyTrendColors.
                    s5_2.IconButton(
                        backClick,
                        navigationIconMod,
                        false, null, null, null,
                        z0.o_2.rememberComposableLambda(-971084194, true, ComposableCallback(colors, 20), composer, 54),
                        composer,
                        1572864,
                        60
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            28 -> renderStatusLabel(p1 as Composer, p2 as Int)

            else -> {
                // Same bar as kind 17 but for a NamedModule: the display name is the title and
                // onBack is the back action.
                val module = firstArg as NamedModule
                val onBack = secondArg as Function0<*>
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    NavigationBars.MFANavigationBar_cE_mTA8(
                        module.getDisplayName(), onBack, null, false, false, null, null, 0, composer, 0, 252
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
