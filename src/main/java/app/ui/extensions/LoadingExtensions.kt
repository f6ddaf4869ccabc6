package app.ui.extensions

import androidx.fragment.app.Fragment
import seat.code.emobility.core.view.loading.Loading

/** Lays the wait indicator over the fragment's screen. */
fun Fragment.showLoadingDialog() = Loading().show(this)
