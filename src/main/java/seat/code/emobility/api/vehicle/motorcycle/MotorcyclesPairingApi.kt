package seat.code.emobility.api.vehicle.motorcycle

/** Pairing the user's own motorcycle: a code sent for its VIN, the code checked, and the pairing undone. */
interface MotorcyclesPairingApi {
    fun requestPairingCode(vin: String)

    fun unpair()

    fun verifyPairingCode(vin: String, code: String)
}
