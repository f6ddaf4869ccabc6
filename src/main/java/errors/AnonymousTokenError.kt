package errors

/** Why the stored anonymous token could not be cleared, saved or read. */
enum class AnonymousTokenError { ClearFailed, SaveFailed, NotFound }
