/*
 * Builds the app's Kodein container; because silent overrides are off, duplicate bindings across
 * these sources fail.
 */
package di

import app.di.bindings.BindingsModule as BindingsDiModule
import app.di6.CoreModule
import kv.KvDiModule
import org.kodein.di.DI

object AppDiModules {
    val container: DI = DI(allowSilentOverride = false) {
        extend(BindingsDiModule.module)
        import(BookingDatesWidgetDiModule.module)
        import(CoreModule.module)
        import(KvDiModule.module)
    }
}
