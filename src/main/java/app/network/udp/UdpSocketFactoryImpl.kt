/*
 * Builds plain java.net objects: DatagramSocket() binds to any free local port, and every packet
 * spans the whole buffer.
 */
package app.network.udp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

class UdpSocketFactoryImpl : UdpSocketFactory {

    @Throws(SocketException::class)
    override fun createSocket() = DatagramSocket()

    override fun createSendPacket(
        buffer: ByteArray,
        address: InetAddress,
        port: Int
    ) = DatagramPacket(buffer, buffer.size, address, port)

    /**
     * An incoming datagram longer than buffer.size is cut to fit the buffer.
     */
    override fun createReceivePacket(
        buffer: ByteArray
    ) = DatagramPacket(buffer, buffer.size)
}
