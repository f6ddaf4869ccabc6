package injection

import org.kodein.type.TypeToken

internal sealed class TypeMatcher {

    abstract fun matches(other: TypeToken<*>): Boolean

    // Matches any type that the given type can be assigned to.
    data class Up(val type: TypeToken<*>) : TypeMatcher() {
        override fun matches(other: TypeToken<*>): Boolean {
            // Example: Up(String) matches CharSequence and Any.
            return other == TypeToken.Any || other.isAssignableFrom(type)
        }
    }

    // Matches any type assignable to the given type; the Any type matches everything.
    data class Down(val type: TypeToken<*>) : TypeMatcher() {
        /**
         * Worked out once, so matches can skip the assignability check for Any.
         */
        private val all = type == TypeToken.Any

        override fun matches(other: TypeToken<*>): Boolean {
            // Example: Down(CharSequence) matches String.
            return all || type.isAssignableFrom(other)
        }
    }
}
