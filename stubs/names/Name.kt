/* The Kotlin compiler's Name (org.jetbrains.kotlin.name) under the stripped package that scope/ names. */
package names

typealias Name = org.jetbrains.kotlin.name.Name
