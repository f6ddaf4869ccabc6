/*
 * Personal data, address and statuses of a user profile. The two document lists default to empty,
 * so the missing-documents check then finds nothing missing.
 */
package mobility.service

import document.DocumentType

data class Profile(
    val name: String,
    val surname: String,
    val birthDate: String,
    val streetName: String,
    val floor: String,
    val postalCode: String,
    val city: String,
    val status: VerificationStatus,
    val cardStatus: AuthorizationStatus,
    val documents: List<DocumentType> = emptyList(),
    val expectedDocumentsConfiguration: List<DocumentType> = emptyList()
)
