package app.navigation

/**
 * Sealed path representation.
 * @param path path of the destination.
 */
sealed class Destination(val path: String) {
    /**
     * A single shared instance whose path is always "w".
     */
    object SingletonDestination : Destination("w")
}
