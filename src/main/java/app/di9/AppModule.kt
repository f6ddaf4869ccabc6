/*
 * Every read of appModule builds a new container that extends bindingsModule and imports the
 * stations list module.
 */
package app.di9

import app.di.bindings.bindingsModule
import org.kodein.di.DI

val appModule get() = DI {
    extend(bindingsModule)
    import(stationsListModule)
}
