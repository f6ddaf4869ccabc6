package splash.usecase

import app.screen.Screen
import arrow.core.Either
import kotlinx.coroutines.withTimeoutOrNull
import splash.data.SplashRepository
import splash.navigation.SplashNavigation

/**
 * Where the launcher goes: a signed-in user goes home and the launcher finishes, anyone else signs in. Past the
 * time-out the launcher finishes too.
 */
class GetSplashNavigationUseCase(private val repository: SplashRepository) {
    suspend fun invoke(timeout: Long): Either<SplashNavigation, (String) -> Screen> =
        withTimeoutOrNull(timeout) {
            if (repository.isSignedIn()) SplashNavigation.FinishNavigation else SplashNavigation.LoginNavigation
        }.let { Either.Left(it ?: SplashNavigation.FinishNavigation) }
}
