package app.profile

/**
 * Supported profile document type
 */
enum class DocumentType {
    ID_CARD,
    DRIVING_LICENSE,
    SELF_PORTRAIT,
    SIGNED_LETTER,
    /**
     * toServiceConfiguration drops this value from the document lists, unlike FieldType.UNKNOWN.
     */
    UNKNOWN
}
