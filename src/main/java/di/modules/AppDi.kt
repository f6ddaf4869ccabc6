/*
 * Builds the app-wide Kodein container from the app bindings plus the trip-sheet, core and common
 * modules.
 */
package di.modules

import app.di.bindings.AppBindings
import app.di6.CoreModule
import common.CommonModule
import org.kodein.di.DI

/**
 * DI container
 */
var appDi = DI {
    extend(AppBindings.getModule())
    import(bicycleTripSheetModule)
    import(CoreModule.getModule())
    import(CommonModule.getModule())
}
    private set
