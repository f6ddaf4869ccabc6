package mobility.service

/**
 * Closed set of six stateless singleton cases, so a when over them can be exhaustive without an
 * else branch.
 */
sealed class SealedOption {
    object SessionNotAvailable : SealedOption()
    object ProfileNotCreated : SealedOption()
    object ProfileVerified : SealedOption()
    object MissingDocuments : SealedOption()
    object PaymentMethodRequired : SealedOption()
    object ProfileCompleted : SealedOption()
}
