/*
 * Decides where the app goes after launch. onPrepareAppConfiguration starts three jobs together
 * (remote configuration, splash navigation lookup and user session invalidation), waits for all of
 * them, then turns the results into a home screen, a login screen, or a screen message followed by
 * closing the view. toSplashDestination converts a navigation failure into a SplashDestination,
 * and routeToDestination shows the resolved screen and closes. onDismissProfileDoesNotExistDialog
 * signs out and sends the user to the main link. Every view call goes through the nullable view,
 * so it is skipped when no view is attached.
 */
package splash.launcher

import app.lifecycle.LifecyclePresenter
import app.navigation.mainLink
import app.navigation.Screen
import ui.LifecycleView
import arrow.core.Either
import auth.usecase.SignOutAndInvalidateUserSessionUseCase
import auth.usecase.UserServiceClearUseCase
import config.usecase.PrepareRemoteProjectConfigurationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import splash.navigation.SplashNavigation
import splash.usecase.GetSplashNavigationUseCase

/**
 * maxTimeout is passed unchanged to both the remote configuration and splash navigation use cases.
 */
internal class LauncherPresenter(
    mainScope: CoroutineScope,
    private val backgroundScope: CoroutineScope,
    private val prepareRemoteProjectConfigurationUseCase: PrepareRemoteProjectConfigurationUseCase,
    private val getSplashNavigationUseCase: GetSplashNavigationUseCase,
    private val refreshUserServiceUseCase: UserServiceClearUseCase,
    private val signOutAndInvalidateUserSessionUseCase: SignOutAndInvalidateUserSessionUseCase,
    private val maxTimeout: Long = 10_000L
) : LifecyclePresenter<LauncherPresenter.LauncherView>(mainScope, backgroundScope) {

    interface LauncherView : LifecycleView {
        fun showHomeScreen()
        fun showLoginScreen()
        /**
         * The argument is a function that builds a Screen from a String, not ready-made message
         * text.
         */
        fun showMessage(messageProvider: (String) -> Screen)
        fun close()
    }

    /**
     * Only the Left side of a navigation result becomes a SplashDestination; a Right result keeps
     * its screen builder.
     */
    sealed class SplashDestination {
        object HomeDestination : SplashDestination()
        object LoginDestination : SplashDestination()

        object FinishDestination : SplashDestination()
    }

    fun onPrepareAppConfiguration() {
        perform {
            coroutineScope {
                val launchContext = backgroundScope.coroutineContext

                // All three use cases start before any await, so the total wait is set by the
                // slowest one rather than the sum of all three.
                val remoteConfigDeferred = async(launchContext) {
                    prepareRemoteProjectConfigurationUseCase.invoke(maxTimeout)
                }
                val navigationDeferred = async(launchContext) {
                    getSplashNavigationUseCase.invoke(maxTimeout)
                }
                val userClearDeferred = async(launchContext) {
                    refreshUserServiceUseCase.invalidateSession()
                }

                val remoteConfigResult = remoteConfigDeferred.await()
                val navigationResult = navigationDeferred.await()
                // The result of the session invalidation is ignored, but awaiting it means no
                // screen is shown until it has finished.
                userClearDeferred.await()

                // A failed remote configuration always leads to the home screen
                val destination = when (remoteConfigResult) {
                    is Either.Right -> navigationResult.toSplashDestination()
                    is Either.Left -> Either.Left(SplashDestination.HomeDestination)
                }

                // Right is possible only when the remote configuration succeeded and navigation
                // returned a screen builder; that builder is then shown and the view closed.
                when (destination) {
                    is Either.Right -> {
                        navigationResult.routeToDestination()
                    }

                    is Either.Left -> {
                        when (destination.value) {
                            SplashDestination.HomeDestination -> {
                                view?.showHomeScreen()
                            }

                            SplashDestination.LoginDestination -> {
                                view?.showLoginScreen()
                            }

                            // Here navigationResult is Left(FinishNavigation), so
                            // routeToDestination shows mainLink() and then closes.
                            SplashDestination.FinishDestination -> {
                                navigationResult.routeToDestination()
                            }
                        }
                    }
                }
            }
        }
    }

    fun onDismissProfileDoesNotExistDialog() {
        perform {
            // Sign-out runs before the main link is shown.
            signOut()
            view?.showMessage(mainLink())
        }
    }

    // Any navigation failure falls back to the main link before closing
    private fun Either<SplashNavigation, (String) -> Screen>.routeToDestination() {
        when (this) {
            is Either.Right -> view?.showMessage(value)
            is Either.Left -> view?.showMessage(mainLink())
        }
        // close runs after either branch, so every routed destination ends the launcher view.
        view?.close()
    }

    /**
     * Right passes through unchanged, while LoginNavigation maps to LoginDestination and
     * FinishNavigation maps to FinishDestination.
     */
    private fun Either<SplashNavigation, (String) -> Screen>.toSplashDestination():
        Either<SplashDestination, (String) -> Screen> {
        return when (this) {
            is Either.Right -> Either.Right(value)
            is Either.Left -> Either.Left(
                when (value) {
                    SplashNavigation.LoginNavigation -> SplashDestination.LoginDestination
                    SplashNavigation.FinishNavigation -> SplashDestination.FinishDestination
                }
            )
        }
    }

    /**
     * The sign-out use case is wrapped in the base class's await helper.
     */
    private suspend fun signOut() = await { signOutAndInvalidateUserSessionUseCase.invoke() }
}
