package common

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import fragments.getClassName
import fragments.onClick

/** A click listener that lets one click through per second, so a double tap opens one picker. */
fun View.setOnSingleClickListener(action: () -> Unit) = onClick { action() }

/** Shows the dialog that [create] makes over this fragment; a detached fragment shows none. */
fun Fragment.showChildDialog(create: () -> DialogFragment) {
    if (isAdded) {
        val dialog = create()
        childFragmentManager.beginTransaction().add(dialog, dialog::class.getClassName()).commit()
    }
}
