package home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import app.menu.ui.ProfileFragment
import java.time.Duration
import menu.composer.ui.MenuComposerFragment
import menusheet.MenuSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.SignedInUser
import seat.code.emobility.R
import seat.code.emobility.root.view.GalnotecRootFragment
import seat.code.emobility.root.view.MainServiceActivity
import seat.code.galnotec.core.view.widget.MultiStateButton
import seat.code.galnotec.splash.view.LauncherActivity
import testing.Backend
import testing.idleUntil

/**
 * The launcher sends a signed-in user home, which shows the service, the banners that apply and the menu; a
 * service picked in the service sheet closes it.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    /** A verified user's start: what the launcher opens. */
    private fun launch(): Intent {
        SignedInUser().createProfile(mapOf("name" to "Ana", "status" to "VERIFIED"))
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var next: Intent? = null
        idleUntil { next = next ?: shadowOf(launcher).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun theLauncherOpensHomeWithTheServiceTheBannersAndTheMenu() {
        val next = launch()
        assertEquals(Uri.parse("mobility://main"), next.data)

        // The app's own link opens the home.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(next, 0)!!.activityInfo.name
        assertEquals(MainServiceActivity::class.java.name, target)
        val home = Robolectric.buildActivity(MainServiceActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The selected service is named, and the documents the service requires are asked for.
        val selector = home.requireViewById<TextView>(R.id.serviceSelector)
        idleUntil { selector.text == "Sharing" }
        val documents = home.requireViewById<View>(R.id.pendingDocumentsWarning)
        idleUntil { documents.visibility == View.VISIBLE }
        assertEquals("Some documents are missing. \nUpload them", documents.requireViewById<TextView>(R.id.warningView).text.toString())

        // The map host follows the service: its QR button shows, a free-floating service has no stations list, and
        // without the location permission the map can't follow the user.
        idleUntil { home.requireViewById<View>(R.id.qrScan).visibility == View.VISIBLE }
        assertEquals(View.GONE, home.requireViewById<View>(R.id.stationsListButton).visibility)
        assertEquals(MultiStateButton.Model.State.DISABLED, home.requireViewById<MultiStateButton>(R.id.centerUserLocation).state)

        // The menu button opens the menu over the map, with the signed-in user's entries.
        val root = home.supportFragmentManager.fragments.filterIsInstance<GalnotecRootFragment>().single()
        val panel = home.requireViewById<View>(R.id.panelTarget)
        assertEquals(View.GONE, panel.visibility)
        home.requireViewById<View>(R.id.menuButton).performClick()
        assertEquals(View.VISIBLE, panel.visibility)
        val menu = root.childFragmentManager.findFragmentById(R.id.tertiaryFragmentContainer) as MenuComposerFragment
        idleUntil { menu.childFragmentManager.findFragmentById(R.id.menu_settings_container) is ProfileFragment }
        assertNotNull(menu.childFragmentManager.findFragmentById(R.id.menu_settings_container) as? ProfileFragment)

        // An entry opens its screen and closes the menu.
        idleUntil { home.findViewById<View>(R.id.menu_service_hours) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.requireViewById<View>(R.id.menu_service_hours).performClick()
        idleUntil { panel.visibility == View.GONE }
        val opened = generateSequence { shadowOf(home).nextStartedActivity }.mapNotNull { it.dataString }.toList()
        assertEquals(listOf("mobility://service-hours"), opened)
    }

    @Test
    fun theServiceSheetListsTheServicesAndTheRideServicePlansARide() {
        val home = Robolectric.buildActivity(MainServiceActivity::class.java, launch()).setup().get()
        val selector = home.requireViewById<TextView>(R.id.serviceSelector)
        idleUntil { selector.text == "Sharing" }

        // The service sheet lists the project's services; the user picks the ride service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        selector.performClick()
        val root = home.supportFragmentManager.fragments.filterIsInstance<GalnotecRootFragment>().single()
        idleUntil { root.childFragmentManager.fragments.any { it is MenuSheetFragment } }
        val sheet = root.childFragmentManager.fragments.filterIsInstance<MenuSheetFragment>().single().requireView() as ViewGroup
        val rows = (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }
        assertEquals(listOf("Business trips", "Car sharing", "Car sharing with reports", "Ride", "Sharing"), rows.map { it.text.toString() })
        rows.single { it.text == "Ride" }.performClick()
        idleUntil { selector.text == "Ride" }
        // Picking a service closes its sheet.
        idleUntil { root.childFragmentManager.fragments.none { it is MenuSheetFragment } }
        assertTrue(root.childFragmentManager.fragments.none { it is MenuSheetFragment })

        // Its plan-your-trip button opens the ride's form, whose stops are still to be chosen.
        val plan = home.requireViewById<View>(R.id.planYourTripButton)
        idleUntil { plan.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        plan.performClick()
        idleUntil { home.findViewById<TextView>(R.id.dropOffStop)?.text?.isNotEmpty() == true }
        assertEquals(home.getString(R.string.pick_up_hint), home.requireViewById<TextView>(R.id.pickUpStop).text.toString())
        assertEquals(home.getString(R.string.drop_off_hint), home.requireViewById<TextView>(R.id.dropOffStop).text.toString())
    }
}
