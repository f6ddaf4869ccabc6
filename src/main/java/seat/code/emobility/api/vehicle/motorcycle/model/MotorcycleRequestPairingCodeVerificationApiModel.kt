package seat.code.emobility.api.vehicle.motorcycle.model

import jsonapi.JsonApiResource
import jsonapi.JsonApiType

/** The pairing of the motorcycle with this VIN, proved by the code that was sent for it. */
@JsonApiType(type = "pairings")
class MotorcycleRequestPairingCodeVerificationApiModel(val vin: String, val code: String) : JsonApiResource()
