/*
 * Holds the current booking dates in a mutable state flow and recomputes a default window whenever
 * the selected service list emits. The service's minimum and maximum advance times and maximum
 * duration are read fresh on each reset, and each falls back to 0 when no service is present.
 * Updates overwrite the flow value directly and return it as Right.
 */
package app.mainstate

import app.mobility.booking.BookingDates
import app.threading.launchOnBackground
import datetime.DateTimeProvider
import arrow.core.Either
import arrow.core.right
import auth.usecase.ServiceListUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BookingDatesRepositoryImpl(
    private val currentStateFlow: MutableStateFlow<BookingDates>,
    private val selectedUserServiceStreamUseCase: ServiceListUseCase,
    private val dateTimeProvider: DateTimeProvider,
    private val defaultBookingEndDateTimeHoursGap: Int,
) : BookingDatesRepository {
    /**
     * Collection is launched at construction; the properties below are getters without backing
     * fields, so running init before them reads nothing uninitialised.
     */
    init {
        subscribeToSelectedUserServiceChanges()
    }

    private val currentBookingDates get() = currentStateFlow.value

    private val maxDurationMinutes get() = selectedUserServiceStreamUseCase.services.value?.maxReservationDuration ?: 0L

    private val endOffsetMillis get() = TimeUnit.MINUTES.toMillis(endOffsetMinutes)

    private val endOffsetMinutes get() = selectedUserServiceStreamUseCase.services.value?.maxReservationTimeInAdvance ?: 0L

    private val startOffsetMillis get() = TimeUnit.MINUTES.toMillis(startOffsetMinutes)

    private val startOffsetMinutes get() = selectedUserServiceStreamUseCase.services.value?.minReservationTimeInAdvance ?: 0L

    override fun updateBookingDates(bookingDates: BookingDates): Either<Nothing, BookingDates> {
        currentStateFlow.value = bookingDates
        return currentBookingDates.right()
    }

    override fun get(): Either<Nothing, BookingDates> = currentBookingDates.right()

    override val stateFlow: StateFlow<BookingDates> get() = currentStateFlow

    /**
     * Example: now 0, min advance 15 min, max advance 120 min, max duration 60 min and a 2 h gap
     * give from 900,000 and to = min(7,200,000, 4,500,000, 8,100,000) = 4,500,000 ms. With no
     * service, every offset is 0, so from and to both equal now.
     */
    fun resetBookingDates() {
        val now = dateTimeProvider.nowMillis()
        val startTime = now + startOffsetMillis
        val endTime = now + endOffsetMillis
        val reservationDuration = TimeUnit.MINUTES.toMillis(maxDurationMinutes)
        val defaultEndTime = startTime + TimeUnit.HOURS.toMillis(defaultBookingEndDateTimeHoursGap.toLong())
        val from = startTime
        val to = minOf(endTime, startTime + reservationDuration)
        currentStateFlow.value = BookingDates(
            from,
            if (to < defaultEndTime) to else defaultEndTime
        )
    }

    private fun subscribeToSelectedUserServiceChanges() {
        launchOnBackground {
            selectedUserServiceStreamUseCase.services.collect {
                resetBookingDates()
            }
        }
    }
}
