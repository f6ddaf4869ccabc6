package session

/** The app's run: started once by the application, it tells how long the app has been running. */
object AppSession {
    var startedAt: Long = 0L
        private set

    fun start() {
        startedAt = System.currentTimeMillis()
    }
}
