package app.session

import arrow.core.Either
import failure.UserServiceFailure
import kotlinx.coroutines.flow.StateFlow
import mobility.service.MobilityService

/**
 * Contract for listing a [User]'s available list of [Service]s.
 *
 */
interface UserServicesRepository {
    /**
     * List of available [Service]s saved in memory.
     */
    val userServices: StateFlow<List<MobilityService>>

    /**
     * The active service, or null when none has been chosen or after signOutUserServices. It emits
     * a new value whenever selectUserService succeeds.
     */
    val selectedUserService: StateFlow<MobilityService?>

    /**
     * Selects a new [Service] and stores the service in cache.
     *
     * @param userServiceId: new active service id
     *
     * @return [Either.Right] with [Unit] or [Either.Left] with [UserServiceFailure].
     */
    fun selectUserService(userServiceId: String): Either<UserServiceFailure, Unit>

    /**
     * Reloads the user's services and resolves the selected one again.
     */
    fun clearSelectedUserService()

    /**
     * Clears the selected user [MobilityService].
     */
    fun signOutUserServices()
}
