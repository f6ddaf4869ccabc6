package fragments

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

fun Fragment.removeChildFragment(fragment: Fragment) {
    // Accessing childFragmentManager before attach throws, so removal is skipped unless added.
    if (isAdded) {
        childFragmentManager.removeFragment(fragment)
    }
}

fun <T : Fragment> T.withArguments(vararg arguments: Pair<String, Any?>): T =
    this.apply { this.arguments = bundleOf(*arguments) }

/** The same removal, in the form the menu calls: the parent named as an argument. */
@JvmName("removeChildFragmentOf") fun removeChildFragment(parent: Fragment, fragment: Fragment) = parent.removeChildFragment(fragment)
