package app.session

import mobility.service.Session

/** The session of the sign-up in progress, kept in memory until the form starts over. */
object SessionCache {
    var session: Session? = null

    fun clear() {
        session = null
    }
}
