/*
 * Shows a modal spinner: LoadingDialog wraps a Compose Dialog around LoadingDialogContent, a small
 * surface-colored card holding a circular progress indicator. The cancelable flag decides whether
 * a back press or an outside tap reaches onDismissRequest. By default neither does, so the caller
 * must take the dialog out of composition itself.
 */
package app.ui.dialogs

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun LoadingDialog(
    cancelable: Boolean = false,
    onDismissRequest: () -> Unit = EmptyAction,
) {
    // Both dismiss gestures follow the one flag, so the dialog is either fully cancelable or not
    // at all.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = cancelable,
            dismissOnClickOutside = cancelable,
        )
    ) {
        LoadingDialogContent()
    }
}

@Preview(device = Devices.PIXEL_3, showBackground = true)
@Composable
private fun LoadingDialogContent() {
    Card(
        modifier = Modifier.wrapContentSize(),
        shape = MaterialTheme.shapes.small,
        colors = CardDefaults.cardColors(
            contentColor = MaterialTheme.colorScheme.onSurface,
            containerColor = MaterialTheme.colorScheme.surface,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.38f),
            disabledContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        ),

    ) {
        // No progress value is passed, so the indicator keeps spinning without end; its color is
        // onSurface at 38 percent alpha.
        CircularProgressIndicator(
            modifier = Modifier.wrapContentSize(),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            strokeWidth = 2.dp,
        )
    }
}
