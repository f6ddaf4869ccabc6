/*
 * Fetches the mobility options and one free vehicle, each by running its Retrofit call through
 * execute.
 */
package seat.code.emobility.api.mobilityoptions

import seat.code.emobility.api.vehicle.model.VehicleApiModel

import seat.code.emobility.api.execute
import seat.code.emobility.api.mobilityoptions.model.MobilityOptionsApiModel

class MobilityOptionsRetrofitApi(private val service: MobilityOptionsRetrofitService) : MobilityOptionsApi {
    /**
     * The list is typed as the abstract model, so each element is an instance of a concrete
     * subtype such as StationOptionsApiModel.
     */
    override fun getMobilityOptions(): List<MobilityOptionsApiModel> = execute { service.getMobilityOptions() }

    override fun getByIdWithVehicle(id: String): VehicleApiModel = execute { service.getByIdWithVehicle(id) }
}
