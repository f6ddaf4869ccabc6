/*
 * Checks on a profile's documents and its card authorization.
 */
package mobility.service

/**
 * True when any expected document is absent; an empty expected list gives false.
 */
fun Profile.areMissingDocuments() = expectedDocumentsConfiguration.any{ !documents.contains(it) }

/**
 * True for PENDING_AUTHORIZATION and UNKNOWN; only AUTHORIZED gives false.
 */
fun Profile.arePaymentsNonAuthorized() = cardStatus != AuthorizationStatus.AUTHORIZED
