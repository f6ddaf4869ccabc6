package app.network.udp

import app.clock.DeviceClock

/** The time sync client over UDP; [Snapshot] is one answer, read against the device's clock. */
interface SyncClient {
    data class Snapshot(val primary: Long, val secondary: Long, val tertiary: Long, val deviceClock: DeviceClock)
}
