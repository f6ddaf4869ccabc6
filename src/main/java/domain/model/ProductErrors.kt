package domain.model

/** Why the passes on sale could not be read. */
enum class PassError { Generic }

/** Why the credit packs on sale could not be read, or the one asked for is not among them. */
enum class CreditsPackError { Generic }
