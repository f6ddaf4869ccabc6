package app.ui.extensions

import androidx.fragment.app.Fragment
import extensions.showErrorMessageDialog

/** The notice that something went wrong, whose only way out runs [command] (the screen's close). */
fun Fragment.showCloseDialog(command: () -> Unit) = showErrorMessageDialog(isCancelable = false, onDismiss = command)
