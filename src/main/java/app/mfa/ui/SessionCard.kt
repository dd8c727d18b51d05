/*
 * Renders one session slot as a card and can be passed anywhere a composable lambda is expected,
 * because the class itself implements `@Composable () -> Unit`. The constructor takes the slot
 * data, colours, icon resource, optional trailing content and booking callback, and `invoke` lays
 * them out top to bottom: a header row with time, duration and status, the title, a divider, then
 * the location and leader labels. The booking button appears only when the slot data asks for it.
 * Nothing is stored between calls, so each recomposition rebuilds the card from the constructor
 * values.
 */
package app.mfa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.compose.divider.MFADividerComponent
import app.ui.auth.MFAPrimaryButton

import com.albelix.lambethcouncil.R

/**
 * 课程卡片内容。
 *
 * 卡片结构:
 * ```
 * ┌──────────────────────────────────────────┐   padding start=16 top=16 end=16 bottom=8
 * │ [图标 时间  •  时长]            [状态]     │   ← 第一行
 * │ 标题                                      │   ← 第二行
 * │ ···················· 分隔线              │
 * │ [地点 / 负责人]         [预约按钮]        │   ← 第三行
 * └──────────────────────────────────────────┘
 * ```
 *
 * **样式**:
 *  - 字体全 `Manrope` 自定义 ttf:`manrope_bold_file` / `manrope_semibold_file`。
 *  - 时间/时长 14sp Bold;标题 16sp SemiBold;行高比字号大 4sp(时间 18 / 标题 20)。
 *  - 底部按钮仅在 `showBookButton` 为真时渲染:MFAPrimaryButton 高度 40dp。
 */
class SessionCard(
    private val session: MFASlotCardContent,
    private val iconColor: Color,
    private val dividerColor: Color,
    private val locationMaxLines: Int,
    private val leaderMaxLines: Int,
    private val dotColor: Color,
    private val extraContent: (@Composable () -> Unit)?,
    private val iconResId: Int,
    private val onBookClick: () -> Unit,
) : @Composable () -> Unit {

    /**
     * Called by Compose whenever the card is composed, so it must stay free of side effects;
     * clicks leave the card only through `onBookClick`.
     */
    @Composable
    override operator fun invoke() {
        // Constructor properties are copied into locals before layout begins; the `Column` below
        // reads only these locals and the remaining fields.
        val session = this.session
        val iconColor = this.iconColor
        val locationMaxLines = this.locationMaxLines
        val leaderMaxLines = this.leaderMaxLines
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header row spreads across the full card width so the trailing badge or extra
            // content can sit at the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // `weight(1f)` gives this group all width the trailing element does not use, so a
                // long time or duration string squeezes here instead of pushing the badge off the
                // card.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Purely decorative: the null `contentDescription` keeps screen readers from
                    // announcing it, since the time text next to it carries the meaning.
                    Icon(
                        painterResource(iconResId),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = iconColor,
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = session.formattedStartTime,
                        style = TextStyle(
                            color = iconColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                            lineHeight = 18.sp,
                        ),
                    )
                    // The dot and the duration appear or disappear together: null, "" or "   "
                    // drops both, so no dangling separator is left after the start time.
                    val duration = session.durationMinutes
                    if (!duration.isNullOrBlank()) {
                        // The equal 6dp spacers on both sides of the 2dp dot centre it between
                        // time and duration.
                        Spacer(modifier = Modifier.width(6.dp))
                        // 时间与时长之间的圆点分隔
                        Box(modifier = Modifier
                            .size(2.dp)
                            .background(color = dotColor, shape = CircleShape))
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = duration,
                            style = TextStyle(
                                color = iconColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                                lineHeight = 18.sp,
                            ),
                        )
                    }
                }
                // 有自定义内容时优先显示,否则显示状态标签
                if (extraContent != null) {
                    // When supplied, this content fully replaces the status badge, even if
                    // `statusLabel` also has text.
                    extraContent.invoke()
                } else {
                    val statusLabel = session.statusLabel
                    // A null or blank label leaves the right side empty, and the left group's
                    // weight then takes the whole row.
                    if (!statusLabel.isNullOrBlank()) {
                        successBadge(statusLabel)
                    }
                }
            }
            // Spacing follows the fixed vertical rhythm of the layout sketch: 6dp under the
            // header, 8dp above and below the divider.
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = session.title,
                style = TextStyle(
                    color = iconColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                    lineHeight = 20.sp,
                ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            // 分隔线
            MFADividerComponent.MFADivider(
                Modifier,
                dividerColor,
                4f,
                12f,
                2.dp,
                2.dp,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Both branches draw the same labels with the same 4dp bottom padding; only the width
            // they get differs, so toggling the button keeps the card's vertical spacing.
            if (session.showBookButton) {
                // 左侧标签占满剩余宽度,右侧为预约按钮
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // `weight(1f)` is measured after the 8dp spacer and the button take their
                    // natural widths, so long location or leader text shrinks here rather than
                    // squeezing the button.
                    renderSlotLabels(
                        session.locationName,
                        session.leaderName,
                        R.drawable.ic_v2_map,
                        R.drawable.ic_avatar,
                        dotColor,
                        Modifier.weight(1f),
                    )
                    // Keeps the labels from touching the button when the labels use all of their
                    // width.
                    Spacer(modifier = Modifier.width(8.dp))
                    // 预约按钮,点击转发回调
                    MFAPrimaryButton(
                        text = session.bookButtonLabel,
                        onClick = onBookClick,
                        enabled = session.bookButtonEnabled,
                        modifier = Modifier.height(40.dp),
                    )
                }
            } else {
                // Without a button the labels span the full row width directly, so no `Row`
                // wrapper or weight is needed.
                renderSlotLabels(
                    session.locationName,
                    session.leaderName,
                    R.drawable.ic_v2_map,
                    R.drawable.ic_avatar,
                    dotColor,
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 4.dp),
                )
            }
        }
    }
}
