package app.ui.extensions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Runs [action] on the sheet now: a state that it sets before the sheet is laid out is kept by the behaviour and
 * applied at the first layout, so the sheet needs no wait.
 */
fun <V : View> BottomSheetBehavior<V>.runWhenReady(action: () -> Unit) = action()
