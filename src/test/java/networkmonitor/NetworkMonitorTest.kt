package networkmonitor

import android.content.ComponentName
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seat.code.emobility.core.networkmonitor.bootstrap.NetworkMonitorBootstrap
import testing.idleUntil

/** The app's start runs the network monitor, which follows the phone's default network. */
@RunWith(RobolectricTestRunner::class)
class NetworkMonitorTest {
    @Test
    fun theStartFollowsThePhonesNetwork() {
        val app = RuntimeEnvironment.getApplication()
        // The platform's start-up provider names the bootstrap; its runner is process-wide, so the test runs it.
        val startUp = app.packageManager.getProviderInfo(ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA)
        assertEquals("androidx.startup", startUp.metaData.getString(NetworkMonitorBootstrap::class.java.name))
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))

        NetworkMonitorBootstrap().create(app)

        idleUntil { connectivity.networkCallbacks.isNotEmpty() }
        assertEquals(1, connectivity.networkCallbacks.size)
    }
}
