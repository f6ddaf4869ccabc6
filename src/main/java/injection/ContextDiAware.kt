/*
 * A concrete DirectDI view that keys all lookups on one given context.
 */
package injection

import org.kodein.di.DIContainer
import org.kodein.di.DIContext

class ContextDiAware(container: DIContainer, context: DIContext<*>) : AbstractDiAware(container, context)
