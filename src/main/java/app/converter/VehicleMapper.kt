/*
 * Translates vehicle-related API models into booking domain types. Small enum mappers cover
 * assistance level, propulsion type and segment. Two builders assemble a BookingVehicle, either
 * directly from a booking response or by resolving the vehicle resource that a mobility option
 * refers to. Missing required data ends in an exception rather than a default value.
 */
package app.converter

import app.mobility.booking.BookingVehicle
import app.mobility.booking.PropulsionType
import app.mobility.booking.SignalStrength
import app.mobility.booking.VehicleSegment
import app.mobility.booking.VehicleType
import app.reporting.ErrorReporter
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.engineAssistanceLevel
import seat.code.emobility.api.booking.model.vehicleLicensePlate
import seat.code.emobility.api.booking.model.vehicleModel
import seat.code.emobility.api.booking.model.vehicleProvider
import seat.code.emobility.api.booking.model.vehicleType
import seat.code.emobility.api.booking.model.vehicleVIN
import seat.code.emobility.api.mobilityoptions.model.VehicleOptionsApiModel
import seat.code.emobility.api.vehicle.model.EngineAssistantLevelsApiModel
import seat.code.emobility.api.vehicle.model.PropulsionTypeApiModel
import seat.code.emobility.api.vehicle.model.VehicleApiModel
import seat.code.emobility.api.vehicle.model.VehicleSegmentApiModel
import seat.code.emobility.api.vehicle.model.VehicleTypeApiModel

/**
 * This when has no else branch, so a new API level constant stops compilation until it is mapped
 * here.
 */
fun EngineAssistantLevelsApiModel.toEngineAssistanceLevel(): SignalStrength {
    return when (this) {
        EngineAssistantLevelsApiModel.NONE -> SignalStrength.NONE
        EngineAssistantLevelsApiModel.LOW -> SignalStrength.LOW
        EngineAssistantLevelsApiModel.MEDIUM -> SignalStrength.MEDIUM
        EngineAssistantLevelsApiModel.HIGH -> SignalStrength.HIGH
        EngineAssistantLevelsApiModel.UNKNOWN -> SignalStrength.UNKNOWN
    }
}

fun PropulsionTypeApiModel.toPropulsionType(): PropulsionType {
    return when (this) {
        PropulsionTypeApiModel.ELECTRIC -> PropulsionType.ELECTRIC
        PropulsionTypeApiModel.ELECTRIC_ASSIST -> PropulsionType.ELECTRIC_ASSIST
        PropulsionTypeApiModel.HUMAN -> PropulsionType.HUMAN
        PropulsionTypeApiModel.HYBRID -> PropulsionType.HYBRID
        PropulsionTypeApiModel.COMBUSTION -> PropulsionType.COMBUSTION
        PropulsionTypeApiModel.UNKNOWN -> PropulsionType.UNKNOWN
    }
}

/**
 * A null required field throws an IllegalArgumentException with no message, at the first field
 * that is missing. Only engineAssistanceLevel is optional, and it stays null when absent.
 */
fun BookingApiModel.toBookingVehicle(): BookingVehicle {
    return BookingVehicle(
        vehicleId = this.vehicleId ?: throw IllegalArgumentException(),
        vehicleType = this.vehicleType?.toVehicleType() ?: throw IllegalArgumentException(),
        vehicleModel = this.vehicleModel ?: throw IllegalArgumentException(),
        vehicleLicensePlate = this.vehicleLicensePlate ?: throw IllegalArgumentException(),
        vehicleProvider = this.vehicleProvider ?: throw IllegalArgumentException(),
        vehicleVIN = this.vehicleVIN ?: throw IllegalArgumentException(),
        engineAssistanceLevel = this.engineAssistanceLevel?.toEngineAssistanceLevel()
    )
}

/**
 * vehicleId and vehicleType come from the option itself. Model, plate, provider, VIN and
 * assistance level come from the matched included VehicleApiModel. An empty included list leads to
 * the not-found path.
 */
fun VehicleOptionsApiModel.toVehicleFromOptions(): BookingVehicle {
    // The vehicle resource is looked up among the document's included resources; a miss is reported before throwing
    val vehicle = document.included
        .firstOrNull { it is VehicleApiModel && it.id == vehicleId } as VehicleApiModel?
        ?: run {
            // simpleName gives the bare class name, so a missing id 42 produces "Resource
            // VehicleApiModel with identifier 42 not found".
            val exception = NoSuchElementException(
                "Resource ${VehicleApiModel::class.simpleName} with identifier $vehicleId not found"
            )
            // A new ErrorReporter is created for each miss. Reporting comes before the throw, so
            // the failure is recorded even if a caller catches the exception.
            ErrorReporter().report(exception)
            throw exception
        }

    return BookingVehicle(
        vehicleId = vehicleId,
        vehicleType = vehicleType.toVehicleType(),
        vehicleModel = vehicle.model,
        vehicleLicensePlate = vehicle.licensePlate,
        vehicleProvider = vehicle.provider,
        vehicleVIN = vehicle.vin,
        engineAssistanceLevel = vehicle.engineAssistanceLevel?.toEngineAssistanceLevel()
    )
}

/**
 * Unlike the other enum mappers, this one has an else branch. Any segment other than CITY and
 * CARGO, including ones added later, maps to VehicleSegment.UNKOWN.
 */
fun VehicleSegmentApiModel.toVehicleSegment(): VehicleSegment {
    return when (this) {
        VehicleSegmentApiModel.CITY -> VehicleSegment.CITY
        VehicleSegmentApiModel.CARGO -> VehicleSegment.CARGO
        else -> VehicleSegment.UNKOWN
    }
}

