package legal

/** Why a legal document's page can't be given. */
sealed class LegalUrlError {
    object NotAvailable : LegalUrlError()
}
