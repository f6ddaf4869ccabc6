/*
 * Token record whose display name falls back to the project code when the name is empty.
 */
package app.mobility.booking

data class AnonymousToken(
    val projectCode: String,
    val token: String,
    val name: String
) {
    fun getDisplayName(): String = if (name.isEmpty()) projectCode else name
}
