package legal.model

/** The legal texts that a user accepts, each a page on the project's server. */
enum class LegalDocument(val path: String) {
    PRIVACY_POLICY("privacy-policy"),
    TERMS_AND_CONDITIONS("terms-and-conditions"),
}
