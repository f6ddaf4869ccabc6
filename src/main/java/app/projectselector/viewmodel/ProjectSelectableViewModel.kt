/*
 * Drives a project-selection screen. Each event given to handleEvent starts a coroutine in
 * viewModelScope that loads projects, stores the chosen project, or fetches and saves an anonymous
 * token for the selected project. Screen state lives in one MutableStateFlow, exposed read-only
 * through getUiStateFlow. One-off navigation outcomes go out on a SharedFlow. The token request
 * needs a Selected state, because it reads projectCode and name from it.
 */
package app.projectselector.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import contract.NavigationEvent
import contract.ProjectSelectableEvent
import contract.ProjectSelectableUiState

import app.mobility.booking.AnonymousToken

import domain.Project
import domain.ProjectCodeError
import domain.ProjectsError

import errors.AnonymousTokenError

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import l4.a_2
import l4.toA2

import app.mainstate2.RegisterAnonymousTokenUseCase

import usecase.GetProjectsUseCase
import usecase.GetRemoteAnonymousTokenUseCase

/**
 * With the defaults, building the view model starts a project load at once; passing null as
 * initialEvent skips that.
 */
class ProjectSelectableViewModel(
    private val getProjectsUseCase: GetProjectsUseCase,
    private val getRemoteAnonymousTokenUseCase: GetRemoteAnonymousTokenUseCase,
    private val persistAnonymousTokenUseCase: RegisterAnonymousTokenUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    initialState: ProjectSelectableUiState = ProjectSelectableUiState.initial(),
    initialEvent: ProjectSelectableEvent? = ProjectSelectableEvent.UpdateProjectCodes
) : ViewModel() {

    private val mutableUiState = MutableStateFlow(initialState)
    private val uiState = mutableUiState.asStateFlow()
    /**
     * It has no replay or buffer, so emit waits for active collectors, and an event emitted while
     * nothing collects is dropped.
     */
    private val navigationChannel = MutableSharedFlow<NavigationEvent>()

    /**
     * Each read wraps the same underlying flow, so every collector sees the same events.
     */
    val navigationEvents: SharedFlow<NavigationEvent>
        get() = navigationChannel.asSharedFlow()

    init {
        if (initialEvent != null) {
            handleEvent(initialEvent)
        }
    }

    fun getUiStateFlow(): StateFlow<ProjectSelectableUiState> = uiState

    /**
     * Every call launches its own coroutine, so events are not queued. Two loads started close
     * together can run at the same time.
     */
    fun handleEvent(event: ProjectSelectableEvent) {
        viewModelScope.launch {
            when (event) {
                ProjectSelectableEvent.UpdateProjectCodes ->
                    updateProjectCodes()
                ProjectSelectableEvent.OpenProjectSelector -> {
                    // Load the projects first when none are known yet
                    if (readState().projects.isEmpty()) {
                        // openProjectSelector is passed as the callback, so it runs only after
                        // fetched projects are in state. If the fetch fails, the error navigation
                        // is emitted instead and the selector stays closed.
                        updateProjectCodes(::openProjectSelector)
                    } else {
                        openProjectSelector()
                    }
                }
                is ProjectSelectableEvent.SelectProject ->
                    selectProject(event.project)
                is ProjectSelectableEvent.RequestAnonymousToken ->
                    requestAnonymousToken()
            }
        }
    }

    private suspend fun fetchProjects(): a_2<ProjectsError, List<Project>> = getProjectsUseCase.getProjects()

    /**
     * error() throws IllegalStateException inside this coroutine when the state is Empty, before
     * loading is switched on.
     */
    private fun requestAnonymousToken(): Job = viewModelScope.launch {
        val projectCode = when (readState()) {
            is ProjectSelectableUiState.Selected -> (readState() as ProjectSelectableUiState.Selected).projectCode
            is ProjectSelectableUiState.Empty -> error("Project not selected")
        }
        val name = when (readState()) {
            is ProjectSelectableUiState.Selected -> (readState() as ProjectSelectableUiState.Selected).name
            is ProjectSelectableUiState.Empty -> error("Project not selected")
        }

        // Set loading to true
        mutableUiState.update { it.withLoading(true) }

        // First request an anonymous token from remote
        val anonymousToken = when (val token = requestRemoteToken(projectCode)) {
            is a_2.c_2 -> {
                // If all is OK, then persist the token with (projectCode, name)
                persistAnonymousToken(projectCode, token.d(), name)
            }
            is a_2.b_2 -> token
        }

        // Remove the loading status
        mutableUiState.update { it.withLoading(false) }

        // A c_2 result emits Error with code 412. A b_2 result emits Offline only when d() equals
        // ProjectCodeError.Offline, and Back otherwise.
        when (anonymousToken) {
            is a_2.c_2 -> navigationChannel.emit(
                NavigationEvent.Error(code = 412)
            )
            is a_2.b_2 -> navigationChannel.emit(
                when (anonymousToken.d()) {
                    ProjectCodeError.Offline -> NavigationEvent.Offline
                    else -> NavigationEvent.Back
                }
            )
        }
    }

    /**
     * Only the persistence call is moved to ioDispatcher; the remote token call before it runs on
     * the calling context.
     */
    private suspend fun persistAnonymousToken(projectCode: String, token: String, name: String): a_2<AnonymousTokenError, Unit> =
        withContext(ioDispatcher) {
            persistAnonymousTokenUseCase(AnonymousToken(projectCode, token, name)).toA2()
        }

    private fun selectProject(project: Project): Job = viewModelScope.launch {
        // Set new project to state
        mutableUiState.update {
            // Moving from Empty keeps isLoading and the project list. For example, Empty holding 3
            // projects becomes Selected with those 3 projects and the chosen one.
            when (val state = readState()) {
                is ProjectSelectableUiState.Empty -> {
                    ProjectSelectableUiState.Selected(
                        state.isLoading,
                        state.projects,
                        project
                    )
                }
                is ProjectSelectableUiState.Selected -> {
                    (it as ProjectSelectableUiState.Selected).copy(project = project)
                }
            }
        }
    }

    private fun updateProjectCodes(
        onDone: () -> Unit = {}
    ): Job = viewModelScope.launch {
        mutableUiState.update { it.withLoading(true) }
        val result = fetchProjects()
        // Loading is cleared before the result is handled, so it ends false on both branches.
        mutableUiState.update { it.withLoading(false) }
        when (result) {
            is a_2.c_2 -> {
                // The state update comes before onDone, so openProjectSelector reads the new list.
                mutableUiState.update { it.withProjects(result.d()) }
                onDone()
            }
            is a_2.b_2 -> navigationChannel.emit(
                when (result.d()) {
                    // Both ProjectsError cases are mapped, so this when needs no else branch.
                    ProjectsError.Generic -> NavigationEvent.Back
                    ProjectsError.Offline -> NavigationEvent.Offline
                }
            )
        }
    }

    private fun openProjectSelector(): Job = viewModelScope.launch {
        // Sends the project list as it is in state at the moment of emitting.
        navigationChannel.emit(
            NavigationEvent.OpenProjectSelector(readState().projects)
        )
    }

    private suspend fun requestRemoteToken(projectCode: String): a_2<ProjectCodeError, String> =
        getRemoteAnonymousTokenUseCase.getToken(projectCode)

    /**
     * Reads the current value synchronously, without suspending; each call may see a newer state
     * than the one before.
     */
    private fun readState(): ProjectSelectableUiState = uiState.value
}
