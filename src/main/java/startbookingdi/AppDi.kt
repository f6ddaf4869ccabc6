package startbookingdi

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container, for the screens that ask for it here. */
fun getAppDi(): DI = Bindings.di
