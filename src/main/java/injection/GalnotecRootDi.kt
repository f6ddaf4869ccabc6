package injection

import appstate.Bindings
import org.kodein.di.DI

/** The container the home's root resolves its presenters and navigation from: the app's one container. */
val galnotecRootDi: DI get() = Bindings.di
