package seat.code.emobility.storage.model

/**
 * Enum representing the persisted session type.
 *
 * @property DEFAULT Default session
 * @property SSO_OAUTH SSO OAuth session
 */
enum class PersistedSessionType {
    DEFAULT,
    SSO_OAUTH
}
