package app.ui.extensions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Readies a trip sheet's behaviour: it can be hidden, and it opens straight to its full height. */
fun <V : View> BottomSheetBehavior<V>.setupBottomSheet() {
    isHideable = true
    skipCollapsed = true
}

/**
 * Runs [block], which sets the sheet's state, for the sheet's next layout: the behaviour keeps a state set before its
 * view is laid out and applies it then.
 */
fun <V : View> BottomSheetBehavior<V>.expandWhenLaidOut(block: () -> Unit) = block()
