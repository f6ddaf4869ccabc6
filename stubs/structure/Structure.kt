/* The Kotlin compiler's Java structure (org.jetbrains.kotlin.load.java.structure): a Java class and its light-class
 * origin, under the stripped names that scope/ uses. */
package structure

typealias JavaClassDescriptor = org.jetbrains.kotlin.load.java.structure.JavaClass

typealias OriginKind = org.jetbrains.kotlin.load.java.structure.LightClassOriginKind
