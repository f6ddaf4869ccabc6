package extensions

import androidx.fragment.app.Fragment

/** Goes back from this fragment's screen as the back button does. */
fun Fragment.navigateBack() {
    activity?.onBackPressedDispatcher?.onBackPressed()
}
