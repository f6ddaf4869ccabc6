package account

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.notice.NoticeFragment
import app.sso.ui.SsoSignInActivity
import app.storage2.SessionStorage
import appstate.Bindings
import backend.StandInBackend
import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import net.openid.appauth.AuthorizationManagementActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import seat.code.emobility.R
import seat.code.emobility.api.profile.ProfileApi
import testing.idleUntil

/**
 * The chooser's log-in opens the sign-in screen, whose button starts AppAuth's authorization on the project's
 * sign-in service; the service sends the user back to the app with a code, which AppAuth trades for the session
 * (over HTTPS, which AppAuth insists on: the backend here serves it with a test certificate that this JVM trusts).
 */
@RunWith(RobolectricTestRunner::class)
class SsoSignInTest {
    private val properties = listOf("javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword")
    private val savedProperties = properties.associateWith { System.getProperty(it) }
    private val savedSocketFactory: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

    @Before
    fun pointAtTheHttpsBackendAndInstallABrowser() {
        System.setProperty("mobility.apiBaseUrl", backend.trimEnd('/'))
        System.setProperty("javax.net.ssl.trustStore", javaClass.getResource("/sign-in-service.p12")!!.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.socketFactory)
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

    @After
    fun restoreTheTrust() {
        savedProperties.forEach { (name, value) -> if (value == null) System.clearProperty(name) else System.setProperty(name, value) }
        HttpsURLConnection.setDefaultSSLSocketFactory(savedSocketFactory)
    }

    /**
     * Signs in through the sign-in screen and AppAuth's activity; [code] is what the app gets back for the service's code,
     * and [afterResult] runs on the sign-in screen right after it got AppAuth's result.
     */
    private fun signIn(afterResult: (ActivityController<SsoSignInActivity>) -> Unit = {}, code: (String) -> String = { it }): Activity {
        val app = RuntimeEnvironment.getApplication()
        val signIn = Intent(Intent.ACTION_VIEW, Uri.parse("mobility://sign-in")).setPackage(app.packageName)
        assertEquals(SsoSignInActivity::class.java.name, app.packageManager.resolveActivity(signIn, 0)?.activityInfo?.name)

        val screen = Robolectric.buildActivity(SsoSignInActivity::class.java, signIn).setup()
        val activity: Activity = screen.get()
        shadowOf(activity).clearNextStartedActivities() // what earlier screens started
        tap(activity, R.id.sign_up)
        var started: Intent? = null
        idleUntil { started = started ?: shadowOf(activity).nextStartedActivityForResult?.intent; started != null }
        assertEquals(AuthorizationManagementActivity::class.java.name, started?.component?.className)
        shadowOf(activity).clearNextStartedActivities()

        // AppAuth's activity opens the page in the browser; the service answers at once with the redirect and its code.
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started).setup()
        val page = shadowOf(management.get()).nextStartedActivity!!.data!!
        assertEquals("mobility-app", page.getQueryParameter("client_id"))
        val answer = OkHttpClient.Builder().followRedirects(false).sslSocketFactory(tls.socketFactory, trust).build()
            .newCall(Request.Builder().url(page.toString()).build()).execute()
        val redirect = Uri.parse(answer.header("Location"))
        assertEquals("mobility://oauth2redirect", "${redirect.scheme}://${redirect.host}")
        val delivered = redirect.buildUpon().clearQuery().appendQueryParameter("code", code(redirect.getQueryParameter("code")!!))
            .appendQueryParameter("state", redirect.getQueryParameter("state")).build()
        management.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(app, delivered)).resume()
        shadowOf(activity).receiveResult(started, shadowOf(management.get()).resultCode, shadowOf(management.get()).resultIntent)
        afterResult(screen)
        return activity
    }

    /** The screen that the sign-in [activity] goes on to. */
    private fun nextOf(activity: Activity): Intent {
        var next: Intent? = null
        idleUntil { next = next ?: shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    @Test
    fun theSignInServicesCodeIsTradedForTheSessionAndAFirstSignInCompletesTheAccount() {
        val link = nextOf(signIn())
        assertEquals("mobility://sso-complete-account", link.dataString)

        // The registration gives the identity its account and goes on; a registered user's sign-in goes on as well.
        val completeAccount = openLink(link)
        completeAccount(completeAccount, "2025550123")
        assertEquals("mobility://create-profile", shadowOf(completeAccount).nextStartedActivity?.dataString)
        assertEquals("mobility://create-profile", nextOf(signIn()).dataString)
        assertNotNull(Bindings.di.direct.instance<SessionStorage>().getRefreshToken())
        assertEquals("sso-user@example.com", Bindings.di.direct.instance<ProfileApi>().getUser().email)
    }

    @Test
    fun aCodeThatTheServiceDidNotIssueIsRefusedAndTheUserIsTold() {
        val activity = signIn { "forged-$it" } as FragmentActivity

        idleUntil { allFragments(activity).any { it is NoticeFragment } }
        assertTrue(allFragments(activity).any { it is NoticeFragment })
        assertNull(shadowOf(activity).nextStartedActivity)
        assertNull(Bindings.di.direct.instance<SessionStorage>().getRefreshToken())
    }

    /** A refusal that comes while the app is in the background is shown, without a crash, when the user comes back. */
    @Test
    fun aRefusalThatComesWhileTheAppIsInTheBackgroundIsShownWhenTheUserComesBack() {
        lateinit var screen: ActivityController<SsoSignInActivity>
        val activity = signIn(afterResult = { screen = it.pause().stop() }) { "forged-$it" } as FragmentActivity
        idleUntil { allFragments(activity).any { it is NoticeFragment } }
        assertTrue(allFragments(activity).any { it is NoticeFragment })

        screen.start().resume()
        idleUntil { allFragments(activity).any { it is NoticeFragment && it.isResumed } }
        assertTrue(allFragments(activity).any { it is NoticeFragment && it.isResumed })
        assertNull(Bindings.di.direct.instance<SessionStorage>().getRefreshToken())
    }

    private companion object {
        const val PASSWORD = "stand-in"

        /** The test certificate of the HTTPS stand-in, as a server's key and as the trust of this JVM's clients. */
        val keys: KeyStore = KeyStore.getInstance("PKCS12").apply {
            SsoSignInTest::class.java.getResourceAsStream("/sign-in-service.p12")!!.use { load(it, PASSWORD.toCharArray()) }
        }
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keys) }
            .trustManagers.single() as X509TrustManager
        val tls: SSLContext = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD.toCharArray()) }.keyManagers, arrayOf(trust), null)
        }
        val backend: String by lazy { StandInBackend().startHttps(tls.socketFactory) }
    }
}
