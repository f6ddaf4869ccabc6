/* The Kotlin compiler's lookup locations that name no place (org.jetbrains.kotlin.incremental.components'
 * NoLookupLocation, FROM_JAVA_LOADER among them) under the stripped name that scope/ uses. */
package lookup

typealias LookupLocation = org.jetbrains.kotlin.incremental.components.NoLookupLocation
