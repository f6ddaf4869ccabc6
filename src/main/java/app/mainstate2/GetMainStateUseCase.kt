package app.mainstate2

import app.mainstate.ResettableStateHolder

class GetMainStateUseCase(private val repository: ResettableStateHolder) {
    /**
     * One-off read of the current state; ObserveMainStateUseCase follows changes.
     */
    operator fun invoke() = repository.get()
}
