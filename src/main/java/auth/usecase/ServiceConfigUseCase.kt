/*
 * Wraps a ProjectRepository as a private property, with no methods.
 */
package auth.usecase

import app.session.ProjectRepository

class ServiceConfigUseCase(private val repository: ProjectRepository)
