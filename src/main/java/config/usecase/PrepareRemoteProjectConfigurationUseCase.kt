package config.usecase

import arrow.core.Either
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withTimeout
import seat.code.emobility.api.projectconfiguration.ProjectConfigurationApi
import seat.code.emobility.api.projectconfiguration.model.ProjectConfigurationApiModel

/**
 * Loads the project's remote configuration within the given time; any failure, the time-out included, is Left. The
 * API call blocks, so it runs interruptibly: the time-out stops it instead of waiting for it.
 */
class PrepareRemoteProjectConfigurationUseCase(private val api: ProjectConfigurationApi) {
    suspend fun invoke(timeout: Long): Either<Exception, ProjectConfigurationApiModel> =
        try {
            Either.Right(withTimeout(timeout) { runInterruptible { api.getProjectConfiguration() } })
        } catch (e: Exception) {
            Either.Left(e)
        }
}
