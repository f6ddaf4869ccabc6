/*
 * Tests the web view screen, opened through the navigator with a page URL that has a space and two
 * query parameters, so the trip through encodedUrl must give back the exact page. The tests drive
 * the screen's WebViewClient directly through the shadow web view. Page start and finish toggle
 * the swipe refresh, URL overrides decide which schemes leave for another app, and back presses
 * walk the history before finishing.
 */
package menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.navigation.Screen
import app.navigation.WebViewRoutes
import java.time.Duration
import appstate.Bindings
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
import org.robolectric.util.ReflectionHelpers
import seat.code.emobility.R
import seat.code.emobility.webview.view.WebviewActivity
import testing.Backend
import testing.idleUntil

/** The web view route opens the page in the app's web view, which refreshes, shares, dials and mails. */
@RunWith(RobolectricTestRunner::class)
class WebviewTest {
    /**
     * The space and the second parameter make this URL need encoding on its way through the
     * route's link.
     */
    private val page = "https://pages.mobility.example/help?topic=a b&lang=en"

    @Before
    fun pointAtTheBackend() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
    }

    /** Follows the route as the app's navigator starts it, to the activity that the manifest gives its link. */
    private fun openPage(): Pair<Activity, WebView> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val navigate: (Context?, (String) -> Screen) -> Unit = Bindings.di.direct.instance()
        navigate(host, WebViewRoutes.webViewRouteFactory(page))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebviewActivity::class.java.name, host.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()
        // Waits until the web view is in the activity's layout before it is returned.
        idleUntil { activity.findViewById<WebView>(R.id.webview) != null }
        return activity to activity.requireViewById(R.id.webview)
    }

    @Test
    fun thePageLoadsRefreshesAndIsShared() {
        val (activity, webView) = openPage()
        // The loaded URL equals the original page, so the route's encoding was undone exactly.
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        val refresh = activity.requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val client = shadowOf(webView).webViewClient
        // Calling the client's callbacks by hand: page start turns the refresh indicator on, page
        // finish turns it off.
        client.onPageStarted(webView, page, null)
        assertTrue(refresh.isRefreshing)
        client.onPageFinished(webView, page)
        assertFalse(refresh.isRefreshing)

        // The refresh listener is read from SwipeRefreshLayout's private mListener field, since
        // the layout has no getter for it; one refresh means one reload.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
        assertEquals(1, shadowOf(webView).reloadInvocations)

        // Each button takes one click a second, counted from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Share starts an ACTION_VIEW intent whose data is the page URL.
        activity.requireViewById<Button>(R.id.share).performClick()
        val shared = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, shared.action)
        assertEquals(page, shared.dataString)

        // Close finishes the activity.
        activity.requireViewById<Button>(R.id.close).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun phoneAndMailLinksLeaveThePageOthersStay() {
        val (activity, webView) = openPage()
        val client = shadowOf(webView).webViewClient

        // true means the client took the tel: link itself and started a dial intent carrying it.
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:+34900100200"))
        assertEquals("tel:+34900100200", shadowOf(activity).nextStartedActivity.dataString)

        // A callto: link is turned into a tel: URI with the same number.
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "callto:+34900100201"))
        assertEquals("tel:+34900100201", shadowOf(activity).nextStartedActivity.dataString)

        // mailto: starts ACTION_SENDTO with the address kept as the data.
        @Suppress("DEPRECATION")
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:help@mobility.example"))
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:help@mobility.example", mail.dataString)

        // false lets an ordinary https page load inside the web view.
        @Suppress("DEPRECATION")
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://pages.mobility.example/next"))

        // A page that fails ends the loading as one that finishes.
        val refresh = activity.requireViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        client.onPageStarted(webView, page, null)
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, -2, "offline", page)
        assertFalse(refresh.isRefreshing)

        // Back goes back through the visited pages first, then closes the page.
        shadowOf(webView).setCanGoBack(true)
        // With history, back calls goBack once and keeps the activity open.
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
        // Without history, the same back press finishes the activity.
        shadowOf(webView).setCanGoBack(false)
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
