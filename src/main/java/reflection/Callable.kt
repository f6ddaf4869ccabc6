/*
 * Wraps a reflective member that can be invoked with an argument array and can report its member,
 * return type and parameter types.
 */
package reflection

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Member
import java.lang.reflect.Type

interface Callable<out M : Member> {
    @Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
    fun call(args: Array<Any?>): Any?
    fun getMember(): M
    fun getReturnType(): Type?
    fun getParameterTypes(): List<Type?>?

    fun checkArgCount(args: Array<Any?>) {
        // Arity comes from CallableArity.count. A mismatch throws IllegalArgumentException naming
        // both counts, so an arity of 2 with 3 arguments fails before the call.
        require(
            CallableArity.count(this) == args.size
        ) {
            "Callable expects ${CallableArity.count(
                this
            )} arguments, but ${args.size} were provided."
        }
    }
}
