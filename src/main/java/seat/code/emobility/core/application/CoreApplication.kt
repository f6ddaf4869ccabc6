/*
 * Runs a fixed start-up sequence in onCreate and leaves feature flags, extra SDKs and app modules
 * to subclasses. The steps depend on their order: the Bindings DI container exists before the
 * lifecycle observer that resolves the Application from it, and the app session starts last.
 * Datadog monitoring and the Google Maps renderer are configured along the way.
 */
package seat.code.emobility.core.application

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.m_2
import appstate.Bindings
import base.BaseApplication
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.google.android.gms.maps.MapsInitializer
import environment.currentEnvironment
import session.AppSession
import thirdparty.ThirdPartySdks
import tq0.a_2

abstract class CoreApplication : BaseApplication(), m_2 {

    override fun onCreate() {
        super.onCreate()

        setupLogging()
        initFeatureFlags()
        // This must run before initLifecycleObserver, because ApplicationObserver looks up the
        // Application through Bindings.di when the process first starts.
        initDependencies()
        initThirdPartySdks()
        initDatadog()
        initSdks()
        initMapsRenderer()
        initAppModules()
        initLifecycleObserver()
        startAppSession()
    }

    private fun setupDebugLogging() = Unit

    abstract fun initFeatureFlags()

    private fun initDependencies() {
        Bindings.init(this)
    }

    private fun initThirdPartySdks() {
        ThirdPartySdks.init(this)
    }

    abstract fun initSdks()

    abstract fun initAppModules()

    // Datadog is only set up when a client token is configured.
    private fun initDatadog() {
        val clientToken = currentEnvironment().datadogClientToken
        if (clientToken.isNotEmpty()) {
            a_2.a.a("Datadog - Setup started")
            // In the Datadog SDK constructor order, the four true flags enable logs, traces, crash
            // reports and RUM.
            val configuration = Configuration.Builder(true, true, true, true)
                .useSite(DatadogSite.EU1)
                .trackInteractions()
                .e(setOf("mobility.example"))
                .f(setOf("mobility.example"))
                .trackLongTasks()
                .g(true)
                .build()
            // Only the first listed base URL maps to pro-mobility. The second URL and any other
            // value give sandbox-mobility.
            val envName = when (currentEnvironment().apiBaseUrl) {
                "https://api.mobility.example" -> "pro-mobility"
                "https://snb-api.mobility.example" -> "sandbox-mobility"
                else -> "sandbox-mobility"
            }
            // Consent is granted up front, so Datadog sends collected data without waiting for a
            // user choice.
            Datadog.initialize(
                this,
                Credentials(clientToken, envName, "examplecity", currentEnvironment().datadogApplicationId, "android"),
                configuration,
                TrackingConsent.GRANTED,
            )
            a_2.a.a("Datadog - Initialized")
            // A rate of 100.0f keeps every RUM session. registerIfAbsent leaves any monitor that
            // is already registered in place.
            GlobalRum.registerIfAbsent(RumMonitor.Builder().sampleRumSessions(100.0f).build())
            a_2.a.a("Datadog - RUM registered if absent")
            a_2.a.a("Datadog - Setup finished")
        }
    }

    private fun initMapsRenderer() {
        // LATEST is only a request. The callback reports the renderer actually chosen, which can
        // be LEGACY, and ignores any other value.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST) { renderer ->
            when (renderer) {
                MapsInitializer.Renderer.LATEST -> a_2.a.a("GoogleMaps - The latest version of the renderer is used.")
                MapsInitializer.Renderer.LEGACY -> a_2.a.a("GoogleMaps - The legacy version of the renderer is used.")
                else -> Unit
            }
        }
    }

    private fun initLifecycleObserver() {
        // ProcessLifecycleOwner reports start and stop for the app as a whole, not per activity,
        // and it delays the stop event briefly.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
    }

    private fun setupLogging() {
        when (isLoggingEnabled) {
            true -> a_2.a.m(a_2.a_3())
            false -> setupDebugLogging()
        }
    }

    private fun startAppSession() {
        AppSession.start()
    }

    companion object {
        private val isLoggingEnabled = false
    }
}
