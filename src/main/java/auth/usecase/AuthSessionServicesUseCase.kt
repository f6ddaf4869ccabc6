/*
 * Groups the auth services, session and project repositories as private constructor properties,
 * with no members of its own.
 */
package auth.usecase

import app.session.AuthServicesRepository
import app.session.ProjectRepository
import app.session.SessionRepository

class AuthSessionServicesUseCase(
    private val authRepository: AuthServicesRepository,
    private val sessionRepository: SessionRepository,
    private val serviceRepository: ProjectRepository,
)
