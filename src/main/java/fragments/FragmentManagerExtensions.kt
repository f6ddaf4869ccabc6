package fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import kotlin.reflect.KClass

fun FragmentManager.addFragmentIfAbsent(containerId: Int, fragment: Fragment) {
    // Adding a fragment that is already added throws, so it is skipped instead.
    if (!fragment.isAdded) {
        beginTransaction()
            .add(containerId, fragment, getClassName(fragment::class))
            .commit()
    }
}

fun FragmentManager.replaceFragment(containerId: Int, fragment: Fragment) {
    // commitNow applies the replacement synchronously, so it is in place when this returns.
    beginTransaction()
        .replace(containerId, fragment, getClassName(fragment::class))
        .commitNow()
}

// Fragments are tagged with their fully qualified class name.
fun getClassName(type: KClass<*>): String = type.java.name

/** The same name, called on the class: `X::class.getClassName()`. */
@JvmName("classNameOf") fun KClass<*>.getClassName(): String = getClassName(this)

fun FragmentManager.removeFragment(fragment: Fragment) {
    beginTransaction().remove(fragment).commitNow()
}

/** The same replacement, in the form the menu calls: the manager named as an argument. */
@JvmName("replaceFragmentIn") fun replaceFragment(fragmentManager: FragmentManager, containerViewId: Int, fragment: Fragment) =
    fragmentManager.replaceFragment(containerViewId, fragment)
