/*
 * Checks that the route builders' intents resolve, through the package manager, to CreditsActivity
 * and PritaVioActivity. Only the resolution is checked; no activity is started.
 */
package wallet

import android.app.Application
import android.content.Intent
import app.navigation.CreditsRouteBuilder
import app.navigation.PritaVioRoutes
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import seat.code.emobility.credits.view.CreditsActivity
import seat.code.galnotec.pritavio.view.PritaVioActivity

/** The app's own routes to the wallet's screens open them: credits, and the payment page that adds a card. */
@RunWith(RobolectricTestRunner::class)
class WalletRoutesTest {

    @Test
    fun theWalletRoutesOpenTheirScreens() {
        val app: Application = RuntimeEnvironment.getApplication()
        // Gives null when nothing matches the intent, and null then fails the comparison with the
        // expected class name.
        fun opens(intent: Intent) = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name

        assertEquals(CreditsActivity::class.java.name, opens(CreditsRouteBuilder("mobility").intent(app)))
        assertEquals(PritaVioActivity::class.java.name, opens(PritaVioRoutes.pritaVioRoute("mobility").intent(app)))
    }
}
