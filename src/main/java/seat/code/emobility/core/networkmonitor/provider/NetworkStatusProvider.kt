package seat.code.emobility.core.networkmonitor.provider

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import logging.Logger

/** Follows the phone's default network from [start] on, and logs when the app goes online or offline. */
class NetworkStatusProvider(private val context: Context) {

    fun start() {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = Logger.info("Network available")

            override fun onLost(network: Network) = Logger.warn("Network lost")
        })
    }
}
