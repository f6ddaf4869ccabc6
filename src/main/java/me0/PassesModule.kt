package me0

import appstate.Bindings
import org.kodein.di.DI

/** The passes screen resolves from the app's container (its presenter is bound in the wallet's module). */
object PassesModule {
    fun di(): DI = Bindings.di
}
