/*
 * An App Startup initializer that builds the network monitor DI container and then starts the
 * network status provider inside a runAsync block.
 */
package seat.code.emobility.core.networkmonitor.bootstrap

import android.content.Context
import networkmonitordi.initNetworkMonitorDi
import networkmonitordi.networkMonitorDi
import org.kodein.di.instance
import androidx.startup.Initializer as a_2
import seat.code.emobility.core.networkmonitor.provider.NetworkStatusProvider
import app.threading.bg as runAsync

class NetworkMonitorBootstrap : a_2<Unit> {

    private val networkProvider: NetworkStatusProvider by networkMonitorDi().instance()

    override fun dependencies(): List<Class<out a_2<*>>> = mutableListOf()

    override fun create(context: Context) {
        runAsync {
            // This must come first, because networkProvider is a lazy delegate over
            // networkMonitorDi.
            initNetworkMonitorDi(context)
            startMonitoring()
        }
    }

    private fun startMonitoring() {
        networkProvider.start()
    }
}
