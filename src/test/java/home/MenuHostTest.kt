/*
 * Puts menu fragments into a bare activity through show, which replaces the content and advances
 * the clock, and then checks their children and acts on them. One test uses an anonymous token and
 * the multi-project flag, then switches project through a DecisionDialog. The other opens a
 * backend session, pairs a motorcycle through the pairing API and unpairs it twice, the second
 * time expecting a notice. The global FeatureFlags instance is reset after each test.
 */
package home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.config.FeatureFlags
import app.menu.ui.LoginFragment
import app.menu.ui.SwitchProjectFragment
import app.notice.DecisionDialog
import app.notice.NoticeFragment
import app.storage2.AppStorage
import app.storage2.SessionStorage
import app.unpair.UnpairMotorcycleFragment
import appstate.Bindings
import java.time.Duration
import menu.composer.ui.MenuComposerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.emobility.api.vehicle.motorcycle.MotorcyclesPairingApi
import seat.code.emobility.storage.model.PersistedAnonymousToken
import testing.Backend
import testing.idleUntil

/** The menu host shows the entries its flags and the session allow; switch project and unpair act. */
@RunWith(RobolectricTestRunner::class)
class MenuHostTest {
    /**
     * Lazy, so the activity is built at the first show, after the backend URL and the test's flags
     * are set.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    @After
    fun resetFlags() {
        // FeatureFlags.instance is process-wide, so resetting it keeps one test's flags out of the
        // next test.
        FeatureFlags.instance = FeatureFlags()
    }

    /**
     * replace removes whatever fragment was there, so a later show takes the place of the earlier
     * one.
     */
    private fun show(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        // Each entry takes one click a second, counted from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Only direct children are searched; the result is the first one of type T, or null.
     */
    private inline fun <reified T : Fragment> Fragment.child(): T? =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun aSignedOutUserSwitchesProjectFromTheMenu() {
        // The multi-project entry is on and the unpair entry off, which the assertions below
        // check.
        FeatureFlags.instance = FeatureFlags(multiProject = true, unpairMotorcycle = false)
        // The token's last field, City, is what the entry below shows as "Project: City".
        Bindings.di.direct.instance<AppStorage>().saveAnonymousToken(PersistedAnonymousToken("city", "anonymous-city", "City"))
        val menu = MenuComposerFragment.create { }
        show(menu)

        // A signed-out user gets the log-in entry, the project's entry, and no unpair entry.
        idleUntil { menu.child<SwitchProjectFragment>() != null }
        // Compares classes, so a missing fragment gives null and fails the assertion.
        assertEquals(LoginFragment::class.java, menu.childFragmentManager.findFragmentById(R.id.menu_settings_container)?.javaClass)
        assertNull(menu.child<UnpairMotorcycleFragment>())
        val entry = activity.requireViewById<TextView>(R.id.menu_switch_project)
        idleUntil { entry.text == "Project: City" }

        entry.performClick()
        val switch = menu.child<SwitchProjectFragment>()!!
        idleUntil { switch.child<DecisionDialog>() != null }
        // The second button is the one that goes ahead with the switch.
        switch.child<DecisionDialog>()!!.binding.secondButton.performClick()

        // The project's data is gone and the app starts again, at the project selector.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // substringBefore drops any query, so only the link's scheme and host are compared.
        assertEquals("mobility://galnotec", shadowOf(activity).nextStartedActivity.dataString?.substringBefore("?"))
        // The stored anonymous token is gone after the switch.
        assertNull(Bindings.di.direct.instance<AppStorage>().getAnonymousToken())
    }

    @Test
    fun aPairedMotorcycleIsUnpairedOnceConfirmed() {
        val (token, _) = Backend.server.openSession(60_000)
        // The session token is stored so that the pairing API calls below and the unpair fragment
        // act as this user.
        Bindings.di.direct.instance<SessionStorage>().setAccessToken(token)
        val pairing = Bindings.di.direct.instance<MotorcyclesPairingApi>()
        pairing.requestPairingCode("VIN-MOTO-1")
        // The code passed is the one the test server recorded as sent for this VIN.
        pairing.verifyPairingCode("VIN-MOTO-1", Backend.server.pairingCodeSentFor("VIN-MOTO-1")!!)
        // The test starts only with a motorcycle that is actually paired.
        assertEquals("VIN-MOTO-1", Backend.server.pairedMotorcycleOf(token))

        val entry = UnpairMotorcycleFragment.create()
        show(entry)
        val button = activity.requireViewById<TextView>(R.id.unpair)
        button.performClick()
        idleUntil { entry.child<DecisionDialog>() != null }
        entry.child<DecisionDialog>()!!.binding.secondButton.performClick()

        // The unpair button hides once the backend has confirmed the unpair.
        idleUntil { button.visibility == View.GONE }
        assertNull(Backend.server.pairedMotorcycleOf(token))

        // With nothing paired any more, the backend refuses and the user is told.
        val again = UnpairMotorcycleFragment.create()
        show(again)
        activity.requireViewById<TextView>(R.id.unpair).performClick()
        idleUntil { again.child<DecisionDialog>() != null }
        again.child<DecisionDialog>()!!.binding.secondButton.performClick()
        idleUntil { again.child<NoticeFragment>() != null }
        // After the refusal the button stays visible, so the user can try again.
        assertEquals(View.VISIBLE, activity.requireViewById<TextView>(R.id.unpair).visibility)
    }
}
