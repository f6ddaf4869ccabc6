/*
 * A single test invokes the app's navigator from a bare activity with three route factories and
 * inspects each intent it starts: its data URI, its target package and, for the home route, its
 * flags.
 */
package navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.navigation.Destination
import app.navigation.PhoneCallRoute
import app.navigation.Screen
import app.navigation.main
import app.navigation.navigation
import appstate.Bindings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's navigator opens each route where it belongs: its own links in this app, a phone number and the walk in theirs. */
@RunWith(RobolectricTestRunner::class)
class RouteNavigationTest {

    @Test
    fun routesOpenInTheirApp() {
        val app = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        // Each call consumes the intent it just started, so no check sees one from an earlier
        // route.
        fun opened(route: (String) -> Screen): Intent {
            navigate(app, route)
            return shadowOf(app).nextStartedActivity
        }

        val home = opened(main)
        assertEquals("mobility://main", home.dataString)
        assertEquals(app.packageName, home.`package`)
        // The home route clears the task, so opening it drops the screens behind it.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        val call = opened(PhoneCallRoute.factory("+34600000000"))
        assertEquals("tel:+34600000000", call.dataString)
        // A null package leaves the dial intent to whichever app handles tel:.
        assertNull(call.`package`)

        // Walking navigation to the given coordinates, with mode w in the URI, addressed to the
        // maps package named below.
        val walk = opened(navigation(41.39, 2.17, Destination.SingletonDestination))
        assertEquals("google.navigation:q=41.39,2.17&mode=w", walk.dataString)
        assertEquals("com.google.android.apps.maps", walk.`package`)
    }
}
