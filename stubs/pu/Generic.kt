/* Kodein's generic type token under the package name the menu imports (pu). */
package pu

import org.kodein.type.TypeToken
import org.kodein.type.generic as kodeinGeneric

inline fun <reified T : Any> generic(): TypeToken<T> = kodeinGeneric()
