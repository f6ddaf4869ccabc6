/* Kotlin's Regex under the obfuscated name that the password check calls (js.j_2; b = matches the whole input). */
package js

class j_2(pattern: String) {
    private val regex = Regex(pattern)

    fun b(input: CharSequence): Boolean = regex.matches(input)
}
