package seat.code.emobility.core.permissions.model

import app.permission2.AppPermission

/** The failure of a permission check or request: [permission] is not granted. */
class PermissionDeniedException(val permission: AppPermission) : Exception("Permission denied: ${permission.systemPermission}")
