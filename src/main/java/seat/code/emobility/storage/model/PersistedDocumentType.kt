/*
 * Enumerates four document kinds plus an UNKNOWN value, five constants in all.
 */
package seat.code.emobility.storage.model

enum class PersistedDocumentType {
    ID_CARD,
    DRIVING_LICENSE,
    SELF_PORTRAIT,
    SIGNED_LETTER,
    UNKNOWN
}
