/*
 * Keeps a single ProjectRepository reference and exposes nothing else.
 */
package auth.usecase

import app.session.ProjectRepository

class ServiceDataUseCase(private val repository: ProjectRepository)
