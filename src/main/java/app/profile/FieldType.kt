package app.profile

/**
 * Supported profile field type
 */
enum class FieldType {
    NAME,
    SURNAME,
    BIRTH_DATE,
    ADDRESS,
    /**
     * The mapper keeps this value in the field lists; it is not filtered out.
     */
    UNKNOWN
}
