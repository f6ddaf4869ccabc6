package seat.code.android.core.telematics.continental.domain.usecase

import seat.code.android.core.telematics.continental.data.repository.ContinentalClientConnectionStateRepository
import seat.code.android.core.telematics.continental.domain.model.ContinentalClientConnectionState

/**
 * Represents use case for setting continental client connection state.
 *
 * @property repository ContinentalClientConnectionStateRepository
 */
internal class SetContinentalClientStateUseCase(
    private val repository: ContinentalClientConnectionStateRepository
) {

    /**
     * Set continental client connection state.
     *
     * @param state ContinentalClientConnectionState
     *
     * @return Result<*, *>
     */
    fun execute(state: ContinentalClientConnectionState) = repository.set(state)
}
