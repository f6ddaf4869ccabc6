/*
 * Resolves host names with InetAddress.getByName; a literal IP string is parsed without a lookup.
 */
package app.network.udp

import java.net.InetAddress
import java.net.UnknownHostException

class SystemHostResolver : HostResolver {
    @Throws(UnknownHostException::class)
    override fun resolve(host: String) =
        InetAddress.getByName(host)
}
