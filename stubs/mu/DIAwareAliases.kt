/* Kodein's DIAware, its `direct` and its `instance` delegate under the package name the menu imports (mu). */
package mu

import org.kodein.di.DirectDI
import org.kodein.di.LazyDelegate
import org.kodein.di.direct as kodeinDirect
import org.kodein.di.instance as kodeinInstance
import org.kodein.di.provider as kodeinProvider

typealias DIAware = org.kodein.di.DIAware

val DIAware.direct: DirectDI get() = kodeinDirect

inline fun <reified T : Any> DIAware.instance(tag: Any? = null): LazyDelegate<T> = kodeinInstance(tag)

inline fun <reified T : Any> DirectDI.provider(tag: Any? = null): () -> T = kodeinProvider(tag)
