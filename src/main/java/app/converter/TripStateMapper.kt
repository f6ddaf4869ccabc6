/*
 * Converts trip state between the stored MainStateTripStorage record and the domain BookingState.
 * The stored type field selects TripActivated or TripPaused. Each writer sets its own matching
 * type, so a state read back comes out as the same subtype it was written as. The vehicle type is
 * stored as the name string of its enum constant.
 */
package app.converter

import app.mobility.booking.BookingState
import app.mobility.booking.VehicleType
import seat.code.emobility.storage.model.MainStateTripStorage

fun MainStateTripStorage.toDomainState(): BookingState {
    return when (this.type) {
        MainStateTripStorage.Type.ACTIVATED -> {
            // A non-null stored vehicle type is parsed with VehicleType.valueOf, which throws
            // IllegalArgumentException if the name no longer matches a constant, for example after
            // a constant is renamed. A null vehicle type stays null.
            BookingState.TripActivated(
                bookingId = this.bookingId,
                vehicleId = this.vehicleId,
                vehicleType = this.vehicleType?.let { VehicleType.valueOf(it) },
                bookingActivationTime = this.bookingActivationTime,
                bookingReferenceId = this.bookingReferenceId,
                expectedPickUpArrivalTime = this.expectedPickUpArrivalTime
            )
        }
        MainStateTripStorage.Type.PAUSED -> {
            BookingState.TripPaused(
                bookingId = this.bookingId,
                vehicleId = this.vehicleId,
                vehicleType = this.vehicleType?.let { VehicleType.valueOf(it) },
                bookingActivationTime = this.bookingActivationTime,
                bookingReferenceId = this.bookingReferenceId,
                expectedPickUpArrivalTime = this.expectedPickUpArrivalTime
            )
        }
    }
}

/**
 * Writers store vehicleType?.name so that readers can parse it back with valueOf; the other fields
 * are copied as they are.
 */
fun BookingState.TripActivated.toStorageActivated(): MainStateTripStorage {
    return MainStateTripStorage(
        type = MainStateTripStorage.Type.ACTIVATED,
        bookingId = this.bookingId,
        vehicleId = this.vehicleId,
        vehicleType = this.vehicleType?.name,
        bookingActivationTime = this.bookingActivationTime,
        bookingReferenceId = this.bookingReferenceId,
        expectedPickUpArrivalTime = this.expectedPickUpArrivalTime
    )
}

fun BookingState.TripPaused.toStoragePaused(): MainStateTripStorage {
    return MainStateTripStorage(
        type = MainStateTripStorage.Type.PAUSED,
        bookingId = this.bookingId,
        vehicleId = this.vehicleId,
        vehicleType = this.vehicleType?.name,
        bookingActivationTime = this.bookingActivationTime,
        bookingReferenceId = this.bookingReferenceId,
        expectedPickUpArrivalTime = this.expectedPickUpArrivalTime
    )
}
