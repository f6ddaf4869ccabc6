package composite

import evvaren.BookingEvvaRenRepository
import repository.ApiRepository
import service.ApiService

/** The context holder of package app.core. */
internal typealias ContextHolder = app.core.ContextHolder

/** The EvvaRen module's composite service, over the module's four other bindings; nothing asks for it. */
internal class CompositeServiceImpl(
    private val bookingEvvaRenRepository: BookingEvvaRenRepository,
    private val apiRepository: ApiRepository,
    private val apiService: ApiService,
    private val contextHolder: ContextHolder,
)
