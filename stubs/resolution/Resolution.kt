/* The Kotlin compiler's lazy Java resolution (org.jetbrains.kotlin.load.java.lazy): its context and package fragment
 * provider under the stripped names that scope/ uses. */
package resolution

typealias ResolverContext = org.jetbrains.kotlin.load.java.lazy.LazyJavaResolverContext

typealias JavaPackageFragmentProvider = org.jetbrains.kotlin.load.java.lazy.LazyJavaPackageFragmentProvider
