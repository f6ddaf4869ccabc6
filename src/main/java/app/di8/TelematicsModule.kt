/*
 * Declares a named Kodein module with no bindings, which AppModule imports into the root
 * container.
 */
package app.di8

import org.kodein.di.DI

object TelematicsModule {
  val module = DI.Module(name = "TelematicsServiceModule") {}
}
