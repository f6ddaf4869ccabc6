/* Kodein's instance delegate under the package name that the bookings history imports (injection.instance). */
package injection

import org.kodein.di.DIAware
import org.kodein.di.LazyDelegate
import org.kodein.di.instance as kodeinInstance

inline fun <reified T : Any> DIAware.instance(tag: Any? = null): LazyDelegate<T> = kodeinInstance(tag)
