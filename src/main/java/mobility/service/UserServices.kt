package mobility.service

/**
 * Prefers the service flagged default, else the first entry; an empty list has none.
 */
fun List<UserService>.findDefaultService(): UserService? {
    return find { it.isDefault } ?: firstOrNull()
}

fun UserService?.isAlvaLin(): Boolean {
    return this?.isAlvaLin() ?: false
}

fun UserService?.isScheduled(): Boolean {
    return this?.isScheduled() ?: false
}

fun UserService?.isSharing(): Boolean {
    return this?.isSharing() ?: false
}

fun UserService?.isStationBased(): Boolean {
    return this?.isStationBased() ?: false
}
