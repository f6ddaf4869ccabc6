/*
 * Keeps an auth services repository beside InvalidateUserSessionUseCase and defines no members.
 */
package auth.usecase

import app.session.AuthServicesRepository

class BoAuthInvalidationUseCase(
    private val boAuthRepository: AuthServicesRepository,
    private val invalidateUserSessionUseCase: InvalidateUserSessionUseCase,
)
