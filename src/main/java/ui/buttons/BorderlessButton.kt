/*
 * Draws a tappable row with a 24dp icon and a label, both tinted from the theme's primary color,
 * with no background or ripple. Press and disabled states are shown only by changing the tint's
 * alpha. The interaction source is remembered across recompositions so the pressed state it
 * collects stays tied to this button's clicks.
 */
package ui.buttons

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.annotation.DrawableRes
import app.ui.theme.DesignSystemTheme

@Composable
fun BorderlessButton(
    @DrawableRes iconRes: Int,
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val color = MaterialTheme.colorScheme.primary
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    // Disabled is checked first, so a disabled button always shows 0.38 alpha. Without the
    // clickable modifier it cannot be pressed anyway, and otherwise the tint is 0.7 alpha while
    // pressed and full primary at rest.
    val contentColor = when {
        !enabled -> color.copy(alpha = 0.38f)
        isPressed -> color.copy(alpha = 0.7f)
        else -> color
    }

    // Clickable comes before the caller's modifier, so caller padding falls inside the tap area.
    // Indication is null, so the tint change is the only press feedback. With
    // propagateMinConstraints the Box passes its minimum size on to the Row.
    Box(
        modifier = if (enabled) Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onClick
        ).then(modifier) else modifier,
        contentAlignment = Alignment.Center,
        propagateMinConstraints = true
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null content description leaves the label text as the only description read for
            // this button.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                Modifier.size(24.dp),
                tint = contentColor
            )

            // Long labels are cut with an ellipsis after maxLines lines.
            Text(
                text,
                color = contentColor,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines,
                style = DesignSystemTheme.typography.labelLarge
            )
        }

    }
}
