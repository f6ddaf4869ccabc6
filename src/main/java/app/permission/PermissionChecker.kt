/*
 * Exposes the package-level permission check functions as instance methods, passing every call
 * straight through.
 */
package app.permission

import app.permission2.AppPermission
import app.permission2.GrantState
import result.Result
import seat.code.emobility.core.permissions.model.PermissionDeniedException

class PermissionChecker {

    fun checkPermission(permission: AppPermission): Result<PermissionDeniedException, GrantState> {
        // Fully qualified so the call reaches the top-level function rather than this same-named
        // method.
        return app.permission.checkPermission(permission)
    }

    suspend fun checkPermissionSuspend(permission: AppPermission): Result<PermissionDeniedException, GrantState> {
        return app.permission.checkPermissionSuspend(permission)
    }
}
