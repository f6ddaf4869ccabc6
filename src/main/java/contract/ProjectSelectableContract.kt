package contract

import domain.Project

/** What the project selector's view model is asked to do. */
sealed class ProjectSelectableEvent {
    object UpdateProjectCodes : ProjectSelectableEvent()
    object OpenProjectSelector : ProjectSelectableEvent()
    data class SelectProject(val project: Project) : ProjectSelectableEvent()
    object RequestAnonymousToken : ProjectSelectableEvent()
}

/** Where the project selector goes next. */
sealed class NavigationEvent {
    data class OpenProjectSelector(val projects: List<Project>) : NavigationEvent()
    /** Finishes the selector with [code] as its result. */
    data class Error(val code: Int) : NavigationEvent()
    object Offline : NavigationEvent()
    object Back : NavigationEvent()
}

/** The project selector's screen: the projects known and, once picked, the selected one. */
sealed class ProjectSelectableUiState {
    abstract val isLoading: Boolean
    abstract val projects: List<Project>

    abstract fun withLoading(isLoading: Boolean): ProjectSelectableUiState
    abstract fun withProjects(projects: List<Project>): ProjectSelectableUiState

    data class Empty(override val isLoading: Boolean, override val projects: List<Project>) : ProjectSelectableUiState() {
        override fun withLoading(isLoading: Boolean) = copy(isLoading = isLoading)
        override fun withProjects(projects: List<Project>) = copy(projects = projects)
    }

    data class Selected(override val isLoading: Boolean, override val projects: List<Project>, val project: Project) : ProjectSelectableUiState() {
        val projectCode: String get() = project.code
        val name: String get() = project.name

        override fun withLoading(isLoading: Boolean) = copy(isLoading = isLoading)
        override fun withProjects(projects: List<Project>) = copy(projects = projects)
    }

    companion object {
        fun initial(): ProjectSelectableUiState = Empty(isLoading = false, projects = emptyList())
    }
}
