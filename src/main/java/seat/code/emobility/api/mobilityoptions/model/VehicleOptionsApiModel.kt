/*
 * Reads a JSON:API "vehicle-options" resource through Moshi and offers null-tolerant views of it.
 * The vehicle's id and type come from its HasOne link, while the engine assistance level comes
 * from the full vehicle objects included in the surrounding document. Null engine type and energy
 * gauge fall back to NO_ENGINE and zero.
 */
package seat.code.emobility.api.mobilityoptions.model

import com.squareup.moshi.Json
import java.text.ParseException
import java.util.Locale
import moshi.jsonapi.HasOne
import moshi.jsonapi.JsonApi
import crash.CrashReporter as ErrorReporter
import seat.code.emobility.api.vehicle.model.EngineAssistantLevelsApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.api.vehicle.model.VehicleSegmentApiModel
import seat.code.emobility.api.vehicle.model.VehicleTypeApiModel

@JsonApi(type = "vehicle-options")
data class VehicleOptionsApiModel(
        @field:Json(name = "vehicle")
        val vehicleResource: HasOne<VehicleApiModel>? = null,

        @field:Json(name = "energyGauge")
        val energyGauge: Int? = 0,

        @field:Json(name = "engineType")
        val _engineType: VehicleOptionsEngineTypeApiModel? = engineTypeDefault,

        @field:Json(name = "segment")
        val segment: VehicleSegmentApiModel? = null
) : MobilityOptionsApiModel() {

    /**
     * An explicit JSON null still yields NO_ENGINE, so callers never get null here.
     */
    val engineType: VehicleOptionsEngineTypeApiModel
        get() = _engineType ?: engineTypeDefault

    fun getEnergyGaugeOrZero(): Int = energyGauge ?: 0

    // Uses the first vehicle found among the document's included resources
    fun getEngineAssistantLevel(): EngineAssistantLevelsApiModel? = vehicleResource?.let {
        // Returns null without reading the document when there is no vehicle link. Otherwise, a
        // missing included vehicle is first reported and then thrown as a ParseException.
        val vehicle = document
                .included
                .firstOrNull { resource -> resource is VehicleApiModel } as VehicleApiModel?
                ?: ParseException("Resource: ${VehicleApiModel::class.simpleName} not found or not included", 0)
                        .let { exception ->
                            ErrorReporter().report(exception)
                            throw exception
                        }
        vehicle.engineAssistanceLevel
    }

    fun getVehicleId() = vehicleResource
            ?.get()
            ?.id
            ?: throw IllegalArgumentException("vehicleId should not be null")

    /**
     * Upper-cases the link's type with Locale.ROOT and looks up the VehicleTypeApiModel constant
     * with that name. A type with no matching constant makes valueOf throw
     * IllegalArgumentException.
     */
    fun getVehicleType() = vehicleResource
            ?.get()
            ?.type
            ?.uppercase(Locale.ROOT)
            ?.let { VehicleTypeApiModel.valueOf(it) }
            ?: throw IllegalArgumentException("vehicleType should not be null")

    companion object {
        val engineTypeDefault = VehicleOptionsEngineTypeApiModel.NO_ENGINE
    }
}
