package auth.usecase

/** Signing out ends the session as the session's invalidation does. */
typealias SignOutUseCase = InvalidateUserSessionUseCase
