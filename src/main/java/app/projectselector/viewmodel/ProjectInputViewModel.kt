/*
 * Drives a project-code entry screen: callers pass ProjectInputEvent values to handleEvent, which
 * runs them in viewModelScope. Submitting a code fetches a remote anonymous token, then saves it
 * on the IO dispatcher. Results come back through two channels: state carries the loading flag,
 * and eventFlow emits one-shot effects such as error messages or navigation. Each submit outcome
 * is also sent to the tracker.
 */
package app.projectselector.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import tracking.Tracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result
import result.toResult
import app.mobility.booking.AnonymousToken
import errors.AnonymousTokenError as RegisterAnonymousTokenError
import app.mainstate2.RegisterAnonymousTokenUseCase
import app.analytics.events.ScreenReadyEvent
import domain.ProjectCodeError as TokenError
import usecase.GetRemoteAnonymousTokenUseCase
import xg0.ProjectInputEffect
import xg0.ProjectInputEvent
import xg0.ProjectInputState
import yo0.ProjectSelectorEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ProjectInputViewModel(
  private val getRemoteAnonymousTokenUseCase: GetRemoteAnonymousTokenUseCase,
  private val persistAnonymousTokenUseCase: RegisterAnonymousTokenUseCase,
  private val tracker: Tracker,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
  initialState: ProjectInputState = ProjectInputState.initial(),
  initialEvent: ProjectInputEvent? = ProjectInputEvent.ScreenShown,
) : ViewModel() {

  /**
   * Holds the current screen state. isLoading is set to true when a submit starts and set back to
   * false on every result path before any effect is emitted.
   */
  private val mutableState: MutableStateFlow<ProjectInputState> = MutableStateFlow(initialState)
  val state: StateFlow<ProjectInputState> = mutableState.asStateFlow()

  /**
   * With no replay, an effect emitted while nothing is collecting is lost.
   */
  private val events = MutableSharedFlow<ProjectInputEffect>()
  val eventFlow: SharedFlow<ProjectInputEffect>
    get() = events.asSharedFlow()

  /**
   * Passing null for initialEvent skips the screen-shown tracking.
   */
  init {
    if (initialEvent != null) {
      handleEvent(initialEvent)
    }
  }

  fun handleEvent(event: ProjectInputEvent) {
    viewModelScope.launch {
      when (event) {
        ProjectInputEvent.ScreenShown -> trackScreenView()
        is ProjectInputEvent.SubmitProjectCode -> requestAnonymousToken(event.projectCode)
      }
    }
  }

  private suspend fun fetchAnonymousToken(projectCode: String): Result<TokenError, String> =
    getRemoteAnonymousTokenUseCase(projectCode)

  private suspend fun persistAnonymousToken(projectCode: String, token: String): Result<RegisterAnonymousTokenError, Unit> =
    withContext(ioDispatcher) {
      persistAnonymousTokenUseCase(AnonymousToken(projectCode, token, "")).toResult()
    }

  private fun requestAnonymousToken(projectCode: String) = viewModelScope.launch {
    mutableState.update { state -> state.copy(isLoading = true) }
    val tokenResponse = fetchAnonymousToken(projectCode)
    // The tracked submit event includes the project code only on success.
    if (tokenResponse is Result.Success) {
      tracker.track(ProjectSelectorEvent(PROJECT_SELECTOR_SCREEN_NAME, "Submit", projectCode))
    }
    if (tokenResponse is Result.Failure) {
      tracker.track(ProjectSelectorEvent(PROJECT_SELECTOR_SCREEN_NAME, "Submit"))
    }

    when (tokenResponse) {
      is Result.Failure -> {
        mutableState.update { state -> state.copy(isLoading = false) }
        events.emit(effectFor(tokenResponse.error))
      }

      is Result.Success -> {
        // The token is saved before loading is cleared, so the loading state covers both the fetch
        // and the save.
        val tokenSave = persistAnonymousToken(projectCode, tokenResponse.value)
        mutableState.update { state -> state.copy(isLoading = false) }
        when (tokenSave) {
          is Result.Failure -> events.emit(effectFor(tokenSave.error))
          is Result.Success -> events.emit(ProjectInputEffect.Navigate(412))
        }
      }
    }
  }

  /**
   * Only an error equal to TokenError.NotFound gives the not-found effect. Every other error from
   * either step gives the generic error.
   */
  private fun effectFor(error: Any): ProjectInputEffect {
    return if (error == TokenError.NotFound) {
      ProjectInputEffect.ShowProjectNotFound
    } else {
      ProjectInputEffect.ShowGenericError
    }
  }

  private fun trackScreenView() {
    tracker.track(ScreenReadyEvent(PROJECT_SELECTOR_SCREEN_NAME))
  }

  companion object {
    private const val PROJECT_SELECTOR_SCREEN_NAME = "Project selector"
  }
}
