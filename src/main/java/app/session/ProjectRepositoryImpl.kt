/*
 * Implements ProjectRepository over a service data source and session storage, and keeps a project
 * list in a mutable state flow. The flow starts as null and is exposed only through a read-only
 * view.
 */
package app.session

import app.storage2.SessionStorage
import datasource.ServiceDataSource as ProjectServiceDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ProjectRepositoryImpl(
    private val projectServiceDataSource: ProjectServiceDataSource,
    private val sessionPreferences: SessionStorage,
) : ProjectRepository {

    private val projectsState: MutableStateFlow<List<Any>?> = MutableStateFlow(null)

    private val projects: StateFlow<List<Any>?> = projectsState.asStateFlow()
}
