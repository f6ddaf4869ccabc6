package item

/** A flag that the session flags keep under its key. */
interface Item {
    val key: String
}
