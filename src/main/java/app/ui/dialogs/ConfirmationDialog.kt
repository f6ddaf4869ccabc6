/*
 * Draws a modal confirmation card in Compose. A full-width coloured strip holds a white icon, and
 * below it come the title, the description and a full-width confirm button. The caller controls
 * visibility: the dialog shows while it is composed, and neither callback removes it from
 * composition by itself.
 */
package app.ui.dialogs

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.DesignSystemTheme
import ui.buttons.FilledButton

/** A dialog with a coloured bar and icon on top, a title, a description and one confirming button. */
@Composable
fun ConfirmationDialog(
    title: String,
    desc: String,
    confirmLabel: String,
    @DrawableRes barIcon: Int,
    barColor: Color,
    dismissable: Boolean = true,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {},
) {
    // When dismissable is false, back presses and taps outside no longer call onDismiss, so the
    // confirm button is the only way out that the dialog itself offers.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = dismissable, dismissOnClickOutside = dismissable),
    ) {
        Card {
            Column {
                // The background is applied before the padding, so the colour reaches the card's
                // edges while the icon sits 16dp inside them.
                Box(Modifier.fillMaxWidth().background(barColor).padding(16.dp), contentAlignment = Alignment.Center) {
                    // The null contentDescription lets accessibility services treat the icon as
                    // decorative; the title and description carry the meaning.
                    Icon(painterResource(barIcon), contentDescription = null, tint = Color.White)
                }
                Text(title, Modifier.padding(16.dp), style = DesignSystemTheme.typography.title)
                Text(desc, Modifier.padding(horizontal = 16.dp), style = DesignSystemTheme.typography.body)
                // The button only calls onConfirm, so with the default no-op a tap changes
                // nothing.
                FilledButton(text = confirmLabel, modifier = Modifier.fillMaxWidth().padding(16.dp), onClick = onConfirm)
            }
        }
    }
}
