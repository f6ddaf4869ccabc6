package seat.code.android.core.telematics.continental.domain.model

/** The client's steps towards the car, in the order a search goes through them. */
enum class ContinentalClientConnectionState {
    WarmUp,
    GettingVirtualKeys,
    VirtualKeysGot,
    SelectingVirtualKey,
    VirtualKeySelected,
    Scanning,
    Scanned,
    Connecting,
    Connected,
    Disconnected,
}
