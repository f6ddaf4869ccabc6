/*
 * Builds the root Kodein container by extending the bindings module's container and importing the
 * telematics module.
 */
package app.di8

import app.di.bindings.BindingsModule
import org.kodein.di.DI

object AppModule {
  val module = DI {
    extend(BindingsModule.module)
    import(TelematicsModule.module)
  }
}
