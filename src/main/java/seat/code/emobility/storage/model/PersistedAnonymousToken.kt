/*
 * Ties a token to a project code; name may be left out when constructing it.
 */
package seat.code.emobility.storage.model

data class PersistedAnonymousToken(
    val projectCode: String,
    val token: String,
    val name: String = ""
)
