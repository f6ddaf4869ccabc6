/*
 * Stand-in for the KaaS key SDK's public models (the SDK's entry points are not in this tree): a virtual key as the
 * key backend lists it, and the commands that a key sends to its car.
 */
package digitalkey

data class VirtualKey(
    val id: String,
    val vin: String,
    val label: String?,
    val active: Boolean,
)

/** Each command goes to the car as one byte, its [value]. */
enum class Command(val value: Byte) {
    LOCK(0x01),
    UNLOCK_AND_DISABLE_IMMOBILIZER(0x02),
}
