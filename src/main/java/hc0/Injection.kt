package hc0

import appstate.Bindings
import org.kodein.di.DI

/** The app's one container, for the menu's account, wallet, trips and project entries. */
fun injection(): DI = Bindings.di
