/*
 * Creates the UDP socket and the datagram packets for sending and receiving, so code that uses
 * them does not construct them directly.
 */
package app.network.udp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

interface UdpSocketFactory {
    @Throws(SocketException::class)
    fun createSocket(): DatagramSocket
    fun createSendPacket(
        buffer: ByteArray,
        address: InetAddress,
        port: Int
    ): DatagramPacket

    fun createReceivePacket(
        buffer: ByteArray
    ): DatagramPacket
}
