/*
 * Shows a confirmation dialog for unknown errors with a fixed title, description, confirm label,
 * icon and the theme's error color. Callers choose only whether it can be dismissed and what
 * confirm and dismiss do, both no-ops by default.
 */
package app.ui.error

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.dialogs.ConfirmationDialog
import app.ui.theme.DesignSystemTheme
import core.R

@Composable
fun UnknownErrorDialog(
    dismissable: Boolean = true,
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    ConfirmationDialog(
        title = stringResource(R.string.unknown_error_title),
        desc = stringResource(R.string.unknown_error_description),
        confirmLabel = stringResource(R.string.unknown_error_confirm),
        barIcon = R.drawable.ic_unknown_error,
        barColor = DesignSystemTheme.colorSemanticScheme.error,
        dismissable = dismissable,
        onConfirm = onConfirm,
        onDismiss = onDismiss
    )
}
