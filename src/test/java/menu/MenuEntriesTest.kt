/*
 * Tests the menu's entries and the menu's view model. Menu fragments are shown in a plain
 * AppCompatActivity, and each gets a close callback that counts into closed. Clicks are checked
 * against the data of the next intent the activity started. Two tests instead read
 * MenuComposerViewModel's state after a HelpSection event, once with no user and once after
 * SignedInUser() is created.
 */
package menu

import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.menu.ui.LoginFragment
import app.menu.ui.MenuFragment
import app.menu.ui.ServiceHoursFragment
import app.notice.DecisionDialog
import appstate.Bindings
import java.net.URLDecoder
import java.time.Duration
import menu.ui.MenuSection
import menu.ui.viewmodel.MenuComposerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.SignedInUser
import seat.code.emobility.R
import testing.Backend
import testing.idleUntil

/** The menu's entries as they run: the remote links, log-in and service hours open their screens and close the menu; no Notifications entry. */
@RunWith(RobolectricTestRunner::class)
class MenuEntriesTest {
    /**
     * Built lazily on first use, so a test that never shows a fragment creates no activity.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }
    /**
     * Counts calls of the close callbacks given to the fragments; all fragments in one test add to
     * the same counter.
     */
    private var closed = 0

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    private fun show(fragment: Fragment) {
        // replace on android.R.id.content swaps out the fragment shown before, so each call leaves
        // one menu fragment on screen.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        // Each entry takes one click a second, counted from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun opened() = shadowOf(activity).nextStartedActivity.dataString

    @Test
    fun theEntriesOpenTheirScreensAndCloseTheMenu() {
        // The links fragment; its close callback adds one to closed per opened link.
        val links = MenuFragment.newInstance { closed++ }
        show(links)
        val list = activity.requireViewById<RecyclerView>(R.id.menu_list)
        // Waits for both links to be laid out before reading their labels.
        idleUntil { list.childCount == 2 }
        assertEquals(listOf("Help", "Our blog"), (0 until 2).map { (list.getChildAt(it) as TextView).text.toString() })

        // A labelled link opens in the app's web view; a custom one leaves the app once confirmed.
        list.getChildAt(0).performClick()
        assertEquals("https://help.mobility.example/", URLDecoder.decode(Uri.parse(opened()).getQueryParameter("encodedUrl"), "UTF-8"))
        // The custom link first shows a DecisionDialog in the fragment's child manager; its second
        // button confirms and starts the link.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        links.childFragmentManager.fragments.filterIsInstance<DecisionDialog>().single().binding.secondButton.performClick()
        assertEquals("https://blog.mobility.example/", opened())
        // Each of the two links closed the menu once, so closed is 2 before the next fragments add
        // theirs.
        assertEquals(2, closed)

        // Log-in opens the sign-in chooser deep link and adds a third close.
        show(LoginFragment.newInstance { closed++ })
        activity.requireViewById<TextView>(R.id.login).performClick()
        assertEquals("mobility://sign-in-chooser", opened())

        show(ServiceHoursFragment.newInstance { closed++ })
        activity.requireViewById<TextView>(R.id.menu_service_hours).performClick()
        assertEquals("mobility://service-hours", opened())
        // Log-in and service hours add one each: 2 + 2 = 4.
        assertEquals(4, closed)
    }

    @Test
    fun aSignedOutUserGetsTheMenuWithoutAccountEntries() {
        val viewModel = Bindings.di.direct.instance<MenuComposerViewModel>()
        // The HelpSection event starts composing the state, which arrives asynchronously, so the
        // tests wait on a flag.
        viewModel.handleEvent(MenuSection.HelpSection)
        // Configurable links being visible marks the state as composed before the account flags
        // are read.
        idleUntil { viewModel.state.value.isConfigurableLinksVisible }

        val state = viewModel.state.value
        assertFalse(state.userLoggedIn)
        assertFalse(state.tripHistoryVisible)
        assertFalse(state.walletVisible)
        assertTrue(state.contactSupportVisible)
        assertTrue(state.serviceHoursVisible)
    }

    @Test
    fun aSignedInUsersMenuLeavesOutTheNotificationsEntryThatNoScreenAnswers() {
        SignedInUser()
        val viewModel = Bindings.di.direct.instance<MenuComposerViewModel>()
        viewModel.handleEvent(MenuSection.HelpSection)
        // Waits until the state shows the user logged in, so the Notifications flag is read from
        // the signed-in state.
        idleUntil { viewModel.state.value.userLoggedIn }

        assertFalse(viewModel.state.value.notificationsVisible)
    }
}
