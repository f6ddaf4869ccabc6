package extensions

import androidx.fragment.app.Fragment

/** Makes sure the fragment's own view exists before its host places screens in it; throws if it has none yet. */
fun Fragment.prepareHostView() {
    requireView()
}
