/*
 * Translates mobility services between the storage model and the domain MobilityService in both
 * directions. toUserService and toUserServices read stored records and hand each enum field to a
 * private map function. toUserServiceStorage and toUserServiceStorageList go the other way through
 * private to-storage functions. Ids, names, flags, reservation limits and timezone are copied as
 * they are. Every enum conversion here is a when without else, so adding a constant to either enum
 * stops compilation until its mapping is added.
 */
package app.mapper3

import mobility.service.BookingTiming
import mobility.service.MarkerType
import mobility.service.MobilityService
import mobility.service.ServiceType
import mobility.service.StationType
import mobility.service.TripSchedule
import mobility.service.TripType
import seat.code.emobility.storage.model.TorreTixTypeStorage
import seat.code.emobility.storage.model.BeldeLinSelectionTypesStorage
import seat.code.emobility.storage.model.ServiceModalityStorage
import seat.code.emobility.storage.model.ServiceTypeStorage
import seat.code.emobility.storage.model.TimingTypeStorage
import seat.code.emobility.storage.model.TripTopologyStorage
import seat.code.emobility.storage.model.UserServiceStorage

/**
 * Keeps order and size; an empty list maps to an empty list.
 */
private fun mapTorreTixTypes(types: List<TorreTixTypeStorage>): List<BookingTiming> {
    return types.map { mapTorreTixType(it) }
}

private fun mapTorreTixType(type: TorreTixTypeStorage): BookingTiming {
    return when (type) {
        TorreTixTypeStorage.AFTER_BOOKING -> BookingTiming.AFTER_BOOKING
        TorreTixTypeStorage.BEFORE_BOOKING -> BookingTiming.BEFORE_BOOKING
        TorreTixTypeStorage.UNKNOWN -> BookingTiming.UNKNOWN
    }
}

/**
 * MarkerType has no UNKNOWN constant, so both storage values map one to one.
 */
private fun mapBeldeLinSelectionType(type: BeldeLinSelectionTypesStorage): MarkerType {
    return when (type) {
        BeldeLinSelectionTypesStorage.MAP_MARKER -> MarkerType.MAP_MARKER
        BeldeLinSelectionTypesStorage.QR_CODE -> MarkerType.QR_CODE
    }
}

/**
 * The storage modality becomes the domain ServiceType, while ServiceTypeStorage becomes
 * StationType in mapServiceType below, so the two similarly named pairs cross over.
 */
private fun mapServiceModality(modality: ServiceModalityStorage): ServiceType {
    return when (modality) {
        ServiceModalityStorage.RIDE_HAILING -> ServiceType.RIDE_HAILING
        ServiceModalityStorage.SHARING -> ServiceType.SHARING
        ServiceModalityStorage.UNKNOWN -> ServiceType.UNKNOWN
    }
}

private fun mapServiceType(type: ServiceTypeStorage): StationType {
    return when (type) {
        ServiceTypeStorage.STATION_BASED -> StationType.STATION_BASED
        ServiceTypeStorage.FREE_FLOATING -> StationType.FREE_FLOATING
        ServiceTypeStorage.UNKNOWN -> StationType.UNKNOWN
    }
}

private fun mapTimingType(type: TimingTypeStorage): TripSchedule {
    return when (type) {
        TimingTypeStorage.REALTIME -> TripSchedule.REALTIME
        TimingTypeStorage.SCHEDULED -> TripSchedule.SCHEDULED
        TimingTypeStorage.UNKNOWN -> TripSchedule.UNKNOWN
    }
}

private fun mapTripTopology(topology: TripTopologyStorage): TripType {
    return when (topology) {
        TripTopologyStorage.ROUND_TRIP -> TripType.ROUND_TRIP
        TripTopologyStorage.ONE_WAY -> TripType.ONE_WAY
        TripTopologyStorage.UNKNOWN -> TripType.UNKNOWN
    }
}

/**
 * Reads a stored record into a MobilityService. storage.id becomes id, and each enum or enum list
 * goes through its private mapper; for example, a stored ONE_WAY topology yields TripType.ONE_WAY.
 */
