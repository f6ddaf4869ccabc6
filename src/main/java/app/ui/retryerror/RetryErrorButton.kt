/*
 * Draws a retry control in the design system's theme colors. A tap only calls the caller's
 * onClick, which does nothing by default.
 */
package app.ui.retryerror

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.DesignSystemTheme
import seat.code.emobility.R

// Text button that lets the user retry after an error: the retry icon and its label in a row.
@Composable
fun RetryErrorButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The secondary background fills the button and the primary text color tints its content. The
    // same two colors at 38% alpha are used for the disabled state.
    val container = DesignSystemTheme.colorScheme.backgroundSecondary
    val content = DesignSystemTheme.colorScheme.textPrimary
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        colors = ButtonDefaults.textButtonColors(container, content, container.copy(alpha = 0.38f), content.copy(alpha = 0.38f)),
    ) {
        // The row fills the button's width with 8dp padding, so the icon and label sit at the left
        // rather than centered.
        Row(
            modifier = Modifier.fillMaxWidth().padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so screen readers rely on the label; its size
            // is fixed at 24dp.
            Icon(painterResource(R.drawable.ic_retry), null, Modifier.size(24.dp))
            // The label also fills the remaining width and starts 16dp after the icon.
            Text(
                text = stringResource(R.string.retry_button),
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
                textAlign = TextAlign.Start,
                style = DesignSystemTheme.typography.labelLarge,
            )
        }
    }
}
