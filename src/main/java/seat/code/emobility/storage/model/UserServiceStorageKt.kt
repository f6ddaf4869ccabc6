/*
 * Picks the service flagged default, else the first; null when empty.
 */
@file:JvmName("UserServiceStorageKt")

package seat.code.emobility.storage.model

fun List<UserServiceStorage>.getDefaultOrFirst(): UserServiceStorage? =
    this.find { it.isDefault } ?: this.firstOrNull()
