/*
 * Wraps the Material 3 Button as a pill-shaped primary button with a label and an optional
 * trailing icon. Colors come from the theme's primary and onPrimary. The padding and the icon slot
 * change depending on whether an icon resource is given.
 */
package ui.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.DesignSystemTheme

@Composable
fun FilledButton(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 1,
    @DrawableRes iconRes: Int? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val color = MaterialTheme.colorScheme.primary
    val onColor = MaterialTheme.colorScheme.onPrimary
    val disabledColor = color.copy(alpha = 0.38f)

    // When disabled, only the container fades to 0.38 alpha of primary and the content keeps
    // onPrimary.
    val colors = ButtonDefaults.buttonColors(
        containerColor = color,
        contentColor = onColor,
        disabledContainerColor = disabledColor,
        disabledContentColor = onColor
    )

    // With an icon the end padding drops to 16dp, against 24dp at the start. The 12dp spacer and
    // 20dp icon then sit closer to the right edge than the text does to the left.
    Button(
        modifier = modifier,
        onClick = onClick,
        enabled = enabled,
        shape = CircleShape,
        colors = colors,
        contentPadding = PaddingValues(
            start = 24.dp,
            top = 12.dp,
            end = if (iconRes != null) 16.dp else 24.dp,
            bottom = 12.dp
        )
    ) {
        // An unspecified color makes the text take the content color the Button supplies for its
        // enabled or disabled state. The explicit 16sp size and 22sp line height override those
        // values in the labelLarge style.
        Text(
            text,
            modifier = Modifier.wrapContentWidth(),
            color = Color.Unspecified,
            fontSize = 16.sp,
            lineHeight = 22.sp,
            style = DesignSystemTheme.typography.labelLarge,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines
        )

        if (iconRes != null) {
            Spacer(Modifier.width(12.dp))
            // Without a tint, the icon uses the same content color the Button provides.
            Icon(
                painterResource(iconRes),
                null,
                Modifier.size(20.dp)
            )
        }
    }
}
