package selectordi

import app.booking.data2.AnonymousTokenRepository
import app.booking.data2.AnonymousTokenRepositoryImpl
import app.mainstate.AnonymousTokenStore
import app.mainstate.AnonymousTokenStoreImpl
import app.mainstate2.RegisterAnonymousTokenUseCase
import app.projectselector.viewmodel.ProjectInputViewModel
import app.projectselector.viewmodel.ProjectSelectableViewModel
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import usecase.GetProjectsUseCase
import usecase.GetRemoteAnonymousTokenUseCase

/** The project selector: the projects and tokens from the backend, and the token that the app keeps. */
val projectSelectorModule = DI.Module("projectSelectorModule") {
    bind<AnonymousTokenRepository>() with provider { AnonymousTokenRepositoryImpl(instance()) }
    // One store, so its in-memory token is the one that every reader sees.
    bind<AnonymousTokenStore>() with singleton { AnonymousTokenStoreImpl(instance()) }
    bind<RegisterAnonymousTokenUseCase>() with provider { RegisterAnonymousTokenUseCase(instance()) }
    bind<GetProjectsUseCase>() with provider { GetProjectsUseCase(instance()) }
    bind<GetRemoteAnonymousTokenUseCase>() with provider { GetRemoteAnonymousTokenUseCase(instance()) }
    bind<ProjectSelectableViewModel>() with provider { ProjectSelectableViewModel(instance(), instance(), instance()) }
    bind<ProjectInputViewModel>() with provider { ProjectInputViewModel(instance(), instance(), instance()) }
}
