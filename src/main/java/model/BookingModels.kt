package model

import java.util.Date
import map.marker2.ApiLocation

/**
 * A booking as the edit screen and the bookings lists read it: its period, which of its fields the backend lets
 * the user change, its reference (type), its price and the points of its trip.
 */
data class Booking(
    val id: String,
    private val reservationStart: Long?,
    private val reservationEnd: Long?,
    val fields: List<BookingField> = emptyList(),
    val type: String = "",
    val price: Double? = null,
    val currency: String? = null,
    val startLocation: ApiLocation? = null,
    val endLocation: ApiLocation? = null,
    val pickupLocation: ApiLocation? = null,
) {
    val startDate: Date? get() = reservationStart()

    val endDate: Date? get() = reservationEnd()

    /** A round trip ends where it starts. */
    val dropOffLocation: ApiLocation get() = endLocation ?: pickupLocation ?: ApiLocation(0.0, 0.0)

    fun reservationStart(): Date? = reservationStart?.let(::Date)

    fun reservationEnd(): Date? = reservationEnd?.let(::Date)

    fun field(name: FieldName): BookingField? = fields.firstOrNull { it.name == name }

    fun isFieldSet(name: FieldName): Boolean = field(name) != null

    /** A booking with no field that it may show can't be edited. */
    fun isValid(): Boolean = fields.isNotEmpty()
}

/** One field of the booking's configuration: a field that the backend sends is shown, and changed only if editable. */
data class BookingField(val name: FieldName, val editable: Boolean, val required: Boolean) {
    fun isVisible(): Boolean = true

    fun isEditable(): Boolean = editable
}

enum class FieldName { RESERVATION_START, RESERVATION_END }

/** The new period that an edit sends; an unchanged end is null. */
data class DateRange(val reservationStart: Date?, val reservationEnd: Date?)

/** What the edit form holds: the picked instants and the texts that its four fields show. */
data class EditBookingForm(
    private val startDate: Date?,
    private val endDate: Date?,
    private val startDateText: String,
    private val startTimeText: String,
    private val endDateText: String,
    private val endTimeText: String,
) {
    fun startDate() = startDate
    fun endDate() = endDate
    fun startDateText() = startDateText
    fun startTimeText() = startTimeText
    fun endDateText() = endDateText
    fun endTimeText() = endTimeText
}

typealias FormFields = EditBookingForm

enum class BookingError { NotFound, Network, Unknown }

/** Why an edit was refused: the dates overlap another booking (Conflict), the booking can't change any more (Failed). */
enum class UpdateError { Generic, Conflict, Failed, NotFound, Network }
