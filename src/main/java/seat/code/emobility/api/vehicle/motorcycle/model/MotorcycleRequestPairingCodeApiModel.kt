package seat.code.emobility.api.vehicle.motorcycle.model

import jsonapi.JsonApiResource
import jsonapi.JsonApiType

/** The request for a pairing code for the motorcycle with this VIN. */
@JsonApiType(type = "confirmation-codes")
class MotorcycleRequestPairingCodeApiModel(val vin: String) : JsonApiResource()
