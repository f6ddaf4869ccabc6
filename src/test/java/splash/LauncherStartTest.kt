package splash

import android.os.Looper
import appstate.Bindings
import backend.StandInBackend
import config.usecase.PrepareRemoteProjectConfigurationUseCase
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import projectselector.MultiProjectPresenter
import seat.code.emobility.MobilityApplication
import ui.LifecycleView

/** J1: the real application starts, and the launcher's first presenter asks the backend for the project's configuration. */
@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {

    private class LauncherScreen : MultiProjectPresenter.ScreenActions {
        val actions = mutableListOf<String>()
        override val lifecycleState = MutableStateFlow(LifecycleView.State.CREATED)
        override val destroyViewCallbacks = mutableListOf<() -> Unit>()
        override fun openProjectSelector() { actions += "projectSelector" }
        override fun showNetworkError() { actions += "networkError" }
        override fun showProfileDoesNotExistDialog() { actions += "profileDoesNotExist" }
        override fun onRetry() { actions += "prepareConfiguration" }
    }

    private fun launch(): List<String> {
        val presenter = Bindings.di.direct.instance<MultiProjectPresenter>()
        val screen = LauncherScreen()
        presenter.bindView(screen, firstTime = true)
        val deadline = System.currentTimeMillis() + 10_000
        while (screen.actions.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return screen.actions
    }

    @Test
    fun theConfigurationLoadsFromTheBackendAndTheAppConfigurationStarts() {
        System.setProperty("mobility.apiBaseUrl", url)
        assertTrue(RuntimeEnvironment.getApplication() is MobilityApplication)

        assertEquals(listOf("prepareConfiguration"), launch())
        val configuration = runBlocking { Bindings.di.direct.instance<PrepareRemoteProjectConfigurationUseCase>().invoke(10_000) }
        assertEquals(true, configuration.getOrNull()?.paymentMethodEnabled)
    }

    @Test
    fun anUnreachableBackendShowsTheRetryNotice() {
        val closed = MockWebServer().apply { start() }
        val unreachable = closed.url("/").toString()
        closed.shutdown()
        System.setProperty("mobility.apiBaseUrl", unreachable)

        assertEquals(listOf("networkError"), launch())
    }

    companion object {
        private val backend = StandInBackend()
        private lateinit var url: String

        @BeforeClass @JvmStatic
        fun startBackend() { url = backend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() { backend.shutdown() }
    }
}
