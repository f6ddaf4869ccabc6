/*
 * Drives the menu screen: handleEvent maps each MenuSection either to a one-shot MenuAction on
 * eventsFlow or to a state refresh published on state. For HelpSection, updateMenu checks the
 * session on ioDispatcher, then reads the remote project configuration and folds its wallet flags
 * into isPettyCashEnabled; a logged-out user gets defaultState instead. Feature flags are read
 * once, through constructor defaults, so flag changes after construction don't reach an existing
 * instance. Every handler runs in its own viewModelScope coroutine, so overlapping refreshes can
 * finish in any order and the last one to finish sets the state.
 */
package menu.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import arrow.core.computations.either
import configuration.ProjectWalletConfiguration
import app.config.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import menu.ui.MenuAction
import menu.ui.MenuComposerUiState
import menu.ui.MenuSection
import auth.usecase.SessionRefreshUseCase
import configuration.GetRemoteProjectConfigurationUseCase

internal class MenuComposerViewModel(
    private val imLoggedInUseCase: SessionRefreshUseCase,
    private val getRemoteProjectConfigurationUseCase: GetRemoteProjectConfigurationUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val isDebug: Boolean = false,
    private val isContactSupportEnabled: Boolean = FeatureFlags.getInstance().isContactSupportEnabled(),
    private val isExitProjectVisible: Boolean = FeatureFlags.getInstance().isExitProjectVisible(),
    private val isTipsHistoryEnabled: Boolean = FeatureFlags.getInstance().isTipsHistoryEnabled(),
    private val isMenuNotificationsEnabled: Boolean = FeatureFlags.getInstance().isMenuNotificationsEnabled(),
    private val isServiceHoursEnabled: Boolean = FeatureFlags.getInstance().isServiceHoursEnabled(),
    private val isUnpairMotorcycleEnabled: Boolean = FeatureFlags.getInstance().isUnpairMotorcycleEnabled(),
    initialState: MenuComposerUiState = MenuComposerUiState.initial(),
): ViewModel() {

    /**
     * Holds initialState until the first HelpSection refresh completes; every later write replaces
     * the whole value.
     */
    private val mutableState: MutableStateFlow<MenuComposerUiState> = MutableStateFlow(initialState)
    val state: StateFlow<MenuComposerUiState> = mutableState.asStateFlow()

    /**
     * With no replay and no buffer, emit waits for the current collectors, and an event emitted
     * while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<MenuAction>()
    val eventsFlow: SharedFlow<MenuAction>
        get() = events.asSharedFlow()

    // Shown when the user is not logged in
    private val defaultState = MenuComposerUiState(
        isButtonsVisible = true,
        isContactSupportEnabled = isContactSupportEnabled,
        isExitProjectVisible = isExitProjectVisible,
        isTipsHistoryEnabled = false,
        isMenuNotificationsEnabled = false,
        isServiceHoursEnabled = isServiceHoursEnabled,
        isUnpairMotorcycleEnabled = isUnpairMotorcycleEnabled,
        isContentVisible = false,
        isPettyCashEnabled = false,
    )

    /**
     * Only starts work and returns; each branch launches yet another coroutine, so the outer one
     * ends almost at once.
     */
    fun handleEvent(event: MenuSection) {
        viewModelScope.launch {
            when (event) {
                MenuSection.HomeSection -> closeMenu()
                MenuSection.SettingsSection -> openDevelopmentScreen()
                MenuSection.HelpSection -> updateMenu()
            }
        }
    }

    /**
     * The session refresh runs on ioDispatcher, and only its isLoggedIn result leaves this
     * function.
     */
    private suspend fun isUserLoggedIn() = withContext(ioDispatcher) {
        imLoggedInUseCase.refreshSession().isLoggedIn()
    }

    private fun updateMenu() {
        viewModelScope.launch {
            // ensure stops the block with Left(MenuLoadError) when logged out, so the
            // configuration is fetched only for a logged-in user. Right holds true only when the
            // wallet and petty cash are both enabled.
            val eitherUserAndProjectStatus = either<MenuLoadError, Boolean> {
                ensure(isUserLoggedIn()) { MenuLoadError }
                // A failed fetch falls back to a default here, so the login check is the only step
                // that yields Left.
                val projectWalletConfiguration = projectWalletConfiguration()
                projectWalletConfiguration.isEnabled() && projectWalletConfiguration.isPettyCashEnabled()
            }
            // Left yields defaultState, which turns tips history and notifications off no matter
            // what their flags say.
            when (eitherUserAndProjectStatus) {
                is Either.Right -> {
                    val isPettyCashEnabled = eitherUserAndProjectStatus.value
                    // Builds a fresh state and ignores the previous one: a logged-in user whose
                    // wallet is enabled but petty cash is off gets isContentVisible true and
                    // isPettyCashEnabled false.
                    mutableState.update {
                        MenuComposerUiState(
                            isButtonsVisible = true,
                            isContactSupportEnabled = isContactSupportEnabled,
                            isExitProjectVisible = isExitProjectVisible,
                            isTipsHistoryEnabled = isTipsHistoryEnabled,
                            isMenuNotificationsEnabled = isMenuNotificationsEnabled,
                            isServiceHoursEnabled = isServiceHoursEnabled,
                            isUnpairMotorcycleEnabled = isUnpairMotorcycleEnabled,
                            isContentVisible = true,
                            isPettyCashEnabled = isPettyCashEnabled,
                        )
                    }
                }
                is Either.Left -> mutableState.update { defaultState }
            }
        }
    }

    /**
     * In a non-debug build SettingsSection has no effect at all.
     */
    private fun openDevelopmentScreen() = viewModelScope.launch {
        if(isDebug) {
            events.emit(MenuAction.CloseAction)
        }
    }

    /**
     * Emits BackAction for every HomeSection event, whatever the login state.
     */
    private fun closeMenu() = viewModelScope.launch {
        events.emit(MenuAction.BackAction)
    }

    /**
     * A Left from the configuration use case is swallowed and replaced by
     * ProjectWalletConfiguration.default().
     */
    private suspend fun projectWalletConfiguration() = withContext(ioDispatcher) {
        when (val result = getRemoteProjectConfigurationUseCase.execute()) {
            is Either.Right -> result.value.walletConfiguration()
            is Either.Left -> ProjectWalletConfiguration.default()
        }
    }

    companion object
}
