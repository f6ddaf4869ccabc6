/*
 * Returns a tariff only when the current booking state carries a non-empty vehicle id. The id is
 * read from the main state stream's current value and only gates the call. The tariff itself is
 * the repository's first entry, not one matched to the id.
 */
package checkout.domain.usecase

import app.data.repository.TariffRepository
import app.mainstate2.ObserveMainStateUseCase
import app.mobility.booking.BookingState
import result.Result
import result.failure
import app.voucher.Tariff
import app.voucher.TariffError

class GetSelectedTariffUseCase(
    private val tariffRepository: TariffRepository,
    private val getMainStateStreamUseCase: ObserveMainStateUseCase
) {

    private fun currentSelectionCode(): String? {
        // Five booking states carry a vehicle id, and any other state or a null value gives null.
        return when (val ready = getMainStateStreamUseCase.observeMainState().value) {
            is BookingState.MobilityOptionsDetail -> ready.vehicleId
            is BookingState.PreparationFinished -> ready.vehicleId
            is BookingState.ReservationReady -> ready.vehicleId
            is BookingState.TripActivated -> ready.vehicleId
            is BookingState.TripPaused -> ready.vehicleId
            else -> null
        }
    }

    fun getSelectedTariff(): Result<TariffError, Tariff> {
        // A null id and an empty id both fail with NoSelection before the repository is read, and
        // a repository failure is passed through unchanged.
        return if (currentSelectionCode().isNullOrEmpty()) {
            failure(TariffError.NoSelection)
        } else {
            // Uses the first tariff; an empty repository list fails.
            tariffRepository.getTariffs().let { tariffResult ->
                when (tariffResult) {
                    is Result.Success -> tariffResult.value.firstOrNull()?.let { Result.Success(it) }
                        ?: failure(TariffError.NoSelection)
                    is Result.Failure -> tariffResult
                }
            }
        }
    }
}
