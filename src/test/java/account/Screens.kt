package account

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

/** Every fragment that [activity] shows, nested ones included. */
fun allFragments(activity: FragmentActivity): List<Fragment> {
    fun below(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::below)
    return activity.supportFragmentManager.fragments.flatMap(::below)
}

/** Taps the view [id] of [activity] once it shows, a second after the last tap, as the screens' taps are throttled. */
fun tap(activity: Activity, id: Int) {
    idleUntil { activity.findViewById<View>(id)?.isShown == true }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    activity.requireViewById<View>(id).performClick()
}
