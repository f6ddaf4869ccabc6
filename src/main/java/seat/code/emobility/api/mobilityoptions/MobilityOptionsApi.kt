package seat.code.emobility.api.mobilityoptions

import seat.code.emobility.api.mobilityoptions.model.MobilityOptionsApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel

interface MobilityOptionsApi {
    /** The selected service's options: its stations, its ride-hailing stops and its free vehicles. */
    fun getMobilityOptions(): List<MobilityOptionsApiModel>

    /** A free vehicle's option, read as its vehicle. */
    fun getByIdWithVehicle(id: String): VehicleApiModel
}
