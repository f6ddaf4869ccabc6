/*
 * Describes one stored user service, with its booking limits, timing, modality and trip options,
 * as a Serializable data class.
 */
package seat.code.emobility.storage.model

import java.io.Serializable

/**
 * Only id and name are required; every other field defaults to false, zero, an empty string, an
 * empty list or an UNKNOWN enum value, so sparse data still builds an instance.
 */
data class UserServiceStorage(
    val id: String,
    val name: String,
    val isDefault: Boolean = false,
    val bookingRequiresTripDetails: Boolean = false,
    val timingType: TimingTypeStorage = TimingTypeStorage.UNKNOWN,
    val modality: ServiceModalityStorage = ServiceModalityStorage.UNKNOWN,
    val beldeLinSelectionTypes: List<BeldeLinSelectionTypesStorage> = emptyList(),
    val serviceType: ServiceTypeStorage = ServiceTypeStorage.UNKNOWN,
    val tripTopology: TripTopologyStorage = TripTopologyStorage.UNKNOWN,
    val torreTixEnabled: Boolean = false,
    val minReservationTimeInAdvance: Long = 0L,
    val maxReservationTimeInAdvance: Long = 0L,
    val maxReservationDuration: Long = 0L,
    val timezone: String = "",
    val torreTixTypes: List<TorreTixTypeStorage> = emptyList()
) : Serializable
