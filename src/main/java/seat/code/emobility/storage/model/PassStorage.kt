/*
 * Pairs a pass id with a name; both are non-null strings.
 */
package seat.code.emobility.storage.model

data class PassStorage(
    val id: String,
    val name: String
)
