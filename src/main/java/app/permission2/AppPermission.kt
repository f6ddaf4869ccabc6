/*
 * Pairs each app-level permission with the Android manifest permission string it corresponds to,
 * stored in systemPermission. Location comes in fine and coarse variants.
 */
package app.permission2

import android.Manifest

enum class AppPermission(val systemPermission: String) {
    LOCATION_FINE(systemPermission = Manifest.permission.ACCESS_FINE_LOCATION),
    LOCATION_COARSE(systemPermission = Manifest.permission.ACCESS_COARSE_LOCATION),
    READ_STORAGE(systemPermission = Manifest.permission.READ_EXTERNAL_STORAGE),
    CAMERA_ACCESS(systemPermission = Manifest.permission.CAMERA),
    BLUETOOTH_DEVICE_SCAN(systemPermission = Manifest.permission.BLUETOOTH_SCAN),
    NOTIFICATION(systemPermission = Manifest.permission.POST_NOTIFICATIONS)
}
