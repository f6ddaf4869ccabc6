/*
 * Keeps a service-list use case and GetPoisUseCase in private fields and declares no members.
 */
package app.mainstate2

import auth.usecase.ServiceListUseCase

class PoisLoaderUseCase(
    private val userServiceStreamUseCase: ServiceListUseCase,
    private val getPoisUseCase: GetPoisUseCase
)
