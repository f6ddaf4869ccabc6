/*
 * Forwards the repository's pass list, or its PassKind failure, unchanged.
 */
package app.passes

import result.Result
import pass.model.Pass
import pass.model.PassKind

class PassesProvider(private val passesRepository: PassesRepository) {
    fun getPasses(): Result<PassKind, List<Pass>> =
        passesRepository.passes
}
