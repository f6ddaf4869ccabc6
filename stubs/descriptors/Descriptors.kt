/* The Kotlin compiler's descriptors (org.jetbrains.kotlin.descriptors) under the stripped package that scope/ names. */
package descriptors

typealias ClassDescriptor = org.jetbrains.kotlin.descriptors.ClassDescriptor

typealias ConstructorDescriptor = org.jetbrains.kotlin.descriptors.ConstructorDescriptor

typealias FunctionDescriptor = org.jetbrains.kotlin.descriptors.FunctionDescriptor
