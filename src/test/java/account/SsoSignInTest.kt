package account

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import app.sso.ui.SsoSignInActivity
import net.openid.appauth.AuthorizationManagementActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.R
import testing.Backend
import testing.idleUntil

/**
 * J5: the chooser's log-in opens the sign-in screen, whose button starts AppAuth's authorization on the project's
 * sign-in service, and that service sends the user back to the app with a code.
 */
@RunWith(RobolectricTestRunner::class)
class SsoSignInTest {

    @Before
    fun pointAtTheBackendAndInstallABrowser() {
        System.setProperty("mobility.apiBaseUrl", Backend.url)
        // AppAuth opens the sign-in page in a browser: the device has one.
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        packageManager.installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("00")) })
        packageManager.addActivityIfNotPresent(browser)
        packageManager.addIntentFilterForActivity(
            browser,
            IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("http")
                addDataScheme("https")
            },
        )
    }

    @Test
    fun logInStartsTheSignInServiceWhichRedirectsBackWithACode() {
        val app = RuntimeEnvironment.getApplication()
        val signIn = Intent(Intent.ACTION_VIEW, Uri.parse("mobility://sign-in")).setPackage(app.packageName)
        assertEquals(SsoSignInActivity::class.java.name, app.packageManager.resolveActivity(signIn, 0)?.activityInfo?.name)

        val activity: Activity = Robolectric.buildActivity(SsoSignInActivity::class.java, signIn).setup().get()
        tap(activity, R.id.sign_up)
        var started: Intent? = null
        idleUntil { started = started ?: shadowOf(activity).nextStartedActivityForResult?.intent; started != null }

        assertEquals(AuthorizationManagementActivity::class.java.name, started?.component?.className)
        @Suppress("DEPRECATION")
        val page = started!!.getParcelableExtra<Intent>("authIntent")!!.data!!
        assertEquals("/oauth2/authorize", page.path)
        assertEquals("mobility-app", page.getQueryParameter("client_id"))
        assertEquals("mobility://oauth2redirect", page.getQueryParameter("redirect_uri"))

        val answer = OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder().url(page.toString()).build()).execute()
        assertEquals(302, answer.code)
        assertTrue(answer.header("Location").orEmpty().startsWith("mobility://oauth2redirect?code="))
    }
}
