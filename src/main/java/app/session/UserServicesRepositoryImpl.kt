/*
 * Tracks the user's mobility services and the selected one, mirroring both in SessionStorage and
 * in two state flows that start from the stored values. selectUserService fetches a service by id
 * and accepts it only when its timing type is known. clearSelectedUserService reloads the list
 * from the auth services source and first re-resolves the selection against that list. Only after
 * that does it store and publish the list. signOutUserServices clears the selection but leaves the
 * list.
 */
package app.session

import app.mapper3.toUserService
import app.mapper3.toUserServiceStorage
import app.mapper3.toUserServiceStorageList
import app.mapper3.toUserServices
import app.storage2.SessionStorage
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import datasource.AuthServicesDataSource
import datasource.ServiceDataSource
import failure.UserServiceFailure
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger
import mobility.service.MobilityService
import mobility.service.TripSchedule
import mobility.service.findDefaultService

internal class UserServicesRepositoryImpl(
    private val authServicesDataSource: AuthServicesDataSource,
    private val serviceDataSource: ServiceDataSource,
    private val sessionPreferences: SessionStorage,
    private val selectedUserServiceMutableStateFlow: MutableStateFlow<MobilityService?> =
        MutableStateFlow(
            (sessionPreferences.getSelectedUserService())?.let {
                toUserService(it)
            },
        ),
    private val userServicesMutableStateFlow: MutableStateFlow<List<MobilityService>> =
        MutableStateFlow(
            sessionPreferences.getUserServices()?.let {
                toUserServices(it)
            } ?: emptyList(),
        ),
) : UserServicesRepository {

    // Each get wraps the same mutable flow in a read-only view, so values set internally reach
    // every collector.
    override val selectedUserService: StateFlow<MobilityService?>
        get() = selectedUserServiceMutableStateFlow.asStateFlow()

    override val userServices: StateFlow<List<MobilityService>>
        get() = userServicesMutableStateFlow.asStateFlow()

    override fun selectUserService(userServiceId: String): Either<UserServiceFailure, Unit> {
        val serviceResult = serviceDataSource.getService(userServiceId)
        when (serviceResult) {
            is Either.Right -> {
                val service = serviceResult.value
                // Only REALTIME and SCHEDULED services are stored and published. UNKNOWN returns
                // UnknownService and leaves the current selection untouched, and a data-source
                // failure is passed through as is.
                return when (service.timingType) {
                    TripSchedule.REALTIME, TripSchedule.SCHEDULED -> {
                        sessionPreferences.saveSelectedUserService(
                            toUserServiceStorage(service),
                        )
                        selectedUserServiceMutableStateFlow.value = service
                        Unit.right()
                    }

                    TripSchedule.UNKNOWN -> UserServiceFailure.UnknownService.left()
                }
            }

            is Either.Left -> {
                return serviceResult.value.left()
            }
        }
    }

    override fun clearSelectedUserService() {
        when (val result = authServicesDataSource.getAuthServices()) {
            is Either.Right -> {
                val services = result.value
                // The fresh list is saved and published only when the selection resolves. Any
                // Left, from either call, is logged as a warning, and the previous list is kept in
                // storage and in the flow.
                val userResult = resolveStoredService(services)

                when (userResult) {
                    is Either.Right -> {
                        sessionPreferences.saveUserServices(
                            toUserServiceStorageList(services),
                        )
                        userServicesMutableStateFlow.value = services
                    }
                    is Either.Left ->
                        Logger.warn("User services not refreshed. Error: ${userResult.value}")
                }
            }

            is Either.Left -> Logger.warn("User services not refreshed. Error: ${result.value}")
        }
    }

    override fun signOutUserServices() {
        // Only the selection is cleared; the stored and published service list is kept.
        sessionPreferences.clearSelectedUserService()
        selectedUserServiceMutableStateFlow.value = null
    }

    /**
     * Determines if authorized user should use the "stored service" or a "default service" as active service.
     */
    @Suppress(
        "NestedBlockDepth",
        "ReturnCount",
    )
    private fun resolveSelectedService(
        services: List<MobilityService>,
        selectedService: MobilityService,
    ): Either<UserServiceFailure, Unit> {
        // A stored id that is still in the list is fetched again through selectUserService.
        // Otherwise the default service is chosen, and with no default the result is Right and the
        // old selection stays. For example, a stored id "b" against ids ["a", "c"] falls back to
        // the default.
        val availableServicesIds = services.map { it.serviceId }
        return when {
            selectedService.serviceId in availableServicesIds -> selectUserService(
                selectedService.serviceId,
            )

            else -> services.findDefaultService()?.let { selectUserService(it.serviceId) }
                ?: Unit.right()
        }
    }

    @Suppress(
        "NestedBlockDepth",
        "ReturnCount",
    )
    private fun resolveStoredService(
        services: List<MobilityService>,
    ): Either<UserServiceFailure, Unit> {
        // With nothing stored, the default service is selected if findDefaultService finds one;
        // otherwise the result is Right with no selection. Because each pick goes through
        // selectUserService, it costs a getService call and may fail with UnknownService.
        return when (val savedService = sessionPreferences.getSelectedUserService()) {
            null -> services.findDefaultService()?.let { selectUserService(it.serviceId) }
                ?: Unit.right()

            else -> {
                resolveSelectedService(services, toUserService(savedService))
            }
        }
    }
}
