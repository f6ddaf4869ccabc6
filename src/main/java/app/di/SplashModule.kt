/*
 * Registers the splash bindings as providers, so each lookup builds a new object whose constructor
 * arguments are resolved from other container bindings.
 */
package app.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import splash.data.SplashDataSource
import splash.data.SplashRepository
import splash.launcher.LauncherPresenter

val splashModule = DI.Module("splashModule") {
    bind<SplashRepository>() with provider { SplashRepository(instance()) }

    bind<SplashDataSource>() with provider { SplashDataSource(instance()) }

    // The main-thread scope must come first and the background scope second, since both share a
    // type and differ only by tag.
    bind<LauncherPresenter>() with provider {
        LauncherPresenter(
            instance(tag = "coroutine_scope:main"),
            instance(tag = "coroutine_scope:bg"),
            instance(),
            instance(),
            instance(),
            instance(),
        )
    }
}
