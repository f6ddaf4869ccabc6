package permission

/**
 * Represents the different states that a permission can be in.
 *
 * - Granted: User has granted this permission
 * - Not granted: User has not granted this permission
 * - Pending: The permission state has not been resolved yet
 */
enum class PermissionState {
    GRANTED,
    NOT_GRANTED,
    /**
     * PENDING means not resolved yet, which is distinct from NOT_GRANTED.
     */
    PENDING,
}
