package backpress

/** A screen that answers the back press itself; true when it handled it. */
interface BackPressHandler {
    fun onBackPressed(): Boolean
}
