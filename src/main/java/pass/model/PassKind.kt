package pass.model

/**
 * Defines new pass kind any custom types should be added here
 */
sealed class PassKind {
    /**
     * Singleton kind. Each added subtype needs its own branch in an exhaustive `when`.
     */
    object StandardKind : PassKind()
}
