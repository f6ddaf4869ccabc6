/*
 * Draws one agenda time slot as a row of fixed height: the slot's label on the left, a timeline
 * column in the middle with dashed lines above and below a status icon, and a status card on the
 * right. AgendaSlotStatus chooses each color, icon and card label through separate when
 * expressions, and each one covers all three statuses. AgendaSlotRow uses the private
 * DashedVerticalLine for both timeline segments. Callers decide which segments show, so
 * neighbouring rows can join into one line.
 */
package app.agenda.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.agenda.AgendaSlotUiModel.AgendaSlotStatus
import app.agenda.R
import app.ui.theme.DesignSystemTheme

/**
 * Selection makes the label bolder and darker and reveals the timeline column. A null onClick
 * makes the card non-clickable and hides its trailing arrow.
 */
@Composable
fun AgendaSlotRow(
    text: String,
    status: AgendaSlotStatus,
    isTopLineVisible: Boolean,
    isBottomLineVisible: Boolean,
    isSelected: Boolean,
    onClick: (() -> Unit)? = null
) {
    // The 60dp height equals the timeline column's stacked content: a 20dp top line, a 16dp icon
    // and a 24dp bottom line.
    Row(
        modifier = Modifier
            .height(60.dp)
            .fillMaxWidth()
    ) {
        // Color del status, usado por el icono y la card
        val statusColor = when (status) {
            // This value is computed once and reused by the card's stripe, its label and the arrow
            // tint. LIMITED_HOURS reads from colorScheme, while the other two statuses read from
            // statusColors.
            AgendaSlotStatus.AVAILABLE -> DesignSystemTheme.statusColors.available
            AgendaSlotStatus.NOT_AVAILABLE -> DesignSystemTheme.statusColors.unavailable
            AgendaSlotStatus.LIMITED_HOURS -> DesignSystemTheme.colorScheme.limitedHours
        }

        // The 4dp bottom padding matches the card column's padding, so the label and the card sit
        // at the same vertical offset.
        Text(
            text = text,
            style = if (isSelected) {
                DesignSystemTheme.typography.bodyEmphasis
            } else {
                DesignSystemTheme.typography.body
            },
            modifier = Modifier
                .padding(bottom = 4.dp)
                .wrapContentWidth()
                .align(Alignment.CenterVertically),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = if (isSelected) {
                DesignSystemTheme.colorScheme.textPrimary
            } else {
                DesignSystemTheme.colorScheme.textSecondary
            }
        )

        // Alpha hides the column instead of leaving it out, so an unselected row still reserves
        // the timeline's width and keeps its card aligned with the cards of selected rows.
        Column(
            modifier = Modifier
                .alpha(if (isSelected) 1F else 0F)
                .fillMaxHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Línea punteada superior
            DashedVerticalLine(
                modifier = Modifier
                    .wrapContentWidth()
                    .size(1.dp, 20.dp)
                    .alpha(if (isTopLineVisible) 1F else 0F)
            )

            // Icono
            Image(
                painter = painterResource(
                    when (status) {
                        // This icon mapping and the tint below do not use statusColor, so
                        // LIMITED_HOURS takes the unavailable icon and the unavailable tint here.
                        AgendaSlotStatus.AVAILABLE -> R.drawable.ic_slot_available
                        AgendaSlotStatus.NOT_AVAILABLE -> R.drawable.ic_slot_unavailable
                        AgendaSlotStatus.LIMITED_HOURS -> R.drawable.ic_slot_unavailable
                    }
                ),
                contentDescription = "",
                colorFilter = ColorFilter.tint(
                    when (status) {
                        AgendaSlotStatus.AVAILABLE -> DesignSystemTheme.statusColors.available
                        AgendaSlotStatus.NOT_AVAILABLE -> DesignSystemTheme.statusColors.unavailable
                        AgendaSlotStatus.LIMITED_HOURS -> DesignSystemTheme.statusColors.unavailable
                    }
                ),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .size(16.dp)
            )

            // Línea punteada inferior
            DashedVerticalLine(
                modifier = Modifier
                    .wrapContentWidth()
                    .size(1.dp, 24.dp)
                    .alpha(if (isBottomLineVisible) 1F else 0F)
            )
        }

        // The card is clickable only when onClick is non-null. The empty lambda only fills
        // clickable's non-null parameter, because the modifier is disabled in that case.
        Column(
            modifier = Modifier.padding(bottom = 4.dp)
        ) {
            // Card con información del status
            Card(
                shape = RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp),
                colors = CardDefaults.cardColors(
                    containerColor = when (status) {
                        AgendaSlotStatus.AVAILABLE -> DesignSystemTheme.statusColors.availableContainer
                        AgendaSlotStatus.NOT_AVAILABLE -> DesignSystemTheme.statusColors.unavailableContainer
                        AgendaSlotStatus.LIMITED_HOURS -> DesignSystemTheme.colorScheme.limitedHoursContainer
                    }
                ),
                modifier = Modifier
                    .clickable(enabled = onClick != null, onClick = onClick ?: {})
                    .wrapContentHeight()
                    .fillMaxWidth()
            ) {

                Row {
                    // fillMaxHeight takes the height of the Row, which wraps the label text, and
                    // gives a 4dp colored stripe along the card's leading edge.
                    Spacer(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(4.dp)
                            .background(statusColor)
                    )

                    // This local text shadows the function's text parameter, so the card label
                    // always comes from the string resource chosen by status.
                    val text =
                        when (status) {
                            AgendaSlotStatus.AVAILABLE -> stringResource(R.string.agenda_slot_available)
                            AgendaSlotStatus.NOT_AVAILABLE -> stringResource(R.string.agenda_slot_not_available)
                            AgendaSlotStatus.LIMITED_HOURS -> stringResource(R.string.agenda_slot_limited_hours)
                        }

                    // weight(1F) gives the label the space left after the stripe and the optional
                    // arrow, so a long label ellipsizes instead of pushing the arrow out.
                    Text(
                        text = text,
                        style = DesignSystemTheme.typography.body,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1F)
                            .padding(horizontal = 8.dp)
                            .align(Alignment.CenterVertically),
                        color = statusColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )

                    // The arrow shows under the same condition that enables the card's clickable
                    // modifier.
                    if (onClick != null) {
                        Image(
                            painter = painterResource(R.drawable.ic_arrow),
                            contentDescription = "",
                            colorFilter = ColorFilter.tint(statusColor),
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .size(16.dp)
                                .align(Alignment.CenterVertically)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one dashed vertical stroke centered in the box that the caller's modifier sizes.
 */
@Composable
private fun DashedVerticalLine(
    modifier: Modifier = Modifier,
    color: Color = DesignSystemTheme.colorScheme.divider,
) {
    // The caller's modifier, with its size and alpha, is applied to this transparent Surface,
    // which only hosts the Canvas.
    Surface(
        modifier = modifier,
        color = Color.Transparent
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize()
        ) {
            val x = size.width / 2F
            val height = size.height
            // The intervals are in pixels: a 6px dash, then a 5px gap, and phase 0 starts each
            // segment with a dash at its top. For example, a 20dp line at density 2 is 40px tall:
            // three full 11px cycles take 33px, and the remaining 7px draws one more 6px dash.
            val dashedLine = PathEffect.dashPathEffect(floatArrayOf(6F, 5F), 0F)
            // strokeWidth is in pixels, not dp, so the stroke's on-screen thickness changes with
            // density and does not depend on the 1dp box width.
            drawLine(
                color = color,
                start = Offset(x, 0F),
                end = Offset(x, height),
                strokeWidth = 12F,
                pathEffect = dashedLine
            )
        }
    }
}
