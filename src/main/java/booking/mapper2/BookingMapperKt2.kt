/*
 * Converts booking API models into domain Bookings and date ranges into update requests; field
 * names go through a when that throws for any name other than reservation start or end.
 */
package booking.mapper2

import model.Booking
import model.BookingField
import model.DateRange as BookingUpdate
import model.FieldName
import seat.code.emobility.api.booking.model.BookingApiModel
import seat.code.emobility.api.booking.model.FieldApiModel
import seat.code.emobility.api.booking.model.FieldNameApiModel
import seat.code.emobility.api.booking.model.UpdateBookingApiModel
import seat.code.emobility.api.booking.model.getFields

/**
 * A null field list becomes an empty list, and UNKNOWN names are dropped before mapping, so they
 * never reach the throwing branch of toFieldName.
 */
fun BookingApiModel.toBooking(): Booking =
    Booking(
        id = id,
        reservationStart = reservationStart,
        reservationEnd = reservationEnd,
        fields = getFields()?.mapNotNull { it.takeIf { it.name != FieldNameApiModel.UNKNOWN }?.toField() }
            ?: emptyList(),
    )

private fun FieldApiModel.toField(): BookingField =
    BookingField(
        name = name.toFieldName(),
        editable = editable,
        required = required,
    )

/**
 * Any other name left after UNKNOWN filtering raises IllegalStateException and aborts the whole
 * toBooking call.
 */
private fun FieldNameApiModel.toFieldName(): FieldName =
    when (this) {
        FieldNameApiModel.RESERVATION_START -> FieldName.RESERVATION_START
        FieldNameApiModel.RESERVATION_END -> FieldName.RESERVATION_END
        else -> error("Unsupported field configuration name")
    }

/**
 * Null range bounds stay null; otherwise each bound's time value is sent.
 */
fun BookingUpdate.toUpdateBookingApiModel() =
    UpdateBookingApiModel(
        reservationStart = reservationStart?.time,
        reservationEnd = reservationEnd?.time,
    )
