/*
 * Fetches a price estimate for one vehicle model over the dates held in BookingDatesRepository and
 * turns it into a domain VelvaTo. The result is Right with the estimate, or Left with an
 * EstimatesOutcome when there are no dates, no response body or an error.
 */
package velvato.domain

import app.mainstate.BookingDatesRepository
import arrow.core.Either
import booking.estimate.EstimatesOutcome
import booking.estimate.Tariff
import booking.estimate.VelvaTo
import errors.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import seat.code.emobility.api.booking.BookingApi

/**
 * The estimate of a vehicle model over the selected booking dates. A model that the backend has no tariff for (404)
 * fails; any other failure gives no estimate.
 */
class VelvaToUseCase(
    private val bookingApi: BookingApi,
    private val bookingDatesRepository: BookingDatesRepository,
) {
    /**
     * Runs the whole lookup on Dispatchers.IO, so callers may invoke it from the main thread.
     */
    suspend operator fun invoke(vehicleModel: String): Either<EstimatesOutcome, VelvaTo> = withContext(Dispatchers.IO) {
        // Without stored dates there is nothing to price, so the API is not called and the result
        // is Empty.
        val dates = bookingDatesRepository.get().getOrNull() ?: return@withContext Either.Left(EstimatesOutcome.Empty)
        try {
            // A null response counts as no estimate (Empty), not as a failure.
            val estimate = bookingApi.getVelvaTo(vehicleModel, dates.startDate, dates.endDate)
                ?: return@withContext Either.Left(EstimatesOutcome.Empty)
            Either.Right(
                VelvaTo(
                    currency = estimate.currency,
                    estimatedPrice = estimate.estimatedPrice,
                    totalIncludedDistance = estimate.totalIncludedDistance,
                    vehicleModel = estimate.vehicleModel,
                    startTrip = estimate.startTrip,
                    endTrip = estimate.endTrip,
                    tariff = Tariff(),
                ),
            )
        } catch (error: ApiException) {
            // Only the exact error code string "404" gives Failed; for example "500" gives Empty.
            Either.Left(if (error.errorCode == "404") EstimatesOutcome.Failed else EstimatesOutcome.Empty)
        } catch (error: RuntimeException) {
            // Any other RuntimeException also ends as Empty rather than reaching the caller.
            Either.Left(EstimatesOutcome.Empty)
        }
    }
}
