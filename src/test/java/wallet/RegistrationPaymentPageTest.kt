/*
 * Drives the registration's payment step through real activities under Robolectric. The user state
 * that needs a payment method is mapped to an intent, the activity it resolves to is built, and
 * the test waits until its WebView has loaded a URL. The first test then calls the page's
 * JavaScript bridge after adding a card on the backend, and follows the started intent to the
 * completion screen. The second gives the WebView client a failed image and checks that no dialog
 * appears. openPaymentPage must run after signIn and the profile's creation, because the page is
 * loaded with the session's token.
 */
package wallet

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.notice.DecisionDialog
import app.storage2.SessionStorage
import appstate.Bindings
import mobility.service.SealedOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import sso.usecase.UserStateMapper
import testing.Backend
import testing.idleUntil

/**
 * A new account that must add a payment method gets the payment page with its session; a card added there
 * completes the registration, and the payment is no longer pending.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationPaymentPageTest {

    @Test
    fun aCardAddedOnTheRegistrationPageCompletesTheRegistration() {
        // The profile must exist before the card is added, because the backend's addCard sets
        // cardStatus only on a profile that is already there.
        val user = signIn()
        user.createProfile(mapOf("name" to "Eva", "surname" to "Ruiz"))
        val app = RuntimeEnvironment.getApplication()
        val (activity, webView) = openPaymentPage()

        // The WebView must be loaded with the access token that SessionStorage holds, sent as a
        // Bearer header. The backend's gateway answers 401 to a token that it did not issue.
        val token = Bindings.di.direct.instance<SessionStorage>().getAccessToken()
        assertEquals("Bearer $token", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/api/payments/gateway"))

        // Adds the card on the backend under the user's email, as the page's own fetch would, so
        // nothing depends on the page's script running.
        Backend.server.registerCard(user.email, number = "4242424242424242", brand = "1", expirationDate = "2030-01-01T00:00:00Z")
        // Fetches the object registered as window.Android and calls onSuccess on it by reflection,
        // as the page's script does after a 2xx answer. setAccessible also allows a method that is
        // not public.
        val bridge = shadowOf(webView).getJavascriptInterface("Android")
        bridge.javaClass.getDeclaredMethod("onSuccess").apply { isAccessible = true }.invoke(bridge)

        // onSuccess must both finish the payment screen and start the registration-completed deep
        // link.
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("mobility://registration-completed", next?.dataString)
        @Suppress("UNCHECKED_CAST")
        val completed = Robolectric.buildActivity(Class.forName(app.packageManager.resolveActivity(next, 0)!!.activityInfo.name) as Class<Activity>, next).setup().get()
        // Waits for the title to fill in before reading the icon.
        idleUntil { completed.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        assertEquals(View.GONE, completed.requireViewById<View>(R.id.payment_step_icon).visibility)
    }

    @Test
    fun aFailedImageLeavesThePaymentPageLoadedWithNoErrorDialog() {
        signIn().createProfile(mapOf("name" to "Eva", "surname" to "Ruiz"))
        val (activity, webView) = openPaymentPage()
        val page = shadowOf(webView).lastLoadedUrl

        val image = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(page.substringBeforeLast('/') + "/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription(): CharSequence = "net::ERR_NAME_NOT_RESOLVED"
        }
        // Calls the client's error callback directly, then drains the main looper so that any
        // dialog it posts is attached before the checks.
        shadowOf(webView).webViewClient.onReceivedError(webView, image, error)
        shadowOf(Looper.getMainLooper()).idle()

        // The page was neither reloaded nor replaced: the last loaded URL is still the gateway.
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        // Looks for dialogs one level down, among the child fragments of the activity's fragments.
        // The assertion message lists them if one is found.
        val shown = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue("$shown", shown.none { it is DecisionDialog })
    }

    /** Opens the page where a signed-in user with a profile adds a payment method, and waits for it to load. */
    private fun openPaymentPage(): Pair<FragmentActivity, WebView> {
        val app = RuntimeEnvironment.getApplication()
        // Maps the PaymentMethodRequired state to the route the app takes for it, and turns that
        // route into an intent for the "mobility" argument.
        val intent = UserStateMapper().mapUserState(SealedOption.PaymentMethodRequired)("mobility").intent(app)
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name) as Class<FragmentActivity>
        val activity = Robolectric.buildActivity(screen, intent).setup().get()
        val webView = activity.requireViewById<WebView>(R.id.paymentsWebview)
        // lastLoadedUrl stays null until the screen calls loadUrl, so this waits for the page's
        // first load.
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        return activity to webView
    }
}
