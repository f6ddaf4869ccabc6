/*
 * Holds the single callback that the pending permission request reports its grant state to.
 */
package app.permission

import app.permission2.GrantState

object PermissionListenerHolder {
    var listener: ((GrantState) -> Unit)? = null
}
