/*
 * Enumerates four personal data fields plus an UNKNOWN value, five constants in all.
 */
package seat.code.emobility.storage.model

enum class PersistedFieldType {
    NAME,
    SURNAME,
    BIRTH_DATE,
    ADDRESS,
    UNKNOWN
}
