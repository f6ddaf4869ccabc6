/*
 * Forwards getState to the wrapped Provider and returns its Result directly.
 */
package provider.holder

import result.Result
import provider.Provider

class StateProvider(private val provider: Provider) {
    fun getState(): Result<Unit, Unit> {
        return provider.getState()
    }
}
