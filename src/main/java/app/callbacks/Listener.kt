package app.callbacks

/**
 * A listener that is notified when some event is done.
 */
interface Listener {
    /**
     * Is notified when an event is done
     */
    fun notifyDone()
}
