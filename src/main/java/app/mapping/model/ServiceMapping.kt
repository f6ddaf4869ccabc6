/*
 * Turns service data from the API into the domain MobilityService. There are two entry points:
 * toService takes a full ServiceApiModel, and toAuthServices takes a list of AuthServiceApiModel.
 * Both reach the MobilityService constructor through small private translators, one per enum. Each
 * translator is a when expression with no else branch, so the code will not compile until every
 * new API constant is mapped here. The auth path translates only modality and gives every other
 * enum, list, number and the timezone a fixed placeholder value.
 */
package app.mapping.model

import mobility.service.BookingTiming
import mobility.service.MarkerType
import mobility.service.MobilityService
import mobility.service.ServiceType
import mobility.service.StationType
import mobility.service.TripSchedule
import mobility.service.TripType
import seat.code.emobility.api.auth.model.AuthServiceApiModel
import seat.code.emobility.api.service.model.TorreTixTypesApiModel
import seat.code.emobility.api.service.model.BeldeLinSelectionTypesApiModel
import seat.code.emobility.api.service.model.ServiceApiModel
import seat.code.emobility.api.service.model.ServiceModalityApiModel
import seat.code.emobility.api.service.model.ServiceTimingTypeApiModel
import seat.code.emobility.api.service.model.ServiceTypeApiModel
import seat.code.emobility.api.service.model.TripTopologyApiModel

/**
 * Converts each element in order, so an empty input list gives an empty result.
 */
internal fun List<AuthServiceApiModel>.toAuthServices(): List<MobilityService> = map {
    it.toAuthService()
}

private fun TorreTixTypesApiModel.toTorreTixType(): BookingTiming {
    return when (this) {
        TorreTixTypesApiModel.AFTER_BOOKING -> BookingTiming.AFTER_BOOKING
        TorreTixTypesApiModel.BEFORE_BOOKING -> BookingTiming.BEFORE_BOOKING
        TorreTixTypesApiModel.UNKNOWN -> BookingTiming.UNKNOWN
    }
}

/**
 * This pair has no UNKNOWN constant on either side, so there are just two cases.
 */
private fun BeldeLinSelectionTypesApiModel.toBeldeLinSelectionType(): MarkerType {
    return when (this) {
        BeldeLinSelectionTypesApiModel.MAP_MARKER -> MarkerType.MAP_MARKER
        BeldeLinSelectionTypesApiModel.QR_CODE -> MarkerType.QR_CODE
    }
}

/**
 * An API modality becomes a domain ServiceType, so the ServiceType name is used on different sides
 * in these two translators.
 */
private fun ServiceModalityApiModel.toServiceModality(): ServiceType {
    return when (this) {
        ServiceModalityApiModel.RIDE_HAILING -> ServiceType.RIDE_HAILING
        ServiceModalityApiModel.SHARING -> ServiceType.SHARING
        ServiceModalityApiModel.UNKNOWN -> ServiceType.UNKNOWN
    }
}

/**
 * An API ServiceTypeApiModel becomes a domain StationType, not a ServiceType.
 */
private fun ServiceTypeApiModel.toServiceType(): StationType {
    return when (this) {
        ServiceTypeApiModel.STATION_BASED -> StationType.STATION_BASED
        ServiceTypeApiModel.FREE_FLOATING -> StationType.FREE_FLOATING
        ServiceTypeApiModel.UNKNOWN -> StationType.UNKNOWN
    }
}

private fun ServiceTimingTypeApiModel.toServiceTimingType(): TripSchedule {
    return when (this) {
        ServiceTimingTypeApiModel.REALTIME -> TripSchedule.REALTIME
        ServiceTimingTypeApiModel.SCHEDULED -> TripSchedule.SCHEDULED
        ServiceTimingTypeApiModel.UNKNOWN -> TripSchedule.UNKNOWN
    }
}

/**
 * The receiver is nullable, and both null and UNKNOWN give TripType.UNKNOWN, so the result cannot
 * show whether the API field was missing or unknown.
 */
private fun TripTopologyApiModel?.toTripTopology(): TripType {
    return when (this) {
        null -> TripType.UNKNOWN
        TripTopologyApiModel.ROUND_TRIP -> TripType.ROUND_TRIP
        TripTopologyApiModel.ONE_WAY -> TripType.ONE_WAY
        TripTopologyApiModel.UNKNOWN -> TripType.UNKNOWN
    }
}

/**
 * Id, name and the default flag are copied and modality is translated. Timing, station type and
 * topology are fixed at UNKNOWN, both type lists are empty and all three reservation limits are 0,
 * whatever the API sent.
 */
private fun AuthServiceApiModel.toAuthService(): MobilityService {
    // Trip details, damage report and passes flags keep their defaults
    return MobilityService(
        id = id,
        name = name,
        isDefault = default,
        timingType = TripSchedule.UNKNOWN,
        modality = modality.toServiceModality(),
        beldeLinSelectionTypes = emptyList(),
        serviceType = StationType.UNKNOWN,
        tripTopology = TripType.UNKNOWN,
        minReservationTimeInAdvance = 0,
        maxReservationTimeInAdvance = 0,
        maxReservationDuration = 0,
        torreTixTypes = emptyList(),
        timezone = ""
    )
}

/**
 * Null damage report types become an empty list rather than null.
 */
internal fun ServiceApiModel.toService(): MobilityService {
    // Each enum field goes through its translator above. Selection types are mapped one by one in
    // their original order, and a null torreTixTypes list becomes an empty list.
    return MobilityService(
        id = this.id,
        name = this.name,
        isDefault = default,
        bookingRequiresTripDetails = bookingRequiresTripDetails,
        timingType = timingType.toServiceTimingType(),
        modality = modality.toServiceModality(),
        beldeLinSelectionTypes = beldeLinSelectionTypes.map { it.toBeldeLinSelectionType() },
        serviceType = serviceTypeApiModel.toServiceType(),
        tripTopology = tripTopologyApiModel.toTripTopology(),
        torreTixEnabled = torreTixEnabled,
        bookingRequiresPasses = bookingRequiresPasses,
        minReservationTimeInAdvance = minReservationTimeInAdvance,
        maxReservationTimeInAdvance = maxReservationTimeInAdvance,
        maxReservationDuration = maxReservationDuration,
        torreTixTypes = torreTixTypes?.map { it.toTorreTixType() } ?: emptyList(),
        timezone = this.timezone
    )
}
