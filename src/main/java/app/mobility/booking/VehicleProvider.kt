package app.mobility.booking

/** Who runs a vehicle, by the key that the backend gives in the vehicle's `provider` attribute. */
enum class VehicleProvider(val providerKey: String) {
    SHARING_OS_PROVIDER("sharingos")
}
