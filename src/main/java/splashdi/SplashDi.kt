package splashdi

import android.content.Context
import app.di.splashModule
import app.navigation.Screen
import appstate.Bindings
import auth.usecase.SignOutAndInvalidateUserSessionUseCase
import auth.usecase.UserServiceClearUseCase
import config.usecase.PrepareRemoteProjectConfigurationUseCase
import environment.currentEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import projectselector.MultiProjectPresenter
import seat.code.emobility.exceptions.utils.ExceptionReport
import splash.usecase.GetSplashNavigationUseCase

/** What the launcher needs: its presenters, their use cases, the scopes they run in and the navigation. */
val launcherModule = DI.Module("launcherModule") {
    import(splashModule)

    bind<CoroutineScope>(tag = "coroutine_scope:main") with provider { CoroutineScope(app.threading.mainScope + SupervisorJob()) }
    bind<CoroutineScope>(tag = "coroutine_scope:bg") with provider { CoroutineScope(app.threading.backgroundScope + SupervisorJob()) }

    bind<ExceptionReport>() with singleton { ExceptionReport() }

    bind<PrepareRemoteProjectConfigurationUseCase>() with provider { PrepareRemoteProjectConfigurationUseCase(instance()) }
    bind<GetSplashNavigationUseCase>() with provider { GetSplashNavigationUseCase(instance()) }
    bind<UserServiceClearUseCase>() with provider { UserServiceClearUseCase(instance()) }
    bind<SignOutAndInvalidateUserSessionUseCase>() with provider { SignOutAndInvalidateUserSessionUseCase(instance()) }

    bind<MultiProjectPresenter>() with provider {
        MultiProjectPresenter(instance(tag = "coroutine_scope:main"), instance(tag = "coroutine_scope:bg"), instance())
    }

    // Opens a screen by its deep link, built with the app's scheme, once its requisites are accomplished: the first that
    // isn't opens its entry in the screen's place. That screen is kept, so the next call for its link walks the same
    // requisites again (each blocks only its first walk) and opens it when they all pass.
    bind<(Context?, (String) -> Screen) -> Unit>() with singleton {
        var pending: Screen? = null
        { context: Context?, command: (String) -> Screen ->
            context?.let {
                val scheme = currentEnvironment().deepLinkScheme
                val screen = command(scheme).let { next -> pending?.takeIf { kept -> kept.link.uri == next.link.uri } ?: next }
                val uncovered = runBlocking { screen.requisites.firstOrNull { requisite -> !requisite.refreshSession() } }
                pending = if (uncovered != null) screen else pending?.takeUnless { kept -> kept === screen }
                it.startActivity((uncovered?.entries()?.invoke(scheme) ?: screen).intent(it))
            }
            Unit
        }
    }
}

fun splashDi(): DI = Bindings.di
