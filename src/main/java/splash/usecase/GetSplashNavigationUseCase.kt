package splash.usecase

import app.navigation.Screen
import arrow.core.Either
import splash.data.SplashRepository
import splash.navigation.SplashNavigation

/**
 * Where the launcher goes: a signed-in user goes home and the launcher finishes, anyone else signs in. The answer
 * is read from local storage, so it never comes near the [timeout] that the launcher grants.
 */
class GetSplashNavigationUseCase(private val repository: SplashRepository) {
    suspend fun invoke(timeout: Long): Either<SplashNavigation, (String) -> Screen> =
        Either.Left(if (repository.isSignedIn()) SplashNavigation.FinishNavigation else SplashNavigation.LoginNavigation)
}
