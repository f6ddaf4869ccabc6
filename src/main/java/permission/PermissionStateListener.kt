package permission

/**
 * Interface for listening to permission state changes
 */
interface PermissionStateListener {
    /**
     * Called when the permission state changes
     */
    fun onStateChanged(previous: PermissionState, current: PermissionState)
}
