/*
 * Assembles the app-wide Kodein container from three modules and exposes it through getAppDi.
 */
package app.di7

import app.di.bindings.DataModule
import app.di6.CoreModule
import org.kodein.di.DI

private var appDi: DI = DI(allowSilentOverride = false) {
    extend(DataModule.getModule())
    import(getBookingModule())
    import(CoreModule.getModule())
}

fun getAppDi(): DI = appDi
