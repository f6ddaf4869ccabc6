package app.navigation.di

import app.di.bindings.BindingsModule
import org.kodein.di.DI

/** The container the routes resolve their requisites from, made over the app's container as it stands when read. */
object DependencyContainer {
val di get() = DI {
    // Kodein rejects a binding here that clashes with one from BindingsModule unless overriding is
    // allowed.
    extend(BindingsModule.module)

    //Navigator
    import(navigationFeatureModule)
}
}
