package ui

import androidx.fragment.app.Fragment

fun Fragment.finishHostActivity() {
    activity?.finish()
}