fun toUserService(storage: UserServiceStorage): MobilityService {
    return MobilityService(
        id = storage.id,
        name = storage.name,
        isDefault = storage.isDefault,
        bookingRequiresTripDetails = storage.bookingRequiresTripDetails,
        timingType = mapTimingType(storage.timingType),
        modality = mapServiceModality(storage.modality),
        beldeLinSelectionTypes = storage.beldeLinSelectionTypes.map {
            // Each stored selection type is mapped in order, so duplicates and an empty list pass
            // through unchanged.
            mapBeldeLinSelectionType(it)
        },
        serviceType = mapServiceType(storage.serviceType),
        tripTopology = mapTripTopology(storage.tripTopology),
        torreTixEnabled = storage.torreTixEnabled,
        minReservationTimeInAdvance = storage.minReservationTimeInAdvance,
        maxReservationTimeInAdvance = storage.maxReservationTimeInAdvance,
        maxReservationDuration = storage.maxReservationDuration,
        torreTixTypes = mapTorreTixTypes(storage.torreTixTypes),
        timezone = storage.timezone
    )
}

/**
 * Inverse of mapBeldeLinSelectionType. The reverse converters below mirror their map counterparts
 * constant for constant, so a change on one side needs the matching change on the other.
 */
private fun toBeldeLinSelectionTypesStorage(type: MarkerType): BeldeLinSelectionTypesStorage {
    return when (type) {
        MarkerType.MAP_MARKER -> BeldeLinSelectionTypesStorage.MAP_MARKER
        MarkerType.QR_CODE -> BeldeLinSelectionTypesStorage.QR_CODE
    }
}

/**
 * Turns the domain ServiceType back into the modality storage enum, reversing mapServiceModality.
 */
private fun toServiceModalityStorage(type: ServiceType): ServiceModalityStorage {
    return when (type) {
        ServiceType.RIDE_HAILING -> ServiceModalityStorage.RIDE_HAILING
        ServiceType.SHARING -> ServiceModalityStorage.SHARING
        ServiceType.UNKNOWN -> ServiceModalityStorage.UNKNOWN
    }
}

/**
 * Turns StationType back into ServiceTypeStorage, reversing mapServiceType.
 */
private fun toServiceTypeStorage(type: StationType): ServiceTypeStorage {
    return when (type) {
        StationType.STATION_BASED -> ServiceTypeStorage.STATION_BASED
        StationType.FREE_FLOATING -> ServiceTypeStorage.FREE_FLOATING
        StationType.UNKNOWN -> ServiceTypeStorage.UNKNOWN
    }
}

private fun toTimingTypeStorage(type: TripSchedule): TimingTypeStorage {
    return when (type) {
        TripSchedule.REALTIME -> TimingTypeStorage.REALTIME
        TripSchedule.SCHEDULED -> TimingTypeStorage.SCHEDULED
        TripSchedule.UNKNOWN -> TimingTypeStorage.UNKNOWN
    }
}

private fun toTripTopologyStorage(topology: TripType): TripTopologyStorage {
    return when (topology) {
        TripType.ROUND_TRIP -> TripTopologyStorage.ROUND_TRIP
        TripType.ONE_WAY -> TripTopologyStorage.ONE_WAY
        TripType.UNKNOWN -> TripTopologyStorage.UNKNOWN
    }
}

/**
 * Writes a domain service back to storage and takes the stored id from serviceId. Enum fields go
 * through the to-storage converters, so an enum value read by toUserService and written back here
 * keeps the same constant.
 */
fun toUserServiceStorage(service: MobilityService): UserServiceStorage {
    return UserServiceStorage(
        id = service.serviceId,
        name = service.name,
        isDefault = service.isDefault,
        bookingRequiresTripDetails = service.bookingRequiresTripDetails,
        timingType = toTimingTypeStorage(service.timingType),
        modality = toServiceModalityStorage(service.modality),
        beldeLinSelectionTypes = service.beldeLinSelectionTypes.map {
            // Selection types keep their order, matching the read path in toUserService.
            toBeldeLinSelectionTypesStorage(it)
        },
        serviceType = toServiceTypeStorage(service.serviceType),
        tripTopology = toTripTopologyStorage(service.tripTopology),
        torreTixEnabled = service.torreTixEnabled,
        minReservationTimeInAdvance = service.minReservationTimeInAdvance,
        maxReservationTimeInAdvance = service.maxReservationTimeInAdvance,
        maxReservationDuration = service.maxReservationDuration,
        timezone = service.timezone
    )
}

/**
 * Maps each stored record independently; an empty list yields an empty list.
 */
fun toUserServices(storages: List<UserServiceStorage>): List<MobilityService> {
    return storages.map { toUserService(it) }
}

/**
 * Reverse of toUserServices, element by element, with order kept.
 */
fun toUserServiceStorageList(services: List<MobilityService>): List<UserServiceStorage> {
    return services.map { toUserServiceStorage(it) }
}
