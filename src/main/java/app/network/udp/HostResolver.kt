/*
 * Resolves a host name to an address, or throws UnknownHostException.
 */
package app.network.udp

import java.net.InetAddress
import java.net.UnknownHostException

fun interface HostResolver {
    @Throws(UnknownHostException::class)
    fun resolve(host: String): InetAddress
}
