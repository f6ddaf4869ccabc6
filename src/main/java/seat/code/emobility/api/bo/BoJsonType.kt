/*
 * Holds three string constants that name the lock, unlock and unlock-battery vehicle command
 * types.
 */
package seat.code.emobility.api.bo

object BoJsonType {
    const val LOCK_VEHICLE_COMMAND = "lock-commands"
    const val UNLOCK_VEHICLE_COMMAND = "unlock-commands"
    const val UNLOCK_BATTERY_VEHICLE_COMMAND = "unlock-battery-commands"
}
