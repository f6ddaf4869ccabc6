/*
 * Holds a location grant-state callback; its setter is private to this object.
 */
package app.permission

import app.permission2.LocationGrantState

object PermissionStateListenerHolder {
    // Permission state listener function
    var listener: ((LocationGrantState) -> Unit)? = null
        private set
}
