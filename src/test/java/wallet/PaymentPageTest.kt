/*
 * Opens PritaVioActivity, whose WebView loads the payment page with an Authorization header, and
 * then acts as the page itself. addCard posts the card to the backend and calls the matching
 * method on the JavaScript interface registered as "Android". The tests check that onSuccess
 * finishes the screen and that onCardValidationFailure leaves it open with a notice.
 */
package wallet

import android.webkit.WebView
import app.notice.NoticeFragment
import app.storage2.SessionStorage
import appstate.Bindings
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import seat.code.galnotec.pritavio.view.PritaVioActivity
import testing.idleUntil

/** The payment page opens with the user's session, and what its buttons report through the bridge reaches the app. */
@RunWith(RobolectricTestRunner::class)
class PaymentPageTest {
    private val http = OkHttpClient()

    private fun openPage(): Pair<PritaVioActivity, WebView> {
        signIn()
        val activity = Robolectric.buildActivity(PritaVioActivity::class.java).setup().get()
        val webView = activity.requireViewById<WebView>(R.id.paymentsWebview)
        // Waits until the WebView has been told to load a URL, which addCard later reuses.
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        return activity to webView
    }

    /** What the page's "Add card" button does: sends the card with the page's session, then tells the bridge how it went. */
    private fun addCard(webView: WebView, number: String) {
        val headers = shadowOf(webView).lastAdditionalHttpHeaders
        // The cards endpoint sits beside the gateway: a URL ending in /gateway becomes one ending
        // in /cards.
        val cards = shadowOf(webView).lastLoadedUrl.replace("/gateway", "/cards")
        val body = """{"number":"$number","brand":"1","expirationDate":"2030-01-01T00:00:00Z"}""".toRequestBody("application/json".toMediaType())
        // Only the status code is kept; use closes the response.
        val status = http.newCall(Request.Builder().url(cards).header("Authorization", headers.getValue("Authorization")).post(body).build()).execute().use { it.code }
        val bridge = shadowOf(webView).getJavascriptInterface("Android")
        // 201 picks onSuccess; any other status is reported as a validation failure.
        val report = if (status == 201) "onSuccess" else "onCardValidationFailure"
        // The bridge method is looked up by name with no parameters and made accessible, so it can
        // be invoked whatever its visibility.
        bridge.javaClass.getDeclaredMethod(report).apply { isAccessible = true }.invoke(bridge)
    }

    @Test
    fun aCardAddedOnThePageClosesIt() {
        val (activity, webView) = openPage()
        val headers = shadowOf(webView).lastAdditionalHttpHeaders
        val token = Bindings.di.direct.instance<SessionStorage>().getAccessToken()
        assertEquals("Bearer $token", headers["Authorization"])
        // The page is fetched with the same headers, and its markup must call the bridge's
        // onSuccess.
        val page = http.newCall(Request.Builder().url(shadowOf(webView).lastLoadedUrl).headers(okhttp3.Headers.Builder().apply { headers.forEach { (k, v) -> add(k, v) } }.build()).build())
            .execute().use { it.body!!.string() }
        assertTrue(page.contains("Android.onSuccess()"))

        addCard(webView, "4242424242424242")
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCardThatFailsValidationKeepsThePageOpenWithANotice() {
        val (activity, webView) = openPage()

        // The test relies on the backend rejecting this number while accepting the one used above.
        addCard(webView, "4242424242424241")
        val notice = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NoticeFragment>().firstOrNull() }
        idleUntil { notice() != null }
        assertEquals("The card was not accepted", notice()?.arguments?.getString(NoticeFragment.Constants.PROPERTY_TITLE))
        assertTrue(!activity.isFinishing)
    }
}
