package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import seat.code.emobility.core.view.loading.Loading

/** Ties the screen's wait indicator to its view: the indicator goes with the view. */
fun Fragment.bindLoading() {
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = Loading().hide(this@bindLoading)
    })
}
