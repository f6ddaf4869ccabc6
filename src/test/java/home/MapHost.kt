package home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.config.FeatureFlags
import app.mainstate.ResettableStateHolder
import app.mobility.booking.BookingState
import app.session.UserServicesRepository
import appstate.Bindings
import ec0.MainFragment
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import profile.SignedInUser
import seat.code.emobility.R
import seat.code.emobility.root.view.MainServiceActivity
import testing.Backend
import testing.idleUntil

/**
 * A verified user's home on [service] as the launcher opens it (`mobility://main`) from no booking, its booking polled
 * every 50 ms, and the sheets that came into the map host's sheet container, in order; [close] ends the home.
 */
class MapHost(service: String) {
    val sheets = mutableListOf<String>()
    private val controller = run {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        FeatureFlags.instance = FeatureFlags(pollingPeriod = 50L)
        SignedInUser().createProfile(mapOf("name" to "Ana", "status" to "VERIFIED"))
        // The launcher loads the user's services; the user picked [service].
        Bindings.di.direct.instance<UserServicesRepository>().run { clearSelectedUserService(); selectUserService(service) }
        Bindings.di.direct.instance<ResettableStateHolder>().updateState(BookingState.Idle)
        Robolectric.buildActivity(MainServiceActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("mobility://main")))
    }
    val activity: MainServiceActivity get() = controller.get()
    private val host: MainFragment get() = account.allFragments(activity).filterIsInstance<MainFragment>().single()

    init {
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f.id == R.id.mobilityOptionsState) sheets += f.javaClass.simpleName
            }
        }, true)
        controller.setup()
        idleUntil { account.allFragments(activity).any { it is MainFragment } }
    }

    val sheet: Fragment? get() = host.childFragmentManager.findFragmentById(R.id.mobilityOptionsState)
    val toolbar: Fragment? get() = host.childFragmentManager.findFragmentById(R.id.toolbar)

    /** The text that the view [id] of [fragment] shows, or null while it shows none. */
    fun text(fragment: Fragment?, id: Int): String? = fragment?.view?.findViewById<TextView>(id)?.text?.toString()

    /** The system re-creates the home's activity, as on a rotation; its fragments come back from the saved state. */
    fun recreate() {
        controller.recreate()
        idleUntil { account.allFragments(activity).any { it is MainFragment } }
    }

    fun close() {
        controller.pause().stop().destroy()
        FeatureFlags.instance = FeatureFlags()
        Bindings.di.direct.instance<ResettableStateHolder>().updateState(BookingState.Idle)
    }
}
