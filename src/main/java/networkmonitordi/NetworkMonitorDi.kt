package networkmonitordi

import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import seat.code.emobility.core.networkmonitor.provider.NetworkStatusProvider

private lateinit var applicationContext: Context

/** The network monitor's container: one status provider over the context that [initNetworkMonitorDi] gives. */
private val container = DI.lazy {
    bind<NetworkStatusProvider>() with singleton { NetworkStatusProvider(applicationContext) }
}

fun initNetworkMonitorDi(context: Context) {
    applicationContext = context.applicationContext
}

fun networkMonitorDi(): DI = container
