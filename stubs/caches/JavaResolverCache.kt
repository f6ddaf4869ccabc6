/* The Kotlin compiler's JavaResolverCache (org.jetbrains.kotlin.load.java.components) under the stripped package that
 * scope/ names. */
package caches

typealias JavaResolverCache = org.jetbrains.kotlin.load.java.components.JavaResolverCache
