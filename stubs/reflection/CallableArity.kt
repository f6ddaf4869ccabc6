/* kotlin-reflect's caller arity under the name the Callable copy calls: the number of its parameter types. */
package reflection

object CallableArity {
    fun count(callable: Callable<*>): Int = callable.getParameterTypes()?.size ?: 0
}
