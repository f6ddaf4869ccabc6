package telematicsusecases

import kotlinx.coroutines.flow.Flow
import result.Result
import seat.code.android.core.telematics.continental.ContinentalClient
import seat.code.android.core.telematics.continental.delegate.ContinentalClientCommandError
import telematics.config.TelematicsEvent
import telematics.data.CarTelematicsStateRepository

/** The car's telematics state during the trip, as the active search reports it. */
class CarTelematicsStreamStateUseCase(private val repository: CarTelematicsStateRepository) {
    fun observe(): Flow<TelematicsEvent> = repository.stateFlow
}

/** Locks the connected car through the key client. */
class LockTelematicCommandUseCase(private val client: ContinentalClient) {
    suspend fun execute(): Result<ContinentalClientCommandError, Unit> = client.lock()
}

/** Unlocks the connected car through the key client. */
class UnlockTelematicCommandUseCase(private val client: ContinentalClient) {
    suspend fun execute(): Result<ContinentalClientCommandError, Unit> = client.unlock()
}
